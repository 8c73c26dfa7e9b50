/*
 * Carries one login or logout record for an account and is checked through Bean Validation groups.
 * Every field except id must be non-blank in both the add and edit groups, while id is required
 * only on edit. Lombok generates the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@ApiModel("登录记录DTO")
@Data
public class UcLoginRecordDTO {

    /**
     * Because this constraint belongs only to EditGroup, a blank id passes validation under
     * AddGroup. Constraints tied to explicit groups are also skipped when validating with the
     * Default group.
     */
    @ApiModelProperty("自增长主键Id")
    @NotBlank(message = "自增长主键Id不能为空",groups = EditGroup.class)
    private String id;

    @ApiModelProperty("账户Id 对应uc_account表的account_id")
    @NotBlank(message = "账户Id 对应uc_account表的account_id不能为空",groups = {AddGroup.class,EditGroup.class})
    private String customerId;

    @ApiModelProperty("设备号")
    @NotBlank(message = "设备号不能为空",groups = {AddGroup.class,EditGroup.class})
    private String deviceNumber;

    @ApiModelProperty("设备类型")
    @NotBlank(message = "设备类型不能为空",groups = {AddGroup.class,EditGroup.class})
    private String deviceType;

    @ApiModelProperty("登录IP")
    @NotBlank(message = "登录IP不能为空",groups = {AddGroup.class,EditGroup.class})
    private String loginIp;

    @ApiModelProperty("登录业务CODE")
    @NotBlank(message = "登录业务CODE不能为空",groups = {AddGroup.class,EditGroup.class})
    private String loginBussinessCode;

    @ApiModelProperty("登录TOKEN")
    @NotBlank(message = "登录TOKEN不能为空",groups = {AddGroup.class,EditGroup.class})
    private String loginToken;

    @ApiModelProperty("登录类型：0【登录】1【退出】")
    @NotBlank(message = "登录类型：0【登录】1【退出】不能为空",groups = {AddGroup.class,EditGroup.class})
    private String loginType;
}
