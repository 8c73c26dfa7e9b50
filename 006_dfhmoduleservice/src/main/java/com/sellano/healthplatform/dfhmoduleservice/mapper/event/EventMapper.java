package com.sellano.healthplatform.dfhmoduleservice.mapper.event;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.event.EventEntity;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 医生活动基本信息表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface EventMapper extends BaseMapper<EventEntity> {


    /**
     * 查询门店活动
     * @param shopId
     * @return
     */
    List<EventEntity> findShopEventList( @Param("shopId") String shopId);

    /**
     * 根据当前时间自动转为报名中
     * @param status
     * @param now
     */
    void updateStatusByStartTimeAfterNow(@Param("status") int status,@Param("now") Date now);

    /**
     * 根据当前时间自动转为进行中
     * @param status
     * @param now
     */
    void updateStatusByStartTimeBeforeAndEndTimeAfterNow(@Param("status") int status,@Param("now") Date now);

    /**
     * 根据当前时间自动转为已结束
     * @param status
     * @param now
     */
    void updateStatusByEndTimeBeforeNow(@Param("status") int status,@Param("now") Date now);
}
