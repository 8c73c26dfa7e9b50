package com.sellano.healthplatform.dfhmoduleservice.service.message;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.vo.message.MessageClientVo;

import java.util.List;
import java.util.Map;

/**
 * Customer-side messages. Each message type's send configuration decides which channels one send
 * goes through.
 */
public interface MessageClientService {
    /**
     * 发送消息
     *
     * @param type         消息类型
     * @param message      消息内容
     * @param receiverId   接收者的用户ID，即客户ID
     * @param receiverName 接收者的用户姓名
     * @param dataId       与该消息相关的数据ID
     */
    void sendClientMessage(Integer type, String message, String receiverId, String receiverName, String dataId);

    /**
     * 根据客户id得到客户消息
     */
    List<MessageClientVo> getClientMessageByReceiverId(String receiverId, int viewStatus);

    /**
     * Marks every unread message of this receiver as read.
     */
    Response<String> allRead(String receiverId);

    /**
     * Number of unread messages for this receiver.
     */
    int getUnReadCount(String receiverId);

    /**
     * 阅读消息
     *
     * @param id id
     */
    void readClientMess(Long id);

    /**
     * 发送短信
     */
    void sendPhoneMessage(String phone, int typeId, Map<String, Object> params);
}
