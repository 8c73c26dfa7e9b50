/*
 * Spring service bean for event registration rows that only inherits the MyBatis-Plus service
 * base, so reads and writes use its generic methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.event;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.event.EventRegistrationEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.event.EventRegistrationMapper;

import org.springframework.stereotype.Service;

@Service
public class EventRegistrationRepository extends ServiceImpl<EventRegistrationMapper, EventRegistrationEntity> {



}
