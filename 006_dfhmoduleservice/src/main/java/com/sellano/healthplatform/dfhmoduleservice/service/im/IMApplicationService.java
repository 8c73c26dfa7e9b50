package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;

/**
 * Application lookup keyed by the string app code rather than a numeric id.
 */
public interface IMApplicationService {
    /**
    * 根据AppCode查询 应用信息
    * @param appCode ：应用标识
    * @return: ImApplicationEntity
    */
    ImApplicationEntity findAppByAppcode(String appCode);

}
