/*
 * Response object carrying the full detail of one online consultation order. It holds the order's
 * ids, numeric status codes and times, the embedded customer and doctor objects, the summary, and
 * the voice-call, video and chat records. Everything except the summary status is plain data that
 * callers fill in and read. The summary status setter maps a null input to 0.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation;

import com.sellano.healthplatform.dfhmoduleservice.entity.call.CallRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every instance field, so
 * nested lists such as the chat records take part in equality and string output. Lombok skips
 * generating a setter where a method with the same name already exists, which is why the
 * hand-written sumUpStatus setter below takes effect.
 */
@Data
@ApiModel(value = "OnlineConsultationOrderDetailVo", description = "在线问诊订单")
public class OnlineConsultationOrderDetailVo {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单id
     */
    @ApiModelProperty("订单id")
    private Long id;

    /**
     * 客户ID
     */
    @ApiModelProperty("客户ID")
    private Long customerId;

    /**
     * 客户详情
     */
    @ApiModelProperty("客户详情")
    private Customer customer;

    /**
     * 客户信息
     */
    @ApiModelProperty("客户信息")
    private String customerInfo;

    /**
     * 接诊医生ID
     */
    @ApiModelProperty("接诊医生ID")
    private Long doctorId;

    /**
     * 接诊医生信息
     */
    @ApiModelProperty("接诊医生信息")
    private String doctorInfo;

    /**
     * 医生信息
     */
    @ApiModelProperty("医生信息")
    private StaffVO doctor;

    /**
     * 咨询时间
     */
    @ApiModelProperty("咨询时间")
    private Date consultTime;

    /**
     * String form of the consultation time, kept beside the Date field. Nothing in this class
     * derives one from the other, so code that sets consultTime must also set this field if
     * clients read it.
     */
    @ApiModelProperty("咨询时间")
    private String consultTimeStr;

    /**
     * 咨询建议
     */
    @ApiModelProperty("咨询建议")
    private String suggest;

    /**
     * 咨询描述
     */
    @ApiModelProperty("咨询描述")
    private String consultDesc;

    /**
     * 状态 1 进行中 2 已完成 3 已取消
     */
    @ApiModelProperty("状态 1 进行中 2 已完成 3 已取消")
    private Integer status;

    /**
     * 发起人类型 1 客户 2 医生 3 转诊
     */
    @ApiModelProperty("发起人类型 1 客户 2 医生 3 转诊")
    private Integer initiatorType;

    /**
     * 接诊状态 1 待接诊 2 接诊中 3 已结束
     */
    @ApiModelProperty("接诊状态 1 待接诊 2 接诊中 3 已结束")
    private Integer receivingStatus;

    /**
     * 是否需要转诊  1 是 2 否
     */
    @ApiModelProperty("是否需要转诊  1 是 2 否")
    private Integer referralStatus;

    /**
     * 咨询类型 1 图文咨询 2 电话咨询 3 视频咨询
     */
    @ApiModelProperty("咨询类型 1 图文咨询 2 电话咨询 3 视频咨询")
    private Integer consultType;

    /**
     * 创建者ID
     */
    @ApiModelProperty("创建者ID")
    private Long creatorId;

    /**
     * 创建人名称
     */
    @ApiModelProperty("创建人名称")
    private String creatorName;

    /**
     * 活动创建时间
     */
    @ApiModelProperty("活动创建时间")
    private Date createTime;

    /**
     * 修改人
     */
    @ApiModelProperty("修改人")
    private String updateName;

    /**
     * 修改时间
     */
    @ApiModelProperty("修改时间")
    private Date updateTime;

    /**
     * 0正常1删除
     */
    @ApiModelProperty("0正常1删除")
    private Integer isDel;

    /**
     * 是否复诊0默认  1是,2有但不在身边3初诊
     */
    @ApiModelProperty("是否复诊0默认  1是,2有但不在身边3初诊")
    private Integer isFurther;

    /**
     * 复诊凭证
     */
    @ApiModelProperty("复诊凭证")
    private String furtherVoucher;

    /**
     * 服务类型 1 用药咨询
     */
    @ApiModelProperty("服务类型 1 用药咨询")
    private Integer serverType;

    /**
     * 是否团队接诊
     */
    @ApiModelProperty("是否团队接诊")
    private Integer isTeam;

    /**
     * 营养师id
     */
    @ApiModelProperty("营养师id")
    private Long dieticianId;

    /**
     * 管理师id
     */
    @ApiModelProperty("管理师id")
    private Long operationsManagerId;

    /**
     * 团队医生id
     */
    @ApiModelProperty("团队医生id")
    private Long teamDoctorId;

    /**
     * 药师id
     */
    @ApiModelProperty("药师id")
    private Long pharmacistId;

    /**
     * 最新一条消息
     */
    @ApiModelProperty("最新一条消息")
    private String lastestMessage;

    /**
     * 问诊时长(小时)
     */
    @ApiModelProperty("问诊时长(小时)")
    private String duration = "48";

    /**
     * 接诊时间
     */
    @ApiModelProperty("接诊时间")
    private Date receivingTime;

    /**
     * 医生头像
     */
    @ApiModelProperty("医生头像")
    private String doctorAvatar;

    /**
     * 问诊结束时间
     */
    @ApiModelProperty("问诊结束时间")
    private Date finishTime;

    /**
     * 接诊时长
     */
    @ApiModelProperty("接诊时长")
    private String receptionDuration;

    /**
     * 状态0未写 1草稿 2提交
     */
    @ApiModelProperty("状态0未写 1草稿 2提交")
    private Integer sumUpStatus;

    /**
     * 小结
     */
    @ApiModelProperty("小结")
    private OnlineConsultationSumUpVo onlineConsultationSumUpVo;

    /**
     * 权益ID
     */
    @ApiModelProperty("权益ID")
    private Long benefitsId;

    /**
     * 是否开处方0否1是
     */
    @ApiModelProperty("是否开处方0否1是")
    private Integer isObtainPres;

    /**
     * 语音通话记录
     */
    @ApiModelProperty("语音通话记录")
    private List<CallRecordEntity> callRecordEntityList;

    /**
     * 视频视频记录
     */
    @ApiModelProperty("视频视频记录")
    private List<ImMixVideoInfoVO> imMixVideoInfoVOList;

    /**
     * 聊天记录
     */
    @ApiModelProperty("聊天记录")
    private List<ImMessageVO> imMessageVOList;

    /**
     * Display name for the benefit referenced by benefitsId. It is filled in separately, and
     * nothing here checks that the two match.
     */
    @ApiModelProperty("权益名称")
    private String benefitsName;

    /**
     * Replaces the Lombok setter so that a null summary status becomes 0, the "not written" code.
     * For example, setSumUpStatus(null) makes getSumUpStatus() return 0, and setSumUpStatus(2)
     * stores 2 unchanged. Other values are stored without range checks. A newly constructed object
     * still holds null until this setter is called.
     */
    public void setSumUpStatus(Integer sumUpStatus) {
        if (null == sumUpStatus){
            // Returning here keeps the null argument from overwriting the default of 0 on the last
            // line.
            this.sumUpStatus = 0;
            return;
        }
        // Non-null values pass straight through, including codes outside the documented 0 to 2.
        this.sumUpStatus = sumUpStatus;
    }


}
