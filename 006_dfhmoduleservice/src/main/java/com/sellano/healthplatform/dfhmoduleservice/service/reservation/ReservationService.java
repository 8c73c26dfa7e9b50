package com.sellano.healthplatform.dfhmoduleservice.service.reservation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPackageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.writeOffServiceBenefitDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.EffectiveReservationVO;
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
 * Reservation operations: create, edit, status changes, list and calendar queries, capacity
 * checks, cancellation and benefit write-off. Primitive long ids cannot be null. Dates are passed
 * as strings, so the caller must match the format the implementation parses.
 */
public interface ReservationService {

    /**
     * 生成预约
     *
     * @param dto
     * @return
     */
    Long insertReservation(ReservationDto dto);

    /**
    * @Description  删除预约信息
    * @Method deleteReservationById
    * @Param [id]
    * @return boolean
    */
    Boolean deleteReservationById(long id);

    /**
    * @Description  修改预约信息
    * @Method updateReservationById
    * @Param [id, dto]
    * @return boolean
    */
    Boolean updateReservationById(long id, ReservationDto dto);

    /**
    * @Description  修改预约状态
    * @Method updateStatusById
    * @Param [id, status]
    * @return boolean
    */
    Boolean updateStatusById(long id,Integer status);

    /**
    * @Description  批量修改预约状态
    * @Method updateStatusByIds
    * @Param [Ids, status]
    * @return boolean
    */
    Boolean updateStatusByIds(List<Long> Ids,Integer status);

    /**
    * @Description 查询预约信息
    * @Method getReservationById
    * @Param [id]
    * @return com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO
    */
    ReservationVO getReservationById(long id);

    /**
     * 查询预约信息
     * @param dto
     * @return
     */
    Page<ReservationVO> findReservationList(ReservationPageDto dto);
    /**
     * 预约后台运营端接口
     * @param dto
     * @return
     */
    Page<ReservationVO> findOperationReservationList(ReservationPageDto dto);

    /**
     * 查询用户预约列表
     * @param dto
     * @return
     */
    Page<ReservationVO> findUserReservationList(ReservationPageDto dto);

    /**
    * @Description: 根据日程时间查询预约列表
    * @Method: findReservationListByDate
    * @Param: [startDate, endDate]
    * @Return: java.util.Map<java.util.Date,java.util.List<com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO>>
    */
    Map<Date, List<ReservationVO>> findReservationListByDate(String startDate, String endDate);

    /**
    * @Description 查询能下单的业务信息
    * @Method: findServiceList
    * @Param: [orderCode]
    * @Return: java.util.List<com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationServiceVO>
    */
    List<ReservationServiceVO> findServiceList(String orderCode);

    /**
    * @Description 人群-- 查询预约时间能接待的人数
    * @Method: findPersonReservationSituation
    * @Param: [reservationDate, classesSettingId, serviceType, reservationType]
    * @Return: java.util.Map<java.lang.Long,java.util.List<com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesTimeSplitVO>>
    */
    Map<Long, List<ClassesTimeSplitVO>> findPersonReservationSituation(String reservationDate, int classesSettingId, int serviceType, Long reservationType);

    /**
     * 预约-- 查询提交预约请求时间能接待的人数
     * @return
     */
    List<List<ClassesTimeSplitVO>> findPersonReservationSituationList(String reservationDate, int classesSettingId, int serviceType, Long reservationType);

    /**
     * 返回当日人数已约完的服务id
     * @param reservationDate
     * @param classesSettingId
     * @return
     */
    List<ReservationDateVO> judgFull(int classesSettingId,String reservationDate, String servicePersonId,Long reservationType);

    /**
     * 客服预约--查询超出当日的情况
     * @param reservationDate
     * @param classesSettingId
     * @param reservationType
     * @return
     */
    Map<Long, List<ClassesTimeSplitVO>> findReservationSituation(String reservationDate, int classesSettingId, Long reservationType);

    /**
     * 客服预约--查询超出当日的情况
     * @param reservationDate
     * @param classesSettingId
     * @param reservationType
     * @return
     */
    List<List<ClassesTimeSplitVO>> findReservationSituationList(String reservationDate, int classesSettingId, Long reservationType);

    /**
    * @Description 对于服务来说,判断此刻是否能下单,返回还能预约的人群类型,还能预约的时间
    * @Method: findSaleStatusAndReception
    * @Param: [servicekey, serviceOrgId, dataId, saleStatus]
    * @Return: com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReceptionStatusVO
    */
    ReceptionStatusVO findSaleStatusAndReception(List<Integer> servicekey, int serviceOrgId, String dataId,List<Integer> saleStatus);

    /**客服预约
     * 服务来说,判断此刻是否能下单,
     * 返回还能预约的人群类型,还能预约的时间
     * @param serviceKey
     * @param serviceOrgId
     * @param dataId
     * @param saleStatus
     * @return
     */
    ReceptionStatusVO findEvenSaleStatusAndReception(List<Integer> serviceKey, int serviceOrgId, String dataId, String saleStatus);

    /**
    * @Description 根据套餐,找到预约
    * @Method: listByReservationDateAndClassesSettingId
    * @Param: [reservationDateId, classesSettingId, dataId]
    * @Return: java.util.List<com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO>
    */
    List<ReservationVO> listByReservationDateAndClassesSettingId(long reservationDateId, int classesSettingId, String dataId);

    /**
    * @Description 批量签到
    * @Method: signIn
    * @Param: [ids]
    * @Return: boolean
    */
    Boolean signIn(List<Long> ids);


    /**
    * @Description 取消预约
    * @Method: cancleReservation
    * @Param: [id, cancleType]
    * @Return: boolean
    */
    Boolean cancleReservation(long id, String cancleType);

    /**
     * 根据日程删除号
     * @param dataIds
     * @return
     */
    Boolean cancleReservationByDataId(List<String> dataIds,String cancleType);

        /**
        * @Description 根据人群,获取服务的权益信息
        * @Method getHealthServiceInfo
        * @Param [dto]
        * @return java.util.Map<java.lang.Long,java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits>>
        */
    Map<Long, List<CustomerBenefits>> getHealthServiceInfo(ReservationPackageDto dto);

    /**
     * Writes off a customer's service benefit as described by the dto and returns a Long, whose
     * meaning is set by the implementation.
     */
    Long writeOffServiceBenefit(writeOffServiceBenefitDto dto);

    /**
     * Loads the details of one event by its string id.
     */
    ReservationEventVo findEventDetail(String eventId);

    /**
     * Looks up health service entities for the given service ids, in one call for the whole list.
     */
    List<HealthServiceEntity> getHealthServiceListByIds(List<Long> serviceIds);

    /**根据日期及状态查询预约
     * @param receiveDate
     * @param status
     * @return
     */
    List<ReservationEntity> getReservationList(String receiveDate, int status);

    /**
     * Collects the effective reservations for one dataId into a single aggregate value object.
     */
    EffectiveReservationVO findReservationListByDataId(String dataId);

    /**
     * Same lookup by dataId as above, but returned as a plain list of reservation value objects.
     */
    List<ReservationVO> findEffectiveReservationList(String dataId);

    /**
     * Despite the name, this returns reservation entities, not counts. It filters by a list of
     * reservation types and a string date range.
     */
    List<ReservationEntity> countReservationByDateAndOrganId(List<Long> reservationTypes, String startDate, String endDate);

    /**
     * 根据服务id和时间，返回预约成功数，预约取消数，爽约数
     * @param reservationType
     * @param startDate
     * @param endDate
     * @return
     */
    Map<String,Integer> countReservation(Long reservationType, String startDate, String endDate);
}
