/*
 * One member account to add, written as Member_Account by both Jackson and fastjson for the
 * Tencent Cloud IM API.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.member;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class TxMemReqVO {

    /**
     * 成员账号
     */
    @JsonProperty("Member_Account")
    @JSONField(name = "Member_Account")
    private String memberAccount;
}
