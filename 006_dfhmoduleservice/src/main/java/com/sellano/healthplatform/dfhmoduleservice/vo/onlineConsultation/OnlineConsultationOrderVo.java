/*
 * Carries one online consultation order to API callers as a flat bean, with getters, setters,
 * equals, hashCode and toString generated by Lombok's @Data and each field described for Swagger.
 * Ids sit beside optional embedded objects and preformatted text, so callers can read either form,
 * but nothing in the class keeps them in step.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation;

import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@ApiModel(value = "OnlineConsultationOrderEntity对象", description = "在线问诊订单")
public class OnlineConsultationOrderVo {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "订单id")
    private Long id;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    /**
     * May be null even when customerId is set, because nothing here loads it from the id.
     */
    @ApiModelProperty(value = "客户详情")
    private Customer customer;

    @ApiModelProperty(value = "客户信息")
    private String customerInfo;

    @ApiModelProperty(value = "接诊医生ID")
    private Long doctorId;

    @ApiModelProperty(value = "接诊医生信息")
    private String doctorInfo;

    @ApiModelProperty(value = "医生信息")
    private StaffVO doctor;

    @ApiModelProperty(value = "咨询时间")
    private Date consultTime;

    /**
     * Text form of consultTime, set on its own, so the class itself does no date formatting.
     */
    @ApiModelProperty(value = "咨询时间")
    private String consultTimeStr;

    @ApiModelProperty(value = "咨询建议")
    private String suggest;

    @ApiModelProperty(value = "咨询描述")
    private String consultDesc;

    /**
     * Tracked apart from receivingStatus; as a plain Integer, null means unset and no range check
     * is made.
     */
    @ApiModelProperty(value = "状态 1 进行中 2 已完成 3 已取消")
    private Integer status;

    @ApiModelProperty(value = "发起人类型 1 客户 2 医生 3 转诊")
    private Integer initiatorType;

    @ApiModelProperty(value = "接诊状态 1 待接诊 2 接诊中 3 已结束")
    private Integer receivingStatus;

    @ApiModelProperty(value = "是否需要转诊  1 是 2 否")
    private Integer referralStatus;

    @ApiModelProperty(value = "咨询类型 1 图文咨询 2 电话咨询 3 视频咨询")
    private Integer consultType;

    @ApiModelProperty(value = "创建者ID")
    private Long creatorId;

    @ApiModelProperty(value = "创建人名称")
    private String creatorName;
    
    @ApiModelProperty(value = "活动创建时间")
    private Date createTime;
    
    @ApiModelProperty(value = "修改人")
    private String updateName;
    
    @ApiModelProperty(value = "修改时间")
    private Date updateTime;
    
    @ApiModelProperty(value = "0正常1删除")
    private Integer isDel;
    
    /**
     * The Integer field starts as null, not 0, until it is set.
     */
    @ApiModelProperty(value = "是否复诊0默认  1是,2有但不在身边3初诊")
    private Integer isFurther;

    @ApiModelProperty(value = "复诊凭证")
    private String furtherVoucher;

    @ApiModelProperty(value = "服务类型 1 用药咨询")
    private Integer serverType;

    @ApiModelProperty(value = "是否团队接诊")
    private Integer isTeam;

    @ApiModelProperty(value = "营养师id")
    private Long dieticianId;

    @ApiModelProperty(value = "管理师id")
    private Long operationsManagerId;

    @ApiModelProperty(value = "团队医生id")
    private Long teamDoctorId;

    @ApiModelProperty(value = "药师id")
    private Long pharmacistId;

    @ApiModelProperty(value = "最新一条消息")
    private String lastestMessage;

    /**
     * Every new instance reports 48 hours unless a caller overrides it, and as a String it must be
     * parsed before any arithmetic.
     */
    @ApiModelProperty(value = "问诊时长(小时)")
    private String duration = "48";

    @ApiModelProperty(value = "接诊时间")
    private Date receivingTime;

    @ApiModelProperty(value = "医生头像")
    private String doctorAvatar;

    @ApiModelProperty(value = "问诊结束时间")
    private Date finishTime;

    @ApiModelProperty(value = "接诊时长")
    private String receptionDuration;

    @ApiModelProperty(value = "状态0未写 1 草稿 2 提交")
    private Integer sumUpStatus;

    /**
     * sumUpStatus records the summary's stage separately, and the class does not check that the
     * two agree.
     */
    @ApiModelProperty(value = "小结")
    private OnlineConsultationSumUpVo onlineConsultationSumUpVo;

    @ApiModelProperty(value = "权益ID")
    private Long benefitsId;

    @ApiModelProperty(value = "是否开处方0否1是")
    private Integer isObtainPres;

    @ApiModelProperty(value = "结单方式1系统2用户")
    private Integer finishUser;

    /**
     * Stored beside benefitsId rather than looked up from it.
     */
    @ApiModelProperty(value = "权益名称")
    private String benefitsName;
}
