/*
 * Maps one row of the online_consultation_order table to a MyBatis-Plus active-record entity, so
 * an instance can insert, update or load itself through the inherited Model methods, which find
 * the row by the key that pkVal returns. Lombok generates the accessors, and equals and hashCode
 * compare only this class's fields. The customer and summary fields are not columns and are filled
 * separately when a response needs them.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * OnlineConsultationOrderEntity对象
 * </p>
 */
@Data
@TableName("online_consultation_order")
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "OnlineConsultationOrderEntity对象", description = "在线问诊订单")
public class OnlineConsultationOrderEntity extends Model<OnlineConsultationOrderEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates this key on insert, so it stays null until the row has been saved.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("客户ID")
    private Long customerId;

    @ApiModelProperty("客户信息")
    private String customerInfo;

    @ApiModelProperty(value = "权益ID",position = 3)
    private Long benefitsId;

    @ApiModelProperty("服务id")
    private Long serviceId;

    @ApiModelProperty(value = "权益名称",position = 4)
    private String benefitsName;

    /**
     * Marked as not a column, so inserts, updates and selects ignore it; it stays null unless a
     * caller sets it.
     */
    @TableField(exist = false)
    private Customer customer;

    @TableField(exist = false)
    private OnlineConsultationSumUpEntity onlineConsultationSumUpEntity;

    @ApiModelProperty("医生ID")
    private Long doctorId;

    /**
     * The field name drives the column mapping, so renaming it changes which column is read and
     * written.
     */
    @ApiModelProperty("排班id")
    private Long reservatiomWorkId;

    @ApiModelProperty("医生信息")
    private String doctorInfo;

    @ApiModelProperty("咨询时间")
    private Date consultTime;

    @ApiModelProperty("咨询建议")
    private String suggest;

    @ApiModelProperty("咨询描述")
    private String consultDesc;

    /**
     * Tracks the order's overall life cycle, while receivingStatus separately tracks the doctor's
     * side; both use codes 1 to 3 with different meanings.
     */
    @ApiModelProperty("状态 1 进行中 2 已完成 3 已取消")
    private Integer status;

    @ApiModelProperty("发起人类型 1 客户 2 医生 3 转诊")
    private Integer initiatorType;

    @ApiModelProperty("接诊状态 1 待接诊 2 接诊中 3 已结束")
    private Integer receivingStatus;

    @ApiModelProperty("接诊时间")
    private Date receivingTime;

    @ApiModelProperty("是否需要转诊  1 是 2 否")
    private Integer referralStatus;

    @ApiModelProperty("咨询类型 1 图文咨询 2 电话咨询 3 视频咨询")
    private Integer consultType;

    @ApiModelProperty("服务类型 1 用药咨询")
    private Integer serverType;

    @ApiModelProperty("创建者ID")
    private Long creatorId;

    @ApiModelProperty("创建人名称")
    private String creatorName;

    @ApiModelProperty("活动创建时间")
    private Date createTime;

    @ApiModelProperty("修改人")
    private String updateName;

    @ApiModelProperty("修改时间")
    private Date updateTime;

    @ApiModelProperty("0正常1删除")
    private Integer isDel;

    @ApiModelProperty("是否复诊0默认  1是,2有但不在身边3初诊")
    private Integer isFurther;

    @ApiModelProperty("复诊凭证")
    private String furtherVoucher;

    @ApiModelProperty("是否团队接诊0否1是")
    private Integer isTeam;

    @ApiModelProperty("营养师id")
    private Long dieticianId;

    @ApiModelProperty("管理师id")
    private Long operationsManagerId;

    @ApiModelProperty("医生id")
    private Long teamDoctorId;

    @ApiModelProperty("药师id")
    private Long pharmacistId;

    /**
     * Holds hours as text and starts at "48" for any instance built in Java before a value is set.
     */
    @ApiModelProperty("问诊时长(小时)")
    private String duration = "48";

    @ApiModelProperty("问诊结束时间")
    private Date finishTime;

    @ApiModelProperty("接诊时长")
    private String receptionDuration;

    @ApiModelProperty("结单方式1系统2用户")
    private Integer finishUser;


    /**
     * Gives the inherited active-record methods this entity's key, so they address the row by id.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

}
