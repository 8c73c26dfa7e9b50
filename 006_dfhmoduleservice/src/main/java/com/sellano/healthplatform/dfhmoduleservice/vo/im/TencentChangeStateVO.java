/*
 * Maps a Tencent Cloud IM state-change callback: the action, the account and the reason. Each
 * field carries both a Jackson and a fastjson name, so either library reads and writes capitalised
 * keys such as To_Account.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class TencentChangeStateVO {

    /**
     * 状态变更动作
     */
    @JsonProperty("Action")
    @JSONField(name = "Action")
    private String action;

    /**
     * 账号
     */
    @JsonProperty("To_Account")
    @JSONField(name = "To_Account")
    private String toAccount;

    /**
     * 原因
     */
    @JsonProperty("Reason")
    @JSONField(name = "Reason")
    private String reason;
}
