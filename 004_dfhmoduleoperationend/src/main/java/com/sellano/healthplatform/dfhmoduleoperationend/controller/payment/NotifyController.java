/*
 * Receives asynchronous payment and refund callbacks from WeChat Pay and Alipay on four paths
 * under /notify, each accepting both GET and POST. Each handler passes the raw servlet request to
 * NotifyService, and the controller reads nothing from it. As a RestController, it writes the
 * returned String to the caller as the body, without a Response envelope.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.payment;

import com.sellano.healthplatform.dfhmoduleservice.service.payment.NotifyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付异步通知接口
 */
@RestController
@RequestMapping("/notify")
@Api(tags = "支付异步通知接口")
public class NotifyController {

    private static final Logger log = LoggerFactory.getLogger(NotifyController.class);
    /**
     * Service that receives the untouched HttpServletRequest for every callback type and produces
     * the reply text.
     */
    @Autowired
    private NotifyService notifyService;

    /**
     * 微信支付回调
     *
     * @param request
     * @return
     */
    @ApiOperation("微信支付回调")
    @RequestMapping(value = "/wechat", method = {RequestMethod.GET,RequestMethod.POST})
    public String weChatNotify(HttpServletRequest request) {
       // WeChat payment callback; the service's String is returned verbatim as the HTTP body.
       return notifyService.weChatPayNotify(request);
    }

    /**
     * 微信退款回调
     *
     * @param request
     * @return
     */
    @ApiOperation("微信退款回调")
    @RequestMapping(value = "/wechatRefund", method = {RequestMethod.GET,RequestMethod.POST})
    public String weChatRefundNotify(HttpServletRequest request) {
        // WeChat refund callback; it uses a separate service method from the payment callback, so
        // the two are handled independently.
        return notifyService.weChatRefundNotify(request);
    }

    /**
     * 支付宝支付回调
     *
     * @param request
     * @return
     */
    @ApiOperation("支付宝支付回调")
    @RequestMapping(value = "/alipay", method = {RequestMethod.GET,RequestMethod.POST})
    public String alipayNotify(HttpServletRequest request) {
       // Alipay payment callback; the reply is the service's String, unchanged.
       return notifyService.aliPayNotify(request);
    }

    /**
     * 支付宝退款回调
     *
     * @param request
     * @return
     */
    @ApiOperation("支付宝退款回调")
    @RequestMapping(value = "/alipayRefund", method = {RequestMethod.GET,RequestMethod.POST})
    public String alipayRefundNotify(HttpServletRequest request) {
       // Alipay refund callback, delegated the same way as the other three.
       return notifyService.aliRefundNotify(request);
    }

}
