/*
 * Holds one write-off request: a customer id plus a list of entries, each naming a reservation
 * record, a type (1 service, 2 activity) and a benefit id. The outer class gets only toString from
 * Lombok, so equality is object identity. The nested entries also get equals and hashCode.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.reservation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 核销接口dto
 */

@ToString
public class writeOffServiceBenefitDto implements Serializable {

    /**
     * Fixed at 1; changing it makes previously serialized instances of this class unreadable.
     */
    private static final long serialVersionUID=1L;

    /**  预约人ID*/
    @ApiModelProperty("预约人ID")
    private Long customerId;

    /**  data集合*/
    @ApiModelProperty("data集合")
    private List<CustomerBenefitsList> list;

    public Long getCustomerId() {
        return customerId;
    }

    /**
     * Returns the stored list itself, not a copy, and null when the request carried no list.
     */
    public List<CustomerBenefitsList> getList() {
        return list;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setList(List<CustomerBenefitsList> list) {
        this.list = list;
    }

    @Data
    public static class CustomerBenefitsList{

        /**  预约记录ID*/
        @ApiModelProperty("预约记录id")
        private Long reservationId;

        /**  类型 1服务 2活动*/
        @ApiModelProperty("类型 1服务 2活动")
        private Integer type;

        /**  权益id*/
        @ApiModelProperty("权益id")
        private Long benefitsId;

        public Long getReservationId() {
            return reservationId;
        }

        public Integer getType() {
            return type;
        }

        public Long getBenefitsId() {
            return benefitsId;
        }

        public void setReservationId(Long reservationId) {
            this.reservationId = reservationId;
        }

        /**
         * Integer, so null is possible; the values 1 and 2 come from the field comment and are not
         * checked here.
         */
        public void setType(Integer type) {
            this.type = type;
        }

        public void setBenefitsId(Long benefitsId) {
            this.benefitsId = benefitsId;
        }
    }
}
