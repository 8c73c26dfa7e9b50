/*
 * Consumes payment and refund callback messages from the cashier_order_queue RabbitMQ queue and
 * hands each one to the matching business service. The message type picks the path. "pay" turns
 * the JSON body into a payment notice, and any other value turns it into a refund notice. Each
 * path first calls RedissonUtils.tryLock, keyed on the payment or refund number, with a 2-minute
 * time. When the lock is not taken, the notice is logged and dropped instead of being processed a
 * second time.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.listener;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduleframework.redisson.utils.RedissonUtils;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.TripartitePaySuccessDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseNotifyRestVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseRefundNotifyRestVo;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitInfo;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.CashierService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderRefundService;
import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Component;

/**
 * 订单回调消息监听
 */

@Component
public class OrderNotifyListener {

    private static final Logger log = LogManager.getLogger(OrderNotifyListener.class);

    @Resource
    private CashierService cashierService;

    @Resource
    private OrderRefundService orderRefundService;

    /**
     * Any exception from parsing or from the services is printed and logged but not rethrown, so
     * this method returns normally whatever happens inside.
     */
    @RabbitListener(queues = "cashier_order_queue")
    public void listenOrderNotify(@Payload RabbitInfo rabbitInfo, Channel channel, Message message) throws IOException {
        try{
            // Only the exact string "pay" selects the payment path; every other type value goes to
            // the refund path. getType() is called on the left side, so a null type throws here
            // and ends in the catch block.
            if (rabbitInfo.getType().equals("pay")) {
                //是支付通知
                this.payNotify(JSONUtil.toBean(rabbitInfo.getNotifyRestVo(), ResponseNotifyRestVo.class));
            } else {
                //是退款通知
                this.refundNotify(JSONUtil.toBean(rabbitInfo.getNotifyRestVo(), ResponseRefundNotifyRestVo.class));
            }
        }catch (Exception e){
            e.printStackTrace();
            log.error(e);
        }
    }


    /**
     * The refund number is used both as the lock key and as the number logged below. Once the lock
     * is taken, the DTO is passed unchanged to the refund service.
     */
    private void refundNotify(ResponseRefundNotifyRestVo dto){
        log.info("=====进入了退款回调=====" + JSON.toJSONString(dto));
        boolean lockResult = RedissonUtils.tryLock(dto.getOutRefundNo(),2L, TimeUnit.MINUTES);
        log.info("=====添加redis锁返回结果=====:"+lockResult);
        // A false result from tryLock is treated as a duplicate notice. Returning here skips the
        // refund service call.
        if (!lockResult) {
            log.info("幂等性校验失败");
            return;
        }
        String outTradeNo = dto.getOutRefundNo();
        log.info("退款单号：{}", outTradeNo);
        orderRefundService.tripartiteRefundSuccess(dto);
    }

    /**
     * Locks on the payment number. After that it copies five fields of the notice into the DTO
     * that the cashier service takes.
     */
    private void payNotify(ResponseNotifyRestVo restVo){
        /**幂等性校验*/
        boolean lockResult = RedissonUtils.tryLock(restVo.getDealTradeNo(),2L, TimeUnit.MINUTES);
        log.info("=====添加redis锁返回结果=====:"+lockResult);
        // As with refunds, a lock that is not taken ends the method before the cashier service is
        // called.
        if (!lockResult) {
            log.info("幂等性校验失败");
            return;
        }

        TripartitePaySuccessDTO  tripartitePaySuccessDTO = new TripartitePaySuccessDTO();
        //付款单号
        tripartitePaySuccessDTO.setDealTradeNo(restVo.getDealTradeNo());
        //平台订单号
        tripartitePaySuccessDTO.setOutTradeNo(restVo.getOutTradeNo());
        //第三方平台支付流水号
        tripartitePaySuccessDTO.setTradeNo(restVo.getTradeNo());
        //服务商号
        tripartitePaySuccessDTO.setServiceCode(restVo.getServiceCode());
        //商户号
        tripartitePaySuccessDTO.setMchCode(restVo.getMchCode());

        cashierService.tripartitePaySuccess(tripartitePaySuccessDTO);

    }
}
