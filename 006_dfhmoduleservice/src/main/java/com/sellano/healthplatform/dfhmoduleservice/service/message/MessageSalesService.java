/*
 * Contract for sales-staff messages: sending a typed message to a salesperson and listing the
 * messages addressed to a given salesperson id.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.message;

import com.sellano.healthplatform.dfhmoduleservice.vo.message.MessageSalesVo;

import java.util.List;

public interface MessageSalesService {
    /**
     * 发送销售消息
     */
    void sendSaleMessage(Integer type, String message, String receiverId, String receiverName, String dataId);

    /**
     * 根据销售id得到客户消息
     */
    List<MessageSalesVo> getSaleMessageByReceiverId(String receiverId);
}
