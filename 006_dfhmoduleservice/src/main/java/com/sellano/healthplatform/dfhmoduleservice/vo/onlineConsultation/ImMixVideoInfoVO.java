/*
 * Carries one video record from a consultation chat room: the room, user and task, track and media
 * ids, the video address, start and end times, the initiator and the duration. It also keeps raw
 * text returned by the mix step and by callbacks. Lombok's @Data supplies the accessors, and only
 * some fields carry Swagger descriptions.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * The long and int fields default to 0, not null, so an unset eventTs, status or timestamp reads
 * as zero. Start and end times are kept both as long stamps and as Strings. By its description,
 * startAppCode takes EHOS_DOCTOR or EHOS_PATIENT.
 */
@Data
@ApiModel(value = "聊天视频", description = "聊天视频")
public class ImMixVideoInfoVO {
    /**
     * 房间号
     */
    @ApiModelProperty("房间号")
    private String roomId;
    /**
     * 事件时间戳
     */
    private long eventTs;
    /**
     * 事件时间戳（毫秒）
     */
    private long eventMsTs;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 任务id
     */
    private String taskId;
    /**
     * 状态
     */
    private int status;
    /**
     * 音轨或视轨类型
     */
    private String trackType;
    /**
     * 媒体ID
     */
    private String mediaId;
    /**
     * 文件ID
     */
    private String fileId;
    /**
     * 视频地址
     */
    @ApiModelProperty("视频地址")
    private String videoUrl;
    /**
     * 缓存文件
     */
    private String cacheFile;
    /**
     * 开始时间
     */
    @ApiModelProperty("开始时间")
    private long startTimeStamp;
    /**
     * 结束时间
     */
    @ApiModelProperty("结束时间")
    private long endTimeStamp;
    /**
     * 开始时间
     */
    @ApiModelProperty("开始时间")
    private String startTime;
    /**
     * 结束时间
     */
    @ApiModelProperty("结束时间")
    private String endTime;
    /**
     * 视频发起人 EHOS_DOCTOR医生，EHOS_PATIENT客户
     */
    @ApiModelProperty("视频发起人 EHOS_DOCTOR医生，EHOS_PATIENT客户")
    private String startAppCode;
    /**
     * 视频发起人id
     */
    @ApiModelProperty("视频发起人id")
    private String startUserId;
    /**
     * 视频时长
     */
    @ApiModelProperty("视频时长")
    private String videoDuration;
    /**
     * 视频合成返回信息
     */
    private String mixReturn;
    /**
     * 回调返回信息
     */
    private String callBackInfo;
    /**
     * 回调返回信息
     */
    private String callBackInfoTwo;
}
