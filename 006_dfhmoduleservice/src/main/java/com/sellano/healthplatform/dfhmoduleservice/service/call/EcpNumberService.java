/*
 * Reads the ECP number rows kept for a business code, for use when a number must be chosen for a
 * call.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.call;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.call.EcpNumberEntity;

import java.util.List;

public interface EcpNumberService extends IService<EcpNumberEntity>{
    List<EcpNumberEntity> getEcpNumberList(String businessCode);
}
