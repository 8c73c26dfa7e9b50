/*
 * Handles two RabbitMQ payment queues. One carries order-timeout messages and the other carries
 * payment-code polling messages; both look up the bill, query WeChat Pay or Alipay for the live
 * trade state, and then either close the order, mark it failed, or finish it as paid. The timeout
 * listener acts only while the message's Redis key still exists, and on its main outcomes it
 * deletes that key. The polling listener keeps an order alive by sleeping briefly and republishing
 * its own message through RabbitProduct until the trade succeeds, errors or passes the time limit.
 * Both listeners share paidProcessed, which persists the paid state, writes payment records and
 * sends a signed notification through NotifyService. Both also share paidFailProcessed, and the
 * timeout listener normalises channel states with getTradeState.
 */
package com.sellano.healthplatform.dfhmoduleservice.rabbitmq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayApplyService;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayBillService;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PaymentRecordsService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.ContrastEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.OrderStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.PayChanEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.RecordsEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseNotifyRestVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseQueryOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.NotifyService;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.impl.AlipayServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.impl.WechatPayServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.SignUtil;
import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Component;

/**
 * 消费者
 */
@Component
public class RabbitConsumer {

    private static final Logger log = LoggerFactory.getLogger(RabbitConsumer.class);

    /**
     * Compared with Alipay's return code in the polling listener. It holds the same text as
     * PAID_SUCCESS.
     */
    public static final String SUCCESS = "SUCCESS";

    /**
     * Passed as the first argument of every notifyService.notify call made from paidProcessed.
     */
    public static final String PAY = "pay";

    /**
     * NOTPAY, USERPAYING and WAIT_BUYER_PAY are the channel trade states that getTradeState maps
     * to UNPAY.
     */
    public static final String NOTPAY = "NOTPAY";

    public static final String USERPAYING = "USERPAYING";

    public static final String PAID_SUCCESS = "SUCCESS";

    /**
     * A WeChat trade state equal to this makes the polling listener reverse the order instead of
     * retrying it.
     */
    public static final String F2F_PAID_ERROR = "PAYERROR";

    /**
     * Maps to PAID in getTradeState, alongside PAID_SUCCESS.
     */
    public static final String PAID_TRADE_SUCCESS = "TRADE_SUCCESS";

    public static final String WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
    
    /**
     * Used to republish a polling message so that the same order is queried again on a later
     * delivery.
     */
    @Resource
    private RabbitProduct rabbitProduct;
    
    @Resource
    private PaymentRecordsService paymentRecordsService;
    
    @Resource
    private WechatPayServiceImpl wechatPayService;
    
    @Resource
    private AlipayServiceImpl alipayService;
    
    @Resource
    private PayBillService payBillService;
    
    @Resource
    private NotifyService notifyService;
    
    @Resource
    private PayApplyService payApplyService;
    
