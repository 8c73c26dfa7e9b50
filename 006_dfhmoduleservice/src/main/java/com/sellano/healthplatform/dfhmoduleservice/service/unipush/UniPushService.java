/*
 * Single entry point for sending one push request described by a UniPushDTO.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.unipush;

import com.sellano.healthplatform.dfhmoduleframework.base.UniPushDTO;

public interface UniPushService {
    void push(UniPushDTO uniPushDTO);
}
