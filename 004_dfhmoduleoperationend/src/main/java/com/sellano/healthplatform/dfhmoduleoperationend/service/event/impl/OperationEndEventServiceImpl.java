/*
 * Manages events on the operation side. It copies DTOs into EventEntity rows, leaves storage to
 * EventService, and copies the results into EventVo for callers. Creating through
 * insertEventAndPush saves the event first and then, asynchronously, messages the staff linked to
 * the event's shop through MessageSalesService. Inserts and edits call
 * eventService.updateActivityStatuses after saving, and changing the status to 6 also cancels the
 * event's reservations. The paged listing adds a reservation count and a shop name to each row.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.event.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.event.OperationEndEventService;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffshop.StaffShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.event.EventDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.event.EventEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.message.AppointmentTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.event.EventService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageSalesService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ReservationService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.service.sysorganization.SysOrganizationService;
import com.sellano.healthplatform.dfhmoduleservice.vo.event.EventVo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OperationEndEventServiceImpl implements OperationEndEventService {

    private static final Logger log = LoggerFactory.getLogger(OperationEndEventServiceImpl.class);
    @Autowired
    private EventService eventService;
    @Autowired
    private ShopService shopService;
    @Autowired
    private SysOrganizationService sysOrganizationService;
    @Autowired
    private ReservationService reservationService;
    @Autowired
    private ReservationRepository reservationRepository;
    @Autowired
    private StaffShopRepository staffShopRepository;
    @Autowired
    private MessageSalesService messageSalesService;
    @Autowired
    private StaffService staffService;

    /**
     * The active Spring profile; sendSaleMessage compares it with "prod" to choose which sales
     * link goes into the message.
     */
    @Value("${spring.profiles.active}")
    private String active;

    /**
     * Saving is synchronous, so a failing insertEvent throws before anything is pushed. runAsync
     * gets no executor, so the push runs on the common fork-join pool. Its failures are only
     * logged, and the caller gets success(true) whether or not any message went out.
     */
    @Override
    public Response<Boolean> insertEventAndPush(EventDto eventDto) {
        //保存
        String viewId = insertEvent(eventDto);

        //推送 给 营销端
        CompletableFuture.runAsync(() -> sendSale(viewId, eventDto.getShopId()))
                .exceptionally(e -> {
                    log.error("sendSale failed, viewId={}", viewId, e);
                    return null;
                });

        return Response.success(true);
    }

    /**
     * Re-reads the saved event by view id instead of using the DTO, so the message carries the
     * stored values. Returns quietly when the event or the shop's staff links are missing. A
     * non-numeric shopId makes parseLong throw, and the exceptionally handler in the caller logs
     * it.
     */
    private void sendSale(String viewId, String shopId) {
        List<EventEntity> eventByViewList = eventService.findEventByViewList(Collections.singletonList(viewId));
        if (CollUtil.isEmpty(eventByViewList)) {
            return;
        }

        EventEntity eventEntity = eventByViewList.get(0);

        List<StaffShopEntity> staffShopEntities = staffShopRepository.getByShopIdList(Collections.singletonList(Long.parseLong(shopId)));
        if (CollUtil.isEmpty(staffShopEntities)) {
            return;
        }
        List<Long> staffIdList = staffShopEntities.stream().distinct().map(StaffShopEntity::getStaffId).collect(Collectors.toList());

        //发送营销消息
        sendSaleMessage(eventEntity, staffIdList);
    }

    /**
     * Builds one JSON payload and sends it once for each staff member returned by staffService,
     * with that staff member's id and name as the recipient. message and messageContent hold the
     * same text.
     */
    public void sendSaleMessage(EventEntity eventEntity, List<Long> staffIdList) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("message", "你收到了一个 " + eventEntity.getEventName() + "主题沙龙活动，点击【详情】查看活动");
        jsonObject.put("messageContent", "你收到了一个 " + eventEntity.getEventName() + "主题沙龙活动，点击【详情】查看活动");
        jsonObject.put("messageType", AppointmentTypeEnum.SALON_ACTIVITY_REMINDER_SALES.getTypeId());
        jsonObject.put("urlPath", "https://sales-test.example/#/pages/login/index?type=2&id=" + eventEntity.getViewId() + "&shopId=" + eventEntity.getShopId());
        // The non-prod link is written first and is replaced only when the profile is exactly
        // "prod". Both links carry the event's view id and shop id.
        if (active.equals("prod")) {
            jsonObject.put("urlPath", "https://sales-prod.example/sales/#/pages/login/index?type=2&id=" + eventEntity.getViewId() + "&shopId=" + eventEntity.getShopId());
        }

        List<StaffVO> staffVOS = staffService.getListByIdList(staffIdList);
        for (StaffVO staffVO : staffVOS) {

            messageSalesService.sendSaleMessage(AppointmentTypeEnum.SALON_ACTIVITY_REMINDER_SALES.getTypeId(), jsonObject.toString(),
                    staffVO.getId().toString(), staffVO.getStaffName(), "");

        }

    }

    /**
     * Runs in a transaction that rolls back on any exception. Fields are copied from the DTO by
     * name, then the view id, both timestamps, the normal delete flag and status 1 are set over
     * them, so the DTO's values for those are ignored.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String insertEvent(EventDto eventDto) {

        EventEntity eventEntity = BeanUtil.copyProperties(eventDto, EventEntity.class);
        eventEntity.setIsDel(BaseEntity.STATS_NORMAL);
        eventEntity.setViewId(IdUtil.genId());
        eventEntity.setUpdateTime(new Date());
        eventEntity.setCreateTime(new Date());
        eventEntity.setStatus(1);
        Boolean flag = eventService.save(eventEntity);

        //保存后要修改活动状态
        eventService.updateActivityStatuses();

        // updateActivityStatuses has already run even when save returned false. The
        // CustomException thrown in that case makes the transaction roll back, and the view id is
        // returned only on success.
        if (flag) {
            return eventEntity.getViewId();
        } else {
            throw new CustomException("新增失败");
        }
    }

    @Override
    public Response<Boolean> deleteEventById(String viewId) {
        // An unknown view id raises CustomException, while a failed delete comes back as an error
        // Response. The delete itself uses the primary id read from the loaded row.
        EventEntity eventEntity = eventService.getEventByViewId(viewId);
        if (null == eventEntity) {
            throw new CustomException("请刷新后页面");
        }
        eventEntity.setIsDel(1);
        eventEntity.setUpdateTime(new Date());
        Boolean flag = eventService.deleteById(eventEntity.getId());
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("删除失败！");
        }
    }

    @Override
    public Response<Boolean> updateEvent(EventDto eventDto) {
        // The fields set below come from the DTO as they are. Status, view id and creation time
        // are not touched and keep their stored values.
        EventEntity eventEntity = eventService.getEventByViewId(eventDto.getViewId());
        if (null == eventEntity) {
            throw new CustomException("请刷新后页面");
        }

        eventEntity.setUpdateTime(new Date());
        eventEntity.setEventName(eventDto.getEventName());
        eventEntity.setEventType(eventDto.getEventType());
        eventEntity.setPackageId(eventDto.getPackageId());
        eventEntity.setShopId(eventDto.getShopId());
        eventEntity.setEventSite(eventDto.getEventSite());
        eventEntity.setPeopleNum(eventDto.getPeopleNum());
        eventEntity.setSignUpStartTime(eventDto.getSignUpStartTime());
        eventEntity.setSignUpEndTime(eventDto.getSignUpEndTime());
        eventEntity.setEventStartTime(eventDto.getEventStartTime());
        eventEntity.setEventEndTime(eventDto.getEventEndTime());
        eventEntity.setEventDetail(eventDto.getEventDetail());
        eventEntity.setCover(eventDto.getCover());
        Boolean flag = eventService.updateEvent(eventEntity);

        //保存后要修改活动状态
        eventService.updateActivityStatuses();

        // updateActivityStatuses runs before flag is checked, so it also runs when the update
        // reports failure.
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("修改失败！");
        }
    }

    @Override
    public Response<Boolean> updateEventStatus(String viewId, Integer status) {
        EventEntity eventEntity = eventService.getEventByViewId(viewId);
        // Asking for the status the event already has is rejected the same way as a missing event,
        // so repeating a call with the same status throws. Objects.equals also copes with a null
        // stored status.
        if (null == eventEntity || Objects.equals(eventEntity.getStatus(), status)) {
            throw new CustomException("请刷新后页面");
        }
        eventEntity.setStatus(status);
        eventEntity.setUpdateTime(new Date());
        Boolean flag = eventService.updateEvent(eventEntity);

        // For status 6, ReservationService is asked to cancel the reservations tied to this view
        // id, with a fixed reason text. This runs before flag is checked.
        if (status == 6) {
            reservationService.cancleReservationByDataId(Arrays.asList(viewId), "活动取消");
        }

        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("修改失败！");
        }
    }

    @Override
    public EventVo getEventByld(String viewId) {
        EventEntity eventEntity = eventService.getEventByViewId(viewId);
        if (null == eventEntity) {
            // An unknown view id gives CustomException instead of null.
            throw new CustomException("查询失败");
        }
        return BeanUtil.copyProperties(eventEntity, EventVo.class);
    }

    @Override
    public Page<EventVo> findEventList(String shopId, String name, Integer status, Integer eventType, Integer page, Integer size) {
        // The records change type, so the page metadata is copied by hand below from the entity
        // page onto a new EventVo page.
        Page<EventEntity> eventList = eventService.findEventList(shopId, name, status, eventType, page, size);
        List<EventEntity> pageList = eventList.getRecords();

        Page<EventVo> eventVoPage = new Page<>();
        List<EventVo> eventVoList = BeanUtil.copyToList(pageList, EventVo.class);


        //根据活动id获取预约人数
        List<String> eventViewId = eventVoList.stream().map(EventVo::getViewId).collect(Collectors.toList());
        // Stays null only when the page is empty, and then the block below that reads it is
        // skipped.
        Map<String, Long> countReservationByEventMap = null;
        if (CollUtil.isNotEmpty(eventViewId)) {
            countReservationByEventMap = reservationRepository.countReservationByEventId(eventViewId);
        }

        //根据门店id获取门店名称
        if (CollUtil.isNotEmpty(eventVoList)) {
            List<Long> shopIdList = eventVoList.stream().map(EventVo::getShopId).filter(StrUtil::isNotBlank).map(Long::valueOf).collect(Collectors.toList());

            System.out.println("输出的shopIdList--->" + JSON.toJSON(shopIdList));

            // The lambda can't capture countReservationByEventMap because it is reassigned above,
            // so it reads this effectively final copy instead.
            Map<String, Long> finalCountReservationByEventMap = countReservationByEventMap;
            eventVoList.forEach(item -> {
                // peopleNum is overwritten with the event's reservation count. For example, with
                // counts {A=3}, event A gets 3, and an event B missing from the map gets 0.
                Long num = finalCountReservationByEventMap.get(item.getViewId());
                item.setPeopleNum(num != null ? num.intValue() : 0);
                // Shop names are fetched one event at a time. A blank shop id leaves shopName
                // unset, an id with no matching organization gives an empty name, and a
                // non-numeric id makes parseLong throw.
                if (StrUtil.isNotBlank(item.getShopId())) {
                    SysOrganizationVO shop = sysOrganizationService.getById(Long.parseLong(item.getShopId()));
                    item.setShopName(null != shop ? shop.getName() : "");
                }
            });
        }

        eventVoPage.setRecords(eventVoList);
        eventVoPage.setCountId(eventList.getCountId());
        eventVoPage.setTotal(eventList.getTotal());
        eventVoPage.setCurrent(eventList.getCurrent());
        eventVoPage.setPages(eventList.getPages());
        eventVoPage.setSize(eventList.getSize());
        return eventVoPage;
    }

    @Override
    public List<EventVo> findShopEventList(String shopId) {
        // Copies EventService's event list for the shop into EventVo without any further filtering
        // or enrichment.
        List<EventEntity> eventEntityList = eventService.findShopEventList(shopId);
        return BeanUtil.copyToList(eventEntityList, EventVo.class);
    }

    @Override
    public List<EventVo> findPublishedEventList(String shopId) {
        // Same copy as findShopEventList, but over EventService's published list for the shop.
        List<EventEntity> eventEntityList = eventService.findPublishedEventList(shopId);
        return BeanUtil.copyToList(eventEntityList, EventVo.class);
    }

    @Override
    public List<EventVo> findEventByViewList(List<String> viewIdList) {
        // A null or empty list is rejected with CustomException instead of giving back an empty
        // result.
        if (CollUtil.isEmpty(viewIdList)) {
            throw new CustomException("请传入参数");
        }
        List<EventEntity> eventList = eventService.findEventByViewList(viewIdList);
        return BeanUtil.copyToList(eventList, EventVo.class);
    }


}
