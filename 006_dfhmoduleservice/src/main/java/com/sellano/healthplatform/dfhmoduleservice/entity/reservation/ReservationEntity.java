/*
 * Maps one reservation: a customer booking a service, identified by dataId, or a service person on
 * one date. It holds the name, phone, sale and service person ids, a synergy flag, status, remark,
 * organization, cancel reason and write-off record id. The slots it takes are reservation_time
 * rows pointing back through reservationId, and timeRange holds a readable HH:mm-HH:mm span such
 * as 09:00-10:30. Lombok adds a builder, all-args and no-args constructors and chained setters,
 * and equals and hashCode include BaseEntity's fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.reservation;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 预约：客户预约某项服务（或某位服务人员）在某天的一个或多个时间段，时间段存于 reservation_time
 */
@TableName("reservation")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class ReservationEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 预约类型
     **/
    @TableField("reservation_type")
    private Integer reservationType;
    /**
     * 预约的服务ID
     **/
    @TableField("data_id")
    private String dataId;
    /**
     * 预约名称
     **/
    @TableField("reservation_name")
    private String reservationName;
    /**
     * 客户ID
     **/
    @TableField("customer_id")
    private Integer customerId;
    /**
     * 客户姓名
     **/
    @TableField("customer_name")
    private String customerName;
    /**
     * 客户电话
     **/
    @TableField("customer_telephone")
    private String customerTelephone;
    /**
     * 销售ID
     **/
    @TableField("sale_id")
    private Integer saleId;
    /**
     * 协同标识
     **/
    @TableField("synergy_flag")
    private Integer synergyFlag;
    /**
     * 服务人员ID
     **/
    @TableField("service_person_id")
    private Integer servicePersonId;
    /**
     * 预约日期
     **/
    @TableField("reservation_date")
    private Date reservationDate;
    /**
     * 预约时间范围 HH:mm-HH:mm
     **/
    @TableField("time_range")
    private String timeRange;
    /**
     * 状态
     **/
    @TableField("status")
    private Integer status;
    /**
     * 备注
     **/
    @TableField("remark")
    private String remark;
    /**
     * 门店/机构ID
     **/
    @TableField("organization_id")
    private Long organizationId;
    /**
     * 取消原因
     **/
    @TableField("cancle_reason")
    private String cancleReason;
    /**
     * 核销记录ID
     **/
    @TableField("write_off_id")
    private Long writeOffId;
}
