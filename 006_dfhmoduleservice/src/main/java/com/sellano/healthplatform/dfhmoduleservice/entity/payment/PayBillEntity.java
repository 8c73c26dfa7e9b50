/*
 * Holds one row of the pay_bill table: the merchant, platform and system numbers of a payment, its
 * order, paid and refunded amounts, timestamps, an integer status, refund identifiers and the
 * callback addresses for pay and refund results. MyBatis-Plus maps it through @TableName and fills
 * id from the database's auto-increment on insert. Every accessor reads or writes its field
 * directly, with no checks across fields, so this class does not relate refundAmount to dealAmount
 * or match status to the times that are set. It has no equals, hashCode or toString of its own, so
 * instances compare by identity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.payment;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * (PayBill)实体类
 */
@TableName("pay_bill")
@ApiModel(value="PayBillEntity对象", description="账单表")
public class PayBillEntity implements Serializable {
    /**
    * 主键id
    */
    @ApiModelProperty(value="主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
    * 商户订单号
    */
    @ApiModelProperty(value="商户订单号")
    private String outTradeNo;
    /**
    * 平台交易号
    */
    @ApiModelProperty(value="平台交易号")
    private String dealTradeNo;
    /**
    * 系统流水号
    */
    @ApiModelProperty(value="系统流水号")
    private String tradeNo;
    /**
    * 订单金额
    */
    @ApiModelProperty(value="订单金额")
    private BigDecimal orderAmount;
    /**
    * 交易金额
    */
    @ApiModelProperty(value="交易金额")
    private BigDecimal dealAmount;
    /**
    * 交易渠道
    */
    @ApiModelProperty(value="交易渠道")
    private String tradeChannel;
    /**
    * 交易类型
    */
    @ApiModelProperty(value="交易类型")
    private String tradeType;
    /**
    * 退款金额
    */
    @ApiModelProperty(value="退款金额")
    private BigDecimal refundAmount;
    /**
    * 交易时间
    */
    @ApiModelProperty(value="交易时间")
    private Date payTime;
    /**
    * 商品信息
    */
    @ApiModelProperty(value="商品信息")
    private String goodsInfo;
    /**
    * 商户号
    */
    @ApiModelProperty(value="商户号")
    private String mchCode;
    /**
    * 订单生成时间
    */
    @ApiModelProperty(value="订单生成时间")
    private Date createTime;
    /**
    * 订单更新时间
    */
    @ApiModelProperty(value="订单更新时间")
    private Date updateTime;
    /**
     * 状态 0未知，1待支付，2支付中，3已支付，4支付失败，5退款中，6已退款，7退款失败
    */
    @ApiModelProperty(value="状态 0未知，1待支付，2支付中，3已支付，4支付失败，5退款中，6已退款，7退款失败")
    private Integer status;
    /**
    * 业务编码
    */
    @ApiModelProperty(value="业务编码")
    private String serviceCode;

    private Date refundTime;

    private String refundNo;

    private String outRefundNo;

    @ApiModelProperty(value = "附加")
    private String attach;

    @ApiModelProperty(value = "备注")
    private String remake;

    /**
     * Stored per bill as plain text; nothing in this class checks that it is a well-formed
     * address.
     */
    @ApiModelProperty(value = "支付回调地址")
    private String payNotifyUrl;

    @ApiModelProperty(value = "退款回调地址")
    private String refundNotifyUrl;

    /**
     * Held at 1 so that serialized bills stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public Long getId() {
        return id;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getDealTradeNo() {
        return dealTradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * BigDecimal keeps amounts exact, but compare them with compareTo, not equals. equals also
     * compares scale, so 10.0 and 10.00 are unequal by equals while compareTo returns 0.
     */
    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public BigDecimal getDealAmount() {
        return dealAmount;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public String getTradeType() {
        return tradeType;
    }

    /**
     * May be null, since nothing here gives it a default, so any arithmetic such as add or
     * subtract needs a null check first.
     */
    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it from outside changes this bill's
     * pay time.
     */
    public Date getPayTime() {
        return payTime;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public String getMchCode() {
        return mchCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * May be null, which is a different case from the documented code 0, so callers must handle
     * both.
     */
    public Integer getStatus() {
        return status;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public Date getRefundTime() {
        return refundTime;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public String getAttach() {
        return attach;
    }

    public String getRemake() {
        return remake;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getRefundNotifyUrl() {
        return refundNotifyUrl;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setOutTradeNo(final String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setDealTradeNo(final String dealTradeNo) {
        this.dealTradeNo = dealTradeNo;
    }

    public void setTradeNo(final String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setOrderAmount(final BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setDealAmount(final BigDecimal dealAmount) {
        this.dealAmount = dealAmount;
    }

    public void setTradeChannel(final String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public void setTradeType(final String tradeType) {
        this.tradeType = tradeType;
    }

    public void setRefundAmount(final BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * Keeps the caller's Date object itself; later changes to that object show up in this bill.
     */
    public void setPayTime(final Date payTime) {
        this.payTime = payTime;
    }

    public void setGoodsInfo(final String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setMchCode(final String mchCode) {
        this.mchCode = mchCode;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setServiceCode(final String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setRefundTime(final Date refundTime) {
        this.refundTime = refundTime;
    }

    public void setRefundNo(final String refundNo) {
        this.refundNo = refundNo;
    }

    public void setOutRefundNo(final String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }

    public void setAttach(final String attach) {
        this.attach = attach;
    }

    public void setRemake(final String remake) {
        this.remake = remake;
    }

    public void setPayNotifyUrl(final String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setRefundNotifyUrl(final String refundNotifyUrl) {
        this.refundNotifyUrl = refundNotifyUrl;
    }


}
