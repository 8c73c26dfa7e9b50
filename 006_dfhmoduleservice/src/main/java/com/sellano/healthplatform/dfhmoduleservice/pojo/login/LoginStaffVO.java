/*
 * Returned after a staff member logs in: profile fields filled by name from StaffEntity, plus the
 * token. There is no password field, so a by-name copy has nowhere to put one; any field added
 * here with a name the source shares gets filled and sent to the client.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.login;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 员工登录结果：员工信息按名从 StaffEntity 复制（不含密码），加上登录令牌
 */
@Data
public class LoginStaffVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("员工id")
    private Long id;

    @ApiModelProperty("唯一id")
    private String viewId;

    @ApiModelProperty("员工姓名")
    private String staffName;

    @ApiModelProperty("性别")
    private Integer sex;

    @ApiModelProperty("手机号")
    private Long phone;

    @ApiModelProperty("员工头像")
    private String avatar;

    @ApiModelProperty("门店id")
    private Long shopId;

    @ApiModelProperty("职位id")
    private Long positionId;

    @ApiModelProperty("登录令牌，请求头 AuthorizationToken 带回")
    private String token;
}
