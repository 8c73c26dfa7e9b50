package com.sellano.healthplatform.dfhmodulesalesend.service.event;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.vo.event.EventVo;

/**
 * 活动接口
 */
public interface SaleEventService {

    /**
     * 根据ID获取活动
     * @param viewId 活动ID
     */
    EventVo getEventByld(String viewId);

    /**
     * 活动列表
     * @param shopId
     * @param name
     * @param status
     * @param eventType
     * @param pageIndex
     * @param pageSize
     */
    Page<EventVo> findEventList(String shopId, String name, Integer status, Integer eventType, Integer pageIndex, Integer pageSize);
}
