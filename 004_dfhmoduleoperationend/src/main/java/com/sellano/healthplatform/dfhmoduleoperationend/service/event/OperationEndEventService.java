/*
 * Declares the event operations for the operation side: creating an event with or without a sales
 * push, deleting, editing, changing status, and reading events by view id, by shop or as a
 * filtered page. Events are addressed by view id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.event;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.event.EventDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.event.EventVo;

import java.util.List;

public interface OperationEndEventService {


    /**
     * The implementation below returns once the event is saved and sends the sales push afterwards
     * in the background.
     */
    Response<Boolean> insertEventAndPush(EventDto eventDto);

    String insertEvent(EventDto eventDto);

    Response<Boolean> deleteEventById(String viewId);

    Response<Boolean> updateEvent(EventDto eventDto);

    Response<Boolean> updateEventStatus(String viewId, Integer status);

    EventVo getEventByld(String viewId);

    Page<EventVo> findEventList(String shopId, String name, Integer status, Integer eventType, Integer page, Integer size);

    List<EventVo> findShopEventList(String shopId);

    List<EventVo> findPublishedEventList(String shopId);

    List<EventVo> findEventByViewList(List<String> viewIdList);

}
