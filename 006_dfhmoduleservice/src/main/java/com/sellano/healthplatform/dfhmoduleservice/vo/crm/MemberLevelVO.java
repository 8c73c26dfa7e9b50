/*
 * Serializable view of a membership tier with its name, threshold, order, enabled flag and linked
 * benefit package; Lombok generates the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 会员等级VO
 */
@Data
public class MemberLevelVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "等级ID")
    private Long id;

    @ApiModelProperty(value = "等级名称")
    private String memberName;

    /**
     * The threshold is a String, so any numeric comparison needs parsing first.
     */
    @ApiModelProperty(value = "达到该等级所需的消费值")
    private String consumption;

    @ApiModelProperty(value = "等级排序")
    private Long sort;

    @ApiModelProperty(value = "是否启用：0停用 1启用")
    private Integer enable;

    @ApiModelProperty(value = "等级赠送的权益套餐ID")
    private Long packageId;

    @ApiModelProperty(value = "等级赠送的权益套餐名称")
    private String packageName;
}
