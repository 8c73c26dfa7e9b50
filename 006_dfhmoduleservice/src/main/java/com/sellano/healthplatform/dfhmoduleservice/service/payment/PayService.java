package com.sellano.healthplatform.dfhmoduleservice.service.payment;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.CreateOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.RequestRefundOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseQueryOrderVo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.ui.ModelMap;

/**
 * @Desc 支付服务
 *
 */
public interface PayService {


    /**
     * 创建订单
     * @param reqVo CreateOrderDto
     * @return Response
     */
    Response<String> createOrderLauncher(HttpServletRequest request, CreateOrderDto reqVo);


    /**
     * 退款接口
     * @param reqVo RequestRefundOrderVo
     * @return Response
     */
    Response<String> refundOrderLauncher(RequestRefundOrderVo reqVo);

    /**
     * 订单查询
     * @param payBill
     * @return
     */
    ResponseQueryOrderVo queryOrderLauncher(PayBillEntity payBill);

    /**
     * 预支付接口
     * @param createOrderVo
     * @return
     */
    Response prepayment(CreateOrderDto createOrderVo);

    /**
     * 生成聚合二维码
     * @param model ModelMap
     * @param request HttpServletRequest
     * @param httpResponse HttpServletResponse
     * @param outTradeNo 商户订单号
     * @return  String
     * @throws Exception Exception
     */
    String createPolymericOrder(ModelMap model, HttpServletRequest request, HttpServletResponse httpResponse, String outTradeNo) throws Exception;

}
