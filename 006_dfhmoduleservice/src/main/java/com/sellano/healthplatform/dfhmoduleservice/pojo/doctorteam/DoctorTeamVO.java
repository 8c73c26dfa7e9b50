/*
 * Flattened view of a doctor team, with the team name and status, and the lead doctor's id, names,
 * title, department, avatar and phone. It also holds the ids and names of the dietician,
 * operations manager, pharmacist and pharmacy. GetDoctorTeamInfoVO extends it with signing data.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.doctorteam;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * Setting callSuper to false keeps BaseEntity fields out of equals and hashCode, so only the team
 * fields declared here decide equality.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DoctorTeamVO extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 团队名称 */
    private String name;
    /** 医生id */
    private Integer doctorId;

    /** 医生名称 */
    private String doctorName;

    /** 医生级别职称 */
    @ApiModelProperty("医生级别职称")
    private String gradeName;

    /** 医生线下所雇科室 */
    @ApiModelProperty("医生线下所雇科室")
    private String offlineOffice;

    /** 医生名称 */
    @ApiModelProperty("医生名称")
    private String staffName;

    /** 医生头像 */
    @ApiModelProperty("医生头像")
    private String avatar;

    /** 医生电话 */
    @ApiModelProperty("医生电话")
    private Long phone;

    /** 营养师id */
    private Integer dieticianId;

    /** 营养师名称 */
    private String dieticianName;

    /** 运营经理id */
    private Integer operationsManagerId;


    /** 运营经理名称 */
    private String operationsManagerName;

    /** 药剂师id */
    private Integer pharmacistId;


    /** 药剂师名称 */
    private String pharmacistName;

    /**
     * 所属药房ID
     */
    private Integer shopId;

    /**
     * 所属药房name
     */
    private String shopName;

    /**
     * 状态
     */
    private Integer status;





}
