/*
 * Holds one row of pay_mch_app_link, pairing a pay_apply id with a pay_mch id under its own
 * auto-increment key. MyBatis-Plus maps it through @TableName. The accessors set and read the
 * three ids with no checks, so nothing in this class stops duplicate or incomplete pairs.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.payment;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * (PayMchAppLink)实体类
 */
@TableName("pay_mch_app_link")
@ApiModel(value="PayMchAppLinkEntity对象", description="中台支付商户表与商户应用信息表的关联表")
public class PayMchAppLinkEntity implements Serializable {
    /**
     * Kept at 1 so that serialized links stay readable while the three fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键
     */                                            @ApiModelProperty(value="主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;    /**
     * pay_apply表主键id
     */                                            @ApiModelProperty(value="pay_apply表主键id")
    private Long payApplyId;    /**
     * pay_mch表主键id
     */                                            @ApiModelProperty(value="pay_mch表主键id")
    private Long payMchId;

    public Long getId() {
        return id;
    }

    public Long getPayApplyId() {
        return payApplyId;
    }

    public Long getPayMchId() {
        return payMchId;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Both id setters accept null, so a link object can exist with only one side filled in.
     */
    public void setPayApplyId(final Long payApplyId) {
        this.payApplyId = payApplyId;
    }

    public void setPayMchId(final Long payMchId) {
        this.payMchId = payMchId;
    }
}
