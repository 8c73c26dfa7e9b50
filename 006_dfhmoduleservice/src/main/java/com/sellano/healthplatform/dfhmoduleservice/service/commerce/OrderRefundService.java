/*
 * Declares the refund and cancellation operations for orders: refund starts a refund from a DTO
 * and returns a refund form record, refundStatus looks that form up by id, tripartiteRefundSuccess
 * takes the third-party refund notification, and cancelOrder takes an order id with a reason and
 * returns a Boolean result.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.RefundDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundFormEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseRefundNotifyRestVo;

public interface OrderRefundService {

    /**
     * 退款
     *
     * @param refundDTO
     * @return
     */
    RefundFormEntity refund(RefundDTO refundDTO);


    /**
     * 退款结果查询
     *
     * @param returnFormId
     * @return
     */
    RefundFormEntity refundStatus(Long returnFormId);

    /**
     * 第三方退款回调处理
     *
     * @param responseRefundNotifyRestVo
     */
    void tripartiteRefundSuccess(ResponseRefundNotifyRestVo responseRefundNotifyRestVo);

    /**
     * 取消订单
     *
     * @param orderId
     * @param reason
     */
    Boolean cancelOrder(Long orderId, String reason);

}
