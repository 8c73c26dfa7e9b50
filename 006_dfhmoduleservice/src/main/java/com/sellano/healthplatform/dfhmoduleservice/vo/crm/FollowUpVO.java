/*
 * Serializable record of one follow-up note that links customer, sale and staff ids with the note
 * text; Lombok @Data supplies the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 客户跟进记录VO
 */
@Data
public class FollowUpVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "跟进记录ID")
    private Long id;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "销售ID")
    private Long saleId;

    @ApiModelProperty(value = "员工ID")
    private Long staffId;

    @ApiModelProperty(value = "跟进内容")
    private String content;

    @ApiModelProperty(value = "创建者ID")
    private Long creatorId;

    /**
     * The editor is stored as a name in text, while the creator is stored as an id.
     */
    @ApiModelProperty(value = "修改人")
    private String updateName;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;
}
