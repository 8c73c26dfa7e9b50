/*
 * Member level fields plus paging fields; consumption, the spending threshold, is a String, so any
 * numeric parsing or comparison happens outside this class.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 会员等级DTO
 */
@Data
public class MemberLevelDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "等级ID")
    private Long id;

    @ApiModelProperty(value = "等级名称")
    private String memberName;

    @ApiModelProperty(value = "达到该等级所需的消费值")
    private String consumption;

    /**
     * sort is a Long order key, and nothing here keeps it unique across levels.
     */
    @ApiModelProperty(value = "等级排序")
    private Long sort;

    @ApiModelProperty(value = "是否启用：0停用 1启用")
    private Integer enable;

    @ApiModelProperty(value = "等级赠送的权益套餐ID")
    private Long packageId;

    @ApiModelProperty(value = "页码")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页条数")
    private Integer pageSize;
}
