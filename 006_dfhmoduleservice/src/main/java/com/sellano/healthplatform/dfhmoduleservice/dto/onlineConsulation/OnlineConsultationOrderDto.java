/*
 * Carries one online consultation order between callers and the service: who asked (customer,
 * phone), who answered (doctor, dietician, manager, pharmacist), when, the written advice, and
 * several integer status codes whose meanings sit in the field annotations. The same object also
 * holds paging values (pageIndex, pageSize) and a shop id list, so one instance can serve as a
 * list query as well as an order record. Swagger reads the annotations to document each field, and
 * Lombok supplies all accessors, so the type has no logic of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Lombok generates a getter and setter for each instance field, plus toString, equals and hashCode
 * over all of them, and, because no field is final, a no-argument constructor. The static
 * serialVersionUID is left out of all of these. Paging and shop filter fields are compared too, so
 * two objects for the same order id with different pageIndex values are not equal. Every field is
 * a wrapper or reference type, so an unset status or id reads as null rather than 0, and callers
 * must check for null before unboxing.
 */
@Data
@ApiModel(value = "OnlineConsultationOrderEntity对象", description = "在线问诊订单")
public class OnlineConsultationOrderDto {
    private static final long serialVersionUID = 1L;
    /**
     * 订单id
     */
    @ApiModelProperty("订单id")
    private Long id;
    /**
     * 客户电话
     */
    @ApiModelProperty("客户电话")
    private String telephone;

    /**
     * 状态0未写 1 草稿 2 提交
     */
    @ApiModelProperty("状态0未写 1 草稿 2 提交")
    private Integer sumUpStatus;

    /**
     * 权益ID
     */
    @ApiModelProperty("权益ID")
    private Long benefitsId;

    /**
     * 服务id
     */
    @ApiModelProperty("服务id")
    private Long serviceId;

    /**
     * 权益名称
     */
    @ApiModelProperty("权益名称")
    private String benefitsName;

    /**
     * 客户ID
     */
    @ApiModelProperty("客户ID")
    private Long customerId;

    /**
     * 客户信息
     */
    @ApiModelProperty("客户信息")
    private String customerInfo;

    /**
     * 医生ID
     */
    @ApiModelProperty("医生ID")
    private Long doctorId;

    /**
     * 医生信息
     */
    @ApiModelProperty("医生信息")
    private String doctorInfo;

    /**
     * 咨询时间
     */
    @ApiModelProperty("咨询时间")
    private Date consultTime;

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
     * 服务类型 1=在线问诊，2=用药指导，3=体检报告解读 4=营养咨询，5=运动咨询
     */
    @ApiModelProperty("服务类型 1=在线问诊，2=用药指导，3=体检报告解读 4=营养咨询，5=运动咨询")
    private Integer serverType;

    /**
     * 营养师id
     */
    @ApiModelProperty(value = "营养师id")
    private Integer dieticianId;
    /**
     * 管理师id
     */
    @ApiModelProperty(value = "管理师id")
    private Integer operationsManagerId;
    /**
     * 药师id
     */
    @ApiModelProperty(value = "药师id")
    private Integer pharmacistId;


    /**
     * 页码
     */
    @ApiModelProperty(value = "页码", name = "pageIndex", example = "1")
    private Long pageIndex;

    /**
     * 每页数量
     */
    @ApiModelProperty(value = "每页数量", name = "pageSize", example = "20")
    private Long pageSize;

    /**
     * 门店id
     */
    @ApiModelProperty(value = "门店idList", name = "门店idList", example = "20")
    private List<Long> shopIdList;
}
