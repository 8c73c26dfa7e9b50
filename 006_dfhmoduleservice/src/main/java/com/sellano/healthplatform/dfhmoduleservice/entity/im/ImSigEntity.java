/*
 * Maps one row of im_sig, holding an account's signature and the date it expires.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

/**
 * closeDate is a String, so any expiry check must parse it or compare it as text.
 */
@TableName("im_sig")
@Data
public class ImSigEntity extends BaseEntity {

    /**
     * 账号id
     */
    @TableField("account_id")
    private Long accountId;

    /**
     * 账号签名
     */
    @TableField("account_sig")
    private String accountSig;

    /**
     * 签名过期日期
     */
    @TableField("close_date")
    private String closeDate;
}
