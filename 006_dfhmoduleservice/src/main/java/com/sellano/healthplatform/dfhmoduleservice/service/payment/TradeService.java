package com.sellano.healthplatform.dfhmoduleservice.service.payment;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.CreateOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.RequestDownloadVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.RequestRefundOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseCloseOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseQueryOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseReverseOrderVo;

import javax.servlet.http.HttpServletRequest;

/**
 * @Desc 支付服务抽象接口 (主要是实现支付宝,微信支付功能)
 *
 */
public interface TradeService {


    /**
     * 生成交易单号
     *
     * @param request       HttpServletRequest
     * @param createOrderVo CreateOrderDto
     * @return response
     */
    Response<String> createOrder(HttpServletRequest request, CreateOrderDto createOrderVo);

    /**
     * 查询订单
     *
     * @param payBill PayBillEntity
     * @return ResponseQueryOrderVo
     */
    ResponseQueryOrderVo queryOrder(PayBillEntity payBill);

    /**
     * 退款接口
     *
     * @param reqVo RequestRefundOrderVo
     * @return Response
     */
    Response<String> refundOrder(RequestRefundOrderVo reqVo);

    /**
     * 关闭订单
     *
     * @param payBill PayBillEntity
     * @return ResponseCloseOrderVo
     */
    ResponseCloseOrderVo closeOrder(PayBillEntity payBill);

    /**
     * 撤销订单
     *
     * @param payBill PayBillEntity
     * @return ResponseReverseOrderVo
     */
    ResponseReverseOrderVo reverseOrderVo(PayBillEntity payBill);

    /**
     * 账单对账数据下载
     *
     * @param reqVo RequestDownloadVo
     * @return Response
     */
    Response downLoadBill(RequestDownloadVo reqVo);

    /**
     * 生成聚合二维码
     *
     * @return Response
     */
    Response<String> createPolymericOrder(HttpServletRequest request, PayBillEntity payBill, CreateOrderDto orderVo);

}
