package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @description: APP客户的一些设置信息 配置类
 **/
@Data
public class AppSettingDTO {

    // ID
    @NotNull(message = "不能为空", groups = {EditGroup.class})
    private Long id;

    // 客户ID
    @NotNull(message = "客户ID不能为空",groups = {AddGroup.class, EditGroup.class})
    private Long customerId;

    // 是否接收消息 1是 2否
    @NotNull(message = "是否接收消息 1 是 2 否不能为空",groups = {AddGroup.class, EditGroup.class})
    private Integer ifReceiveMessage;

    // 健康档案共享 同意书
    @NotBlank(message = "健康档案共享同意书不能为空",groups = {AddGroup.class, EditGroup.class})
    private String healthRecordConsent;

    // 隐私协议
    @NotBlank(message = "隐私协议不能为空",groups = {AddGroup.class, EditGroup.class})
    private String privacyAgreement;
}
