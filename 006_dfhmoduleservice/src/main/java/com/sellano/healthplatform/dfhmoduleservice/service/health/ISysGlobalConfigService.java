/*
 * Checks, for a given configuration item, whether a customer's member level meets its requirement.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health;

public interface ISysGlobalConfigService {

    boolean memberLevelMeetRequire(String configItem,Long customerId);

}
