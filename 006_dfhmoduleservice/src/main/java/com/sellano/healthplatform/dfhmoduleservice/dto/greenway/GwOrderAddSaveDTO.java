/*
 * Edit body for a green-channel order, grouping the patient's identity and contact person, the
 * hoped-for hospital, department and date, a hang-up flag, and the details of the actual visit.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.greenway;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 绿通订单修改参数；按 id 选中订单，其余字段原样拷贝到订单，未传的字段为 null，更新时不改动。
 */
@Data
public class GwOrderAddSaveDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Swagger lists these properties in the order given by position, 1 through 20, rather than
     * alphabetically.
     */
    @ApiModelProperty(value = "绿通订单ID", position = 1)
    private Long id;

    @ApiModelProperty(value = "权益ID", position = 2)
    private Long benefitsId;

    @ApiModelProperty(value = "权益名称", position = 3)
    private String benefitsName;

    @ApiModelProperty(value = "就诊人ID", position = 4)
    private Long customerId;

    @ApiModelProperty(value = "就诊人姓名", position = 5)
    private String customerName;

    @ApiModelProperty(value = "与申请人关系", position = 6)
    private Integer relation;

    @ApiModelProperty(value = "身份证号", position = 7)
    private String idCard;

    @ApiModelProperty(value = "性别", position = 8)
    private Integer sex;

    /**
     * Both phone numbers are Strings here, unlike the Long telephone in the customer bodies, so
     * leading zeros and symbols are kept.
     */
    @ApiModelProperty(value = "就诊人手机号", position = 9)
    private String telephone;

    @ApiModelProperty(value = "联系人与申请人关系", position = 10)
    private Integer contactRelation;

    @ApiModelProperty(value = "联系人姓名", position = 11)
    private String contactName;

    @ApiModelProperty(value = "联系人手机号", position = 12)
    private String contactTelephone;

    @ApiModelProperty(value = "期望就诊医院", position = 13)
    private String hospital;

    @ApiModelProperty(value = "期望就诊科室", position = 14)
    private String department;

    /**
     * Jackson reads and writes this field as a yyyy-MM-dd date in GMT+8, so the time of day is
     * dropped; an input of that form becomes midnight GMT+8, which is 16:00 UTC on the previous
     * day.
     */
    @ApiModelProperty(value = "期望就诊时间", position = 15)
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date reservationTime;

    @ApiModelProperty(value = "订单描述", position = 16)
    private String desc;

    @ApiModelProperty(value = "是否挂起", position = 17)
    private Integer ifHangUp;

    @ApiModelProperty(value = "实际就诊医院", position = 18)
    private String actualHospital;

    @ApiModelProperty(value = "实际就诊科室", position = 19)
    private String actualDepartment;

    /**
     * Unlike the expected visit time, this Date has no JsonFormat, so the mapper's default date
     * handling applies and the time of day is kept.
     */
    @ApiModelProperty(value = "实际就诊时间", position = 20)
    private Date actualReservationTime;
}
