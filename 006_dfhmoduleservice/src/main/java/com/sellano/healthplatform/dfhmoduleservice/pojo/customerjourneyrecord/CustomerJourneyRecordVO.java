/*
 * Records one event in a customer's journey: which customer, which kind of business record by
 * numeric type, that record's id and time, a text detail, and a prescription flag. It extends
 * BaseEntity, and its own setters return this for chaining. equals, hashCode and toString use only
 * the six fields declared here and never call the superclass, so inherited state plays no part in
 * equality or in the printed form.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * 〈用户轨迹实体〉
 * 
 */
public class CustomerJourneyRecordVO extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 客户ID
     */
    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    /**
     * 业务类型
     * 套餐订单 = 1
     * 到店预约 = 2
     * 活动预约 = 3
     * 在线问诊 = 4
     * 绿通订单 = 5
     * 随访 = 6
     * 测评 = 7
     * 健康报告 = 8
     */
    @ApiModelProperty(value = "业务类型")
    private Integer type;

    /**
     * 业务详情
     */
    @ApiModelProperty(value = "业务详情")
    private String dataDetail;

    /**
     * 业务Id
     */
    @ApiModelProperty(value = "业务Id")
    private Long dataId;

    /**
     * 业务时间
     */
    @ApiModelProperty(value = "业务时间")
    private Date dataTime;

    /**
     * 是否开处方0否1是
     */
    @ApiModelProperty(value = "是否开处方0否1是")
    private Integer isObtainPres;

    public Long getCustomerId() {
        return this.customerId;
    }

    public Integer getType() {
        return this.type;
    }

    public String getDataDetail() {
        return this.dataDetail;
    }

    public Long getDataId() {
        return this.dataId;
    }

    public Date getDataTime() {
        return this.dataTime;
    }

    public Integer getIsObtainPres() {
        return this.isObtainPres;
    }

    /**
     * A null field prints as null, and dataTime prints in Date's own default format.
     */
    @Override
    public String toString() {
        return "CustomerJourneyRecordVO(customerId=" + getCustomerId() + ", type=" + getType() + ", dataDetail="
            + getDataDetail() + ", dataId=" + getDataId() + ", dataTime=" + getDataTime() + ", isObtainPres="
            + getIsObtainPres() + ")";
    }

    /**
     * Chainable, so a record can be built in one expression, for example new
     * CustomerJourneyRecordVO().setCustomerId(7L).setType(2).setDataId(11L).
     */
    public CustomerJourneyRecordVO setCustomerId(final Long customerId) {
        this.customerId = customerId;
        return this;
    }

    public CustomerJourneyRecordVO setType(final Integer type) {
        this.type = type;
        return this;
    }

    public CustomerJourneyRecordVO setDataDetail(final String dataDetail) {
        this.dataDetail = dataDetail;
        return this;
    }

    public CustomerJourneyRecordVO setDataId(final Long dataId) {
        this.dataId = dataId;
        return this;
    }

    public CustomerJourneyRecordVO setDataTime(final Date dataTime) {
        this.dataTime = dataTime;
        return this;
    }

    public CustomerJourneyRecordVO setIsObtainPres(final Integer isObtainPres) {
        this.isObtainPres = isObtainPres;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CustomerJourneyRecordVO)) {
            return false;
        }
        final CustomerJourneyRecordVO other = (CustomerJourneyRecordVO)o;
        // Asking the other object's canEqual lets a subclass decline equality with this class, so
        // a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual(this)) {
            return false;
        }
        // Fields are checked one at a time, and the first mismatch returns false. The order
        // changes only how early the check stops, not the result.
        final Object this$customerId = this.getCustomerId();
        final Object other$customerId = other.getCustomerId();
        if (this$customerId == null ? other$customerId != null : !this$customerId.equals(other$customerId)) {
            return false;
        }
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) {
            return false;
        }
        final Object this$dataId = this.getDataId();
        final Object other$dataId = other.getDataId();
        if (this$dataId == null ? other$dataId != null : !this$dataId.equals(other$dataId)) {
            return false;
        }
        final Object this$isObtainPres = this.getIsObtainPres();
        final Object other$isObtainPres = other.getIsObtainPres();
        if (this$isObtainPres == null ? other$isObtainPres != null : !this$isObtainPres.equals(other$isObtainPres)) {
            return false;
        }
        final Object this$dataDetail = this.getDataDetail();
        final Object other$dataDetail = other.getDataDetail();
        if (this$dataDetail == null ? other$dataDetail != null : !this$dataDetail.equals(other$dataDetail)) {
            return false;
        }
        final Object this$dataTime = this.getDataTime();
        final Object other$dataTime = other.getDataTime();
        // Date.equals compares millisecond instants, so two distinct Date objects for the same
        // moment count as equal.
        if (this$dataTime == null ? other$dataTime != null : !this$dataTime.equals(other$dataTime)) {
            return false;
        }
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CustomerJourneyRecordVO;
    }

    @Override
    public int hashCode() {
        // Covers the same six fields as equals, so equal records always hash alike. Mutating a
        // field while the record sits in a hash-based collection breaks lookups.
        final int PRIME = 59;
        int result = 1;
        final Object $customerId = this.getCustomerId();
        result = result * PRIME + ($customerId == null ? 43 : $customerId.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $dataId = this.getDataId();
        result = result * PRIME + ($dataId == null ? 43 : $dataId.hashCode());
        final Object $isObtainPres = this.getIsObtainPres();
        result = result * PRIME + ($isObtainPres == null ? 43 : $isObtainPres.hashCode());
        final Object $dataDetail = this.getDataDetail();
        result = result * PRIME + ($dataDetail == null ? 43 : $dataDetail.hashCode());
        final Object $dataTime = this.getDataTime();
        result = result * PRIME + ($dataTime == null ? 43 : $dataTime.hashCode());
        // Overflow wraps silently. With every field null, the running value goes 102, 6061,
        // 357642, 21100921 and 1244954382, then the last multiplication passes the int range and
        // the result is 437864549.
        return result;
    }
}
