/*
 * Serializable record of one agreement configuration (type, name, address, version, creator,
 * modifier and deletion flag), with Lombok @Data generating accessors, equals, hashCode and
 * toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 协议配置VO
 */
@Data
@ApiModel(value = "协议配置VO")
public class AgreementConfigVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("")
    private Long id;

    @ApiModelProperty("协议类型 1 登录协议 2 签约私人医生协议 3 健康档案授权书")
    private Integer agreementType;

    @ApiModelProperty("协议名称")
    private String agreementName;

    @ApiModelProperty("协议地址")
    private String url;

    /**
     * BigDecimal keeps versions exact, but the generated equals uses BigDecimal.equals, so 1.0 and
     * 1.00 count as different values.
     */
    @ApiModelProperty("协议版本")
    private BigDecimal agreementVersion;

    @ApiModelProperty("创建者ID")
    private Long creatorId;

    @ApiModelProperty("创建人名称")
    private String creatorName;

    @ApiModelProperty("活动创建时间")
    private Date createTime;

    @ApiModelProperty("修改人")
    private String updateName;

    /**
     * The field is a boxed Long, so it is null until set, even though the annotation describes
     * only the values 0 and 1.
     */
    @ApiModelProperty("0正常1删除")
    private Long isDel;
}
