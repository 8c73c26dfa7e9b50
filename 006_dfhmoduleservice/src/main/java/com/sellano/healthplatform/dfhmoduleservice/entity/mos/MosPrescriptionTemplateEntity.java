/*
 * Holds one prescription template row of the mos_prescription_template table, with chainable
 * setters and value-based equality spelled out in full. Each setter stores its argument unchanged
 * and returns the same instance, so a template can be built in one expression such as new
 * MosPrescriptionTemplateEntity().setTemplateName(n).setShareType(2). equals, hashCode and
 * toString all read the seven fields declared here through their getters, so two templates that
 * agree on those fields are equal and hash alike even when their BaseEntity state differs.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@TableName("mos_prescription_template")
@ApiModel(value = "处方模板实体",description = "存储处方模板的相关信息")
public class MosPrescriptionTemplateEntity extends BaseEntity {
    @ApiModelProperty("模板名字")
    private String templateName;
    /**
     * Stored as given: neither the setter nor any other code here checks the value against the
     * codes listed in the annotation, so any Integer, null included, can be held and saved.
     */
    @ApiModelProperty("模板类型：1-西药/中成药，2-中药")
    private Integer templateType;
    /**
     * Like templateType, the setter accepts values outside the two codes the annotation lists, and
     * null.
     */
    @ApiModelProperty("分享类型：1-公共，2-个人")
    private Integer shareType;
    @ApiModelProperty("医生id")
    private Integer doctorId;
    @ApiModelProperty("医生姓名")
    private String doctorName;
    @ApiModelProperty("备注")
    private String remark;
    /**
     * Kept as one plain string whose structure this class never parses or checks; equals compares
     * it character for character, so two templates whose details differ only in spacing or
     * ordering are not equal.
     */
    @ApiModelProperty("模板药品详情")
    private String drugDetail;

    public String getTemplateName() {
        return templateName;
    }

    public Integer getTemplateType() {
        return templateType;
    }

    public Integer getShareType() {
        return shareType;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getRemark() {
        return remark;
    }

    public String getDrugDetail() {
        return drugDetail;
    }

    /**
     * Returning this instead of void lets the setters chain, for example
     * setTemplateType(1).setShareType(2).setDoctorId(7), all acting on the same object.
     */
    public MosPrescriptionTemplateEntity setTemplateName(String templateName) {
        this.templateName = templateName;
        return this;
    }

    public MosPrescriptionTemplateEntity setTemplateType(Integer templateType) {
        this.templateType = templateType;
        return this;
    }

    public MosPrescriptionTemplateEntity setShareType(Integer shareType) {
        this.shareType = shareType;
        return this;
    }

    public MosPrescriptionTemplateEntity setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
        return this;
    }

    public MosPrescriptionTemplateEntity setDoctorName(String doctorName) {
        this.doctorName = doctorName;
        return this;
    }

    public MosPrescriptionTemplateEntity setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public MosPrescriptionTemplateEntity setDrugDetail(String drugDetail) {
        this.drugDetail = drugDetail;
        return this;
    }

    /**
     * Checks the numeric fields first and then the strings, returning false at the first mismatch;
     * a null field matches only null. Calling other.canEqual(this) keeps the test symmetric when a
     * subclass overrides canEqual to refuse plain templates. BaseEntity's equals is never called,
     * so inherited fields play no part in equality.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) { return true; }if (!(o instanceof MosPrescriptionTemplateEntity)) { return false; }final MosPrescriptionTemplateEntity other = (MosPrescriptionTemplateEntity)o;if (!other.canEqual(this)) { return false; }final Object this$templateType = this.getTemplateType(); final Object other$templateType = other.getTemplateType(); if (this$templateType == null ? other$templateType != null : !this$templateType.equals(other$templateType)) { return false; }final Object this$shareType = this.getShareType(); final Object other$shareType = other.getShareType(); if (this$shareType == null ? other$shareType != null : !this$shareType.equals(other$shareType)) { return false; }final Object this$doctorId = this.getDoctorId(); final Object other$doctorId = other.getDoctorId(); if (this$doctorId == null ? other$doctorId != null : !this$doctorId.equals(other$doctorId)) { return false; }final Object this$templateName = this.getTemplateName(); final Object other$templateName = other.getTemplateName(); if (this$templateName == null ? other$templateName != null : !this$templateName.equals(other$templateName)) { return false; }final Object this$doctorName = this.getDoctorName(); final Object other$doctorName = other.getDoctorName(); if (this$doctorName == null ? other$doctorName != null : !this$doctorName.equals(other$doctorName)) { return false; }final Object this$remark = this.getRemark(); final Object other$remark = other.getRemark(); if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) { return false; }final Object this$drugDetail = this.getDrugDetail(); final Object other$drugDetail = other.getDrugDetail(); if (this$drugDetail == null ? other$drugDetail != null : !this$drugDetail.equals(other$drugDetail)) { return false; } return true;
    }

    /**
     * A subclass that adds its own fields can override this so that a base template is never equal
     * to one of its instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MosPrescriptionTemplateEntity;
    }

    /**
     * Folds the fields in the same order as equals with result = result * 59 + fieldHash, using 43
     * for a null field. Starting from 1, a null templateType gives 1 * 59 + 43 = 102, and a null
     * shareType then gives 102 * 59 + 43 = 6061; later steps may overflow int and wrap, which
     * still yields a valid hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;int result = 1;final Object $templateType = this.getTemplateType();result = result * 59 + ($templateType == null ? 43 : $templateType.hashCode());final Object $shareType = this.getShareType();result = result * 59 + ($shareType == null ? 43 : $shareType.hashCode());final Object $doctorId = this.getDoctorId();result = result * 59 + ($doctorId == null ? 43 : $doctorId.hashCode());final Object $templateName = this.getTemplateName();result = result * 59 + ($templateName == null ? 43 : $templateName.hashCode());final Object $doctorName = this.getDoctorName();result = result * 59 + ($doctorName == null ? 43 : $doctorName.hashCode());final Object $remark = this.getRemark();result = result * 59 + ($remark == null ? 43 : $remark.hashCode());final Object $drugDetail = this.getDrugDetail();result = result * 59 + ($drugDetail == null ? 43 : $drugDetail.hashCode()); return result;
    }

    /**
     * Shows only the seven fields declared here; no BaseEntity values appear in the text.
     */
    @Override
    public String toString() {
        return "MosPrescriptionTemplateEntity(templateName=" + this.getTemplateName() + ", templateType=" + this.getTemplateType() + ", shareType=" + this.getShareType() + ", doctorId=" + this.getDoctorId() + ", doctorName=" + this.getDoctorName() + ", remark=" + this.getRemark() + ", drugDetail=" + this.getDrugDetail() + ")";
    }
}
