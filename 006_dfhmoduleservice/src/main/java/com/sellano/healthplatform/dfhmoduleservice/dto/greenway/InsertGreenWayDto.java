/*
 * Request payload for inserting a green-way record, carrying the patient, the contact person, the
 * requested hospital, department and date, and optional fields for the actual visit. Lombok
 * generates the accessors, equals, hashCode and toString. Each @NotNull rule is limited to
 * AddGroup, so it is enforced only when validation runs with that group; validation with the
 * default group checks none of them.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.greenway;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class InsertGreenWayDto {

    @ApiModelProperty(value = "权益ID", position = 1)
    @NotNull(message = "权益ID不能为空", groups = {AddGroup.class})
    private Long benefitsId;

    @ApiModelProperty(value = "权益名称", position = 2)
    @NotNull(message = "权益名称不能为空", groups = {AddGroup.class})
    private String benefitsName;

    @ApiModelProperty(value = "就诊人ID", position = 3)
    @NotNull(message = "就诊人ID不能为空", groups = {AddGroup.class})
    private Long customerId;

    @ApiModelProperty(value = "就诊人姓名", position = 4)
    @NotNull(message = "就诊人姓名不能为空", groups = {AddGroup.class})
    private String customerName;

    /**
     * No constraint here, so null is accepted; the same holds for sex, contactRelation, desc and
     * the hang-up and actual-visit fields.
     */
    @ApiModelProperty(value = "与申请人关系", position = 5)
    private Integer relation;

    @ApiModelProperty(value = "身份证号", position = 6)
    @NotNull(message = "身份证号不能为空", groups = {AddGroup.class})
    private String idCard;

    @ApiModelProperty(value = "性别", position = 7)
    private Integer sex;

    @ApiModelProperty(value = "就诊人手机号", position = 8)
    @NotNull(message = "就诊人手机号不能为空", groups = {AddGroup.class})
    private String telephone;

    @ApiModelProperty(value = "联系人与申请人关系", position = 9)
    private Integer contactRelation;

    @ApiModelProperty(value = "联系人姓名", position = 10)
    @NotNull(message = "联系人姓名不能为空", groups = {AddGroup.class})
    private String contactName;

    @ApiModelProperty(value = "联系人手机号", position = 11)
    @NotNull(message = "联系人手机号不能为空", groups = {AddGroup.class})
    private String contactTelephone;

    @ApiModelProperty(value = "期望就诊医院", position = 12)
    @NotNull(message = "期望就诊医院不能为空", groups = {AddGroup.class})
    private String hospital;

    @ApiModelProperty(value = "期望就诊科室", position = 13)
    @NotNull(message = "期望就诊科室不能为空", groups = {AddGroup.class})
    private String department;

    /**
     * Jackson reads and writes this field as a day-only pattern in GMT+8, so any time of day is
     * dropped and the parsed value is midnight in that zone.
     */
    @ApiModelProperty(value = "期望就诊时间", position = 14)
    @NotNull(message = "期望就诊时间不能为空", groups = {AddGroup.class})
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date reservationTime;

    @ApiModelProperty(value = "订单描述", position = 15)
    private String desc;

    /**
     * Swagger position jumps from 15 to 17 here; no field uses position 16.
     */
    @ApiModelProperty(value = "是否挂起", position = 17)
    private Integer ifHangUp;

    @ApiModelProperty(value = "实际就诊医院", position = 18)
    private String actualHospital;

    @ApiModelProperty(value = "实际就诊科室", position = 19)
    private String actualDepartment;

    @ApiModelProperty(value = "实际就诊时间", position = 20)
    private Date actualReservationTime;
}
