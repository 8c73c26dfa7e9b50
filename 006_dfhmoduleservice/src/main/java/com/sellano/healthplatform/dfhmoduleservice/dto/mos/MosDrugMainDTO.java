/*
 * Carries the main record of a prescription (prescriber, patient, visit, drug-type, delivery and
 * payment details) as a Lombok @Data bean, so getters, setters, equals, hashCode and toString are
 * generated for every field. Each Bean Validation constraint here names AddGroup and/or EditGroup
 * explicitly, so none is in the Default group; validating with no group checks nothing, and a
 * caller must request AddGroup or EditGroup for the rules to run. The id is required only under
 * EditGroup, since a new record has none yet; every other field is required under both groups.
 * @NotBlank on String fields rejects null, "" and whitespace-only text such as " ", while @NotNull
 * on Integer, Long and Date fields rejects only null, so an Integer of 0 passes. The drugAmount,
 * useMethod and decoction constraints apply whatever presType holds, because no group or condition
 * ties them to it; a presType of 1 still fails validation if drugAmount is null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 处方主信息DTO
 */
@Data
@ApiModel(value = "处方主信息DTO")
public class MosDrugMainDTO {

    /**
     * id
     */
    @NotNull(message = "id不能为空",groups = EditGroup.class)
    @ApiModelProperty(value = "id")
    private Long id;

