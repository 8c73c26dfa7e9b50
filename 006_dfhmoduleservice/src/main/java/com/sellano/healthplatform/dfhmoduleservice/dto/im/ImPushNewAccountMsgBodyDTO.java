package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import lombok.Data;

import java.io.Serializable;

/**
 * 消息主体对象
 * */
@Data
public class ImPushNewAccountMsgBodyDTO implements Serializable {
    /**
     * 序列化id
     * */
    private static final long serialVersionUID = 1L;
    /**
     * 消息类型 用于指定内容消息元素 TIMTextElem 等类型
     * */
    private String msgType;

    /**
     *消息的内容
     * */
    private ImPushNewAccountMsgBodyMsgContentDTO msgContent;
}
