/*
 * Maps a row of classes_setting, a service shift: its window as HH:mm strings, the minutes each
 * time slot spans, the cap per slot and the cap for the whole shift. The slots themselves are
 * ClassesTimeSplitConfigEntity rows that point back by classesSettingId; for example, 09:00 to
 * 12:00 cut every 60 minutes spans three slots.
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
 * 服务班次设置：班次起止时间、时间段接待上限，时间段存于 classes_time_split_config
 */
@TableName("classes_setting")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class ClassesSettingEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 班次编码
     **/
    @TableField("classes_code")
    private String classesCode;
    /**
     * 班次名称
     **/
    @TableField("classes_name")
    private String classesName;
    /**
     * 班次类型
     **/
    @TableField("classes_type")
    private Integer classesType;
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
    /**
     * 每个时间段限制预约人数
     **/
    @TableField("astrict_num")
    private Integer astrictNum;
    /**
     * 班次可接待人数
     **/
    @TableField("reception_num")
    private Integer receptionNum;
    /**
     * 时间段切分分钟数
     **/
    @TableField("cutting_time")
    private Integer cuttingTime;
    /**
     * 状态
     **/
    @TableField("status")
    private Integer status;
}
