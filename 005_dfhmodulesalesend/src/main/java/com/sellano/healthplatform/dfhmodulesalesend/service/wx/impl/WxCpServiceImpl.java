/*
 * Calls the WeCom server API for the sales end. resetTokenAndJsApi returns a config with a valid
 * access token and jsapi ticket, reusing the copy cached in Redis under the agent key, fetching
 * expired values through the WxJava client and writing the result back. Both lookup methods call
 * it first. wxCpGetUserInfo sends a code to getuserinfo and returns the parsed reply with the
 * jsapi ticket attached. wxCpGetUserDetail posts a user ticket to getuserdetail, matches the
 * returned mobile to a staff record and stores the WeCom userid on it.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.wx.impl;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alipay.api.internal.util.StringUtils;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.wx.WxCpConfig;
import com.sellano.healthplatform.dfhmodulesalesend.service.wx.WxCpService;
import com.sellano.healthplatform.dfhmoduleservice.vo.wx.WxCpGetUserDetailVO;
import com.sellano.healthplatform.dfhmodulesalesend.vo.wx.WxCpGetUserInfoVO;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.cp.config.impl.WxCpDefaultConfigImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WxCpServiceImpl implements WxCpService {

    private static final Logger log = LoggerFactory.getLogger(WxCpServiceImpl.class);

    /** 企业微信接口地址 */
    @Value("${wx.cp.baseUrl}")
    private String wxCpBaseUrl;

    @Resource
    private StaffRepository staffRepository;

    /**
     * Prefix for the Redis key that caches the config; with agent id 1000002 the key becomes
     * wx:1000002.
     */
    private static String APP_AGENT_PREFIX = "wx:";

    @Override
    public WxCpGetUserInfoVO wxCpGetUserInfo(String code) throws WxErrorException {
        if(StringUtils.isEmpty(code)){
            throw new CustomException("code不能为空");
        }
        log.info("code:{}",code);
        // Going through resetTokenAndJsApi means an expired token or ticket is refreshed before
        // the request is sent.
        WxCpDefaultConfigImpl cpDefaultConfig = resetTokenAndJsApi();
        Map<String,Object> map = new HashMap<>();
        map.put("access_token",cpDefaultConfig.getAccessToken());
        map.put("code",code);
        // HttpUtil.get appends the map as query parameters; WeCom errors come back as errcode and
        // errmsg in the parsed object rather than as an exception.
        String userInfo = HttpUtil.get(wxCpBaseUrl + "/cgi-bin/user/getuserinfo", map);
        log.info("userInfo:{}",userInfo);
        WxCpGetUserInfoVO wxCpGetUserInfoVO = JSON.parseObject(userInfo,WxCpGetUserInfoVO.class);
        wxCpGetUserInfoVO.setJsapiTicket(cpDefaultConfig.getJsapiTicket());
        return wxCpGetUserInfoVO;
    }

    @Override
    public WxCpGetUserDetailVO wxCpGetUserDetail(String userTicket) throws WxErrorException {
        if(StringUtils.isEmpty(userTicket)){
            throw new CustomException("userTicket不能为空");
        }
        log.info("userTicket:{}",userTicket);
        WxCpDefaultConfigImpl cpDefaultConfig = resetTokenAndJsApi();
        String accessToken = cpDefaultConfig.getAccessToken();
        // The token travels in the query string while the user ticket goes in a JSON body such as
        // {"user_ticket":"abc"}.
        String url = wxCpBaseUrl + "/cgi-bin/user/getuserdetail?access_token=" + accessToken;
        Map<String,Object> params = new HashMap<>();
        params.put("user_ticket",userTicket);
        String jsonInputString = JSON.toJSONString(params);
        String body = HttpUtil.post(url, jsonInputString);
        log.info("post:{}",body);
        WxCpGetUserDetailVO wxCpGetUserDetailVO = JSON.parseObject(body,WxCpGetUserDetailVO.class);
        if(Objects.isNull(wxCpGetUserDetailVO) || StringUtils.isEmpty(wxCpGetUserDetailVO.getMobile())){
            throw new CustomException("获取企微用户信息有误");
        }
        // Staff are looked up by phone as a number, so mobile "13912345678" becomes 13912345678L;
        // a mobile with non-digit characters makes Long.parseLong throw NumberFormatException.
        StaffEntity staffEntity = staffRepository.getByPhone(Long.parseLong(wxCpGetUserDetailVO.getMobile()));
        if(Objects.isNull(staffEntity)){
            throw new CustomException("企微用户和系统用户信息不匹配");
        }
        // Each successful call overwrites the staff row's WeCom userid with the one just returned.
        staffEntity.setWxCpUserId(wxCpGetUserDetailVO.getUserid());
        staffRepository.updateById(staffEntity);
        return wxCpGetUserDetailVO;
    }

    @Override
    public WxCpDefaultConfigImpl resetTokenAndJsApi(){
        me.chanjar.weixin.cp.api.WxCpService wxCpService = WxCpConfig.getWxCpService();
        WxCpDefaultConfigImpl wxCpDefaultConfig = WxCpConfig.getWxCpDefaultConfig();
        // Binds the shared client to the default config, so its token and ticket fetches use that
        // storage rather than the Redis copy loaded below.
        wxCpService.setWxCpConfigStorage(wxCpDefaultConfig);
        String wxAccessToken = APP_AGENT_PREFIX+WxCpConfig.cpAgentId;
        // prefer the config cached in redis when present
        String json = JedisUtils.get(wxAccessToken);
        if(!StringUtils.isEmpty(json)){
            wxCpDefaultConfig = JSON.parseObject(json,WxCpDefaultConfigImpl.class);
        }
        // Expiry is checked on whichever config was chosen, so a still-valid Redis copy skips both
        // remote calls.
        if(wxCpDefaultConfig.isAccessTokenExpired()){
            try {
                String accessToken = wxCpService.getAccessToken(false);
                wxCpDefaultConfig.setAccessToken(accessToken);
            } catch (Exception e) {
                log.error("获取企微accessToken失败", e);
                throw new CustomException("获取企微accessToken失败");
            }
        }
        if(wxCpDefaultConfig.isJsapiTicketExpired()){
            try {
                String jsApi = wxCpService.getJsapiTicket();
                wxCpDefaultConfig.setJsapiTicket(jsApi);
            } catch (Exception e) {
                log.error("获取企微jsapiTicket失败", e);
                throw new CustomException("获取企微jsapiTicket失败");
            }
        }
        // Written back on every call, even when nothing was refreshed, so the 7100-second TTL
        // restarts each time.
        JedisUtils.setex(wxAccessToken,7100L,JSON.toJSONString(wxCpDefaultConfig));
        return wxCpDefaultConfig;
    }

}