    /**
     * Manual ack mode: the finally block acks each delivery exactly once, including early returns
     * and exceptions, so a failed message is never redelivered. The catch does not delete the
     * Redis key, so the key is left for its own expiry or for another handler.
     */
    @RabbitListener(queues = "byh-aggregation-payment-orderOverTime-new", ackMode = "MANUAL")
    public void listenOrderOverTime(@Payload OrderRabbitInfo rabbitInfo, Channel channel, Message message) throws IOException {
        try {
            log.info("Fetch OrderRabbitInfo from rabbit mq： "+rabbitInfo);
            String redisKey = rabbitInfo.getRedisKey();

            // The Redis key acts as a gate: if it is already gone, the order was settled elsewhere
            // or expired, and the message is only acked.
            boolean res = JedisUtils.exists(redisKey);
            if (!res) {
                return;
            }
            ResponseQueryOrderVo queryOrderVo = null;
            // 订单号
            String outTradeNo = rabbitInfo.getOutTradeNo();
            // Looks the bill up by the message's outTradeNo, whereas the polling listener looks it
            // up by dealTradeNo.
            PayBillEntity payBill = payBillService.getByOutTradeNo(outTradeNo);
            if (null == payBill) {
                log.info("payBill订单不存在，主动释放锁{}，outTradeNo:{}", redisKey, outTradeNo);
                // 释放Redis
                JedisUtils.del(redisKey);
                return;
            }
            // 支付渠道
            String tradeChannl = rabbitInfo.getTradeChannl();
            // 微信
            if (tradeChannl.equals(PayChanEnum.WECHAT.getDisplay())) {
                queryOrderVo = wechatPayService.queryOrder(payBill);
                // WeChat reports two levels: returnCode for the call itself and resultCode for the
                // business result. Both must be "SUCCESS" before tradeState is trusted.
                if (!(PAID_SUCCESS.equals(queryOrderVo.getReturnCode()))) {
                    log.info("【rabbitMq】 wechat查询订单失败，主动释放redis锁{}，原因{}", redisKey, queryOrderVo.getReturnMsg());
                    // 释放Redis
                    JedisUtils.del(redisKey);
                    return;
                }
                if (!PAID_SUCCESS.equals(queryOrderVo.getResultCode())) {
                    log.info("【rabbitMq】 wechat查询订单成功，主动释放redis锁{}，原因{}", redisKey, queryOrderVo.getResultMsg());
                    JedisUtils.del(redisKey);
                    return;
                }
                // States are compared as strings of OrderStatusEnum values. For example,
                // "USERPAYING" becomes the UNPAY value, so the order gets closed.
                String status = getTradeState(queryOrderVo.getTradeState());
                log.info("【rabbitMq】 wechat订单状态为:{}", queryOrderVo.getTradeState());
                // Still unpaid at timeout: the channel order is closed before the key is released.
                // If closeOrder throws, the key stays in place.
                if (status.equals(String.valueOf(OrderStatusEnum.UNPAY.getValue()))) {
                    log.info("【rabbitMq】 wechat订单状态为待支付，主动释放redis锁同时关闭订单{}，状态{}", redisKey, queryOrderVo.getTradeState());
                    // 关闭微信订单
                    wechatPayService.closeOrder(payBill);
                    JedisUtils.del(redisKey);
                    return;
                } else if (status.equals(String.valueOf(OrderStatusEnum.PAID.getValue()))) {
                    paidProcessed(payBill,queryOrderVo);

                    log.info("======【rabbitMq】 wechat订单状态为已支付，处理相关业务完毕，主动释放锁 ====={}", redisKey);
                    // 释放Redis
                    JedisUtils.del(redisKey);
                    return;
                }
                // Any other trade state maps to UNKNOWN, for example "CLOSED". The key is released
                // without touching the bill.
                log.info("=====【rabbitMq】wechat主动释放redis锁{} 原因 =====  订单状态{}", redisKey, queryOrderVo.getTradeState());
                // 释放Redis
                JedisUtils.del(redisKey);
                return;
            } else if (tradeChannl.equals(PayChanEnum.ALIPAY.getDisplay())) {
                // The Alipay path checks only returnCode. There is no separate resultCode check
                // here.
                queryOrderVo = alipayService.queryOrder(payBill);
                if (!PAID_SUCCESS.equals(queryOrderVo.getReturnCode())) {
                    log.info("【rabbitMq】 alipay查询订单失败，主动释放redis锁{}，原因{}", redisKey, queryOrderVo.getReturnMsg());
                    JedisUtils.del(redisKey);
                    return;
                }
                String status = getTradeState(queryOrderVo.getTradeState());
                log.info("【rabbitMq】 alipay订单状态为:{}", queryOrderVo.getTradeState());
                if (status.equals(String.valueOf(OrderStatusEnum.UNPAY.getValue()))) {
                    log.info("【rabbitMq】 alipay订单状态为待支付，主动释放redis锁同时关闭订单，redisKey{},状态{}", redisKey, queryOrderVo.getTradeState());
                    // 关闭支付宝订单
                    alipayService.closeOrder(payBill);
                    JedisUtils.del(redisKey);
                    return;
                } else if (status.equals(String.valueOf(OrderStatusEnum.PAID.getValue()))) {
                    paidProcessed(payBill,queryOrderVo);

                    log.info("======【rabbitMq】 alipay订单状态为已支付，处理相关业务完毕，主动释放锁 ====={}", redisKey);
                    // 释放Redis
                    JedisUtils.del(redisKey);
                    return;
                }
                log.info("=====【rabbitMq】alipay主动释放redis锁 原因未知 ====={}", redisKey);
                // 释放Redis
                JedisUtils.del(redisKey);
            }
        } catch (Exception e) {
            // Reached by null fields, query failures or notification failures. The finally block
            // below still acks.
            log.error("释放redis锁返回异常，异常原因{},异常信息", e.getMessage(), e);
        } finally {
            // Single-message ack, because multiple is false.
            channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
        }

    }

