/*
 * Implements event management as a Spring service in which every method passes its arguments
 * unchanged to the injected EventRepository and returns the repository's result. No caching or
 * validation happens here. The only method with more than one step is the scheduled-style status
 * refresh, which calls four repository updates in a fixed sequence.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.event.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.event.EventRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.event.EventEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.event.EventService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 活动管理功能实现类
 */
@Service
public class EventServiceImpl implements EventService {
    /**
     * Injected by Spring, and the single collaborator for every method in this class.
     */
    @Autowired
    private EventRepository eventRepository;

    @Override
    public EventEntity getEventByViewId(String viewId) {
        // The id received here is handed to the repository's view-id lookup as is.
        return eventRepository.getEventByViewId(viewId);
    }

    @Override
    public Boolean save(EventEntity eventEntity) {
        return eventRepository.save(eventEntity);
    }

    @Override
    public Boolean updateEvent(EventEntity eventEntity) {
        return eventRepository.updateById(eventEntity);
    }

    @Override
    public Page<EventEntity> findEventList(String shopId, String keyword, Integer status, Integer eventType, Integer pageNum, Integer pageSize) {
        // All filters and paging values go straight through, so null keywords, statuses or page
        // numbers are handled by the repository query.
        return eventRepository.findEventList(shopId, keyword, status, eventType, pageNum, pageSize);
    }

    @Override
    public Boolean deleteById(Long id) {
        return eventRepository.removeById(id);
    }


    @Override
    public List<EventEntity> findShopEventList(String shopId) {
        return eventRepository.findShopEventList(shopId);
    }

    @Override
    public List<EventEntity> findPublishedEventList(String shopId) {
        return eventRepository.findPublishedEventList(shopId);
    }

    @Override
    public List<EventEntity> findEventByViewList(List<String> eventIdList) {
        return eventRepository.findEventByViewList(eventIdList);
    }

    @Override
    public void updateActivityStatuses() {
        // The four updates run in this order: registration start, registration end, event start,
        // then event end.
        eventRepository.updateStatusesForRegistrationStartTime();
        eventRepository.updateStatusesForRegistrationEndTime();
        eventRepository.updateStatusesForEventEntityStartTime();
        eventRepository.updateStatusesForEventEntityEndTime();
    }
}
