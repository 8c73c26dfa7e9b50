/*
 * A response object that gathers one prescription's details for display: patient and doctor
 * identity, diagnosis, order and payment, delivery and logistics, pharmacist review, drug-check
 * warnings, and lists of drug, remark and operation-record entities. Lombok's @Data generates
 * getters, setters, equals, hashCode and toString over every field, so callers fill it through
 * setters and Jackson reads it through getters. Because of @JsonInclude(NON_NULL), any field left
 * null is dropped from the JSON output rather than written as null. Fields given an initial value,
 * or of a primitive type, are therefore always present in the serialized output.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription;

import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugRemarkEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationOrderEntity;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 处方详情VO
 *
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PresDetailResultVo {

    // ----------------------- 处方基础信息 ------------------------

    @ApiModelProperty(value = "医嘱ID")
    private Long mainId;

    @ApiModelProperty(value = "处方编号")
    private String presCode;

    @ApiModelProperty(value = "患者ID")
    private Long patientId;

    /**
     * Wrapper Integer rather than int, so an unset value stays null and the key is omitted from
     * the JSON; a client therefore never sees 0, which is itself a real code here, unless a caller
     * sets it.
     */
    @ApiModelProperty(value = "0-普通 1-生育 2-门特 3-混合")
    private Integer feeType;

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "就诊卡号")
    private String patientNo;

    @ApiModelProperty(value = "就诊卡类型 0自费 1医保 2其他")
    private Integer patientNoType;

    @ApiModelProperty(value = "患者身份证号")
    private String patientCredNo;

    @ApiModelProperty(value = "患者年龄")
    private String patientAge;

    @ApiModelProperty(value = "患者性别")
    private String patientGender;

    @ApiModelProperty(value = "患者手机号")
    private String patientPhone;

    @ApiModelProperty(value = "医生头像")
    private String presDoctorAvatar;

    @ApiModelProperty(value = "开单医生ID")
    private String presDoctorId;

    @ApiModelProperty(value = "开单医生工号")
    private String presDoctorCode;

    @ApiModelProperty(value = "开单医生姓名")
    private String presDoctorName;

    @ApiModelProperty(value = "开单医生手机号码")
    private String presDoctorPhone;

    @ApiModelProperty(value = "开单机构编码")
    private String presOrgan;

    @ApiModelProperty(value = "所属医院")
    private String presOrganName;

    @ApiModelProperty(value = "医院ID")
    private Integer organId;

    @ApiModelProperty(value = "所属ID")
    private String presDeptCode;

    @ApiModelProperty(value = "所属科室")
    private String presDeptName;

    @ApiModelProperty(value = "一级科室")
    private String stdFirstDeptName;

    @ApiModelProperty(value = "二级科室")
    private String stdSecondDeptName;

    @ApiModelProperty(value = "一级科室/二级科室")
    private String doctorDeptName;

    @ApiModelProperty(value = "医嘱状态")
    private Integer itemStatus;

    @ApiModelProperty(value = "订单类型 1.自取 2.快递")
    private Integer orderType;

    @ApiModelProperty(value = "中日his返回的配送方式  0不能外配、1能外配 2东樱花药房")
    private Integer expressFlag;

    @ApiModelProperty(value = "his处方号")
    private String hisRecipeNo;

    @ApiModelProperty(value = "取药码")
    private String fetchMedicalCode;

    @ApiModelProperty(value = "支付类型（0-在线支付 1-医保刷卡支付")
    private Integer paymentType;

    @ApiModelProperty(value = "当前时间")
    private Long nowTime;

    @ApiModelProperty(value = "药房id")
    private String storeId;

    @ApiModelProperty(value = "医嘱状态信息")
    private String mainStatus;

    @ApiModelProperty(value = "开单时间")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    @ApiModelProperty(value = "医嘱状态备注")
    private String patientRemark;

    @ApiModelProperty(value = "补充药品")
    private String complementDrug;

    @ApiModelProperty(value = "医院科室id")
    private Integer hospitalDeptId;

    @ApiModelProperty(value = "电子处方HTML地址")
    private String htmlUrl;

    @ApiModelProperty(value = "电子处方PDF地址")
    private String ossUrl;

    @ApiModelProperty(value = "处方备注")
    private String presRemark;



    @ApiModelProperty(value = "处方诊断说明")
    private String diagnostic;

    @ApiModelProperty(value = "诊断ICDCode")
    private String icdCode;

    @ApiModelProperty(value = "诊断ICD名称")
    private String icdName;

    @ApiModelProperty(value = "病情描述")
    private String diseaseDescription;

    @ApiModelProperty(value = "诊疗意见（管理端就诊信息诊疗意见）")
    private String medicalOpinion;

    @ApiModelProperty(value = "就诊ID")
    private String admissionId;

    @ApiModelProperty(value = "门诊号")
    private String medicalRecordNo;




    // ----------------------- 处方地址相关 ------------------------

    @ApiModelProperty(value = "煎药方式")
    private String creatFlag;

    /**
     * Stored as text, not BigDecimal, so no arithmetic is done on it here and it is serialized
     * exactly as the caller supplied it.
     */
    @ApiModelProperty(value = "中药金额")
    private String cmAmountPrice;

    @ApiModelProperty(value = "收件人")
    private String receiver;

    @ApiModelProperty(value = "联系电话")
    private String telephone;

    @ApiModelProperty(value = "收件地址")
    private String address;

    @ApiModelProperty(value = "地区信息（省市区）")
    private String areaInfo;

    @ApiModelProperty(value = "详细地址")
    private String detailAddress;



    // ---------------------- 处方取药药师信息 ------------------------------------

    @ApiModelProperty(value = "发货时间")
    private String sendTime;

    @ApiModelProperty(value = "物流公司")
    private String courierCompany;

    @ApiModelProperty(value = "物流单号")
    private String courierNum;

    @ApiModelProperty(value = "发货药师")
    private String sender;

    @ApiModelProperty(value = "审核药师")
    private String verifier;

    @ApiModelProperty(value = "审核药师工号")
    private String verifierCode;

    @ApiModelProperty(value = "审核药师电话")
    private String verifierPhone;

    @ApiModelProperty(value = "审核药师所属医院")
    private String verifierOrganName;

    @ApiModelProperty(value = "审核药师所属科室")
    private String verifierDeptName;

    @ApiModelProperty(value = "审核状态")
    private String verifyStatus;

    @ApiModelProperty(value = "审核备注")
    private String verifyReason;

    @ApiModelProperty(value = "审核时间")
    private Date verifyTime;

    @ApiModelProperty(value = "签收时间")
    private Date receiptTime;


    @ApiModelProperty(value = "交易单号")
    private String dealSeq;
    @ApiModelProperty(value = "订单编号")
    private String orderSeq;
    @ApiModelProperty(value = "订单状态")
    private Integer orderStatus;
    @ApiModelProperty(value = "订单状态信息")
    private String orderStatusMsg;

    @ApiModelProperty(value = "支付时间")
    private Long payTime;
    @ApiModelProperty(value = "支付方式")
    private String payMethod;
    /**
     * Starts at BigDecimal.ZERO, so NON_NULL never drops it; a prescription with no payment still
     * serializes as 0 unless a caller explicitly sets null.
     */
    @ApiModelProperty(value = "支付金额")
    private BigDecimal payAmount = BigDecimal.ZERO;
    @ApiModelProperty(value = "支付流水号")
    private String bankTradeNo;

    @ApiModelProperty(value = "订单类型信息")
    private String orderTypeMsg;
    @ApiModelProperty(value = "订单时间")
    private Long drugOrderTime;
    @ApiModelProperty(value = "失效时间72小时")
    private Long expireTime;
    @ApiModelProperty(value = "失效时间")
    private Long expireTimeFortyEightHours;
    @ApiModelProperty(value = "药品种类数量")
    private Integer drugKind;
    @ApiModelProperty(value = "退款原因")
    private String refundReason;
    /**
     * Initialized to ZERO like payAmount, so the total is always present in the output even when
     * no drug prices were summed into it.
     */
    @ApiModelProperty(value = "药品总价")
    private BigDecimal price = BigDecimal.ZERO;
    /**
     * No initial value, unlike price and payAmount, so this amount disappears from the JSON
     * whenever the caller leaves it unset.
     */
    @ApiModelProperty(value = "其他金额（仅限管理端使用）")
    private BigDecimal otherAmount;

    @ApiModelProperty(value = "医嘱来源 0 线上 1 线下 ")
    private Integer mainSourceType;

    /**
     * Holds entity objects directly, so every readable property of each entity is serialized; a
     * null list is omitted, while an empty list is still written as [].
     */
    @ApiModelProperty(value = "调配备注信息")
    private List<MosDrugRemarkEntity> drugRemarkData;
    @ApiModelProperty(value = "药品信息")
    private List<MosDrugDetailEntity> drugDetailData;


    @ApiModelProperty("处方类型 【1-西药 2-中成药 3-中药】")
    private Integer presType;
    @ApiModelProperty("处方类型信息 【西药 中成药 中药】")
    private String presTypeMsg;

    @ApiModelProperty(value = "饮片剂量")
    private Integer drugAmount;

    @ApiModelProperty(value = "用药方法")
    private Integer useMethod;

    @ApiModelProperty(value = "煎煮法")
    private String decoction;

    @ApiModelProperty(value = "在线问诊orderId")
    private String orderId;

    @ApiModelProperty("发票抬头")
    private String invoiceTitle;

    @ApiModelProperty("发票税号")
    private String invoiceNum;

    private Integer auditStatus;

    @ApiModelProperty("服务编码")
    private String servCode;

    @ApiModelProperty("服务名称")
    private String servCodeName;

    @ApiModelProperty("logo")
    private String logo;

    @ApiModelProperty("复诊记录")
    OnlineConsultationOrderEntity outList;

    @ApiModelProperty("药品种类描述")
    private String drugKindSpec;

    @ApiModelProperty("物流支付时间")
    private String logisticsPayTime;

    @ApiModelProperty("物流支付方式")
    private String logisticsPayMethod;

    @ApiModelProperty("物流支付方式中文")
    private String logisticsPayMethodDesc;

    /**
     * Text, unlike payAmount, so the logistics amount is passed through as given and is not
     * defaulted; when unset it is omitted.
     */
    @ApiModelProperty("物流金额")
    private String logisticsPayAmount;

    @ApiModelProperty("物流支付三方流水号")
    private String logisticsBankTradeNo;

    @ApiModelProperty("物流名称")
    private String logisticsName;

    @ApiModelProperty("物流运单号")
    private String logisticsMainNo;

    @ApiModelProperty("物流业务业务单号")
    private String logisticsOrderSeq;

    @ApiModelProperty("派送人")
    private String deliveryName;

    @ApiModelProperty("派送电话")
    private String deliveryPhone;

    @ApiModelProperty("物流信息")
    private String logisticsInfo;

    @ApiModelProperty("物流订单Id")
    private Long logisticsOrderId;

    @ApiModelProperty("收货地址")
    private String logisticsDestAddress;

    @ApiModelProperty("配送说明")
    private String logisticsRemark;

    @ApiModelProperty("收货人")
    private String destName;

    @ApiModelProperty("收货人电话")
    private String destPhone;

    /**
     * For a wrapper Integer, Lombok generates getIsFlag/setIsFlag, so Jackson names the JSON
     * property "isFlag" unchanged.
     */
    @ApiModelProperty("是否在10公里以内:1是2否")
    private Integer isFlag;

    @ApiModelProperty("物流更新时间")
    private String acceptTotalTime;

    private String mainOrderId;

    @ApiModelProperty("开处方日期")
    private String recipeDate;

    /**
     * Independent of logisticsPayMethod and logisticsPayMethodDesc: setting this numeric code does
     * not fill the string fields, so each must be set separately.
     */
    @ApiModelProperty("物流支付方式 1为寄付，2为到付，3为0元")
    private Integer logisticsOrderPayMethod;

    @ApiModelProperty("物流订单状态")
    private Integer logisticsOrderStatus;

    @ApiModelProperty("医保设备操作服务费")
    private String medicalDeviceFee;

    @ApiModelProperty("医保患者 配送方式 1-普通配送 2-同城急送")
    private Integer distributionType;

    @ApiModelProperty("发货药房id")
    private String deliveryStoreId;

    @ApiModelProperty("寄件人姓名")
    private String srcName;

    @ApiModelProperty("寄件人电话")
    private String srcPhone;

    @ApiModelProperty("寄件人地址")
    private String srcAddress;

    @ApiModelProperty("营业时间")
    private String businessTime;

    @ApiModelProperty(name = "sendType", value = "发货类型【1-手动 2-自动】")
    private Integer sendType;
    @ApiModelProperty(name = "distributor", value = "配送员")
    private String distributor;
    @ApiModelProperty(name = "distributorPhone", value = "联系电话")
    private String distributorPhone;
    /**
     * A primitive boolean, so it defaults to false and is always written, since NON_NULL skips
     * only nulls; Lombok names the getter isInjectionDrugFlag, which Jackson maps back to the
     * property "injectionDrugFlag".
     */
    @ApiModelProperty(name = "injectionDrugFlag", value = "新特药注射药标识")
    private boolean injectionDrugFlag;
    @ApiModelProperty("点评人")
    private String commenter;

    /**
     * Null here means no value was set and the key is omitted; that is distinct from the explicit
     * code 2, which is serialized.
     */
    @ApiModelProperty("点评结论,0不合理,1合理,2未点评")
    private Integer opinion;

    @ApiModelProperty("不合理意见")
    private String commentInfo;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty(value = "结果最高等级 \uf06c提醒\uf06c慎用\uf06c禁忌\uf06c禁用\uf06c强制阻断")
    private String warningLevelTJ;

    @ApiModelProperty(value = "最高等级校验值 COMPEL_BLOCK 强制阻断，DISABLE 禁用，TABOO 禁忌，PRUDENT 慎用，REMIND 提醒，LOGICAL 合理 ")
    private String warningLevelDescTJ;

    /**
     * Defaults to an empty string, so unlike the other warning fields it is always present in the
     * JSON even when no check result was attached.
     */
    @ApiModelProperty(value = "提示信息")
    private String warningInfoTJ = "";

    @ApiModelProperty(value = "最高等级展示字")
    private String warningShowTJ;

    @ApiModelProperty(value = "天际审核时间")
    private String warningShowTimeTJ;

    @ApiModelProperty(value = "天际审核人")
    private String warningShowUserNameTJ;

    @ApiModelProperty("剂数")
    private Integer ageNum;

    @ApiModelProperty("用药天数")
    private Integer useDays;

    /**
     * BigDecimal permits fractional per-day amounts, whereas ageNum and useDays are whole
     * Integers; no relation among the three is computed or enforced here.
     */
    @ApiModelProperty("每日剂数")
    private BigDecimal dayAgeNum;

    @ApiModelProperty("整方用法")
    private Long drugUsage;

    @ApiModelProperty("频次")
    private Long frequency;

    @ApiModelProperty("频次")
    private String updateName;
    /**
     * Like drugDetailData, this list is serialized entity by entity; it stays null and is omitted
     * until a caller assigns a list.
     */
    @ApiModelProperty("处方操作记录")
    private List<MosDrugMainRecordsEntity> mainRecordsList;

    /**
     * Unannotated like auditStatus and mainOrderId, so it is undocumented in Swagger but still
     * appears in the JSON whenever it is non-null.
     */
    private String dosageForm;
}
