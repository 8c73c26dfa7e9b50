package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * Maps one row of mos_drug_main. Equality also compares the BaseEntity fields, so two rows with
 * equal values here but different base fields are not equal. Chained setters return this, so they
 * cannot be used where a void setter is expected.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("mos_drug_main")
public class MosDrugMainEntity extends BaseEntity {

    /**
     * Kept fixed so that adding or removing fields does not change the serialized class identity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 处方主表id
     */
    @TableId(value = "id")
    private Long id;
    /**
     * 处方状态 1.未对接 2.对接中 3.已对接 4.已取消  5.无需对接
     */
    private Integer itemStatus;
    /**
     * appCode
     */
    private String appCode;

    /*****************处方信息*****************/
    /**
     * 处方机构编码 his
     */
    private String presOrgan;
    /**
     * 处方机构名称
     */
    private String presOrganName;
    /**
     * 处方医生his_id
     */
    private Long presDoctorId;
    /**
     * 处方医生code
     */
    private String presDoctorCode;
    /**
     * 处方医生姓名
     */
    private String presDoctorName;
    /**
     * 处方医生手机号
     */
    private String presDoctorPhone;
    /**
     * 处方科室编码 his
     */
    private Long presDeptCode;
    /**
     * 处方科室名称
     */
    private String presDeptName;
    /**
     * 就诊单号
     */
    private Long admId;
    /**
     * 患者id (his) 当存在多个患者重卡的情况,患者id以最新的为准
     */
    private Long patientId;
    /**
     * 患者姓名
     */
    private String patientName;
    /**
     * 患者证件号
     */
    private String patientCredNo;
    /**
     * 患者手机号
     */
    private String patientPhone;
    /**
     * 患者编号
     */
    private String patientNo;
    /**
     * 患者性别 1:男 2:女
     */
    private Integer patientGender;
    /**
     * 年龄（年龄）
     */
    private Integer patientAge;
    /**
     * 退款状态 1.退款中 2.退款成功 3.退款失败
     */
    private Integer refundStatus;
    /**
     * 处方备注
     */
    private String remark;
    /**
     * 失效时间
     */
    private Date failureTime;
    /**
     * 医生电子签名地址
     */
    private String doctorSign;
    /**
     * 签章类型（1CA 2非CA 3图片签名 4图文混合签名）
     */
    private Long signType;
    /**
     * 配药科室名称
     */
    private String complementDrug;
    /**
     * 处方药品类型（1.西药/成药处方 2.中草药处方）
     */
    private Integer presType;
    /**
     * 处方药品总量
     */
    private Integer drugAmount;
    /**
     * 使用类型 1:内服 2:外敷
     */
    private Integer useMethod;
    /**
     * 煎煮方法（处方类型为2时必填） ZX、KF、ZD、JS、ND、HJ、PS、HX、WY、DF、GZ
     */
    private String decoction;
    /**
     * 药材品种数（处方类型为2时必填）
     */
    private Integer drugSpeciesNum;
    /**
     * 服务编码
     */
    private String servCode;
    /**
     * 服务名称
     */
    private String servCodeName;
    /**
     * 一级科室名称
     */
    private String stdFirstDeptName;
    /**
     * 二级科室名称
     */
    private String stdSecondDeptName;
    /**
     * 是否配送
     */
    private Integer drugFlag;

    /**
    * 医院名称首字母
    */
    private String hospitalNameFirstLetter;

    /**
     * 取药凭证
     */
    private String fetchMedicalCode;


    /**
     * 患者编号类型
     00 - 外部卡 01 - 就诊卡 02 - 医疗保险卡 03 - 卫生保健卡（含母子保健卡、育龄妇女卡 ） 04 - 电子健康卡（凭证索引区块链ID） 99 - 其他卡
     */
    private Integer patientNoType;
    /**
     * 药店ID
     */
    private String storeId;
    /**
     * 处方来源 1公立 2公立互联网医院 3私立
     */
    private Integer orderType;
    /**
     * 订单支付方式:1.先付   2.后付
     */
    private Integer paymentType;
    /**
     * 最早取药时间
     */
    private String obtainTime;
    /**
     * 病历号
     */
    private String medicalRecordNo;
    /**
    * 诊断
    */
    private String diagnostic;

    /**
     * 电子处方签名地址
     */
    private String ossUrl;
    /**
     * 电子处方内容地址
     */
    private String htmlUrl;


    /**
     * Not a column of mos_drug_main: MyBatis-Plus leaves it out of generated SQL, so it is null
     * after a plain select and must be filled by the caller. It still takes part in the Lombok
     * equals and hashCode.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "客户信息")
    private Customer customer;

    /**
     * Not a column either: it holds the linked prescription only in memory and is never written
     * back by an insert or update of this entity.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "处方信息")
    private MosDrugPrescriptionEntity prescriptionInfo;
}
