/*
 * Carries one customer journey entry: the customer, a business type code, and the id, detail text
 * and time of the business record it points to. Lombok generates the accessors, setters return
 * this so they can be chained, and equality ignores the fields inherited from BaseEntity.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 客户动态
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class CustomerJourneyRecordDTO extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "业务类型")
    private Integer type;

    @ApiModelProperty(value = "业务详情")
    private String dataDetail;

    @ApiModelProperty(value = "业务Id")
    private Long dataId;

    @ApiModelProperty(value = "业务时间")
    private Date dataTime;

}
