/*
 * Holds one review decision on a prescription: the prescription id, the reviewer's name and
 * number, a verdict, an optional note and a signature. Four of the six fields carry @NotNull, so
 * validating the object rejects input that lacks the prescription id, reviewer name, verdict or
 * reviewer number. content and doctorSign may be null. equals, hashCode and toString all cover the
 * same six fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

@ApiModel
public class OprationDrugMainDto {

    @NotNull(message = "处方id不能为空")
    @ApiModelProperty("处方id")
    private Long mainId;

    @NotNull(message = "操作者不能为空")
    @ApiModelProperty("操作者")
    private String oprationUser;

    @ApiModelProperty("备注")
    private String content;

    @NotNull(message = "操作不能为空")
    @ApiModelProperty("操作说明  1:合理 -1 不合理")
    private Integer opration;

    /**
     * This field identifies the operator by number and oprationUser identifies them by a String.
     * Both must be non-null to pass validation.
     */
    @NotNull(message = "审核医师编号不能为空")
    @ApiModelProperty("操作者编号")
    private Long operationId;

    @ApiModelProperty("医师签名")
    private String doctorSign;

    public Long getMainId() {
        return this.mainId;
    }

    public String getOprationUser() {
        return this.oprationUser;
    }

    public String getContent() {
        return this.content;
    }

    public Integer getOpration() {
        return this.opration;
    }

    public Long getOperationId() {
        return this.operationId;
    }

    public String getDoctorSign() {
        return this.doctorSign;
    }

    public void setMainId(final Long mainId) {
        this.mainId = mainId;
    }

    public void setOprationUser(final String oprationUser) {
        this.oprationUser = oprationUser;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setOpration(final Integer opration) {
        this.opration = opration;
    }

    public void setOperationId(final Long operationId) {
        this.operationId = operationId;
    }

    public void setDoctorSign(final String doctorSign) {
        this.doctorSign = doctorSign;
    }

    /**
     * Equal when all six fields match, with two nulls counting as a match. The method returns
     * false at the first field that differs.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OprationDrugMainDto)) return false;
        final OprationDrugMainDto other = (OprationDrugMainDto) o;
        // Letting the other object veto the comparison keeps equality symmetric if a subclass
        // overrides canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$mainId = this.getMainId();
        final Object other$mainId = other.getMainId();
        if (this$mainId == null ? other$mainId != null : !this$mainId.equals(other$mainId)) return false;
        final Object this$opration = this.getOpration();
        final Object other$opration = other.getOpration();
        if (this$opration == null ? other$opration != null : !this$opration.equals(other$opration)) return false;
        final Object this$operationId = this.getOperationId();
        final Object other$operationId = other.getOperationId();
        if (this$operationId == null ? other$operationId != null : !this$operationId.equals(other$operationId))
            return false;
        final Object this$oprationUser = this.getOprationUser();
        final Object other$oprationUser = other.getOprationUser();
        if (this$oprationUser == null ? other$oprationUser != null : !this$oprationUser.equals(other$oprationUser))
            return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        final Object this$doctorSign = this.getDoctorSign();
        final Object other$doctorSign = other.getDoctorSign();
        if (this$doctorSign == null ? other$doctorSign != null : !this$doctorSign.equals(other$doctorSign))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OprationDrugMainDto;
    }

    /**
     * Uses the same fields as equals, multiplying by 59 and adding each hash, or 43 for null. With
     * all six fields null, the result steps through 102, 6061, 357642, 21100921 and 1244954382,
     * then wraps past the int range to 437864549.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mainId = this.getMainId();
        result = result * PRIME + ($mainId == null ? 43 : $mainId.hashCode());
        final Object $opration = this.getOpration();
        result = result * PRIME + ($opration == null ? 43 : $opration.hashCode());
        final Object $operationId = this.getOperationId();
        result = result * PRIME + ($operationId == null ? 43 : $operationId.hashCode());
        final Object $oprationUser = this.getOprationUser();
        result = result * PRIME + ($oprationUser == null ? 43 : $oprationUser.hashCode());
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final Object $doctorSign = this.getDoctorSign();
        result = result * PRIME + ($doctorSign == null ? 43 : $doctorSign.hashCode());
        return result;
    }

    /**
     * Prints all six fields in declaration order, with content and doctorSign as they stand and
     * null shown as the text null.
     */
    @Override
    public String toString() {
        return "OprationDrugMainDto(mainId=" + this.getMainId() + ", oprationUser=" + this.getOprationUser() + ", content=" + this.getContent() + ", opration=" + this.getOpration() + ", operationId=" + this.getOperationId() + ", doctorSign=" + this.getDoctorSign() + ")";
    }
}
