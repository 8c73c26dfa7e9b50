package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce;

import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.RefundDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundFormEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseRefundNotifyRestVo;

/**
 * Order refunds. refund serves both refund and cancellation and returns the refund form, and
 * refundStatus looks one up by its id. tripartiteRefundSuccess is the third-party refund callback
 * and returns nothing. By its doc, cancelOrder applies only while the order has no write-off.
 */
public interface OrderRefundService {

    /**
     * 订单退款、取消订单
     *
     * @param refundDTO 请求参数
     * @return 退款单
     */
    RefundFormEntity refund(RefundDTO refundDTO);

    /**
     * 退款状态
     *
     * @param orderRefundId 退款id
     * @return 退款单
     */
    RefundFormEntity refundStatus(Long orderRefundId);

    /**
     * 三方退款成功回调
     *
     * @param responseRefundNotifyRestVo 请求参数
     */
    void tripartiteRefundSuccess(ResponseRefundNotifyRestVo responseRefundNotifyRestVo);

    /**
     * -	订单未核销，客户可以撤销
     * -	订单未核销，后台管理员可撤销
     *
     * @param orderId         订单id
     * @param cancellationReason 撤销原因
     * @return true 成功
     */
    Boolean cancelOrder(Long orderId, String cancellationReason);
}
