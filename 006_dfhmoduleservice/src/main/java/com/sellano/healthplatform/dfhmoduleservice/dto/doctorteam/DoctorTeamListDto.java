/*
 * Paged criteria for searching doctor teams.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.doctorteam;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 分页查询医生团队，每个条件只在有值时生效
 */
@Data
public class DoctorTeamListDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "团队名称（模糊匹配）")
    private String name;

    @ApiModelProperty(value = "医生名称（模糊匹配）")
    private String doctorName;

    @ApiModelProperty(value = "其他成员名称（营养师、运营经理、药师，模糊匹配）")
    private String otherMembers;

    @ApiModelProperty(value = "门店id")
    private Integer shopId;

    @ApiModelProperty(value = "状态")
    private Integer status;

    /**
     * pageIndex and pageSize are primitive int, so when they are omitted they become 0 rather than
     * null, unlike the boxed filters above, which stay null.
     */
    @ApiModelProperty(value = "页数")
    private int pageIndex;

    @ApiModelProperty(value = "条数")
    private int pageSize;
}
