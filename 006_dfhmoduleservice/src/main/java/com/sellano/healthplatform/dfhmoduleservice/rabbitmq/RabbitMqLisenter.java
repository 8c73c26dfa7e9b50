/*
 * Sends and receives the service's RabbitMQ messages for IM and media events and for consultation
 * and prescription timeouts. A hand-built container reads the injected "queue" bean with one
 * consumer and manual acknowledgement. Its listener decodes each body as UTF-8 and picks an IM,
 * business-data or media service call from the received routing key. Three annotated listeners
 * take the delayed timeout messages that RabbitMqUtils sends to the queues named in its logs. Each
 * of those bodies is a plain numeric id, which is passed to the order or prescription service.
 */
package com.sellano.healthplatform.dfhmoduleservice.rabbitmq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMBusiDataService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMCommonService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMMsgService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSessionService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.MediaProcessService;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugMainService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBusiDataSyncReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSaveSessionReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMTencentCallBackReqVO;
import com.rabbitmq.client.Channel;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.amqp.rabbit.listener.api.ChannelAwareMessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class RabbitMqLisenter {

    private final static Logger log = LoggerFactory.getLogger(RabbitMqLisenter.class);

    @Autowired
    private MediaProcessService mediaProcessService;

    @Autowired
    private OnlineConsultationOrderService onlineConsultationOrderService;

    @Autowired
    private IMosDrugMainService mosDrugMainService;

    @Autowired
    private BenefitsService benefitsService;

    @Autowired
    private IMSessionService imSessionService;

    @Autowired
    private IMMsgService imMsgService;

    @Autowired
    private IMBusiDataService busiDataService;

    @Autowired
    private IMCommonService imCommonService;

    /**
     * Resolved by bean name, so it must match the queue bean's declared name; it is the only queue
     * the container below reads.
     */
    @Resource(name = "queue")
    private Queue imQueue;

    @Resource(name = "connectionFactory")
    private ConnectionFactory mqConnectionFactory;

    @Bean
    public SimpleMessageListenerContainer messageContainer() {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(mqConnectionFactory);
        container.setQueues(imQueue);
        // Hands the container's own channel to onMessage, so basicAck is sent on the channel that
        // received the delivery; manual acknowledgement depends on that.
        container.setExposeListenerChannel(true);
        // With one consumer at most, messages on imQueue are handled one at a time in delivery
        // order, so two IM callbacks never run at once.
        container.setMaxConcurrentConsumers(1);
        container.setConcurrentConsumers(1);
        container.setAcknowledgeMode(AcknowledgeMode.MANUAL); //设置确认模式手工确认
        container.setMessageListener(new ChannelAwareMessageListener() {

            @Override
            public void onMessage(Message message, Channel channel) throws Exception {

                //消息数据
                String data = new String(message.getBody(),"UTF-8");
                //路由键
                String routeKey = message.getMessageProperties().getReceivedRoutingKey();

                // Logs the whole decoded body at info level for every message.
                log.info("这是data数据:{} --- 这是routeKey---{}",data,routeKey);
                try{
                    // The first six keys are compared case-sensitively with equals; the later ones
                    // use equalsIgnoreCase, so for example "IM.MSG.C2C.MSG" falls through to the
                    // unrecognised branch.
                    if("im.msg.single.session.msg".equals(routeKey)){
                        //处理单聊消息转会话的
                        IMSaveSessionReqVO reqVO = JSON.parseObject(data,IMSaveSessionReqVO.class);
                        imSessionService.saveSingleIMSession(reqVO);
                    }else if("im.msg.c2c.msg".equals(routeKey)){
                        IMTencentCallBackReqVO reqVO = JSON.parseObject(data,IMTencentCallBackReqVO.class);
                        // 处理腾讯IM的单聊消息
                        imMsgService.saveTencentC2CMsg(reqVO);
                    }else if("im.msg.changestate".equals(routeKey)){
                        //更新腾讯IM账号在线状态
                        IMTencentCallBackReqVO reqVO = JSON.parseObject(data,IMTencentCallBackReqVO.class);
                        imMsgService.updateAccountLineStatus(reqVO);
                    }else if("im.msg.group.msg".equals(routeKey)){
                        //处理腾讯IM群聊消息
                        log.info("=========im.msg.group.msg进行解析=========");
                        IMTencentCallBackReqVO reqVO = JSON.parseObject(data,IMTencentCallBackReqVO.class);
                        log.info("=========im.msg.group.msg解析成功=========");
                        // 保存腾讯IM群聊消息
                        imMsgService.saveTencentGroupMsg(reqVO);
                    }else if("im.msg.group.create.msg".equals(routeKey)){
                        //腾讯IM建群消息：仅解析
                        IMTencentCallBackReqVO vo = JSON.parseObject(data,IMTencentCallBackReqVO.class);
                    }else if("im.msg.busiapplymsg".equals(routeKey)){
                        //保存业务申请数据
                        IMBusiDataSyncReqVO reqVO = JSON.parseObject(data, IMBusiDataSyncReqVO.class);
                        busiDataService.saveBusinessApply(reqVO);
                    }else if("im.msg.mixted.flow.video.end".equalsIgnoreCase(routeKey)){
                        // 混合流视频结束
                        imCommonService.endMixedFlow2BusinessNew(data);
                    }else if("im.msg.routeKey.editMediaComplete".equalsIgnoreCase(routeKey)){
                        // The editMediaComplete, procedureStateChanged and transcodeComplete keys
                        // each parse the body into a generic JSONObject and pass it to the same
                        // callbackProcessVideo call.
                        JSONObject reqVO = JSON.parseObject(data, JSONObject.class);
                        mediaProcessService.callbackProcessVideo(reqVO);
                    }else if ("im.msg.routeKey.procedureStateChanged".equalsIgnoreCase(routeKey)) {
                        JSONObject reqVO = JSON.parseObject(data, JSONObject.class);
                        log.info("mq  视频流回调处理-->");
                        mediaProcessService.callbackProcessVideo(reqVO);
                    }else if ("im.msg.routeKey.transcodeComplete".equalsIgnoreCase(routeKey)) {
                        JSONObject reqVO = JSON.parseObject(data, JSONObject.class);
                        mediaProcessService.callbackProcessVideo(reqVO);
                    }else {
                        // An unrecognised key is only logged, and the message is then acknowledged
                        // below like a handled one, so it leaves the queue.
                        log.info("无法识别的routeKey = {}",routeKey);
                    }

                    // 手工确认：单条确认
                    channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);

                }catch(Exception e){
                    // A parse or service failure is also acknowledged, so the message is removed
                    // rather than redelivered, and only this log line and the exception message
                    // are left.
                    log.info("mq监听处理  异常"+e.getMessage());
                    // multiple 为 true：确认此前所有未确认的消息
                    channel.basicAck(message.getMessageProperties().getDeliveryTag(), true);
                }
            }
        });
        return container;
    }

    /**
     * @Desc: 问诊订单超时，关闭订单
     */
    @RabbitHandler
    @RabbitListener(queues = "audio.delayed.onlineConsultationOrderOverTime.queue")
    public void onlineConsultationOrderTimeout(Channel channel, Message message) throws Exception {
        // The body is the order id as plain text, decoded with the platform default charset. A
        // non-numeric body makes Long.valueOf throw, and the catch below logs and rethrows that.
        String onlineConsultationOrderId = new String(message.getBody());
        // RabbitMqUtils sets the messageId to a random UUID when it sends, so it identifies the
        // delivery in logs and not the order.
        String messageId = message.getMessageProperties().getMessageId();
        log.info("【定时关闭问诊订单超时MQ】 问诊订单ID：【{}】。messageId 【{}】", onlineConsultationOrderId, messageId);
        try {
            onlineConsultationOrderService.finishOrder(Long.valueOf(onlineConsultationOrderId),2,1);
        } catch (CustomException e) {
            // finishOrder refuses an order that is gone or no longer in consultation, and one with
            // a pending prescription (it sends itself a new timeout first); retrying cannot help.
            log.error("消息处理出现异常：{}", e.getMessage());
        } catch (Exception e) {
            // Other failures are logged and rethrown, so the container sees the failure and does
            // not treat the message as handled.
            log.error("消息处理出现异常：{}", e.getMessage());
            throw e;
        }
    }

    /**
     * 【定时关闭问诊订单超时且没对话完成的】
     * @param channel
     * @param message
     * @throws Exception
     */
    @RabbitHandler
    @RabbitListener(queues = "audio.wait.delayed.waitOnlineConsultationOrderOverTime.queue")
    public void waitOnlineConsultationOrderTimeout(Channel channel, Message message) throws Exception {
        // The body is the order id as plain text. Unlike the handler above, this one has no
        // separate CustomException branch, so every failure, including a non-numeric body, is
        // logged and rethrown to the container.
        String onlineConsultationOrderId = new String(message.getBody());
        String messageId = message.getMessageProperties().getMessageId();
        log.info("【定时关闭问诊订单超时MQ】 问诊订单ID：【{}】。messageId 【{}】", onlineConsultationOrderId, messageId);
        try {
            // Delegates the whole close to doneOrder; this listener adds no status check of its
            // own.
            onlineConsultationOrderService.doneOrder(Long.valueOf(onlineConsultationOrderId));
        } catch (Exception e) {
            log.error("消息处理出现异常：{}", e.getMessage());
            throw e;
        }
    }
    
    
    /**
     * @Desc: 处方超时处理
     */
    @RabbitHandler
    @RabbitListener(queues = "audio.delayed.prescriptionOverTime.queue")
    public void prescriptionTimeout(Channel channel, Message message) throws Exception {
        // The body is the prescription mainId as plain text. Parse or service failures are logged
        // and rethrown below.
        String mainId = new String(message.getBody());
        String messageId = message.getMessageProperties().getMessageId();
        log.info("【定时关闭处方MQ】 mainId：【{}】。messageId 【{}】", mainId, messageId);
        try {
            // Sent by RabbitMqUtils.sendPrescriptionTimeout, so mainId arrives as the text that
            // was passed to it.
            mosDrugMainService.overTimePrescByMainId(Long.valueOf(mainId));
        } catch (Exception e) {
            log.error("消息处理出现异常：{}", e.getMessage());
            throw e;
        }
    }
}
