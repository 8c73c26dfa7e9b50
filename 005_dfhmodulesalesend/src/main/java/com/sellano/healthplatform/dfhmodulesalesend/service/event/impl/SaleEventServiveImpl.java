/*
 * Loads sales events through EventService and returns them as EventVo objects that carry the name
 * of each event's shop. Looking up a single event throws CustomException when nothing matches. The
 * list query converts the records but keeps the paging figures of the entity page. Shop names are
 * resolved one event at a time through SysOrganizationService, using the shop id parsed from its
 * string form into a Long.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.event.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmodulesalesend.service.event.SaleEventService;
import com.sellano.healthplatform.dfhmoduleservice.entity.event.EventEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.event.EventService;
import com.sellano.healthplatform.dfhmoduleservice.service.sysorganization.SysOrganizationService;
import com.sellano.healthplatform.dfhmoduleservice.vo.event.EventVo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 活动实现接口
 */
@Service
public class SaleEventServiveImpl implements SaleEventService {

    @Autowired
    private EventService eventService;

    @Autowired
    private SysOrganizationService sysOrganizationService;

    @Override
    public EventVo getEventByld(String viewId) {
        EventEntity eventEntity = eventService.getEventByViewId(viewId);
        // A missing event is reported as a failed query instead of being returned as null.
        if (null == eventEntity) {
            throw new CustomException("查询失败");
        }
        EventVo eventVo = BeanUtil.copyProperties(eventEntity, EventVo.class);
        // The shop lookup runs only for a non-blank shopId. An event with no shop keeps a null
        // shopName, while a shopId that matches no organisation gets an empty string.
        if(StrUtil.isNotBlank(eventVo.getShopId())){
            SysOrganizationVO shop = sysOrganizationService.getById(Long.parseLong(eventVo.getShopId()));
            eventVo.setShopName(null != shop ? shop.getName() : "");
        }
        return eventVo;
    }

    @Override
    public Page<EventVo> findEventList(String shopId, String name, Integer status, Integer eventType, Integer pageIndex, Integer pageSize) {
        Page<EventEntity> eventList = eventService.findEventList(shopId, name, status, eventType, pageIndex, pageSize);
        List<EventEntity> pageList = eventList.getRecords();
        Page<EventVo> eventVoPage = new Page<>();
        List<EventVo> eventVoList = BeanUtil.copyToList(pageList, EventVo.class);
        if(CollUtil.isNotEmpty(eventVoList)){
            List<Long> shopIdList = eventVoList.stream().filter(item -> StrUtil.isNotBlank(item.getShopId())).map(item -> Long.valueOf(item.getShopId())).collect(Collectors.toList());
            System.out.println("输出的shopIdList--->" + JSON.toJSON(shopIdList));
            // Each event that has a shop id triggers its own getById call, so a page of ten events
            // with shops makes ten lookups.
            eventVoList.forEach(item -> {
                if(StrUtil.isNotBlank(item.getShopId())){
                    SysOrganizationVO shop = sysOrganizationService.getById(Long.parseLong(item.getShopId()));
                    item.setShopName(null != shop ? shop.getName() : "");
                }
            });
        }
        eventVoPage.setRecords(eventVoList);
        // The paging figures come from the entity page, so total and pages describe the whole
        // query rather than the size of the converted list.
        eventVoPage.setCountId(eventList.getCountId());
        eventVoPage.setTotal(eventList.getTotal());
        eventVoPage.setCurrent(eventList.getCurrent());
        eventVoPage.setPages(eventList.getPages());
        eventVoPage.setSize(eventList.getSize());
        return eventVoPage;
    }
}
