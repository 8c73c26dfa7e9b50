/*
 * Single-chat send response: besides the inherited base fields, binds MsgSeq as a String and
 * MsgTime as an Integer.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 腾讯发送单聊消息接口响应
 */
public class TencentSendMsgRspBO extends TencentBaseRsp{

    @JsonProperty(value = "MsgSeq")
    private String msgSeq;

    @JsonProperty(value = "MsgTime")
    private Integer msgTime;

    public String getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public Integer getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(Integer msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * Prints only the two fields declared here; inherited fields are left out.
     */
    @Override
    public String toString() {
        return "TencentSendMsgRspBO{" +
                "msgSeq='" + msgSeq + '\'' +
                ", msgTime=" + msgTime +
                '}';
    }
}
