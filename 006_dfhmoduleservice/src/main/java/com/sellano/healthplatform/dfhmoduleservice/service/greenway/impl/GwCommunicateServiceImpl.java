/*
 * Saves a communication note for a green-way order. It builds a new GwoCommunicateEntity from the
 * order id and content, marks it as not deleted, and returns the Boolean result of the repository
 * save.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.greenway.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwoCommunicateRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoCommunicateEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.greenway.GwCommunicateService;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class GwCommunicateServiceImpl implements GwCommunicateService {
    private static final Logger log = LogManager.getLogger(GwCommunicateServiceImpl.class);

    @Resource
    private GwoCommunicateRepository communicateRepository;

    @Override
    public Boolean saveCommunicate(Long id, String content) {
        GwoCommunicateEntity communicateEntity = new GwoCommunicateEntity();
        // Neither the order id nor the content is checked for null before saving.
        communicateEntity.setGreenWayOrderId(id);
        communicateEntity.setContent(content);
        // Each new note is stored with isDel explicitly set to 0.
        communicateEntity.setIsDel(0);
        return communicateRepository.save(communicateEntity);
    }
}
