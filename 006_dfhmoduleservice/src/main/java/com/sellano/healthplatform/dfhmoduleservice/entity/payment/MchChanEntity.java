/*
 * Holds one row of the mch_chan table, linking a merchant id to a channel id together with the
 * payment codes, parameter text, third-party names and status for that pairing. MyBatis-Plus maps
 * it through @TableName, and the id comes from the database's auto-increment on insert. Accessors
 * read and write fields directly with no checks. The class keeps Object's equals and hashCode, so
 * two instances are equal only when they are the same object.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.payment;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * @TableName mch_chan
 */
@TableName("mch_chan")
@ApiModel(value="MchChanEntity对象", description="商户渠道参数表")
public class MchChanEntity implements Serializable {
    /**
     * 主键id
     */
    @ApiModelProperty(value="主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 商户id
     */
    @ApiModelProperty(value="商户id")
    private Long mchId;

    /**
     * 渠道id
     */
    @ApiModelProperty(value="渠道id")
    private Long chanId;

    /**
     * 新增时间
     */
    @ApiModelProperty(value="新增时间")
    private Date createTime;

    /**
     * 修改时间
     */
    @ApiModelProperty(value="修改时间")
    private Date updateTime;

    /**
     * 状态 1正常,-1停用
     */
    @ApiModelProperty(value="状态 1正常,-1停用")
    private Integer status;

    /**
     * 支付方式编码
     */
    @ApiModelProperty(value="支付方式编码")
    private String type;

    /**
     * 参数
     */
    @ApiModelProperty(value="参数")
    private String param;

    /**
     * 支付平台商户id
     */
    @ApiModelProperty(value="支付平台商户id")
    private String merchantsMark;

    /**
     * 三方商户简称
     */
    @ApiModelProperty(value="三方商户简称")
    private String mchName;

    /**
     * 应用code编码
     */
    @ApiModelProperty(value="应用code编码")
    private String mchCode;

    /**
     * 支付渠道编码
     */
    @ApiModelProperty(value="支付渠道编码")
    private String chanCode;

    /**
     * 支付id
     */
    @ApiModelProperty(value="支付id")
    private String appId;

    /**
     * Held at 1 so that serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null on a fresh instance, because IdType.AUTO leaves the key to the database's
     * auto-increment until the row has been inserted or loaded.
     */
    public Long getId() {
        return id;
    }

    public Long getMchId() {
        return mchId;
    }

    public Long getChanId() {
        return chanId;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it from outside also changes this
     * entity.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * Returned as one String; any structure inside it is left to the code that reads it.
     */
    public String getParam() {
        return param;
    }

    public String getMerchantsMark() {
        return merchantsMark;
    }

    public String getMchName() {
        return mchName;
    }

    public String getMchCode() {
        return mchCode;
    }

    public String getChanCode() {
        return chanCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMchId(final Long mchId) {
        this.mchId = mchId;
    }

    public void setChanId(final Long chanId) {
        this.chanId = chanId;
    }

    /**
     * Keeps the caller's Date object itself, so later changes to that object show up here.
     */
    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Accepts any Integer, including null, so values outside the documented codes are not rejected
     * at this point.
     */
    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setParam(final String param) {
        this.param = param;
    }

    public void setMerchantsMark(final String merchantsMark) {
        this.merchantsMark = merchantsMark;
    }

    public void setMchName(final String mchName) {
        this.mchName = mchName;
    }

    public void setMchCode(final String mchCode) {
        this.mchCode = mchCode;
    }

    public void setChanCode(final String chanCode) {
        this.chanCode = chanCode;
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }
}
