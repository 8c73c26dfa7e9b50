/*
 * Maps one row of the tts_record table, a speech-synthesis record tying an article id to its
 * synthesis task id and to the audio URLs that task produced; Lombok generates only getters and
 * setters.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.tts;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

@TableName("tts_record")
@Getter
@Setter
@ApiModel(value="TtsRecordEntity对象", description="语音合成记录")
public class TtsRecordEntity implements Serializable {
    private static final long serialVersionUID=1L;

    /**
     * IdType.AUTO hands the id to the database's auto-increment, so new records are built with it
     * left null.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "文章id")
    private Integer contentId;

    @ApiModelProperty(value = "语音合成任务id")
    private String taskId;

    /**
     * Per its description this link expires after a day, so the ossUrl copy is the one meant to
     * last.
     */
    @ApiModelProperty(value = "tts语音地址 有效期一天")
    private String ttsUrl;

    @ApiModelProperty(value = "oss语音地址")
    private String ossUrl;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    /**
     * Soft-delete flag: a deleted record stays in the table with 1 here instead of being removed.
     */
    @ApiModelProperty(value = "0正常1删除")
    private Integer isDel;


}
