/*
 * Turns a push request's JSON message into a payload and a notification body, then hands the
 * request to UniPushUtil for sending. The message is parsed and the results are written back onto
 * the same DTO. The build step therefore has to run before the send.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.unipush.impl;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.sellano.healthplatform.dfhmoduleframework.base.UniPushDTO;
import com.sellano.healthplatform.dfhmoduleframework.utils.UniPushUtil;
import com.sellano.healthplatform.dfhmoduleservice.service.unipush.UniPushService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UniPushServiceImpl implements UniPushService {
    private static final Logger log = LoggerFactory.getLogger(UniPushServiceImpl.class);

    @Override
    public void push(UniPushDTO uniPushDTO) {
        // Any exception from parsing or sending is caught below and only logged, so callers never
        // see a failure.
        try {
            //拼接 Message
            builderPushMessage(uniPushDTO);
            //推送消息
            UniPushUtil.push(uniPushDTO);
        } catch (Exception e) {
            e.printStackTrace();
            log.info("Exception:{}", e.getMessage());
        }
    }


    /**
     * 构建消息推送内容
     *
     * @param uniPushDTO 消息内容
     */
    private void builderPushMessage(UniPushDTO uniPushDTO) {
        //解析传输原始内容
        JSONObject jsonObject = JSONUtil.parseObj(uniPushDTO.getMessage());
        //获取消息类型
        jsonObject.getStr("messageType");
        // The payload nests the copied fields under a content key, e.g.
        // {"content":{"message":"hi","messageType":1,"id":5,"shopName":"A"}}.
        com.alibaba.fastjson.JSONObject jsonObjectMessageInfo = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject jsonObjectMessageContent = new com.alibaba.fastjson.JSONObject();
        //设置消息主体内容
        jsonObjectMessageContent.put("message", jsonObject.getStr("message"));
        // messageType is read as an integer, while id and shopName keep whatever JSON type they
        // had in the input.
        jsonObjectMessageContent.put("messageType", jsonObject.getInt("messageType"));
        jsonObjectMessageContent.put("id",jsonObject.get("id"));
        jsonObjectMessageContent.put("shopName",jsonObject.get("shopName"));
        //消息推送内容
        jsonObjectMessageInfo.put("content", jsonObjectMessageContent);
        //设置消息推送 payload
        uniPushDTO.setPayload(jsonObjectMessageInfo.toJSONString());
        //设置消息以及通知栏 Body
        uniPushDTO.setBody(jsonObject.getStr("message"));
    }

}
