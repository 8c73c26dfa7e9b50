/*
 * Contract for doctor-facing messages: sending one to a doctor with customer details attached,
 * listing a doctor's messages by view status, marking one or all as read, and counting unread
 * ones.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.message;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.message.CustomerDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.message.MessageDoctorVo;

import java.util.List;

public interface MessageDoctorService {
    /**
     * 发送医生消息
     */
    void sendDoctorMessage(Integer type, String message, String receiverId, String receiverName, String dataId, CustomerDto customer);

    /**
     * 根据医生id得到客户消息
     */
    List<MessageDoctorVo> getDoctorMessageByReceiverId(String receiverId, int viewStatus);

    Response<String> allRead(String receiverId);

    int getUnReadCount(String receiverId);

    /**
     * 阅读消息
     */
    void readDoctorMess(Long id);
}