    /**
     * 医嘱状态
     */
    @NotNull(message = "医嘱状态不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "医嘱状态")
    private Integer itemStatus;

    /**
     * 诊疗平台code
     */
    @NotBlank(message = "诊疗平台code不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="诊疗平台code")
    private String appCode;
    /**
     * 开单机构编码
     */
    @NotBlank(message = "开单机构编码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="开单机构编码")
    private String presOrgan;
    /**
     * 开单机构名称
     */
    @NotBlank(message = "开单机构名称不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="开单机构名称")
    private String presOrganName;
    /**
     * 开单医生ID
     */
    @NotBlank(message = "开单医生ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "开单医生ID")
    private String presDoctorId;
    /**
     * 开单医生工号
     */
    @NotBlank(message = "开单医生工号不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="开单医生工号")
    private String presDoctorCode;
    /**
     * 开单医生姓名
     */
    @NotBlank(message = "开单医生姓名不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="开单医生姓名")
    private String presDoctorName;
    /**
     * 开单医生手机号码
     */
    @NotBlank(message = "开单医生手机号码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "开单医生手机号码")
    private String presDoctorPhone;
    /**
     * 开单科室编码
     */
    @NotBlank(message = "开单科室编码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="开单科室编码")
    private String presDeptCode;
    /**
     * 开单科室名称
     */
    @NotBlank(message = "开单科室名称不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="开单科室名称")
    private String presDeptName;
    /**
     * 就诊记录ID
     */
    @NotBlank(message = "就诊记录ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="就诊记录ID")
    private String admId;
    /**
     * 患者ID
     */
    @NotBlank(message = "患者ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="患者ID")
    private String patientId;
    /**
     * 患者姓名
     */
    @NotBlank(message = "患者姓名不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="患者姓名")
    private String patientName;
    /**
     * 患者身份证号
     */
    @NotBlank(message = "患者身份证号不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="患者身份证号")
    private String patientCredNo;
    /**
     * 患者电话
     */
    @NotBlank(message = "患者电话不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="患者电话")
    private String patientPhone;
    /**
     * 患者就诊卡号
     */
    @NotBlank(message = "患者就诊卡号不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "患者就诊卡号")
    private String patientNo;
    /**
     *  患者性别
     */
    @NotNull(message = "患者性别不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="患者性别")
    private Integer patientGender;
    /**
     *  患者年龄
     */
    @NotNull(message = "患者年龄不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="患者年龄")
    private Integer patientAge;
    /**
     * 退款状态 1 默认 3 退款成功
     */
    @NotNull(message = "退款状态 1 默认 3 退款成功不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="退款状态 1 默认 3 退款成功")
    private Integer refundStatus;
    /**
     * 医嘱备注
     */
    @NotBlank(message = "医嘱备注不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "医嘱备注")
    private String remark;
    /**
     * 在线门诊失效时间
     */
    @NotNull(message = "在线门诊失效时间不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "在线门诊失效时间")
    private Date failureTime;
    /**
     * 开单医生签名
     */
    @NotBlank(message = "开单医生签名不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "开单医生签名")
    private String doctorSign;
    /**
     * 签名类型（0:手动签名 1:CA签名）
     */
    @NotNull(message = "签名类型 （0:手动签名 1:CA签名）不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "签名类型 （0:手动签名 1:CA签名）")
    private Long signType;
    /**
     * 补充药品
     */
    @NotBlank(message = "补充药品不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "补充药品")
    private String complementDrug;
    /**
     * 处方类型 1- 西药 2- 中成药 3- 中药 4- 西药|中成药
     */
    @NotNull(message = "处方类型 1-西药 2-中成药 3-中药 4-西药|中成药不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "处方类型 1-西药 2-中成药 3-中药 4-西药|中成药")
    private Integer presType;

    /**
     * 饮片剂量【中药必填】
     */
    @NotNull(message = "饮片剂量【中药必填】不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "饮片剂量【中药必填】")
    private Integer drugAmount;
    /**
     * 用药方法【中药必填】
     */
    @NotNull(message = "用药方法【中药必填】不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "用药方法【中药必填】")
    private Integer useMethod;
    /**
     * 煎煮法【中药必填】
     */
    @NotBlank(message = "煎煮法【中药必填】不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "煎煮法【中药必填】")
    private String decoction;
    /**
     * 药品种类数
     */
    @NotNull(message = "药品种类数不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "药品种类数")
    private Integer drugSpeciesNum;
    /**
     * 复诊科室Code
     */
    @NotBlank(message = "复诊科室Code不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="复诊科室Code")
    private String servCode;
    /**
     * 复诊科室名称
     */
    @NotBlank(message = "复诊科室名称不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="复诊科室名称")
    private String servCodeName;

    /**
     * 一级科室
     */
    @NotBlank(message = "一级科室不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "一级科室")
    private String stdFirstDeptName;
    /**
     * 二级科室
     */
    @NotBlank(message = "二级科室不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "二级科室")
    private String stdSecondDeptName;
    /**
     * 标品标识
     */
    @NotNull(message = "标品标识不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "标品标识")
    private Integer drugFlag;
    /**
     * 医院名称的首字母
     */
    @NotBlank(message = "医院名称的首字母不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "医院名称的首字母")
    private String hospitalNameFirstLetter;

    /**
     * 取药码
     */
    @NotBlank(message = "取药码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "取药码")
    private String fetchMedicalCode;
    /**
     * 患者his就诊卡类型   1 自费 2 医保（中日2  航天3）
     */
    @NotNull(message = "患者his就诊卡类型   1 自费 2 医保（中日2  航天3）不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="患者his就诊卡类型   1 自费 2 医保（中日2  航天3）")
    private Integer patientNoType;

    /**
     * storeId must be non-blank under both AddGroup and EditGroup, just like the labelled fields.
     * Its message names no field, so a failure reports only the generic "cannot be empty" text,
     * and its Swagger description is empty. A caller that turns violations into error responses
     * has to use the property path, storeId, to tell this failure apart from the others. For
     * example, a request with storeId set to "   " is rejected because that value is only
     * whitespace, and the returned message alone does not say which field was at fault.
     */
    @NotBlank(message = "不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "")
    private String storeId;
    /**
     * 订单类型 1 自取订单 2 快递订单
     */
    @NotNull(message = "订单类型 1 自取订单2 快递订单不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="订单类型 1 自取订单2 快递订单")
    private Integer orderType;
    /**
     * 支付类型（0-在线支付 1-货到付款）
     */
    @NotNull(message = "支付类型（0-在线支付 1-货到付款）不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value="支付类型（0-在线支付 1-货到付款）")
    private Integer paymentType;
    /**
     * 开药时间
     */
    @NotBlank(message = "开药时间不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "开药时间")
    private String obtainTime;

    /**
     * 门诊号(病历号)
     */
    @NotBlank(message = "门诊号(病历号)不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "门诊号(病历号)")
    private String medicalRecordNo;
    /**
     * 诊断说明
     */
    @NotBlank(message = "诊断说明不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "诊断说明")
    private String diagnostic;

    /**
     * 处方笺url
     */
    @NotBlank(message = "处方笺url不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "处方笺url")
    private String ossUrl;

    /**
     * 处方笺htmlurl
     */
    @NotBlank(message = "处方笺htmlurl不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "处方笺htmlurl")
    private String htmlUrl;

}
