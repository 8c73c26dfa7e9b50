/*
 * Carries one follow-up plan record between layers and out to API clients as a plain data holder;
 * Lombok's @Data generates its getters, setters, equals, hashCode and toString, and the Swagger
 * annotations describe fields for the generated API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.page;

import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@ApiModel(description = "随访计划实体类")
@Data
public class FollowUpPlanVO {

    private Long id;

    @ApiModelProperty(value = "viewId")
    private String viewId;

    private Long creatorId;

    private String updateName;

    private Date createTime;

    private Date updateTime;

    private Integer isDel;

    @ApiModelProperty(value = "随访计划名字",example = "年度健康检查计划")
    private String planName;

    @ApiModelProperty(value = "随访次数",example = "4")
    private Integer num;

    @ApiModelProperty(value = "随访时间",example = "2024-07-01T10:00:00")
    private Date followUpTime;

    @ApiModelProperty(value = "随访方式：1-电话随访，2-家访，3-店内随访，4-微信随访，5-其他随访",example = "1")
    private Integer type;

    /**
     * The code is stored as a raw Integer and nothing here checks it, so values outside 0 to 5
     * pass through unchanged, and null means unset.
     */
    @ApiModelProperty(value = "随访情况：0-待填写，1-选择接受随访，2-选择失访，3-选择客户拒绝随访，4-选择无需随访，5-已完成",example = "0")
    private Integer situation;

    @ApiModelProperty(value = "问卷id",example = "123")
    private Long pageId;

    @ApiModelProperty(value = "问卷名称",example = "问卷名称")
    private String pageName;

    @ApiModelProperty(value = "客户id",example = "456")
    private Long customerId;

    @ApiModelProperty(value = "客户")
    private CustomerVO customerVo;

    @ApiModelProperty(value = "员工id", example = "789")
    private Long staffId;

    @ApiModelProperty(value = "代办id")
    private Long todoRecordId;

    @ApiModelProperty(value = "答完题后用这个查答题详情 客户问卷id", example = "789")
    private Long customerPageId;

    @ApiModelProperty(value = "计划随访时间")
    private Date expectTime;
}
