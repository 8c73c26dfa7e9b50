/*
 * Reads events and advances them through a timed lifecycle. The queries built here find events by
 * view id, by shop, or by optional filters with paging, each limited to rows not marked deleted.
 * Two other reads go to custom mapper queries. Four methods each move events one status step once
 * a stored time has passed: published, registration open, waiting to start, in progress, finished.
 * All of these writes go through updateStatuses.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.event;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.event.EventEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.event.ActivityStatus;
import com.sellano.healthplatform.dfhmoduleservice.mapper.event.EventMapper;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EventRepository extends ServiceImpl<EventMapper, EventEntity> {

    @Autowired
    private EventMapper eventMapper;


    /**
     * Returns null when no live event has this view id and throws when more than one does.
     */
    public EventEntity getEventByViewId(String viewId) {
        return lambdaQuery().eq(EventEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(EventEntity::getViewId, viewId)
                .one();
    }


    /**
     * Filters apply only when given: status and eventType when non-null, and shopId and name when
     * non-blank, with name matched as a substring. page and size must be non-null since they unbox
     * into Page.
     */
    public Page<EventEntity> findEventList(String shopId, String name, Integer status, Integer eventType, Integer page, Integer size) {
        LambdaQueryWrapper<EventEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(null != status,EventEntity::getStatus,status)
                .eq(null != eventType,EventEntity::getEventType,eventType)
                .eq(StrUtil.isNotBlank(shopId),EventEntity::getShopId,shopId)
                .like(StrUtil.isNotBlank(name),EventEntity::getEventName, name)
                .orderByDesc(BaseEntity::getId);

        Page<EventEntity> pages = new Page<>(page,size);
        return this.page(pages, queryWrapper);
    }

    /**
     * Delegates to a custom mapper query, so any delete-flag or status filtering depends on that
     * query's SQL.
     */
    public List<EventEntity> findShopEventList(String shopId){
        return  eventMapper.findShopEventList(shopId);
    }

    /**
     * 方发布的活动列表
     * @param shopId
     * @return
     */
    public List<EventEntity> findPublishedEventList(String shopId){
        // Only CANCELLED events are excluded, so finished and every other status stay in; a blank
        // shopId covers all shops.
        LambdaQueryWrapper<EventEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .ne(EventEntity::getStatus,ActivityStatus.CANCELLED.getCode())
                .eq(StrUtil.isNotBlank(shopId),EventEntity::getShopId,shopId)
                .orderByDesc(BaseEntity::getId);

        return this.list(queryWrapper);
    }

    public List<EventEntity> findEventByViewList(List<String> viewIdList){
        LambdaQueryWrapper<EventEntity> queryWrapper = new LambdaQueryWrapper<>();
        // Returns matches newest id first, not in the order of viewIdList.
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .in(BaseEntity::getViewId,viewIdList)
                .orderByDesc(BaseEntity::getId);

        return this.list(queryWrapper);
    }


    /**
     * Each transition selects only the status just before its target. Called in chain order within
     * one pass, an event whose times have all passed goes from published to finished; in reverse
     * order it moves one step per pass.
     */
    public void updateStatusesForRegistrationStartTime() {
        Date now = new Date();
        LambdaQueryWrapper<EventEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(EventEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(EventEntity::getStatus, ActivityStatus.PUBLISHED.getCode());
        // now is read once per call, and le treats a time equal to it as reached.
        queryWrapper.le(EventEntity::getSignUpStartTime, now);
        List<EventEntity> list = this.list(queryWrapper);

        updateStatuses(list, ActivityStatus.REGISTRATION_OPEN.getCode());

    }
    public void updateStatusesForRegistrationEndTime() {
        Date now = new Date();
        LambdaQueryWrapper<EventEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(EventEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(EventEntity::getStatus, ActivityStatus.REGISTRATION_OPEN.getCode());
        queryWrapper.le(EventEntity::getSignUpEndTime, now);
        List<EventEntity> list = this.list(queryWrapper);
        updateStatuses(list, ActivityStatus.WAITING_TO_START.getCode());

    }

    public void updateStatusesForEventEntityStartTime() {
        Date now = new Date();
        LambdaQueryWrapper<EventEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(EventEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(EventEntity::getStatus, ActivityStatus.WAITING_TO_START.getCode());
        queryWrapper.le(EventEntity::getEventStartTime, now);
        List<EventEntity> list = this.list(queryWrapper);
        updateStatuses(list, ActivityStatus.IN_PROGRESS.getCode());

    }

    /**
     * Cancelled events never match any of the four transitions, since none selects that status.
     */
    public void updateStatusesForEventEntityEndTime() {
        Date now = new Date();
        LambdaQueryWrapper<EventEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(EventEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(EventEntity::getStatus, ActivityStatus.IN_PROGRESS.getCode());
        queryWrapper.le(EventEntity::getEventEndTime, now);
        List<EventEntity> list = this.list(queryWrapper);
        updateStatuses(list, ActivityStatus.FINISHED.getCode());

    }

    /**
     * Writes one update by id per entity, so n matching events cost n statements; a null or empty
     * list returns at once.
     */
    public void updateStatuses(List<EventEntity> activities, Integer newStatus) {
        if(CollUtil.isEmpty(activities)){
            return;
        }
        for (EventEntity activity : activities) {
            activity.setStatus(newStatus);
            eventMapper.updateById(activity);
        }
    }



}
