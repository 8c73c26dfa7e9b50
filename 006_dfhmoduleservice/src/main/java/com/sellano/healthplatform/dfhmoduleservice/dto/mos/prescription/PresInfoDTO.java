/*
 * Gathers everything printed on one prescription slip: identifiers, the patient, the prescribing
 * organization, department and doctor with signature, diagnoses, the amount and an icon. It also
 * holds the creation time both as a Date and as a formatted string, and the list of drug rows.
 * pName turns off Lombok's accessors and declares its own pair below.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 处方笺内容：一张处方一条，由 MosDrugMainMapper.queryForPdf 查出，交给模板渲染成 pdf
 */
@Data
public class PresInfoDTO {

    /**
     * 处方主表（医嘱）ID
     */
    private Long mainId;

    /**
     * 处方ID
     */
    private Long presId;

    /**
     * 处方编号
     */
    private String presCode;

    /**
     * HIS处方号，有值时作为处方编号打印
     */
    private String hisRecipeNo;

    /**
     * 处方类型
     */
    private Integer presType;

    /**
     * 患者姓名（打印时只留最后一个字）
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private String pName;

    /**
     * 患者性别
     */
    private Integer patientGender;

    /**
     * 患者年龄
     */
    private Integer patientAge;

    /**
     * 开方机构编码
     */
    private String presOrgan;

    /**
     * 开方机构名称
     */
    private String presOrganName;

    /**
     * 开方科室
     */
    private String presDeptName;

    /**
     * 开方医生
     */
    private String presDoctorName;

    /**
     * 医生签名
     */
    private String doctorSign;

    /**
     * 诊断名称
     */
    private String icdName;

    /**
     * 诊断（多个以;分隔）
     */
    private String diagnostic;

    /**
     * 处方金额
     */
    private BigDecimal prePrice;

    /**
     * 处方笺图标（Base64）
     */
    private String presPdfIcon;

    /**
     * 开方时间
     */
    private Date createTime;

    /**
     * 开方日期 yyyy-MM-dd
     */
    private String createTimeStr;

    /**
     * 药品明细
     */
    private List<DrugDetailPdfVO> drugInfos;

    /**
     * Named getpName rather than Lombok's getPName. Under JavaBeans introspection getpName maps to
     * the property pName, while getPName would map to PName, so name-based mappers and templates
     * find pName through this method.
     */
    public String getpName() {
        return pName;
    }

    /**
     * Stores the name unchanged; this class does not shorten it for printing.
     */
    public void setpName(String pName) {
        this.pName = pName;
    }
}
