/*
 * Trading endpoints under /operation/trade for creating orders, refunding, prepaying, rendering a
 * payment page and querying orders, all delegated to PayService. Create, refund and query check
 * that a channel field is set and return "渠道不存在" without calling the service when it is null. For
 * create, refund and prepayment the service builds the Response itself; only query results are
 * wrapped here. The order_pay endpoint returns a view rather than JSON.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.payment;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.CreateOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.RequestRefundOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseQueryOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.PayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ui.ModelMap;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

/**
 * 支付接口
 */
@RestController
@RequestMapping("/operation/trade")
@Api(tags = "支付接口")
public class PaymentController {

    private static final Logger log = LoggerFactory.getLogger(PaymentController.class);

    /**
     * Injected with Resource; every endpoint in this class depends on it for its result.
     */
    @Resource
    PayService payService;

    /**
     * 支付
     *
     * @return
     */
    @ApiOperation("支付")
    @PostMapping("/create-order")
    public Response<String> createOrder(HttpServletRequest request, @Validated @RequestBody CreateOrderDto requestCreateOrderVo) {
        // The string concatenation calls toString on both the request and the DTO, so the message
        // is built even when info logging is off.
        log.info("{request=" + request + "}/t{requestCreateOrderVo=" + requestCreateOrderVo + "}");
        // Validated has already checked the body's declared constraints before this runs. The null
        // check on payChannel is a separate guard, and it decides between the service and an
        // error.
        if (null != requestCreateOrderVo.getPayChannel()) {
            return payService.createOrderLauncher(request, requestCreateOrderVo);
        }
        return Response.error("渠道不存在");
    }

    /**
     * 退款
     *
     * @param requestRefundOrderVo
     * @return
     */
    @ApiOperation("退款")
    @PostMapping("/refund")
    public Response<String> refund(@Valid @RequestBody RequestRefundOrderVo requestRefundOrderVo) {
        // Valid triggers the body's constraint checks first; a refund without payChannel is
        // refused here, and the service is not reached.
        if (null != requestRefundOrderVo.getPayChannel()) {
            return payService.refundOrderLauncher(requestRefundOrderVo);
        }
        return Response.error("渠道不存在");
    }

    /**
     * 聚合支付(统一下单接口)
     * @param createOrderDto
     * @return
     */
    @PostMapping("/prepayment")
    @ApiOperation(value = "聚合支付--预支付")
    @ResponseBody
    public Response<String> prepayment(@Valid @RequestBody CreateOrderDto createOrderDto) {
        // No channel check here, unlike create-order; the service's Response is returned
        // unchanged.
        return payService.prepayment(createOrderDto);
    }


    /**
     * 聚合支付(统一下单页)
     *
     * @param model
     * @return
     */
    @GetMapping("/order_pay")
    @ApiOperation(value = "聚合支付--订单支付")
    public ModelAndView payWithOrder(ModelMap model, HttpServletRequest request, HttpServletResponse response,
                                     @RequestParam("outTradeNo") String outTradeNo) throws Exception {
        // The service may fill the model and use the request and response. Its String becomes the
        // view name, and any exception propagates because the method declares throws Exception.
        String getCodeUrl = payService.createPolymericOrder(model, request, response, outTradeNo);
        return new ModelAndView(getCodeUrl);
    }

    /**
     * 查询订单
     *
     * @param payBill
     * @return
     */

    @PostMapping("/query-order")
    public Response<ResponseQueryOrderVo> queryOrder(@RequestBody PayBillEntity payBill) throws Exception {
        // The body is bound straight to PayBillEntity, and only tradeChannel is checked, not
        // payChannel as in create and refund.
        if (null != payBill.getTradeChannel()) {
            // Unlike create and refund, the service returns a plain value here, which is wrapped
            // in a success envelope on the next line.
            ResponseQueryOrderVo queryOrderVo = payService.queryOrderLauncher(payBill);
            return Response.success(queryOrderVo);
        }
        return Response.error("渠道不存在");
    }
}
