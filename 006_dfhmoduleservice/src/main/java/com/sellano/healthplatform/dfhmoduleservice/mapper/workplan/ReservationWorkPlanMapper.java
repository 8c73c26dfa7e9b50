package com.sellano.healthplatform.dfhmoduleservice.mapper.workplan;

import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ReservationWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesTimeSplitVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservationDateVO;
import com.github.yulichang.base.MPJBaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 预约工作计划
 *
 */
@Mapper
public interface ReservationWorkPlanMapper extends MPJBaseMapper<ReservationWorkPlanEntity> {
    
    /**
     * 按日期范围获取接待数量
     *
     * @param serviceId 项目ID
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param organId   机构ID
     * @return 日期集合
     */
    List<ReservationDateVO> getReceptionNumByDateRange(@Param("serviceId") String serviceId, @Param("startDate") String startDate, @Param("endDate") String endDate, @Param("organId") Long organId);
    
    /**
     * 查询指定下人员时间段集合
     *
     * @param date              日期
     * @param servicePersonId   人员ID
     * @param serviceId         服务项目ID
     * @param organId           机构ID
     * @return 可用服务时间段集合
     */
    List<ClassesTimeSplitVO> findPersonTimeSplitList(@Param("date") String date, @Param("servicePersonId") Integer servicePersonId, @Param("serviceId") Integer serviceId, @Param("organId") Long organId);
    
    /**
     * 查询服务时间段集合
     *
     * @param date              日期
     * @param serviceId         服务项目ID
     * @param organId           机构ID
     * @return 时间分割list
     */
    List<ClassesTimeSplitVO> findServiceTimeSplitList(@Param("date") String date, @Param("serviceId") Integer serviceId, @Param("organId") Long organId);
    
    /**
     * 根据IDS查询时间段
     *
     * @param ids 时间段ID集合
     * @return 时间段对象
     */
    ClassesTimeSplitVO findTimeSplitListByIds(List<Integer> ids);
    
}
