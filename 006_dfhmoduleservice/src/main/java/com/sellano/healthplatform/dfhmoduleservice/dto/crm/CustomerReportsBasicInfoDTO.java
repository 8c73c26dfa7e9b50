/*
 * Basic-information section of a customer report: demographic and region fields for one customer,
 * plus a list of health indicator records that reuses the health package's insert DTO as its
 * element type. Because the records are a list, a single report body can carry several readings at
 * once, and an empty or null list carries none.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleservice.dto.health.InsertHealthNormRecordDTO;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 客户报告-基本信息DTO
 */
@Data
public class CustomerReportsBasicInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "性别：1男2女")
    private Integer sex;

    @ApiModelProperty(value = "生日")
    private Date birthday;

    @ApiModelProperty(value = "民族")
    private String nation;

    @ApiModelProperty(value = "省份")
    private Long provinceId;

    @ApiModelProperty(value = "城市")
    private Long cityId;

    @ApiModelProperty(value = "区/县")
    private Long districtId;

    @ApiModelProperty(value = "健康档案指标记录")
    private List<InsertHealthNormRecordDTO> healthNormRecord;
}
