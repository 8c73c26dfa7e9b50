/*
 * Holds staff list query parameters, pairing single-value and list forms of some criteria,
 * together with paging fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class FindStaffListDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("员工id")
    private List<Long> idList;

    @ApiModelProperty("员工名")
    private String staffName;

    @ApiModelProperty("登录名")
    private String account;

    @ApiModelProperty("组织id")
    private List<Long> shopIdList;

    @ApiModelProperty("手机")
    private Long telephone;

    @ApiModelProperty("员工职位")
    private Integer positionId;

    /**
     * Shares its label with positionId, and the two can be set independently.
     */
    @ApiModelProperty("员工职位")
    private List<Integer> positionIdList;

    @ApiModelProperty("是否启用 1是 2否")
    private Integer enable;

    /**
     * hidden = true keeps this field out of the generated Swagger model.
     */
    @ApiModelProperty(value = "来源", hidden = true)
    private String platform;

    /**
     * pageIndex and pageSize are primitive ints, so when unset they read as 0 rather than null.
     */
    @ApiModelProperty(value = "页数")
    private int pageIndex;

    @ApiModelProperty(value = "条数")
    private int pageSize;
}
