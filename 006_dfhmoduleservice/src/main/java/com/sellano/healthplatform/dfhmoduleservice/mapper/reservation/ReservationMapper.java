/*
 * Reads and updates reservation rows for the operation, sales and user sides. The three paged list
 * methods bind their filter as "dto" and have no SQL annotation, so their statements are mapped
 * outside this interface. The count queries join reservation to reservation_time, so a reservation
 * with two time rows counts twice. Grouping by time_split_config_id gives each slot's booking
 * total for one service, optionally one service person, on one date; callers can compare that
 * total with slot capacity. The status methods write the given status without checking the current
 * one.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.reservation;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.TimeReservationFullStatusDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.github.yulichang.base.MPJBaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * reservation(Reservation)表 数据库访问层
 */
@Mapper
public interface ReservationMapper extends MPJBaseMapper<ReservationEntity> {

    /**
     * 运营端预约分页查询
     *
     * @param page 分页参数
     * @param dto 查询条件
     * @return 分页结果
     */
    Page<ReservationVO> operationEndPageList(IPage<ReservationVO> page, @Param("dto") ReservationPageDto dto);

    /**
     * 销售端预约分页查询
     *
     * @param page 分页参数
     * @param dto 查询条件
     * @return 分页结果
     */
    Page<ReservationVO> salesEndPageList(IPage<ReservationVO> page, @Param("dto") ReservationPageDto dto);

    /**
     * 用户端预约分页查询
     *
     * @param page 分页参数
     * @param dto 查询条件
     * @return 分页结果
     */
    Page<ReservationVO> userEndPageList(IPage<ReservationVO> page, @Param("dto") ReservationPageDto dto);

    /**
     * 按时间段配置统计某服务在指定日期的预约数量
     *
     * @param serviceId 服务id
     * @param reservationDate 预约日期
     * @return 每个时间段配置预约数
     */
    @Select("SELECT time_split_config_id as timeSplitConfigId, COUNT(1) as reservationCount FROM reservation r JOIN reservation_time t ON r.id = t.reservation_id " +
            "WHERE r.data_id = #{dataId} AND r.reservation_date = #{reservationDate} GROUP BY time_split_config_id")
    List<TimeReservationFullStatusDto> countServiceReservationsByTimeSplitConfigId(@Param("dataId") Integer serviceId, @Param("reservationDate") String reservationDate);

    /**
     * 按时间段配置统计某服务人员在指定日期的预约数量
     *
     * @param serviceId 服务id
     * @param reservationDate 预约日期
     * @param servicePersonId 服务人员id
     * @return 每个时间段配置预约数
     */
    @Select("SELECT time_split_config_id as timeSplitConfigId, COUNT(1) as reservationCount FROM reservation r JOIN reservation_time t ON r.id = t.reservation_id " +
            "WHERE r.data_id = #{dataId} AND r.reservation_date = #{reservationDate} AND r.service_person_id = #{servicePersonId} GROUP BY time_split_config_id")
    List<TimeReservationFullStatusDto> countPersonReservationsByTimeSplitConfigId(@Param("dataId") Integer serviceId, @Param("reservationDate") String reservationDate, @Param("servicePersonId") int servicePersonId);

    /**
     * 根据条件统计预约数量
     *
     * @return 预约数量
     */
    @Select("SELECT COUNT(1) FROM reservation r JOIN reservation_time t ON r.id = t.reservation_id WHERE r.reservation_date = #{reservationDate} " +
            "AND r.sale_id = #{saleId} AND t.time_split_config_id = #{timeSplitConfigId}")
    int countReservationsWithConditions(String reservationDate, Integer saleId, Integer timeSplitConfigId);

    /**
     * Changes one reservation by primary key. The returned int is the affected row count, so 0
     * means no row had that id.
     */
    @Update("UPDATE reservation SET status = #{status} WHERE id = #{id}")
    int updateStatus(@Param("id") Long id, @Param("status") Integer status);

    /**
     * Batch form that binds the id list as "ids". Its statement is not annotated here, and the
     * returned int is the row count MyBatis reports for it.
     */
    int updateStatusByIds(@Param("ids") List<Long> ids, @Param("status") Integer status);

    /**
     * Passes the id list, the status and writeOffId to a statement mapped outside this interface,
     * and returns the affected row count.
     */
    int updateReservationByWriteOff(@Param("ids") List<Long> ids, @Param("status") Integer status, @Param("writeOffId") Long writeOffId);
}
