/*
 * Serializable carrier for a customer's settings page: avatar, real-name status, phone, push
 * preference, real name, ID number and assigned planner, with Lombok @Data generating the
 * accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * App端-个人设置-我的设置- 设置页
 */
@Data
public class AppSettingVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户id")
    private Long customerId;

    @ApiModelProperty(value = "用户头像")
    private String avatar;

    /**
     * The boxed Boolean can be null, which is a third state distinct from false.
     */
    @ApiModelProperty(value = "是否实名 true实名 反之未实名")
    private Boolean isRealName;

    /**
     * A Long cannot keep leading zeros, spaces or a plus sign.
     */
    @ApiModelProperty(value = "手机号")
    private Long phone;

    @ApiModelProperty(value = "推送 1推 2不推")
    private Integer ifReceiveMessage;

    @ApiModelProperty(value = "真实姓名")
    private String realName;

    @ApiModelProperty(value = "身份证号")
    private String idCard;

    @ApiModelProperty(value = "规划师 id")
    private Long saleId;

    @ApiModelProperty(value = "规划师名称")
    private String saleIdName;
}
