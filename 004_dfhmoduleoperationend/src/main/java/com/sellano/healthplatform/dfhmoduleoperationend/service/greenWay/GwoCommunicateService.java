package com.sellano.healthplatform.dfhmoduleoperationend.service.greenWay;

/**
 * Stores communication notes against a green-way work order.
 */
public interface GwoCommunicateService {
    /**
     * 保存沟通记录
     * @param id 通道工单ID
     * @param content  沟通内容
     * @return
     */
    Boolean saveCommunicate(Long id, String content);
}
