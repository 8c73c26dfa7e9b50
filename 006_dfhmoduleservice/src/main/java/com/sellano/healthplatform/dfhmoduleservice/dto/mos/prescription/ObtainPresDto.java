/*
 * Holds the data for one prescription submitted against an online outpatient order as a mutable
 * bean. Callers fill it through the setters and read it back through the getters. The
 * @ApiModelProperty texts give Swagger a description of each field. The state is the twenty-one
 * private fields, and no method changes anything outside its own field. equals, hashCode and
 * toString all walk the same fields, so a new field must be added to all three, or two instances
 * that differ only in that field will compare equal and share a hash.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;

@ApiModel
public class ObtainPresDto {
    @ApiModelProperty("在线门诊订单id【必填】")
    @NotNull(message = "在线门诊订单id不能为空")
    private Long outLineOrderId;
    @ApiModelProperty("关联医网签唯一Id")
    private String uniqueId;
    /**
     * Several codes share one string, split by semicolons as the description says. Nothing in this
     * class parses or checks that format, and equals compares the whole string, so "A;B" and "B;A"
     * make two objects unequal.
     */
    @ApiModelProperty("诊断编码,多个用分号隔开【中日必填】")
    private String icdCode;
    @ApiModelProperty("诊断描述【非中日】")
    private String diagnostic;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference.
     * Adding or removing items through either one therefore changes this object's state and its
     * hashCode.
     */
    @ApiModelProperty("药品项明细【必填】")
    private List<DrugRegimenInfoDto> drugRegimenInfoDtoList;
    @ApiModelProperty("处方备注")
    private String remark;
    @ApiModelProperty("医生签名url")
    private String doctorSign;
    @ApiModelProperty("补充药品【废弃】")
    private String complementDrug;
    /**
     * The description lists codes 1 to 4, but the Integer is not range-checked, so any value or
     * null can be set. The fields below whose descriptions say required for herbal prescriptions
     * belong with code 3.
     */
    @ApiModelProperty("处方类型 【1-西药 2-中成药 3-中药 4-西药和中成药】【必填】")
    private Integer presType;
    @ApiModelProperty("饮片剂量【中药必填】")
    private Integer drugAmount;
    @ApiModelProperty("用药方法【中药必填】")
    private Integer useMethod;
    @ApiModelProperty("煎煮法【中药必填】")
    private String decoction;
    @ApiModelProperty("每日剂数")
    private BigDecimal dayAgeNum;
    @ApiModelProperty("用药天数-中草药必填")
    private Integer useDays;
    /**
     * These four fields have no description text. They still take part in equals, hashCode and
     * toString like every other field.
     */
    private Long frequencyId;
    private Long drugUsageId;
    private String dosageForm;
    private Long mainId;
    @ApiModelProperty("医生id")
    private Long doctorId;
    private Long prescriptionId;

    /**
     * A free-form String with no description or constraint: any value, including null or empty, is
     * accepted and compared by content in equals.
     */
    private String creatFlag;

    /**
     * Getters and setters do plain field access with no checks. equals, hashCode and toString read
     * the fields through these getters, so a subclass that overrides a getter changes what they
     * compare and print.
     */
    public Long getOutLineOrderId() {
        return this.outLineOrderId;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public String getIcdCode() {
        return this.icdCode;
    }

    public String getDiagnostic() {
        return this.diagnostic;
    }

    public List<DrugRegimenInfoDto> getDrugRegimenInfoDtoList() {
        return this.drugRegimenInfoDtoList;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getDoctorSign() {
        return this.doctorSign;
    }

    public String getComplementDrug() {
        return this.complementDrug;
    }

    public Integer getPresType() {
        return this.presType;
    }

    public Integer getDrugAmount() {
        return this.drugAmount;
    }

    public Integer getUseMethod() {
        return this.useMethod;
    }

    public String getDecoction() {
        return this.decoction;
    }

    public BigDecimal getDayAgeNum() {
        return this.dayAgeNum;
    }

    public Integer getUseDays() {
        return this.useDays;
    }

    public Long getFrequencyId() {
        return this.frequencyId;
    }

    public Long getDrugUsageId() {
        return this.drugUsageId;
    }

    public String getDosageForm() {
        return this.dosageForm;
    }

    public Long getMainId() {
        return this.mainId;
    }

    public Long getDoctorId() {
        return this.doctorId;
    }

    public Long getPrescriptionId() {
        return this.prescriptionId;
    }

    public String getCreatFlag() {
        return this.creatFlag;
    }

    /**
     * Setters replace the field without validation. Setting outLineOrderId to null after the
     * object has been validated goes unnoticed until it is validated again.
     */
    public void setOutLineOrderId(final Long outLineOrderId) {
        this.outLineOrderId = outLineOrderId;
    }

    public void setUniqueId(final String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setIcdCode(final String icdCode) {
        this.icdCode = icdCode;
    }

    public void setDiagnostic(final String diagnostic) {
        this.diagnostic = diagnostic;
    }

    public void setDrugRegimenInfoDtoList(final List<DrugRegimenInfoDto> drugRegimenInfoDtoList) {
        this.drugRegimenInfoDtoList = drugRegimenInfoDtoList;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setDoctorSign(final String doctorSign) {
        this.doctorSign = doctorSign;
    }

    public void setComplementDrug(final String complementDrug) {
        this.complementDrug = complementDrug;
    }

    public void setPresType(final Integer presType) {
        this.presType = presType;
    }

    public void setDrugAmount(final Integer drugAmount) {
        this.drugAmount = drugAmount;
    }

    public void setUseMethod(final Integer useMethod) {
        this.useMethod = useMethod;
    }

    public void setDecoction(final String decoction) {
        this.decoction = decoction;
    }

    public void setDayAgeNum(final BigDecimal dayAgeNum) {
        this.dayAgeNum = dayAgeNum;
    }

    public void setUseDays(final Integer useDays) {
        this.useDays = useDays;
    }

    public void setFrequencyId(final Long frequencyId) {
        this.frequencyId = frequencyId;
    }

    public void setDrugUsageId(final Long drugUsageId) {
        this.drugUsageId = drugUsageId;
    }

    public void setDosageForm(final String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public void setMainId(final Long mainId) {
        this.mainId = mainId;
    }

    public void setDoctorId(final Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setPrescriptionId(final Long prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setCreatFlag(final String creatFlag) {
        this.creatFlag = creatFlag;
    }

    /**
     * Two instances are equal when every field matches, and two nulls count as a match. The method
     * returns false at the first field that differs. Numbers are compared before strings and the
     * list, which affects only speed, not the result.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ObtainPresDto)) return false;
        final ObtainPresDto other = (ObtainPresDto) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual to reject plain instances. Without this check, a.equals(b)
        // and b.equals(a) could disagree.
        if (!other.canEqual(this)) return false;
        final Object this$outLineOrderId = this.getOutLineOrderId();
        final Object other$outLineOrderId = other.getOutLineOrderId();
        // The same pattern repeats for each field. If this side is null, the other side must also
        // be null; otherwise the field's own equals decides, so a null on either side never
        // throws.
        if (this$outLineOrderId == null ? other$outLineOrderId != null : !this$outLineOrderId.equals(other$outLineOrderId))
            return false;
        final Object this$presType = this.getPresType();
        final Object other$presType = other.getPresType();
        if (this$presType == null ? other$presType != null : !this$presType.equals(other$presType)) return false;
        final Object this$drugAmount = this.getDrugAmount();
        final Object other$drugAmount = other.getDrugAmount();
        if (this$drugAmount == null ? other$drugAmount != null : !this$drugAmount.equals(other$drugAmount))
            return false;
        final Object this$useMethod = this.getUseMethod();
        final Object other$useMethod = other.getUseMethod();
        if (this$useMethod == null ? other$useMethod != null : !this$useMethod.equals(other$useMethod)) return false;
        final Object this$useDays = this.getUseDays();
        final Object other$useDays = other.getUseDays();
        if (this$useDays == null ? other$useDays != null : !this$useDays.equals(other$useDays)) return false;
        final Object this$frequencyId = this.getFrequencyId();
        final Object other$frequencyId = other.getFrequencyId();
        if (this$frequencyId == null ? other$frequencyId != null : !this$frequencyId.equals(other$frequencyId))
            return false;
        final Object this$drugUsageId = this.getDrugUsageId();
        final Object other$drugUsageId = other.getDrugUsageId();
        if (this$drugUsageId == null ? other$drugUsageId != null : !this$drugUsageId.equals(other$drugUsageId))
            return false;
        final Object this$mainId = this.getMainId();
        final Object other$mainId = other.getMainId();
        if (this$mainId == null ? other$mainId != null : !this$mainId.equals(other$mainId)) return false;
        final Object this$doctorId = this.getDoctorId();
        final Object other$doctorId = other.getDoctorId();
        if (this$doctorId == null ? other$doctorId != null : !this$doctorId.equals(other$doctorId)) return false;
        final Object this$prescriptionId = this.getPrescriptionId();
        final Object other$prescriptionId = other.getPrescriptionId();
        if (this$prescriptionId == null ? other$prescriptionId != null : !this$prescriptionId.equals(other$prescriptionId))
            return false;
        final Object this$uniqueId = this.getUniqueId();
        final Object other$uniqueId = other.getUniqueId();
        if (this$uniqueId == null ? other$uniqueId != null : !this$uniqueId.equals(other$uniqueId)) return false;
        final Object this$icdCode = this.getIcdCode();
        final Object other$icdCode = other.getIcdCode();
        if (this$icdCode == null ? other$icdCode != null : !this$icdCode.equals(other$icdCode)) return false;
        final Object this$diagnostic = this.getDiagnostic();
        final Object other$diagnostic = other.getDiagnostic();
        if (this$diagnostic == null ? other$diagnostic != null : !this$diagnostic.equals(other$diagnostic))
            return false;
        final Object this$drugRegimenInfoDtoList = this.getDrugRegimenInfoDtoList();
        final Object other$drugRegimenInfoDtoList = other.getDrugRegimenInfoDtoList();
        // List equality compares elements pairwise in order, so the same drug items in a different
        // order make the objects unequal. Each pair is compared with DrugRegimenInfoDto's own
        // equals.
        if (this$drugRegimenInfoDtoList == null ? other$drugRegimenInfoDtoList != null : !this$drugRegimenInfoDtoList.equals(other$drugRegimenInfoDtoList))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$doctorSign = this.getDoctorSign();
        final Object other$doctorSign = other.getDoctorSign();
        if (this$doctorSign == null ? other$doctorSign != null : !this$doctorSign.equals(other$doctorSign))
            return false;
        final Object this$complementDrug = this.getComplementDrug();
        final Object other$complementDrug = other.getComplementDrug();
        if (this$complementDrug == null ? other$complementDrug != null : !this$complementDrug.equals(other$complementDrug))
            return false;
        final Object this$decoction = this.getDecoction();
        final Object other$decoction = other.getDecoction();
        if (this$decoction == null ? other$decoction != null : !this$decoction.equals(other$decoction)) return false;
        final Object this$dayAgeNum = this.getDayAgeNum();
        final Object other$dayAgeNum = other.getDayAgeNum();
        // BigDecimal equality counts scale as well as value, so a dayAgeNum of 1.0 on one object
        // and 1.00 on the other makes the two objects unequal.
        if (this$dayAgeNum == null ? other$dayAgeNum != null : !this$dayAgeNum.equals(other$dayAgeNum)) return false;
        final Object this$dosageForm = this.getDosageForm();
        final Object other$dosageForm = other.getDosageForm();
        if (this$dosageForm == null ? other$dosageForm != null : !this$dosageForm.equals(other$dosageForm))
            return false;
        final Object this$creatFlag = this.getCreatFlag();
        final Object other$creatFlag = other.getCreatFlag();
        if (this$creatFlag == null ? other$creatFlag != null : !this$creatFlag.equals(other$creatFlag)) return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds fields should override it
     * to accept only its own type, so that mixed comparisons return false in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ObtainPresDto;
    }

    /**
     * Folds in exactly the fields that equals compares, so equal objects always get equal hashes.
     * Each step multiplies by 59 and adds the field's hash, or 43 for null, and int overflow wraps
     * silently. Example: with outLineOrderId 5 and presType 1, the result goes from 1 to 1*59+5 =
     * 64, then to 64*59+1 = 3777, before the remaining fields are added.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $outLineOrderId = this.getOutLineOrderId();
        result = result * PRIME + ($outLineOrderId == null ? 43 : $outLineOrderId.hashCode());
        final Object $presType = this.getPresType();
        result = result * PRIME + ($presType == null ? 43 : $presType.hashCode());
        final Object $drugAmount = this.getDrugAmount();
        result = result * PRIME + ($drugAmount == null ? 43 : $drugAmount.hashCode());
        final Object $useMethod = this.getUseMethod();
        result = result * PRIME + ($useMethod == null ? 43 : $useMethod.hashCode());
        final Object $useDays = this.getUseDays();
        result = result * PRIME + ($useDays == null ? 43 : $useDays.hashCode());
        final Object $frequencyId = this.getFrequencyId();
        result = result * PRIME + ($frequencyId == null ? 43 : $frequencyId.hashCode());
        final Object $drugUsageId = this.getDrugUsageId();
        result = result * PRIME + ($drugUsageId == null ? 43 : $drugUsageId.hashCode());
        final Object $mainId = this.getMainId();
        result = result * PRIME + ($mainId == null ? 43 : $mainId.hashCode());
        final Object $doctorId = this.getDoctorId();
        result = result * PRIME + ($doctorId == null ? 43 : $doctorId.hashCode());
        final Object $prescriptionId = this.getPrescriptionId();
        result = result * PRIME + ($prescriptionId == null ? 43 : $prescriptionId.hashCode());
        final Object $uniqueId = this.getUniqueId();
        result = result * PRIME + ($uniqueId == null ? 43 : $uniqueId.hashCode());
        final Object $icdCode = this.getIcdCode();
        result = result * PRIME + ($icdCode == null ? 43 : $icdCode.hashCode());
        final Object $diagnostic = this.getDiagnostic();
        result = result * PRIME + ($diagnostic == null ? 43 : $diagnostic.hashCode());
        final Object $drugRegimenInfoDtoList = this.getDrugRegimenInfoDtoList();
        // The list's hash depends on element order and on each element's hash. An object kept in a
        // HashSet, or used as a HashMap key, becomes hard to find if its list is changed
        // afterwards.
        result = result * PRIME + ($drugRegimenInfoDtoList == null ? 43 : $drugRegimenInfoDtoList.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $doctorSign = this.getDoctorSign();
        result = result * PRIME + ($doctorSign == null ? 43 : $doctorSign.hashCode());
        final Object $complementDrug = this.getComplementDrug();
        result = result * PRIME + ($complementDrug == null ? 43 : $complementDrug.hashCode());
        final Object $decoction = this.getDecoction();
        result = result * PRIME + ($decoction == null ? 43 : $decoction.hashCode());
        final Object $dayAgeNum = this.getDayAgeNum();
        result = result * PRIME + ($dayAgeNum == null ? 43 : $dayAgeNum.hashCode());
        final Object $dosageForm = this.getDosageForm();
        result = result * PRIME + ($dosageForm == null ? 43 : $dosageForm.hashCode());
        final Object $creatFlag = this.getCreatFlag();
        result = result * PRIME + ($creatFlag == null ? 43 : $creatFlag.hashCode());
        return result;
    }

    /**
     * Prints every field by name in declaration order, with null shown as the text null. The drug
     * list appears through its own toString, and remark and doctorSign appear as they stand, so
     * the output can be long.
     */
    @Override
    public String toString() {
        return "ObtainPresDto(outLineOrderId=" + this.getOutLineOrderId() + ", uniqueId=" + this.getUniqueId() + ", icdCode=" + this.getIcdCode() + ", diagnostic=" + this.getDiagnostic() + ", drugRegimenInfoDtoList=" + this.getDrugRegimenInfoDtoList() + ", remark=" + this.getRemark() + ", doctorSign=" + this.getDoctorSign() + ", complementDrug=" + this.getComplementDrug() + ", presType=" + this.getPresType() + ", drugAmount=" + this.getDrugAmount() + ", useMethod=" + this.getUseMethod() + ", decoction=" + this.getDecoction() + ", dayAgeNum=" + this.getDayAgeNum() + ", useDays=" + this.getUseDays() + ", frequencyId=" + this.getFrequencyId() + ", drugUsageId=" + this.getDrugUsageId() + ", dosageForm=" + this.getDosageForm() + ", mainId=" + this.getMainId() + ", doctorId=" + this.getDoctorId() + ", prescriptionId=" + this.getPrescriptionId() + ", creatFlag=" + this.getCreatFlag() + ")";
    }
}