    /**
     * Polls a payment-code order until it is paid, cancelled or timed out. There is no finally, so
     * each exit acks explicitly, and a message that throws into the catch is rejected without
     * requeue.
     */
    @RabbitListener(queues = "payment-queue-synchro-notify-new", ackMode = "MANUAL")
    public void listenOrderOverTime(Channel channel, Message message) {
        try {
            byte[] body = message.getBody();
            // The body is decoded as UTF-8 JSON and then mapped onto SynchroNotifyRabbit.
            String data = new String(body, "UTF-8");
        // push数据
            SynchroNotifyRabbit synchroNotifyRabbit= JSONObject.parseObject(data,SynchroNotifyRabbit.class);

            // dealTradeNo is the key passed to getByOutTradeNo. outTradeNo is used from here on
            // only in log lines.
            String dealTradeNo = synchroNotifyRabbit.getDealTradeNo();
            // 订单号
            String outTradeNo = synchroNotifyRabbit.getOutTradeNo();
            // 锁key值
            String redisKey = synchroNotifyRabbit.getRedisKey();
            // 查询结果
            ResponseQueryOrderVo queryOrderVo = new ResponseQueryOrderVo();

            PayBillEntity payBill = payBillService.getByOutTradeNo(dealTradeNo);
            if (null == payBill) {
                // payBill is always null at this point, so it logs as null.
                log.info("payBill订单不存在，主动释放锁{}，outTradeNo:{},dealTradeNo:{},payBill:{},", redisKey, outTradeNo, dealTradeNo,JSONObject.toJSONString(payBill));
                log.info("====【rabbitMq】清除订单redis缓存,订单号:{}",outTradeNo);
                JedisUtils.del(redisKey);
                // Each exit acks explicitly, because no finally block would do it.
                channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
                return;
            }
            // 首先处理微信 付款码支付
            if (synchroNotifyRabbit.getTradeChannl().equals(PayChanEnum.WECHAT.getDisplay())) {
                // 再次查微信状态
                queryOrderVo = wechatPayService.queryOrder(payBill);
                // All three success flags compare against CONTRAST_SUCCESS's value. payErrorFlag
                // is checked separately and marks a payment the user abandoned.
                boolean returnFlag = ContrastEnum.CONTRAST_SUCCESS.getValue().equals(queryOrderVo.getReturnCode());
                boolean tradeStateFlag = ContrastEnum.CONTRAST_SUCCESS.getValue().equals(queryOrderVo.getTradeState());
                // 微信支付成功
                boolean resultFlag = ContrastEnum.CONTRAST_SUCCESS.getValue().equals(queryOrderVo.getResultCode());
                boolean payErrorFlag = F2F_PAID_ERROR.equals(queryOrderVo.getTradeState());
                // If the query call itself failed, the bill is marked failed right away, with no
                // retry and no reversal.
                if (!returnFlag) {
                    // 没有下单成功
                    log.info("====【rabbitMq】---------付款码下单失败-------,订单号:{}",outTradeNo);
                    // 释放Redis
                    JedisUtils.del(redisKey);
                    log.info("====【rabbitMq】清除订单redis缓存,订单号:{}",outTradeNo);
                    log.info("====【rabbitMq】微信下单失败,订单号:{},错误信息:{}",outTradeNo,queryOrderVo.getReturnMsg());
                    // 支付失败处理
                    paidFailProcessed(payBill);
                    channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
                    return;
                }
                //当前时间如果大于交易开始 1分钟，则认为是超时
                int dateDiff = DateUtils.currentDateDiff(synchroNotifyRabbit.getTradeStartTime());
                // 超过支付凭证失效时间
                boolean diff = dateDiff > 60;

                // The PAYERROR check comes before the timeout check. The order is reversed and the
                // key released, but paidFailProcessed is not called, so the bill's status is not
                // changed here.
                if (payErrorFlag) {
                    log.info("支付中取消支付,重新扫码");
                    // 微信付款码支付 - 订单关闭
                    log.info("====【rabbitMq】微信付款码支付,关闭订单,订单号:{}",outTradeNo);
                    wechatPayService.reverseOrderVo(payBill);
                    log.info("====【rabbitMq】关闭微信订单成功,订单号:{}",outTradeNo);
                    // 释放Redis
                    JedisUtils.del(redisKey);
                    log.info("====【rabbitMq】清除订单redis缓存,订单号:{}",outTradeNo);
                    channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
                    return;
                } else if (!tradeStateFlag && diff) {
                    log.info("====【rabbitMq】-------微信付款码支付超时关闭订单,关闭订单,订单号:{}",outTradeNo);
                    // 微信付款码支付 - 订单关闭
                    log.info("====【rabbitMq】微信付款码支付,关闭订单,订单号:{}",outTradeNo);
                    wechatPayService.reverseOrderVo(payBill);
                    log.info("====【rabbitMq】关闭微信订单成功,订单号:{}",outTradeNo);
                    // 释放Redis
                    JedisUtils.del(redisKey);
                    log.info("====【rabbitMq】清除订单redis缓存,订单号:{}",outTradeNo);
                    paidFailProcessed(payBill);
                    channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
                    return;
                } else if (!resultFlag || !tradeStateFlag) {
                    // The 500 ms sleep blocks this consumer thread. The republished copy carries
                    // the original tradeStartTime, so the timeout still counts from the first
                    // attempt. The current delivery is acked, so only the new copy stays on the
                    // queue.
                    Thread.sleep(500);
                    log.info("====【rabbitMq】微信付款码支付,订单未支付,订单号:{}",outTradeNo);
                    rabbitProduct.synchroNotifyOrderPush(synchroNotifyRabbit);
                    channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
                    return;
                }
                log.info("====【rabbitMq】微信支付成功,回调业务,订单号:{},微信返回结果:{}",outTradeNo,JSONObject.toJSONString(synchroNotifyRabbit.getWxPayMicropayResult()));
                // Queries WeChat a second time; paidProcessed takes its tradeNo, payTime and codes
                // from this newer result.
                queryOrderVo = wechatPayService.queryOrder(payBill);
            // 支付成功处理
                paidProcessed(payBill,queryOrderVo);
                channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
                return;
            }
            // 支付宝当面付状态
            if (synchroNotifyRabbit.getTradeChannl().equals(PayChanEnum.ALIPAY.getDisplay())) {
                // 再次查支付宝状态

                ResponseQueryOrderVo responseQueryOrderVo = alipayService.queryOrder(payBill);
                //当前时间如果大于交易开始 1分钟，则认为是超时
                int dateDiff = DateUtils.currentDateDiff(synchroNotifyRabbit.getTradeStartTime());
                // 超过支付凭证失效时间
                boolean diff = dateDiff > 60;
                // 支付宝支付成功
                if (SUCCESS.equals(responseQueryOrderVo.getReturnCode())) {
                    // Only returnCode decides success here. Each field is copied by hand into
                    // queryOrderVo, so a new field on ResponseQueryOrderVo must be added to this
                    // list to reach paidProcessed.
                    log.info("====【rabbitMq】支付宝支付成功,回调业务,订单号:{}",outTradeNo);
                    queryOrderVo.setReturnCode(responseQueryOrderVo.getReturnCode());
                    queryOrderVo.setReturnMsg(responseQueryOrderVo.getReturnMsg());
                    queryOrderVo.setResultCode(responseQueryOrderVo.getResultCode());
                    queryOrderVo.setResultMsg(responseQueryOrderVo.getResultMsg());
                    queryOrderVo.setTradeNo(responseQueryOrderVo.getTradeNo());
                    queryOrderVo.setOutTradeNo(responseQueryOrderVo.getOutTradeNo());
                    queryOrderVo.setOpenid(responseQueryOrderVo.getOpenid());
                    queryOrderVo.setTradeState(responseQueryOrderVo.getTradeState());
                    queryOrderVo.setDealTradeNo(responseQueryOrderVo.getDealTradeNo());
                    queryOrderVo.setPayTime(responseQueryOrderVo.getPayTime());
                    // 支付成功处理
                    paidProcessed(payBill,queryOrderVo);
                    channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
                    return;
                } else {
                    // Unlike the WeChat path, an Alipay timeout marks the bill failed without
                    // closing the channel order or deleting the Redis key.
                    if (diff) {
                        log.info("====【rabbitMq】支付宝支付失败,回调业务,订单号:{}",outTradeNo);
                        // 支付失败处理
                        paidFailProcessed(payBill);
                    } else {
                        // Same retry loop as the WeChat branch: sleep 500 ms, republish, then ack
                        // this copy.
                        Thread.sleep(500);
                        log.info("====【rabbitMq】支付宝付款码支付,订单未支付,订单号:{}",outTradeNo);
                        rabbitProduct.synchroNotifyOrderPush(synchroNotifyRabbit);
                    }
                    channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
                    return;
                }

            }
            // A channel matching neither branch is acked with no other action, and its Redis key
            // is left in place.
            channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
        } catch (Exception e) {
            log.error("【rabbitMq】付款码支付回调错误=", e);
            try {
                // Rejects with requeue set to false, so the failed message does not come back to
                // this queue. The Redis key is not released on this path.
                channel.basicReject(message.getMessageProperties().getDeliveryTag(), false);
            } catch (IOException ex) {
                log.error("【rabbitMq】付款码支付消息拒绝失败=", ex);
            }
        }

    }
    /**
     * @Description 处理支付失败的订单
     *              修改订单状态为支付失败，保存订单流水
     */
    public void paidFailProcessed(PayBillEntity payBill) {
        // 修改订单支付失败状态
        payBill.setStatus(OrderStatusEnum.PAYFAIL.getValue());
        // The PAYFAIL status is saved before the records are written.
        payBillService.updateById(payBill);
        // Each failure writes two records, CANCEL and then CALLBACK_FAIL. No notification is sent
        // from this method.
        paymentRecordsService.saveByBill(payBill.getDealTradeNo(), payBill.getServiceCode(),RecordsEnum.CANCEL);
        log.info("【rabbitMq】订单支付失败,修改订单状态，保存订单记录{}",payBill.toString());
        log.info("-------------【rabbitMq】构建ResponseNotifyRestVo，准备回调业务服务完成支付流程-----------");
        paymentRecordsService.saveByBill(payBill.getDealTradeNo(), payBill.getServiceCode(),RecordsEnum.CALLBACK_FAIL);

    }
    /**
     * @Description 支付完成订单之后的处理
     *              1：修改订单状态，保存订单记录
     *              2：通知其他业务，完成业务流程
     */
    private void paidProcessed(PayBillEntity payBill,ResponseQueryOrderVo queryOrderVo) {
        // The trade number and pay time come from the channel query, not from the message.
        payBill.setTradeNo(queryOrderVo.getTradeNo());
        payBill.setStatus(OrderStatusEnum.PAID.getValue());
        payBill.setPayTime(queryOrderVo.getPayTime());
        log.info("【rabbitMq】订单已支付，修改订单状态，保存订单记录{}",payBill.toString());
        // The bill is updated before the HAVE_TO_PAY record, so the PAID status is saved even if a
        // later step throws.
        payBillService.updateById(payBill);
        paymentRecordsService.saveByBill(payBill.getDealTradeNo(), payBill.getServiceCode(),RecordsEnum.HAVE_TO_PAY);
        // 回调业务服务，完成支付流程
        log.info("-------------【rabbitMq】构建ResponseNotifyRestVo，准备回调业务服务完成支付流程-----------");
        // 响应消息体
        ResponseNotifyRestVo responseNotifyRestVo = new ResponseNotifyRestVo();
        responseNotifyRestVo.setTradeNo(queryOrderVo.getTradeNo());
        responseNotifyRestVo.setReturnCode(queryOrderVo.getReturnCode());
        responseNotifyRestVo.setReturnMsg(queryOrderVo.getReturnMsg());
        responseNotifyRestVo.setResultCode(queryOrderVo.getResultCode());
        // errCode is always null, and the query's resultMsg goes into errCodeDes.
        responseNotifyRestVo.setErrCode(null);
        responseNotifyRestVo.setErrCodeDes(queryOrderVo.getResultMsg());
        responseNotifyRestVo.setPayChannel(payBill.getTradeChannel());
        responseNotifyRestVo.setServiceCode(payBill.getServiceCode());
        responseNotifyRestVo.setOutTradeNo(payBill.getOutTradeNo());
        responseNotifyRestVo.setDealTradeNo(payBill.getDealTradeNo());
        responseNotifyRestVo.setTotalAmount(payBill.getDealAmount());
        responseNotifyRestVo.setPayTime(queryOrderVo.getPayTime());
        responseNotifyRestVo.setMchCode(payBill.getMchCode());
        // The bill's mchCode is used as the apply code. A null result throws when applyId is read,
        // and the caller's catch handles it after the bill was already saved as PAID.
        PayApplyEntity payApply = payApplyService.getByApplyCode(payBill.getMchCode());
        responseNotifyRestVo.setApplyId(payApply.getApplyId());
        // The signature is computed over the fields set so far, using the apply's key, and only
        // then stored in sign. Any field changed after this line would not be covered by the
        // signature.
        Map<String, String> signMap = SignUtil.getKeyAndValue(responseNotifyRestVo);
        String sign = SignUtil.createSign(signMap, payApply.getApplyKey());
        responseNotifyRestVo.setSign(sign);
        // IN_THE_CALLBACK is recorded before the notification, so it exists even if notify fails.
        paymentRecordsService.saveByBill(payBill.getDealTradeNo(), payBill.getServiceCode(),RecordsEnum.IN_THE_CALLBACK);
        log.info("【rabbitMq】订单已支付，回调业务服务：{}",responseNotifyRestVo.toString());
        notifyService.notify(PAY, JSON.toJSONString(responseNotifyRestVo));
    }

    /**
     * @Description 归一化订单状态
     * @param tradeStatus
     * @return
     */
    private String getTradeState(String tradeStatus) {
        // Starts at UNKNOWN, and each check can only overwrite it. For example, "TRADE_SUCCESS"
        // becomes PAID, "WAIT_BUYER_PAY" becomes UNPAY, and null or "CLOSED" stays UNKNOWN.
        // Calling equals on the constants keeps a null input from throwing.
        String status = String.valueOf(OrderStatusEnum.UNKNOWN.getValue());
        if (NOTPAY.equals(tradeStatus) || USERPAYING.equals(tradeStatus) || WAIT_BUYER_PAY.equals(tradeStatus)) {
            status = String.valueOf(OrderStatusEnum.UNPAY.getValue());
        }
        if (PAID_SUCCESS.equals(tradeStatus) || PAID_TRADE_SUCCESS.equals(tradeStatus)) {
            status = String.valueOf(OrderStatusEnum.PAID.getValue());
        }
        return status;
    }
}
