/*
 * Carries one customer's questionnaire record with its customer, questionnaire and answer details
 * nested inside, and is serializable so it can be returned by an API. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.page;

import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@ApiModel("客户问卷VO")
public class CustomerPageDetailVO  implements Serializable {

    private static final long serialVersionUID = 1L;



    @ApiModelProperty("客户问卷ID")
    private Long id;

    @ApiModelProperty("客户ID")
    private Long customerId;

    @ApiModelProperty("问卷ID")
    private Long pageId;

    @ApiModelProperty("问卷类型：1心血管测评、2骨骼健康测评、3生活方式测评、4综合测评、5随访问卷、6调查问卷")
    private Long pageType;

    @ApiModelProperty("0：不删除 1：删除")
    private Integer isDel;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty("分享人")
    private String shareName;

    /**
     * This property is named shareBatchName, while CustomerPageVO uses shareBatchNum. Their JSON
     * keys therefore differ, and copying between the two classes by property name skips this
     * value.
     */
    @ApiModelProperty("分享批次号")
    private String shareBatchName;

    @ApiModelProperty("客户信息")
    private CustomerVO customerVO;

    @ApiModelProperty("问卷详情")
    private PageVO pageVO;

    @ApiModelProperty("问卷答案详情")
    private List<CustomerPageAnswerDetailVO> customerPageAnswerDetailVOList;
}
