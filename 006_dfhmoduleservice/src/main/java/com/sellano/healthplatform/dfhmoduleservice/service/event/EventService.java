package com.sellano.healthplatform.dfhmoduleservice.service.event;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.event.EventEntity;

import java.util.List;

/**
 * 活动管理功能接口
 */
public interface EventService {
    /**
     * 通过活动ID,查询活动详情
     *
     * @param id 活动ID
     * @return EventEntity
     */
    EventEntity getEventByViewId(String id);

    /**
     * Persists a new event and returns the repository's success flag.
     */
    Boolean save(EventEntity eventEntity);

    /**
     * Updates the event matched by its primary key; see the implementation for which fields are
     * written.
     */
    Boolean updateEvent(EventEntity eventEntity);

    /**
     * 查询活动列表
     *
     * @return 活动分页结果
     */
    Page<EventEntity> findEventList(String shopId, String keyword, Integer status, Integer eventType, Integer pageNum, Integer pageSize);

    /**
     * 删除活动
     *
     * @param id 活动id
     * @return 是否成功
     */
    Boolean deleteById(Long id);

    /**
     * 活动列表(导出接口/后台发布活动)
     *
     * @param shopId String
     * @return list
     */
    List<EventEntity> findShopEventList(String shopId);

    /**
     * 已发布的活动列表
     *
     * @param shopId String
     * @return list
     */
    List<EventEntity> findPublishedEventList(String shopId);

    /**
     * Batch lookup by a list of event ids; returns the repository's matches as a list.
     */
    List<EventEntity> findEventByViewList(List<String> eventIdList);

    /**
     * 自动修改所有机构下所有活动的状态
     */
    void updateActivityStatuses();
}
