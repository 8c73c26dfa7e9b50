/*
 * Maps one row of im_media_process: a media file named by fileId, the kind of processing applied
 * to it as a Short code, the resulting URL, and its size, duration, start and end values, all
 * through MyBatis-Plus with Lombok-made accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

@TableName("im_media_process")
@Data
public class ImMediaProcessEntity extends BaseEntity {

    /**
     * 点播文件id
     */
    @TableField("file_id")
    private String fileId;

    /**
     * 处理类型
     */
    @TableField("type")
    private Short type;

    /**
     * 处理后地址
     */
    @TableField("video_url")
    private String videoUrl;

    /**
     * 文件大小
     */
    @TableField("size")
    private Long size;

    /**
     * 时长
     */
    @TableField("duration")
    private Long duration;

    /**
     * 开始时间
     */
    @TableField("start_time")
    private Long startTime;

    /**
     * 结束时间
     */
    @TableField("end_time")
    private Long endTime;
}
