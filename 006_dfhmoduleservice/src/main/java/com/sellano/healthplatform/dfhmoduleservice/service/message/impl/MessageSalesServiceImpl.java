/*
 * Sends a sales notice to one staff member over the channels its message type is set up for, and
 * lists the stored notices of a receiver. sendSaleMessage loads the type's send configuration and
 * splits its comma list of channel codes. It handles each code in turn: code 1 stores an unread
 * in-app row, code 7 sends the same title and JSON content to the staff member's bound enterprise
 * WeChat account through WxCpService, and any other code is skipped. getSaleMessageByReceiverId
 * reads the stored rows back as view objects.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.message.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.message.MessageSalesRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.wx.SendWeChatMessageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageSalesEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageSendConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageSalesService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageSendConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.wx.WxCpService;
import com.sellano.healthplatform.dfhmoduleservice.vo.message.MessageSalesVo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageSalesServiceImpl implements MessageSalesService {

    private static final Logger log = LoggerFactory.getLogger(MessageSalesServiceImpl.class);

    @Autowired
    private MessageSendConfigService messageSendConfigService;
    @Autowired
    private MessageSalesRepository messageSalesRepository;
    @Autowired
    private StaffRepository staffRepository;
    @Autowired
    private WxCpService wxCpService;

    /**
     * 发送销售消息
     *
     * @param type         消息类型
     * @param message      消息内容（JSON：message、messageContent、messageType、urlPath）
     * @param receiverId   接收者ID，即销售（员工）ID
     * @param receiverName 接收者姓名
     * @param dataId       与该消息相关的数据ID
     */
    @Override
    public void sendSaleMessage(Integer type, String message, String receiverId, String receiverName, String dataId) {

        // The configuration of the type decides the title and the channels; a missing
        // configuration or a blank channel list stops the send.
        MessageSendConfigEntity messageSendConfigByType = messageSendConfigService.getMessageSendConfigByType(type);
        if (null == messageSendConfigByType) {
            throw new CustomException("推送失败,没有查到该推送类型");
        }
        String sengMsgType = messageSendConfigByType.getSengMsgType();
        if (StrUtil.isBlank(sengMsgType)) {
            throw new CustomException("推送失败,没有查到该推送节点");
        }
        //获取所有的消息节点
        String[] split = sengMsgType.split(",");
        for (int i = 0; i < split.length; i++) {
            switch (split[i]) {
                case "1":
                    //APP内消息中心
                    MessageSalesEntity messageSalesEntity = new MessageSalesEntity();
                    // The title comes from the configuration, not from the caller, and message is
                    // stored as given, so the in-app row keeps the whole JSON.
                    messageSalesEntity.setMessageTitle(messageSendConfigByType.getMsgTitle());
                    messageSalesEntity.setMessageContent(message);
                    messageSalesEntity.setMessageType(type);
                    messageSalesEntity.setDataId(dataId);
                    messageSalesEntity.setReceiverId(receiverId);
                    messageSalesEntity.setReceiverName(receiverName);
                    // 1 未读 2 已读
                    messageSalesEntity.setViewStatus(1);
                    // Each send adds a new row marked normal, and nothing checks for an earlier
                    // row with the same dataId.
                    messageSalesEntity.setIsDel(BaseEntity.STATS_NORMAL);
                    messageSalesRepository.save(messageSalesEntity);
                    break;
                case "7":
                    //企业微信消息：发给该员工绑定的企微账号
                    StaffEntity staffEntity = staffRepository.getStaffById(Long.valueOf(receiverId));
                    if (null == staffEntity || StrUtil.isBlank(staffEntity.getWxCpUserId())) {
                        //员工没有绑定企微账号,直接结束推送
                        log.info("员工{}没有企微账号,不推送", receiverId);
                        // This break leaves only the switch, so later codes in the list still run.
                        break;
                    }
                    SendWeChatMessageDTO sendWeChatMessageDTO = new SendWeChatMessageDTO();
                    sendWeChatMessageDTO.setToUser(staffEntity.getWxCpUserId());
                    sendWeChatMessageDTO.setTitle(messageSendConfigByType.getMsgTitle());
                    // WxCpService takes title, text and link from this JSON by messageType.
                    sendWeChatMessageDTO.setContent(message);
                    // An exception from the WeChat call leaves the method, and codes listed after
                    // 7 are then not handled.
                    wxCpService.sendZJWeChatMessage(sendWeChatMessageDTO);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据销售id得到销售消息
     */
    @Override
    public List<MessageSalesVo> getSaleMessageByReceiverId(String receiverId) {
        // Each repository row is copied into a MessageSalesVo by matching property names.
        return BeanUtil.copyToList(messageSalesRepository.getSaleMessageByReceiverId(receiverId), MessageSalesVo.class);
    }
}
