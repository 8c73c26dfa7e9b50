/*
 * Filters an unpaged staff list by ids, fuzzy name, phone, position and enabled flag. Position
 * arrives either as one Long positionId or as a list of Integer ids, two fields with different
 * types.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 不分页查询员工列表，每个条件只在有值时生效
 */
@Data
public class NoPageFindStaffListDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("员工id")
    private List<Long> idList;

    @ApiModelProperty("员工名（模糊匹配）")
    private String name;

    @ApiModelProperty("手机")
    private Long telephone;

    @ApiModelProperty("员工职位")
    private Long positionId;

    @ApiModelProperty("员工职位")
    private List<Integer> positionIdList;

    @ApiModelProperty("是否启用 1是 2否")
    private Integer enable;
}
