package com.sellano.healthplatform.dfhmoduleservice.service.workplan;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.ReservationWorkPlanDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.WorkPlanPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ReservationWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservatiomWorkPlanStaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservatiomWorkPlanVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservationWorkPlanPageVO;

import java.util.List;

/**
 * 服务工作计划
 */
public interface ReservationWorkPlanService {
    /**
     * 新增工作计划
     * @param reservationWorkPlanDtos
     * @return
     */
    Boolean insertReservationWorkPlan(List<ReservationWorkPlanDto> reservationWorkPlanDtos);

    /**
     * 删除工作计划
     * @param id
     * @return
     */
    Boolean deleteReservationWorkPlan(int id);

    /**
     * 更新工作计划
     * @param id
     * @param reservationWorkPlanDtos
     * @return
     */
    Boolean updateReservationWorkPlan(List<Long> id, List<ReservationWorkPlanDto> reservationWorkPlanDtos);

    /**
     * id获取工作计划详情
     * @param id
     * @return
     */
    ReservatiomWorkPlanVO getReservationPlanById(int id);

    /**
     * 获取员工下的所有工作计划
     * @param staffId
     * @return
     */
    List<ReservatiomWorkPlanVO> getReservationByStaffId(int staffId);

    /**
     * 根据员工ID和日期工作计划详情查询
     * @param workPlanPageDto
     * @return
     */
    Page<ReservationWorkPlanPageVO> getReservationWorkPlanPage(WorkPlanPageDto workPlanPageDto);

    /**
     * 检查复制工作计划能否如期进行
     * @param startDate
     * @param endDate
     * @param staffId
     * @param shopId
     * @return
     */
    Response checkCopyWorkPlan(String startDate,String endDate,int staffId,Integer shopId);

    /**
     * 复制上周工作计划
     * @param startDate
     * @param endDate
     * @param staffId
     * @param shopId
     * @return
     */
    Boolean copyBeforeWeekWorkPlan(String startDate,String endDate,int staffId,Integer shopId);

    /**
     * 查询员工列表
     *
     * @param ids
     * @param shopId
     * @param keyword
     * @return
     */
    List<ReservatiomWorkPlanStaffVO> findStaffList(List<Long> ids, int shopId, String keyword);

    /**
     * 通过班次设置id查询工作计划
     * @param id
     * @return
     */
    List<ReservationWorkPlanEntity> getListByClassesSettingId(long id);

    /**
     * 服务page分页查询
     *
     * @param name
     * @param pageNum
     * @param pageSize
     * @param shopId
     * @return
     */
    Page<HealthServiceEntity> pageService(String name, Integer pageNum, Integer pageSize, Integer shopId);

    /**
     *  根据员工ID 和时间查询 当前员工工作计划
     * @param startDate
     * @param endDate
     * @param staffId
     * @return
     */
    List<ReservatiomWorkPlanVO> getWorkPlanByWorkDate(String startDate, String endDate, int staffId);

    /**
     * 根据项目ID查询 当前项目工作计划
     *
     * @param health_service_id
     * @param startDate
     * @param endDate
     * @param shopId
     * @return
     */
    List<ReservatiomWorkPlanVO> getWorkPlanByServiceIdAndWorkDate(Integer health_service_id, String startDate, String endDate, int shopId);

    /**
     * 根据服务id判断是否有工作计划
     * @param serviceId 服务id
     * @return
     */
    Boolean hasWorkPlanByServiceId(int serviceId);
}
