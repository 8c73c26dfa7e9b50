/*
 * Imports lists of user accounts into the remote IM service by posting them to its
 * multiaccount_import endpoint, once per application found for an SDK id. Each request is
 * authenticated by query parameters built from the application's admin user and that admin's
 * stored signature. pushAccount saves or fetches the admin account and creates the signature if
 * needed. pushNewAccount only reads an admin account and signature that must already be stored, so
 * it relies on earlier setup for the same application, such as a pushAccount call.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveAccountBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSigBO;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSigService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RestTemplateUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

@Service
public class IMPushAccountServiceImpl implements IMPushAccountService {

    @Autowired
    private ImApplicationRepository appRepository;
    @Autowired
    private IMAccountService accountService;
    @Autowired
    private IMSigService imSigService;
    /**
     * Base URL of the IM REST API. The endpoint path appended to it ends with '?', so the URL
     * builders start directly with the first parameter.
     */
    @Value("${tencent.imUrl}")
    protected String txImUrl;
    @Value("${tencent.videoUrl}")
    protected String txVideoUrl;

    private static final Logger log = LoggerFactory.getLogger(IMPushAccountServiceImpl.class);

    @Override
    public void pushAccount(String appSdkId, List<String> accounts) {
        //上传账号服务URL
        final String ACCOUNT_PUSH_URL = txImUrl.concat("/v4/im_open_login_svc/multiaccount_import?");
        // The results are keyed by SDK id, and the merge keeps the first entity. Applications that
        // share one SDK id therefore produce a single request that uses the first application's
        // admin.
        List<ImApplicationEntity> allApp = appRepository.findByAppSdkId(appSdkId);
        Map<String, ImApplicationEntity> mapByType = allApp.stream().collect(Collectors.toMap(ImApplicationEntity::getAppSdkId, a -> a, (k1, k2) -> k1));
        mapByType.forEach((sdkId, appObj) -> {
            String postUrl = createTencentPostUrl(ACCOUNT_PUSH_URL, appObj);
            JSONObject pushData = new JSONObject();
            // The body is a JSON object whose Accounts array holds the given account identifiers.
            pushData.put("Accounts", accounts);
            String result = RestTemplateUtils.post(postUrl, pushData, MediaType.APPLICATION_JSON_UTF8);
            // A blank reply is logged as an error. The return only ends the current map entry, so
            // other entries still post. Exceptions thrown by the post are not caught and reach the
            // caller.
            if (StringUtils.isBlank(result)) {
                log.error("上传账号，腾讯返回：{}", result);
                return;
            }
            log.info("上传账号，腾讯返回：{}", result);
        });
    }

    @Override
    public void pushNewAccount(String appSdkId, List<String> accounts) {
        //上传账号服务URL
        final String ACCOUNT_PUSH_URL = txImUrl.concat("/v4/im_open_login_svc/multiaccount_import?");
        // Same flow as pushAccount. Only the URL builder differs: it reads the admin account and
        // signature instead of creating them.
        List<ImApplicationEntity> allApp = appRepository.findByAppSdkId(appSdkId);
        Map<String, ImApplicationEntity> mapByType = allApp.stream().collect(Collectors.toMap(ImApplicationEntity::getAppSdkId, a -> a, (k1, k2) -> k1));
        mapByType.forEach((sdkId, appObj) -> {
            String postUrl = createNewTencentPostUrl(ACCOUNT_PUSH_URL, appObj);
            JSONObject pushData = new JSONObject();
            pushData.put("Accounts", accounts);
            String result = RestTemplateUtils.post(postUrl, pushData, MediaType.APPLICATION_JSON_UTF8);
            if (StringUtils.isBlank(result)) {
                log.error("上传账号，腾讯返回：{}", result);
                return;
            }
            log.info("上传账号，腾讯返回：{}", result);
        });
    }

    /**
     * Builds the authenticated import URL for one application, with the app's sysAdmin as the
     * identifier. Example with prefix P ending in '?', signature S, admin U and SDK id K: P +
     * 'usersig=S&identifier=U&sdkappid=K&random=99999999&contenttype=json'.
     */
    private String createTencentPostUrl(String urlPrefix, ImApplicationEntity app) {
        String appSdkId = app.getAppSdkId();
        String userId = app.getSysAdmin();
        Long appId = app.getId();
        String appSdkKey = app.getAppSdkKey();
        //保存账号+生成SIG
        IMSaveAccountBO accountBO = new IMSaveAccountBO(appId, "", userId, "管理员");
        // The admin account is saved or fetched with an empty app code and the admin label, unlike
        // the user path, which passes the app code.
        ImAccountEntity adminAccount = accountService.saveOrQueryAccount(accountBO);
        Long accountId = adminAccount.getId();
        // The signature is issued for the admin's user id, the same value sent as the identifier
        // parameter below.
        IMSaveSigBO sigBo = new IMSaveSigBO(appSdkId, appSdkKey, userId, accountId);
        // saveSig returns the stored signature for this account if one exists; otherwise it
        // generates and stores a new one.
        ImSigEntity sig = imSigService.saveSig(sigBo);
        StringBuilder urlBuilder = new StringBuilder(urlPrefix);
        urlBuilder.append("usersig=");
        urlBuilder.append(sig.getAccountSig());
        urlBuilder.append("&").append("identifier=");
        urlBuilder.append(userId);
        urlBuilder.append("&").append("sdkappid=");
        urlBuilder.append(appSdkId);
        urlBuilder.append("&").append("random=");
        // The random parameter is the same fixed literal on every request.
        urlBuilder.append(99999999);
        urlBuilder.append("&").append("contenttype=");
        urlBuilder.append("json");
        return urlBuilder.toString();
    }

    /**
     * Builds the same URL layout as createTencentPostUrl but creates nothing. Both the admin
     * account lookup and the signature lookup must find a row for this application, because their
     * results are dereferenced at once.
     */
    private String createNewTencentPostUrl(String urlPrefix, ImApplicationEntity app) {
        String appSdkId = app.getAppSdkId();
        String userId = app.getSysAdmin();
        Long appId = app.getId();
        //查询管理员账号
        ImAccountEntity adminAccount = accountService.queryAccountByAppIdAndUserId(appId, userId);
        Long accountId = adminAccount.getId();
        ImSigEntity sig = imSigService.findSigByAccountId(accountId);
        StringBuilder urlBuilder = new StringBuilder(urlPrefix);
        urlBuilder.append("usersig=");
        urlBuilder.append(sig.getAccountSig());
        urlBuilder.append("&").append("identifier=");
        urlBuilder.append(userId);
        urlBuilder.append("&").append("sdkappid=");
        urlBuilder.append(appSdkId);
        urlBuilder.append("&").append("random=");
        urlBuilder.append(99999999);
        urlBuilder.append("&").append("contenttype=");
        urlBuilder.append("json");
        return urlBuilder.toString();
    }

}
