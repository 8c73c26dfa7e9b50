/*
 * Holds one customer's app settings, a message-receiving flag plus consent and privacy agreement
 * texts, with Lombok supplying accessors, toString, equals and hashCode. AddGroup validation
 * requires every field but id, and EditGroup requires all five.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description: app 的设置/开关等等
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AppSettingDTO {

    @NotNull(message = "不能为空", groups = {EditGroup.class})
    private Long id;

    @NotNull(message = "客户ID不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long customerId;

    /**
     * Only presence is checked, so values other than 1 and 2 pass validation.
     */
    @NotNull(message = "是否接收消息 1 是 2 否不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer ifReceiveMessage;

    @NotBlank(message = "健康档案共享同意书不能为空", groups = {AddGroup.class, EditGroup.class})
    private String healthRecordConsent;

    @NotBlank(message = "隐私协议不能为空", groups = {AddGroup.class, EditGroup.class})
    private String privacyAgreement;
}
