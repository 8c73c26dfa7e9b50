/*
 * Holds one row of a prescription-order management list, with its doctor, department, patient,
 * amount, status, payment, order and pharmacy fields. Swagger reads the annotations to describe
 * each field in the API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class ManageListResultDTO {
    @ApiModelProperty("医嘱IDmainId")
    private long id;
    @ApiModelProperty("开单医生")
    private String presDoctorName;
    @ApiModelProperty("科室")
    private String presDeptName;
    @ApiModelProperty("患者姓名")
    private String patientName;
    @ApiModelProperty("处方金额")
    private BigDecimal price;
    @ApiModelProperty("处方编号")
    private String presCode;
    @ApiModelProperty("医嘱开单时间")
    private Date xCreateTime;
    @ApiModelProperty("医嘱失效时间")
    private Date failureTime;
    @ApiModelProperty("医嘱状态值")
    private Integer itemStatus;
    @ApiModelProperty("医嘱状态描述")
    private String mainStatus;
    @ApiModelProperty("更新人")
    private String remarkUser;
    @ApiModelProperty("更新时间")
    private Date lastUpdateTime;
    @ApiModelProperty("患者就诊卡号")
    private String patientNo;
    @ApiModelProperty("支付方式:0-在线支付 1-医保卡支付")
    private Integer paymentType;
    /**
     * Has no annotation, so Swagger shows it without a description.
     */
    private String presOrgan;
    @ApiModelProperty("患者处方号")
    private String hisRecipeNo;
    @ApiModelProperty("订单类型 1 自取订单2 快递订单")
    private Integer orderType;
    @ApiModelProperty("订单类型 1 自取订单2 快递订单")
    private String orderId;
    @ApiModelProperty("药品支付时间")
    private Date payTime;
    @ApiModelProperty("药商名称")
    private String pharmaceuticalCompanyName;
    @ApiModelProperty("药房名称")
    private String storeName;
    @ApiModelProperty("点评状态 0:不合理 1:合理 2:未点评")
    private Integer opinion;
    @ApiModelProperty("医嘱来源 0 线上 1 线下 ")
    private Integer mainSourceType;
}
