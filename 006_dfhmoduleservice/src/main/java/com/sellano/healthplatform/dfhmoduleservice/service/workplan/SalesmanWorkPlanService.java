package com.sellano.healthplatform.dfhmoduleservice.service.workplan;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.SalesmanWorkPlanDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.WorkPlanPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.SalesmanWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanWorkPlanPageVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanWorkPlanVO;

import java.util.List;

/**
 * 美容师工作计划
 */
public interface SalesmanWorkPlanService {

    /**
     * 新增工作计划
     * @param salesmanWorkPlanDtos
     * @return
     */
    Boolean insertSalesmanWorkPlan(List<SalesmanWorkPlanDto> salesmanWorkPlanDtos);

    /**
     * 删除工作计划
     * @param id
     * @return
     */
    Boolean deleteSalesmanWorkPlan(int id);

    /**
     * 更新工作计划
     * @param id
     * @param salesmanWorkPlanDtos
     * @return
     */
    Boolean updateSalesmanWorkPlan(List<Long> id,List<SalesmanWorkPlanDto> salesmanWorkPlanDtos);

    /**
     * id获取工作计划详情
     * @param id
     * @return
     */
    SalesmanWorkPlanVO getSalesmanWorkPlanById(int id);

    /**
     * 获取员工下的所有工作计划
     * @param staffId
     * @return
     */
    List<SalesmanWorkPlanVO> getSalesmanWorkPlanByStaffId(int staffId);

    /**
     * 根据员工ID和日期工作计划详情查询
     * @param workPlanPageDto
     * @return
     */
    Page<SalesmanWorkPlanPageVO> getSalesmanWorkPlanPage(WorkPlanPageDto workPlanPageDto);

    /**
     * 通过班次设置id查询工作计划
     * @param classesSettingId
     * @return
     */
    List<SalesmanWorkPlanEntity> getListByClassesSettingId(int classesSettingId);

    /**
     * 检查复制工作计划能否如期进行
     * @param startDate
     * @param endDate
     * @param shopId
     * @return
     */
    Response checkCopyWorkPlan(String startDate, String endDate, Integer shopId);

    /**
     * 复制上周工作计划
     *
     * @param startDate
     * @param endDate
     * @param shopId
     * @return
     */
    Boolean copyBeforeWeekWorkPlan(String startDate, String endDate, Integer shopId);

    /**
     * 批量查询预约
     *
     * @param startDate
     * @param endDate
     * @param staffIds
     * @return
     */
    List<ReservationEntity> getReservationList(String startDate, String endDate, List<Integer> staffIds);
}
