/*
 * Maps one slot taken by a reservation in reservation_time, pairing a reservation id with a
 * time-split configuration id.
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
 * 预约占用的时间段：一条预约对应一个或多个时间段配置
 */
@TableName("reservation_time")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class ReservationTimeEntity extends BaseEntity implements Serializable {

    /**
     * A booking over two slots with config ids 3 and 4 is stored as two rows with the same
     * reservationId; both ids are Integer.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 预约ID
     **/
    @TableField("reservation_id")
    private Integer reservationId;
    /**
     * 时间段配置ID
     **/
    @TableField("time_split_config_id")
    private Integer timeSplitConfigId;
}
