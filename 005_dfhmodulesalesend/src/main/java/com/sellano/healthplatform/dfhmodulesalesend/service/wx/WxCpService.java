/*
 * Declares the WeCom operations: refreshing the shared access token and jsapi ticket, exchanging a
 * code for a user identity, and exchanging a user ticket for user details.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.wx;

import com.sellano.healthplatform.dfhmoduleservice.vo.wx.WxCpGetUserDetailVO;
import com.sellano.healthplatform.dfhmodulesalesend.vo.wx.WxCpGetUserInfoVO;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.cp.config.impl.WxCpDefaultConfigImpl;

public interface WxCpService {

    WxCpDefaultConfigImpl resetTokenAndJsApi();

    WxCpGetUserInfoVO wxCpGetUserInfo(String code) throws WxErrorException;

    WxCpGetUserDetailVO wxCpGetUserDetail(String userTicket) throws WxErrorException;

}
