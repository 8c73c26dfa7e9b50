package com.sellano.healthplatform.dfhmoduleoperationend.service.reservation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPackageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.writeOffServiceBenefitDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReceptionStatusVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationEventVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationServiceVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesTimeSplitVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservationDateVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Reservation operations for the operation end. Status codes used here: 1 not signed in, 2 signed
 * in, 3 cancelled; updateStatusById takes any Integer, while signIn and cancleReservation each
 * move records to one of these. Time slots are passed as Strings ("1" morning, "2" afternoon, per
 * listByReservationDateAndClassesSettingId), and dates as Strings whose format the caller must
 * match. Ids are primitive long or int, so they can never be null; projectClassField in
 * findEvenSaleStatusAndReception is documented as possibly empty, yet its int type cannot hold
 * null. findTimeSplit splits a class setting's time slot by intervalMinutes, so the interval
 * controls how many slots come back.
 */
public interface ReservationService {

    /**
     * 新增预约
     * @param reservationDto 预约信息
     * @return 新增结果
     */
    Boolean insertReservation(ReservationDto reservationDto);

    /**
     * 根据ID删除预定
     * @param id 预定id
     * @return 删除结果
     */
    Boolean deleteReservationById(long id);


    /**
     * 根据ID修改预定(泛型)
     * @param id 预定id
     * @param reservationDto 更新的信息
     * @return 更新的结果
     */


    Boolean updateReservationById(long id,ReservationDto reservationDto);

    /**
     * 根据ID修改预定状态
     * @param id 预定id
     * @param status 状态(1:未签到  2:已签到 3:已取消)
     * @return 更新的结果
     */

    Boolean updateStatusById(long id, Integer status);

    /**
     * 根据id获取预定信息
     * @param id 预定id
     * @return 预定信息
     */

    ReservationVO getReservationById(long id);

    /**
     * 根据条件分页查询预定信息
     * @param condition 条件
     * @return 预定信息
     */
    Page<ReservationVO> findReservationList(ReservationPageDto condition);

    /**
     * 日历形式显示 根据条件查询预定信息
     * @param startDate 条件
     * @param endDate 条件
     * @return 预定信息 (key: reservationDate value: List<ReservationVO>)
     */

    Map<Date,List<ReservationVO>> findReservationListByDate(String startDate,String endDate);

    /**
     * 道大查询预约时间切分
     * @return 时间切分结果
     */

    List<ClassesTimeSplitVO> findTimeSplit(int classesSettingId,int intervalMinutes,String timeSlot);

    /**
     * 查询定制道具列表 去除做规模
     * @return 道具列表
     */

    List<ReservationServiceVO> findServiceList(String labelProjects);

    /**
     * 根据条件判断是否过号以及查询剩余预约人数
     * @param projectClassField 班次
     * @param reservationDate 预约日期
     * @param timeSplitValue 时间切分
     * @return 判断结果
     */

    List<ReservationDateVO> judgFull(int projectClassField, String reservationDate, String timeSplitValue);

    /**
     * 根据班次id和预约人id和 查询某人对某一天的所有预约情况
     * @param date 日期
     * @param projectClassField 班次
     * @param reservationPersonId 预约人
     * @return 查询结果
     */

    Map<Long, List<ClassesTimeSplitVO>> findPersonReservationSituation(String date
            , int projectClassField, int reservationPersonId);

    /**
     * 根据班次id和时间段
     * @param date 日期
     * @param projectClassField 班次
     * @return 查看所有人的预约情况
     */

    Map<Long, List<ClassesTimeSplitVO>> findReservationSituation(String date, int projectClassField);

    /**
     * 根据条件查询预约和销售线索状态
     * @param projectFieldId 项目
     * @param projectClassField 班次
     * @param reservationTime 时间
     * @param timeSplit 时间切份
     * @return 查询结果
     */

    ReceptionStatusVO findSaleStatusAndReception(List<Integer> projectFieldId, int projectClassField, String reservationTime , int timeSplit);


    /**
     * 偶数班查询预约和销售线索状态
     * @param projectFieldId 项目
     * @param projectClassField 班次 (可以为空)
     * @param reservationTime 时间
     * @param timeSplit 时间切份(上午,下午;等)
     * @return 查询结果
     */

    ReceptionStatusVO findEvenSaleStatusAndReception(List<Integer> projectFieldId, int projectClassField, String reservationTime , String timeSplit);


    /**
     * 根据预约天的和班次id查询预约记录
     * @param reservationDateId 预约天的id
     * @param classesSettingId 班次设置的id
     * @param timeSlot 上午还是下午(1:上午；2:下午)
     * @return 预约记录
     */

    List<ReservationVO> listByReservationDateAndClassesSettingId(long reservationDateId, int classesSettingId, String timeSlot);


    /**
     * 根据预约id修改签到状态(未签到:1;已签到:2;已取消:3)
     * @param reservationIds 预约id
     * @return 修改结果
     */
    Boolean signIn(List<Long> reservationIds);

    /**
     * 取消预约
     * @param id 预约id
     * @param cancelReason 取消原因
     * @return 取消结果
     */

    Boolean cancleReservation(long id,String cancelReason);

    /**
     * 根据项目,电话,身份证号查询对应健康服务权益包信息
     * @param reservationPackageDto 查询条件
     * @return 健康服务权益包信息
     */

    Map<Long, List<CustomerBenefits>> getHealthServiceInfo(ReservationPackageDto reservationPackageDto);

    /**
     * 核销服务
     * @param writeOffServiceBenefitDto 核销信息
     * @return 核销结果
     */

    Long writeOffServiceBenefit(writeOffServiceBenefitDto writeOffServiceBenefitDto);

    /**
     * 活动结束后的信息
     * @param place 地点
     * @return 活动信息
     */
    ReservationEventVo findEventDetail(String place);

    /**
     * Looks up health service entities for the given service ids. The signature fixes no result
     * order and no handling for an empty or null list. Callers that need entities in the order of
     * serviceIds should match them by id rather than by position.
     */
    List<HealthServiceEntity> getHealthServiceListByIds(List<Long> serviceIds);
}
