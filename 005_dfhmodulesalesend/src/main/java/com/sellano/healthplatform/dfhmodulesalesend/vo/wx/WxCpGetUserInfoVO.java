/*
 * Holds the parsed getuserinfo reply, errcode and errmsg included; jsapiTicket is not part of the
 * reply but is set by the service afterwards.
 */
package com.sellano.healthplatform.dfhmodulesalesend.vo.wx;

import java.io.Serializable;

import lombok.Data;

@Data
public class WxCpGetUserInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer errcode;

    private String errmsg;

    private String UserId;

    private String DeviceId;

    private String user_ticket;

    private String jsapiTicket;

}
