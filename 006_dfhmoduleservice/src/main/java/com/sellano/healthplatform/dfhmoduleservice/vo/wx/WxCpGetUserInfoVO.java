/*
 * Holds a user-identity reply: error code and message, corp and user IDs, device ID, user ticket,
 * its expiry in seconds kept as text, and a jsapi ticket. Lombok follows the mixed field names,
 * giving getCorpId and getUser_ticket.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.wx;

import lombok.Data;

import java.io.Serializable;

/**
 *
 * @description vo类
 */
@Data
public class WxCpGetUserInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     *  错误码
     */
    private Integer errcode;
    /**
     *  错误信息
     */
    private String errmsg;
    /**
     *  企业ID
     */
    private String CorpId;
    /**
     *  成员UserID
     */
    private String UserId;
    /**
     *  手机设备唯一标识码
     */
    private String DeviceId;
    /**
     *  成员票据
     */
    private String user_ticket;
    /**
     *  票据过期时间，单位为秒
     */
    private String expires_in;
    /**
     *  jsapi_ticket
     */
    private String jsapiTicket;

}
