/*
 * Records a communication note for a green-way order by inserting a new row linked to the order
 * ID. The row's delete flag is set to 0 so that both order queries, which filter on is_del = 0,
 * include it.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.greenWay.impl;

import com.sellano.healthplatform.dfhmoduleoperationend.service.greenWay.GwoCommunicateService;
import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwoCommunicateRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoCommunicateEntity;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class GwoCommunicateServiceImpl implements GwoCommunicateService {

    private static final Logger log = LogManager.getLogger(GwoCommunicateServiceImpl.class);

    @Resource
    private GwoCommunicateRepository communicateRepository;

    /**
     * 保存通道工单沟通记录
     * @param id 通道工单ID
     * @param content  沟通内容
     * @return
     */
    @Override
    public Boolean saveCommunicate(Long id, String content) {
        GwoCommunicateEntity communicateEntity = new GwoCommunicateEntity();
        // The order ID is not checked for existence, and the content is stored as given, even when
        // null or empty.
        communicateEntity.setGreenWayOrderId(id);
        communicateEntity.setContent(content);
        communicateEntity.setIsDel(0);

        return communicateRepository.save(communicateEntity);
    }
}
