/*
 * Describes a request to start a mixed stream for a treatment, naming the business, the product,
 * the initiating app and user, and a call status. Besides accessors it defines value equality:
 * equals and hashCode cover the same six fields, so requests with identical values match each
 * other in hash-based collections. toString shows only three of those fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class IMStartMixedFlowReqVO {
    @ApiModelProperty(value = "【必填】业务的就诊ID",example = "【必填】业务的就诊ID")
    private String treatmentId;

    @ApiModelProperty(value = "【必填】业务编码",example = "【必填】业务编码")
    private String busiCode;

    @ApiModelProperty(value = "【必填】产品(客户端)名称",example = "【必填】产品(客户端)名称")
    private String productCode;

    /**
     * 发起端
     */
    @ApiModelProperty(value = "发起端",example = "发起端")
    private String startAppCode;

    /**
     * 发起人id
     */
    @ApiModelProperty(value = "发起人id",example = "发起人id")
    private String startUserId;

    /**
     * 状态
     */
    @ApiModelProperty(value = "状态",example = "0未接通，1已接通")
    private Integer status;

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getStartAppCode() {
        return startAppCode;
    }

    public void setStartAppCode(final String startAppCode) {
        this.startAppCode = startAppCode;
    }

    public String getStartUserId() {
        return startUserId;
    }

    public void setStartUserId(final String startUserId) {
        this.startUserId = startUserId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    /**
     * Only treatmentId, busiCode and productCode appear in this text; startAppCode, startUserId
     * and status are left out, so log lines built from it cannot tell apart requests that differ
     * only in those.
     */
    @Override
    public String toString() {
        return "IMStartMixedFlowReqVO{" +
                "treatmentId='" + treatmentId + '\'' +
                ", busiCode='" + busiCode + '\'' +
                ", productCode='" + productCode + '\'' +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate
        // check.
        if (!(o instanceof IMStartMixedFlowReqVO)) {
            return false;
        }
        IMStartMixedFlowReqVO other = (IMStartMixedFlowReqVO) o;
        // Asking the other object's canEqual lets a subclass that narrows it refuse equality with
        // a plain instance, which keeps equals symmetric in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisStatus = getStatus();
        Object otherStatus = other.getStatus();
        // Each field comparison is null-safe: two nulls count as equal, a null against a value
        // does not, and otherwise the value's own equals decides; the first mismatch returns
        // false.
        if (thisStatus == null ? otherStatus != null : !thisStatus.equals(otherStatus)) {
            return false;
        }
        Object thisTreatmentId = getTreatmentId();
        Object otherTreatmentId = other.getTreatmentId();
        if (thisTreatmentId == null ? otherTreatmentId != null : !thisTreatmentId.equals(otherTreatmentId)) {
            return false;
        }
        Object thisStartAppCode = getStartAppCode();
        Object otherStartAppCode = other.getStartAppCode();
        if (thisStartAppCode == null ? otherStartAppCode != null : !thisStartAppCode.equals(otherStartAppCode)) {
            return false;
        }
        Object thisStartUserId = getStartUserId();
        Object otherStartUserId = other.getStartUserId();
        if (thisStartUserId == null ? otherStartUserId != null : !thisStartUserId.equals(otherStartUserId)) {
            return false;
        }
        Object thisBusiCode = getBusiCode();
        Object otherBusiCode = other.getBusiCode();
        if (thisBusiCode == null ? otherBusiCode != null : !thisBusiCode.equals(otherBusiCode)) {
            return false;
        }
        Object thisProductCode = getProductCode();
        Object otherProductCode = other.getProductCode();
        if (thisProductCode == null ? otherProductCode != null : !thisProductCode.equals(otherProductCode)) {
            return false;
        }
        return true;
    }

    /**
     * A subclass that adds fields can override this to return true only for its own type, which
     * makes the check in equals fail against base instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof IMStartMixedFlowReqVO;
    }

    @Override
    public int hashCode() {
        // Folds the six fields in the same order equals checks them, multiplying by 59 before each
        // addition; int overflow simply wraps. A null field adds 43, so with status null the first
        // step gives 1*59+43 = 102, while status 1 gives 1*59+1 = 60.
        final int PRIME = 59;
        int result = 1;
        Object status = getStatus();
        result = result * PRIME + (status == null ? 43 : status.hashCode());
        Object treatmentId = getTreatmentId();
        result = result * PRIME + (treatmentId == null ? 43 : treatmentId.hashCode());
        Object startAppCode = getStartAppCode();
        result = result * PRIME + (startAppCode == null ? 43 : startAppCode.hashCode());
        Object startUserId = getStartUserId();
        result = result * PRIME + (startUserId == null ? 43 : startUserId.hashCode());
        Object busiCode = getBusiCode();
        result = result * PRIME + (busiCode == null ? 43 : busiCode.hashCode());
        Object productCode = getProductCode();
        result = result * PRIME + (productCode == null ? 43 : productCode.hashCode());
        return result;
    }

}
