package com.sellano.healthplatform.dfhmoduleservice.service.payment;

import javax.servlet.http.HttpServletRequest;

/**
 * @Desc 支付回调抽象层
 *
 */
public interface NotifyService {


    /**
     * 支付异步回调
     * @param tradeNo 交易单号
     * @param channelType 交易类型
     */
    void notify(String tradeNo, String channelType);

    /**
     * 微信支付回调
     * @param request HTTP
     * @return String
     */
    String weChatPayNotify(HttpServletRequest request);

    /**
     * 微信退款回调
     * @param request HTTP
     * @return String
     */
    String weChatRefundNotify(HttpServletRequest request);

    /**
     * 支付宝支付回调
     * @param request HTTP
     * @return String
     */
    String aliPayNotify(HttpServletRequest request);

    /**
     * 支付宝退款回调
     * @param request HTTP
     * @return String
     */
    String aliRefundNotify(HttpServletRequest request);
}
