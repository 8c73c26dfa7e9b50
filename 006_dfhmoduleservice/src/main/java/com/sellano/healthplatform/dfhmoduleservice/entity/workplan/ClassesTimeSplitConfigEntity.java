/*
 * Maps a row of classes_time_split_config, one slot cut from a shift: classesSettingId points at
 * the ClassesSettingEntity row and the bounds are HH:mm strings. Keeping them zero-padded, such as
 * 09:00 rather than 9:00, keeps text order equal to time order, since 9:00 sorts after 12:00 as
 * text.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.workplan;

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
 * 班次切分出的时间段
 */
@TableName("classes_time_split_config")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class ClassesTimeSplitConfigEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 班次设置ID
     **/
    @TableField("classes_setting_id")
    private Long classesSettingId;
    /**
     * 开始时间 HH:mm
     **/
    @TableField("start_time")
    private String startTime;
    /**
     * 结束时间 HH:mm
     **/
    @TableField("end_time")
    private String endTime;
}
