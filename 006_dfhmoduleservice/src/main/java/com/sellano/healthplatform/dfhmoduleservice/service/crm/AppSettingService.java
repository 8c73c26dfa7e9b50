/*
 * An empty service contract that declares no methods for implementations to supply.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm;

public interface AppSettingService  {

}
