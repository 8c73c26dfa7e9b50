/*
 * Declares the calls for a WeCom third-party suite and for one self-built app. These calls build
 * authorization links, fetch and cache suite, corp and jsapi tokens, resolve users from OAuth
 * codes and tickets, and send text-card messages. Methods that take a suiteId use that suite's
 * stored credentials, while the overloads without it use the single configured app.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.wx;

import com.sellano.healthplatform.dfhmoduleservice.dto.wx.SendWeChatMessageDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.wx.WxCpGetUserDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.wx.WxCpGetUserInfoVO;

import me.chanjar.weixin.cp.config.impl.WxCpDefaultConfigImpl;

public interface WxCpService {


    /**
     * 获取第三方应用授权
     *
     * @param suiteId
     * @return
     */
    String getAuthUrl(String suiteId);


    /**
     * 获取微信授权登录地址
     *
     * @param suiteId
     * @return
     */
    String getCodeAuthUrl(String suiteId);

    /**
     * 获取预授权码
     *
     * @param suiteId
     * @return
     */
    String getPreAuthCode(String suiteId);
    /**
     * Returns the raw response body of the exchange, not just the permanent code.
     */
    String getPermanentCode(String suiteId, String authCode);
    String getSuiteToken(String suiteId);

    WxCpGetUserInfoVO wxCpGetUserInfo(String code);

    WxCpGetUserInfoVO wxCpGetUserInfo(String suiteId, String code);

    WxCpGetUserDetailVO wxCpGetUserDetail(String userTicket);

    WxCpGetUserDetailVO wxCpGetUserDetail(String suiteId, String userTicket);

    void sendWeChatMessage(SendWeChatMessageDTO dto);

    void sendZJWeChatMessage(SendWeChatMessageDTO dto);

    WxCpDefaultConfigImpl resetTokenAndJsApi();

    String getJsapiTicket(String suiteId);

    String getCorpToken(String suiteId, String authCorpId, String permanentCode);

    String corpidToOpencorpid(String suiteId, String authCorpId);
}
