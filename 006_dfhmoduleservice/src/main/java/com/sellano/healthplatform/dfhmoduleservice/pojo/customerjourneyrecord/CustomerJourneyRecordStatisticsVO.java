/*
 * Pairs a business-type code with the number of customer journey records of that type, one
 * instance per row of a count breakdown. Setters return this, so a row can be built in one chained
 * expression. equals, hashCode and toString all use both fields, so two rows with the same type
 * and count are interchangeable in sets and maps.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 
 * 〈客户轨迹记录 统计〉
 */
public class CustomerJourneyRecordStatisticsVO implements Serializable {
    private static final long serialVersionUID = 1L;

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
     * 客户资料 = 9
     * 健康方案 = 10
     */
    @ApiModelProperty(value = "业务类型 1 套餐订单 2 到店预约 3 活动预约 4 在线问诊 5 绿通订单 6 随访 7 测评 8 健康报告 9客户资料 10 健康方案")
    private Integer type;

    /**
     * 对应类型数量
     */
    @ApiModelProperty(value = "对应类型数量")
    private Long customerJourneyRecordCount;

    public Integer getType() {
        return this.type;
    }

    public Long getCustomerJourneyRecordCount() {
        return this.customerJourneyRecordCount;
    }

    /**
     * Goes through the getters, so a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "CustomerJourneyRecordStatisticsVO(type=" + getType() + ", customerJourneyRecordCount="
            + getCustomerJourneyRecordCount() + ")";
    }

    /**
     * Returns this for chaining, for example new
     * CustomerJourneyRecordStatisticsVO().setType(1).setCustomerJourneyRecordCount(3L).
     */
    public CustomerJourneyRecordStatisticsVO setType(final Integer type) {
        this.type = type;
        return this;
    }

    public CustomerJourneyRecordStatisticsVO setCustomerJourneyRecordCount(final Long customerJourneyRecordCount) {
        this.customerJourneyRecordCount = customerJourneyRecordCount;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CustomerJourneyRecordStatisticsVO)) {
            return false;
        }
        final CustomerJourneyRecordStatisticsVO other = (CustomerJourneyRecordStatisticsVO)o;
        // canEqual lets a subclass that overrides it refuse equality, which keeps equals symmetric
        // when one side is a subclass with extra fields.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        // Null-safe: two null types count as equal, while null against a non-null does not.
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) {
            return false;
        }
        final Object this$customerJourneyRecordCount = this.getCustomerJourneyRecordCount();
        final Object other$customerJourneyRecordCount = other.getCustomerJourneyRecordCount();
        if (this$customerJourneyRecordCount == null ? other$customerJourneyRecordCount != null
            : !this$customerJourneyRecordCount.equals(other$customerJourneyRecordCount)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CustomerJourneyRecordStatisticsVO;
    }

    /**
     * Both fields are mutable, so changing one after the object is placed in a HashSet or used as
     * a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $type = this.getType();
        // Uses multiplier 59 and stands in 43 for a null field. For type 1 and count 5: 1*59+1=60,
        // then 60*59+5=3545. With both fields null: 102, then 6061. Equal objects always get equal
        // hashes.
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $customerJourneyRecordCount = this.getCustomerJourneyRecordCount();
        result = result * PRIME + ($customerJourneyRecordCount == null ? 43 : $customerJourneyRecordCount.hashCode());
        return result;
    }
}
