package com.sellano.healthplatform.dfhmoduleservice.service.greenway;

/**
 * Stores communication notes against a green-way order id.
 */
public interface GwCommunicateService {

    /**
     * 保存沟通记录
     *
     * @param id      订单id
     * @param content 沟通内容
     */
    Boolean saveCommunicate(Long id, String content);
}
