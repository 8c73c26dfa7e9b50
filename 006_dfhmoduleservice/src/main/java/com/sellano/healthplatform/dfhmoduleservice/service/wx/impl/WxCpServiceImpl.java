/*
 * Calls the WeCom HTTP API in two modes: as a third-party suite, whose credentials come from a
 * per-suite repository row, and as one self-built app, whose config comes from WxCpConfig. Most
 * calls first get a token. getSuiteToken and getCorpToken cache theirs in Redis under keys built
 * from the static prefixes, and resetTokenAndJsApi keeps the app's whole config there. Suite-level
 * calls such as getPreAuthCode, getJsapiTicket and getCorpToken all go through getSuiteToken.
 * Sending a message rewrites the DTO from its JSON content, then posts a text card with either a
 * corp token or the app token.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.wx.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.internal.util.StringUtils;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.wx.WxCpConfig;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.wxcptripartite.WxCpTripartiteRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.wx.SendWeChatMessageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.wxcptripartite.WxCpTripartiteEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.wx.WxCpService;
import com.sellano.healthplatform.dfhmoduleservice.vo.wx.WxCpGetUserDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.wx.WxCpGetUserInfoVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import me.chanjar.weixin.cp.config.impl.WxCpDefaultConfigImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WxCpServiceImpl  implements WxCpService {

    private static final Logger log = LoggerFactory.getLogger(WxCpServiceImpl.class);

    /**
     * Supplies the per-suite row with secret, suite_ticket, redirect url, state, response type and
     * scope.
     */
    @Resource
    private WxCpTripartiteRepository wxCpTripartiteRepository;

    /** 企业微信接口地址 */
    @Value("${wx.cp.baseUrl}")
    private String wxCpBaseUrl;

    /**
     * Common Redis prefix that the other prefixes extend; getCorpToken appends suiteId and corp id
     * straight after it, giving keys like wx:cp:<suiteId>:<corpId>.
     */
    private static String wxCp = "wx:cp:";

    /**
     * Prefix for the saved self-built app config; resetTokenAndJsApi appends the configured agent
     * id.
     */
    private static String zj = wxCp + "zj:";
    /**
     * Prefix for cached suite tokens, followed by the suite id.
     */
    private static String isv = wxCp +"isv:";
    /**
     * Prefix for cached jsapi tickets, followed by the suite id.
     */
    private static String wxCpJsapiTicket = wxCp + "jsapiticket:";

    @Resource
    private StaffRepository staffRepository;

    /**
     * 获取访问用户身份
     *
     * @param code
     * @return
     */
    @Override
    public WxCpGetUserInfoVO wxCpGetUserInfo(String suiteId,String code) {
        // Resolves the visitor behind a suite OAuth code. A suite token, cached or fresh, is
        // passed as access_token to getuserinfo3rd, and the response body is mapped straight onto
        // WxCpGetUserInfoVO.
        if(StringUtils.isEmpty(code)) {
            throw new CustomException("code不能为空");
        }
        log.info("code:{}",code);
        //1、拼请求参数
        String url = wxCpBaseUrl + "/cgi-bin/service/getuserinfo3rd?access_token=" + getSuiteToken(suiteId) + "&code=" + code;
        //2、请求第三方企业微信
        String userInfo = HttpUtil.get(url);
        log.info("userInfo:{}",userInfo);
        // 3 返回数据
        return JSON.parseObject(userInfo, WxCpGetUserInfoVO.class);
    }

    /**
     * 获取访问用户敏感信息
     *
     * @param userTicket
     * @return
     */
    @Override
    public WxCpGetUserDetailVO wxCpGetUserDetail(String suiteId,String userTicket) {
        // Exchanges a user ticket for user details through the suite token. Success here needs
        // only a non-empty corpid and userid, and no staff record is touched. Any other response,
        // including an API error body, ends in a CustomException.
        if(StringUtils.isEmpty(userTicket)) {
            throw new CustomException("userTicket不能为空");
        }
        log.info("userTicket:{}",userTicket);
        String accessToken =  getSuiteToken(suiteId);
        //1、请求地址
        String url = wxCpBaseUrl + "/cgi-bin/service/getuserdetail3rd?access_token=" + accessToken;
        JSONObject json = new JSONObject();
        json.put("user_ticket", userTicket);
        String body = HttpUtil.post(url, json.toJSONString());
        log.info("post:{}",body);

        WxCpGetUserDetailVO wxCpGetUserDetailVO = JSON.parseObject(body, WxCpGetUserDetailVO.class);
        log.info("wxCpGetUserDetailVO:{}",JSON.toJSONString(wxCpGetUserDetailVO));

        if(!Objects.isNull(wxCpGetUserDetailVO) && !StringUtils.isEmpty(wxCpGetUserDetailVO.getCorpid()) && !StringUtils.isEmpty(wxCpGetUserDetailVO.getUserid())){
            return wxCpGetUserDetailVO;
        }else {
            throw new CustomException("获取企微用户信息有误");
        }
    }

    /**
     * 获取第三方应用授权
     */
    @Override
    public String getAuthUrl(String suiteId) {
        // Builds the suite install link. The repository row supplies suite id, redirect url and
        // state, and getPreAuthCode supplies a fresh pre-auth code, which itself triggers a
        // suite-token lookup.
        WxCpTripartiteEntity wxCpTripartiteEntity =wxCpTripartiteRepository.getBySuiteId(suiteId);
        String preAuthCode = getPreAuthCode(suiteId);
        return builderAuthUrl(preAuthCode,wxCpTripartiteEntity);
    }

    private String builderAuthUrl(String preAuthCode,WxCpTripartiteEntity wxCpTripartiteEntity) {
        // Values are concatenated as stored, and the redirect url is not encoded here, so any
        // encoding it needs must already be in the stored value.
        String authUrl = "https://open.work.weixin.qq.com/3rdapp/install?" +
                "suite_id=" + wxCpTripartiteEntity.getSuiteId() + "&pre_auth_code="
                + preAuthCode + "&redirect_uri="
                + wxCpTripartiteEntity.getRedirectUrl()  + "&state="
                + wxCpTripartiteEntity.getState();
        log.info("builderAuthUrl:{}", authUrl);
        return authUrl;
    }

    @Override
    public String getCodeAuthUrl(String suiteId) {
        // Builds an OAuth link in which the suite id serves as appid and response_type, scope and
        // state come from the stored row.
        WxCpTripartiteEntity wxCpTripartiteEntity = wxCpTripartiteRepository.getBySuiteId(suiteId);
        return builderCodeAuthUrl(wxCpTripartiteEntity);
    }

    private String builderCodeAuthUrl(WxCpTripartiteEntity wxCpTripartiteEntity) {
        try{
            // The redirect target is a fixed literal, not the row's redirect url; encoding it
            // keeps its colon and slashes from breaking the query string.
            String redirectUri_encode = URLEncoder.encode("https://h5-test.example", "UTF-8");
            String authUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?" +
                    "appid=" + wxCpTripartiteEntity.getSuiteId() + "&redirect_uri="
                    + redirectUri_encode  + "&response_type="
                    + wxCpTripartiteEntity.getResponseType()  + "&scope="
                    + wxCpTripartiteEntity.getScope() + "&state="
                    + wxCpTripartiteEntity.getState() + "#wechat_redirect";

            log.info("builderCodeAuthUrl:{}", authUrl);
            return authUrl;
        }catch (Exception e){
            // Any failure while building the link, such as a null row, is printed and rethrown as
            // a CustomException carrying the original message.
            e.printStackTrace();
            throw new CustomException(e.getMessage());
        }
    }

    public static  void main(String[] args) throws UnsupportedEncodingException {
        String redirectUri = "https://ops-test.example/";
        String redirectUri_encode = URLEncoder.encode(redirectUri, "UTF-8");
        System.out.println(redirectUri_encode);
    }


    @Override
    public String getPreAuthCode(String suiteId) {
        // Needs a valid suite token. The code is read from the pre_auth_code field, and fastjson's
        // getString gives null when that field is absent, as in an error response.
        String suiteToken = getSuiteToken(suiteId);
        String url = wxCpBaseUrl + "/cgi-bin/service/get_pre_auth_code?suite_access_token=" + suiteToken;
        String preAuthCodeStr = HttpUtil.get(url);
        log.info("preAuthCodeStr:{}", preAuthCodeStr);
        JSONObject accessTokenJson = JSON.parseObject(preAuthCodeStr);
        return accessTokenJson.getString("pre_auth_code");
    }

    @Override
    public String getPermanentCode(String suiteId, String authCode){
        // Posts the one-time auth code and returns the raw response JSON, so the caller must
        // extract permanent_code and the corp details itself.
        String suiteToken = getSuiteToken(suiteId);
        JSONObject json = new JSONObject();
        json.put("auth_code", authCode);
        String url = wxCpBaseUrl + "/cgi-bin/service/get_permanent_code?suite_access_token=" + suiteToken;
        String permanentCodeStr = HttpUtil.post(url, json.toJSONString());
        log.info("permanentCodeStr:{}", permanentCodeStr);
        return permanentCodeStr;
    }

    @Override
    public String getSuiteToken(String suiteId) {
        // The row is loaded on every call, even on a cache hit, though its secret and suite_ticket
        // are used only on a miss, when they are posted to get_suite_token.
        WxCpTripartiteEntity wxCpTripartiteEntity = wxCpTripartiteRepository.getBySuiteId(suiteId);
        String redisValue = JedisUtils.get(isv + suiteId);
        if(StrUtil.isNotBlank(redisValue)){
            return redisValue;
        }
        JSONObject json = new JSONObject();
        json.put("suite_id", suiteId);
        json.put("suite_secret",wxCpTripartiteEntity.getSuiteSecret());
        json.put("suite_ticket",wxCpTripartiteEntity.getSuiteTicket());
        String url = wxCpBaseUrl + "/cgi-bin/service/get_suite_token";
        String accessTokenStr = HttpUtil.post(url, json.toJSONString());
        log.info("get_suite_token:{}", accessTokenStr);
        JSONObject accessTokenJson = JSON.parseObject(accessTokenStr);
        String accessToken = accessTokenJson.getString("suite_access_token");
        if(StrUtil.isBlank(accessToken)){
            throw new CustomException("获取suite_access_token失败");
        }
        // Cached for 7000 seconds, so until then every caller for this suite gets the same token
        // without a request.
        JedisUtils.setex(isv + suiteId,7000L,accessToken);
        return accessToken;
    }

    @Override
    public void sendWeChatMessage(SendWeChatMessageDTO dto) {
        // 解析拼装企微推送
        this.builderPushMessage(dto);
        // builderPushMessage runs outside this try, so malformed content JSON reaches the caller.
        // Any failure while sending, including token errors, is only printed, and the call returns
        // normally.
        try {
            sendWeChat(dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getJsapiTicket(String suiteId){
        // Served from Redis under wx:cp:jsapiticket:<suiteId> when present. Otherwise it is
        // fetched with type=agent_config, using the suite token as access_token, and cached for
        // 7000 seconds.
        String jsapiTicket = JedisUtils.get(wxCpJsapiTicket + suiteId);
        if(!StringUtils.isEmpty(jsapiTicket)){
            return jsapiTicket;
        }
        try {
            String accessToken = this.getSuiteToken(suiteId);
            String url = wxCpBaseUrl + "/cgi-bin/get_jsapi_ticket?access_token="+accessToken+"&type=agent_config";
            String resultStr = HttpUtil.get(url);
            log.info("resultStr:{}",resultStr);
            //返回的JSON字符串转换为JSONObject对象
            JSONObject result = JSONObject.parseObject(resultStr);
            String ticket = result.getString("ticket");
            if(StrUtil.isBlank(ticket)){
                throw new CustomException("获取jsapi_ticket失败");
            }
            JedisUtils.setex(wxCpJsapiTicket + suiteId,7000L,ticket);
            return result.getString("ticket");
        } catch (Exception e) {
            // Every failure, including the blank-ticket CustomException above, reaches the caller
            // wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * 拼装消息卡片标题
     *
     * @param messageType
     * @return
     */
    private String setTitle(Integer messageType) {
        // Maps a message type to a card title. 23, 25, 27 and 28 each get a fixed title; for
        // example, 25 gives 报告提醒. Any other value keeps the empty string, so the card is sent with
        // a blank title. The values are distinct, so at most one check matches.
        String title = "";
        if (23 == messageType) {
            title = "方案提醒";
        }
        if (25 == messageType) {
            title = "报告提醒";
        }
        if (27 == messageType) {
            title = "沙龙活动提醒";
        }
        if (28 == messageType) {
            title = "接待提醒";
        }
        return title;
    }

    // 发送微信推送
    private void sendWeChat(SendWeChatMessageDTO dto) {
        // Suite path: the agent id comes from the DTO, and the token is the authorized corp's
        // access token, obtained through getCorpToken with the DTO's suite id, corp id and
        // permanent code.
        String json = buildTextCardJson(dto, String.valueOf(dto.getAgentId()));
        log.info("sendWeChat请求参数:{}", json);
        // 2.发送推送
        String url = wxCpBaseUrl + "/cgi-bin/message/send?access_token=" + getCorpToken(dto.getSuiteId(),dto.getCorpId(),dto.getPermanentCode());
        // 3.发送微信推送
        String body = HttpUtil.post(url, json);
        log.info("sendWeChatBody:{}", body);
    }

    /**
     * 获取access_token
     * @return
     */
    @Override
    public String getCorpToken(String suiteId,String authCorpId,String permanentCode){

        // One entry per suite and authorizing corp. It holds the whole response JSON, and access_token is
        // read from it on every hit.
        String key = wxCp + suiteId + ":" + authCorpId;
        // A non-blank entry is taken as valid, and its access_token is returned without an expiry
        // check; only the Redis TTL limits its age.
        String redisValue = JedisUtils.get(key);
        if (StrUtil.isNotBlank(redisValue)) {
            JSONObject result = JSONObject.parseObject(redisValue);
            return result.getString("access_token");
        }
        try {
            String url = wxCpBaseUrl + "/cgi-bin/service/get_corp_token?suite_access_token="+this.getSuiteToken(suiteId);
            JSONObject json = new JSONObject();
            json.put("auth_corpid",authCorpId);
            json.put("permanent_code",permanentCode);
            String resultStr = HttpUtil.post(url,json.toJSONString());
            log.info("resultStr:{}",resultStr);
            //返回的JSON字符串转换为JSONObject对象
            JSONObject result = JSONObject.parseObject(resultStr);
            // The response is cached only when it carries an access_token, so error bodies are
            // never stored.
            if(StrUtil.isBlank(result.getString("access_token"))){
                throw new CustomException("获取企业access_token失败");
            }
            // 设置缓存
            JedisUtils.setex(key, 7100L,resultStr);
            //获取access_token字段值
            return result.getString("access_token");
        } catch (Exception e) {
            // Failures, including the CustomException above, are wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * 企业id转换open_corpid
     * @param authCorpId
     * @return
     */
    @Override
    public String corpidToOpencorpid(String suiteId,String authCorpId){
        try {
            // Converts a corp id to its open_corpid. Errcode 2000002 becomes an invalid-corp-id
            // CustomException; any other response returns open_corpid, which is null when that
            // field is missing. All exceptions end up wrapped in a RuntimeException.
            String url = wxCpBaseUrl + "/cgi-bin/service/corpid_to_opencorpid?provider_access_token=" + this.getSuiteToken(suiteId);
            JSONObject json = new JSONObject();
            json.put("corpid",authCorpId);
            String resultStr = HttpUtil.post(url,json.toJSONString());
            log.info("resultStr:{}",resultStr);
            //返回的JSON字符串转换为JSONObject对象
            JSONObject result = JSONObject.parseObject(resultStr);
            if(result.getInteger("errcode").equals(2000002)){
                throw new CustomException("企业id无效");
            }
            return result.getString("open_corpid");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public WxCpGetUserInfoVO wxCpGetUserInfo(String code) {
        // Self-built app variant: the token comes from resetTokenAndJsApi, and HttpUtil.get builds
        // the query string from the map. The app's jsapi ticket is copied onto the result, so one
        // call returns both the user and the ticket.
        if(StringUtils.isEmpty(code)) {
            throw new CustomException("code不能为空");
        }
        log.info("code:{}",code);
        WxCpDefaultConfigImpl cpDefaultConfig = resetTokenAndJsApi();
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", cpDefaultConfig.getAccessToken());
        map.put("code", code);
        String userInfo = HttpUtil.get(wxCpBaseUrl + "/cgi-bin/user/getuserinfo", map);
        log.info("userInfo:{}",userInfo);
        WxCpGetUserInfoVO wxCpGetUserInfoVO = JSON.parseObject(userInfo, WxCpGetUserInfoVO.class);
        wxCpGetUserInfoVO.setJsapiTicket(cpDefaultConfig.getJsapiTicket());
        return wxCpGetUserInfoVO;
    }

    @Override
    public WxCpGetUserDetailVO wxCpGetUserDetail(String userTicket) {
        if(StringUtils.isEmpty(userTicket)) {
            throw new CustomException("userTicket不能为空");
        }
        log.info("userTicket:{}",userTicket);
        // Self-built app variant that also links the user to staff. The WeCom mobile is parsed as
        // a Long and matched by phone, and that staff row gets the WeCom userid saved. A missing
        // mobile or a missing staff match throws CustomException, and a mobile with non-digits
        // throws NumberFormatException from parseLong.
        WxCpDefaultConfigImpl cpDefaultConfig = resetTokenAndJsApi();
        String accessToken = cpDefaultConfig.getAccessToken();
        String url = wxCpBaseUrl + "/cgi-bin/user/getuserdetail?access_token=" + accessToken;
        // JSON.toJSONString quotes and escapes the ticket, so abc becomes "abc" and the body stays
        // valid JSON.
        String jsonInputString = "{\"user_ticket\":" + JSON.toJSONString(userTicket) + "}";
        String body = HttpUtil.post(url, jsonInputString);
        log.info("post:{}",body);
        WxCpGetUserDetailVO wxCpGetUserDetailVO = JSON.parseObject(body, WxCpGetUserDetailVO.class);
        if(!Objects.isNull(wxCpGetUserDetailVO) && !StringUtils.isEmpty(wxCpGetUserDetailVO.getMobile())){
            StaffEntity staffEntity = staffRepository.getByPhone(Long.parseLong(wxCpGetUserDetailVO.getMobile()));
            if(Objects.isNull(staffEntity)){
                throw new CustomException("企微用户和系统用户信息不匹配");
            }
            staffEntity.setWxCpUserId(wxCpGetUserDetailVO.getUserid());
            staffRepository.updateById(staffEntity);
            return wxCpGetUserDetailVO;
        }
        throw new CustomException("获取企微用户信息有误");
    }
    @Override
    public WxCpDefaultConfigImpl resetTokenAndJsApi() {
        /**获取二开企微AccessToken**/
        //1、组装服务
        me.chanjar.weixin.cp.api.WxCpService wxCpService = WxCpConfig.getWxCpService();
        // The config cached in Redis replaces this default.
        WxCpDefaultConfigImpl wxCpDefaultConfig = WxCpConfig.getWxCpDefaultConfig();
        // The service is pointed at the default config. When Redis holds a saved config, the local
        // variable is replaced by that deserialized copy, and that copy is the one whose expiry is
        // checked, updated and saved.
        wxCpService.setWxCpConfigStorage(wxCpDefaultConfig);

        // One Redis entry per configured agent id, holding the whole config JSON, including tokens
        // and their expiry times.
        String wxAccessToken = zj + WxCpConfig.cpAgentId;
        String json = JedisUtils.get(wxAccessToken);
        if(!StringUtils.isEmpty(json)){
            wxCpDefaultConfig = JSON.parseObject(json, WxCpDefaultConfigImpl.class);
        }
        // 2、Token 过期重新获取
        if (wxCpDefaultConfig.isAccessTokenExpired()) {
            // Passing false asks for the token without a forced refresh.
            try {
                String accessToken = wxCpService.getAccessToken(false);
                wxCpDefaultConfig.setAccessToken(accessToken);
            } catch (Exception e) {
                log.error("获取企微accessToken失败", e);
                throw new CustomException("获取企微accessToken失败");
            }
        }
        // The jsapi ticket is checked on its own, so it can be renewed while the access token is
        // still valid, or the other way round.
        if (wxCpDefaultConfig.isJsapiTicketExpired()) {
            try {
                String jsApi = wxCpService.getJsapiTicket();
                wxCpDefaultConfig.setJsapiTicket(jsApi);
            } catch (Exception e) {
                log.error("获取企微jsapiTicket失败", e);
                throw new CustomException("获取企微jsapiTicket失败");
            }
        }
        // Written back on every call, even when nothing was refreshed, which restarts the
        // 7100-second TTL each time.
        JedisUtils.setex(wxAccessToken, 7100L, JSON.toJSONString(wxCpDefaultConfig));
        return wxCpDefaultConfig;
    }

    @Override
    public void sendZJWeChatMessage(SendWeChatMessageDTO dto) {
        // 解析拼装企微推送
        this.builderPushMessage(dto);
        // Same error handling as sendWeChatMessage, but the send goes through the self-built app
        // instead of a suite.
        try {
            sendZJWeChat(dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void builderPushMessage(SendWeChatMessageDTO dto) {
        // dto content must be a JSON object string, or JSONUtil.parseObj fails. The DTO is then
        // rewritten in place: title from messageType via setTitle, content from the message field,
        // and link from urlPath, so the incoming title is overwritten.
        cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(dto.getContent());

        JSONObject jsonObjectMessageContent = new JSONObject();

        jsonObjectMessageContent.put("message", jsonObject.getStr("message"));
        jsonObjectMessageContent.put("messageType", jsonObject.getInt("messageType"));
        jsonObjectMessageContent.put("id", jsonObject.get("id"));
        jsonObjectMessageContent.put("shopName", jsonObject.get("shopName"));
        jsonObjectMessageContent.put("serviceWay", jsonObject.get("serviceWay"));
        jsonObjectMessageContent.put("orderId", jsonObject.get("orderId"));
        jsonObjectMessageContent.put("benefitsId", jsonObject.get("benefitsId"));
        jsonObjectMessageContent.put("benefitsName", jsonObject.get("benefitsName"));
        jsonObjectMessageContent.put("doctorId", jsonObject.get("doctorId"));
        jsonObjectMessageContent.put("Title", dto.getTitle());
        jsonObjectMessageContent.put("urlPath", jsonObject.get("urlPath"));
        jsonObjectMessageContent.put("dataId", jsonObject.get("dataId"));

        // For content {"message":"hi","messageType":27}, the title becomes 沙龙活动提醒, the content
        // becomes hi, and the link takes the default because urlPath is absent.
        dto.setTitle(setTitle(jsonObject.getInt("messageType")));
        dto.setContent(jsonObject.getStr("message"));
        // 无 urlPath 时使用默认地址
        dto.setAttendanceDetailsUrl(StringUtils.isEmpty(jsonObject.getStr("urlPath")) ? "https://www.baidu.com" : jsonObject.getStr("urlPath"));
    }

// 发送微信推送
    private void sendZJWeChat(SendWeChatMessageDTO dto) {
        // Self-built app path: safe is forced to 0, and the agent id is the configured
        // WxCpConfig.cpAgentId rather than the DTO's.
        dto.setSafe("0");
        WxCpDefaultConfigImpl cpDefaultConfig = resetTokenAndJsApi();
        String ACCESS_TOKEN = cpDefaultConfig.getAccessToken();
        String json = buildTextCardJson(dto, String.valueOf(WxCpConfig.cpAgentId));
        log.info("请求参数:{}", json);
        // 2.发送推送
        String url = wxCpBaseUrl + "/cgi-bin/message/send?" + "access_token=" + ACCESS_TOKEN;
        // 3.发送微信推送
        String body = HttpUtil.post(url, json);
        log.info("post:{}",body);
    }

    // 拼装文本卡片消息
    private String buildTextCardJson(SendWeChatMessageDTO dto, String agentId) {
        // Passing true makes fastjson keep insertion order, so fields serialize in the order they
        // are put. String.valueOf turns a null title, url, recipient or safe into the text null.
        JSONObject textcard = new JSONObject(true);
        textcard.put("title", String.valueOf(dto.getTitle()));
        // Content is wrapped in a highlight div; for example, hi becomes <div class='highlight'
        // >hi</div> with a trailing space.
        textcard.put("description", "<div class='highlight' >" + dto.getContent() + "</div> ");
        textcard.put("url", String.valueOf(dto.getAttendanceDetailsUrl()));
        textcard.put("btntxt", "详情");

        JSONObject message = new JSONObject(true);
        // Only the users in touser receive the card: party and tag are sent empty, and debug is
        // always "1".
        message.put("touser", String.valueOf(dto.getToUser()));
        message.put("toparty", "");
        message.put("totag", "");
        message.put("agentid", agentId);
        message.put("msgtype", "textcard");
        message.put("textcard", textcard);
        message.put("safe", String.valueOf(dto.getSafe()));
        message.put("debug", "1");
        return message.toJSONString();
    }
}
