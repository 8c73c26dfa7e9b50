/*
 * Flat summary of a customer's questionnaire record. It nests the customer and questionnaire but
 * has no answer list, and adds the customer's telephone and the answerer's name. Lombok's @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.page;

import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@ApiModel("客户问卷VO")
public class CustomerPageVO implements Serializable {

    private static final long serialVersionUID = 1L;



    @ApiModelProperty("客户问卷ID")
    private Long id;

    @ApiModelProperty("客户ID")
    private Long customerId;

    @ApiModelProperty("客户电话")
    private Long telephone;

    @ApiModelProperty("问卷ID")
    private Long pageId;

    @ApiModelProperty("问卷类型：1心血管测评、2骨骼健康测评、3生活方式测评、4综合测评、5随访问卷、6调查问卷")
    private Long pageType;

    @ApiModelProperty("0：不删除 1：删除")
    private Integer isDel;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * Only this class has answerName. CustomerPageDetailVO has no such field.
     */
    @ApiModelProperty("答题人")
    private String answerName;

    @ApiModelProperty("分享人")
    private String shareName;

    /**
     * Named shareBatchNum here but shareBatchName in CustomerPageDetailVO, so it does not map
     * across by name.
     */
    @ApiModelProperty("分享批次号")
    private String shareBatchNum;

    @ApiModelProperty("客户信息")
    private CustomerVO customerVO;

    @ApiModelProperty("问卷详情")
    private PageVO pageVO;
}
