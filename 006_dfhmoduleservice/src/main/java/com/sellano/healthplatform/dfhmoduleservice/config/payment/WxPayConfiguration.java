/*
 * Builds a WeChat Pay client for one merchant. wxService copies the caller's WxPayParam
 * credentials into a fresh WxPayConfig, adds the notify URL and base URL injected from pay.wx.*,
 * and wraps the config in a new WxPayServiceImpl. profitSharingService takes the same path.
 * Nothing is cached, so each call yields independent objects.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.payment;

import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayParam;
import com.github.binarywang.wxpay.config.WxPayConfig;
import com.github.binarywang.wxpay.service.ProfitSharingService;
import com.github.binarywang.wxpay.service.WxPayService;
import com.github.binarywang.wxpay.service.impl.ProfitSharingServiceImpl;
import com.github.binarywang.wxpay.service.impl.WxPayServiceImpl;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

/**
 * 微信支付配置-多商户版
 *
 */
@Component
@Scope(proxyMode = ScopedProxyMode.TARGET_CLASS,value = "prototype")
public class WxPayConfiguration {

    @Value("${pay.wx.payNotifyUrl}")
    private String payNotifyUrl;

    @Value("${pay.wx.baseUrl}")
    private String payBaseUrl;
    /**
     * 微信配置
     */
    public WxPayService wxService(WxPayParam wxPayParam) {
        WxPayConfig payConfig = new WxPayConfig();
        payConfig.setAppId(wxPayParam.getAppId());
        payConfig.setMchId(wxPayParam.getMchAccount());
        payConfig.setMchKey(wxPayParam.getMchPublicKey());
        payConfig.setKeyPath(wxPayParam.getKeyPath());
        // A null or whitespace-only sub-merchant id is stored as null. Any other value is stored
        // as given, untrimmed, so " 123 " keeps its spaces.
        if(null!=wxPayParam.getSubMchId()&&!"".equals(wxPayParam.getSubMchId().trim())){
            payConfig.setSubMchId(wxPayParam.getSubMchId());
        }else{
            payConfig.setSubMchId(null);
        }
        // A blank notify URL property becomes null rather than an empty string.
        payConfig.setNotifyUrl(StringUtils.trimToNull(payNotifyUrl));
        payConfig.setSignType(StringUtils.trimToNull("MD5"));
        payConfig.setPayBaseUrl(payBaseUrl);
        payConfig.setUseSandboxEnv(false);
        WxPayService wxPayService = new WxPayServiceImpl();
        wxPayService.setConfig(payConfig);
        return wxPayService;
    }
    public ProfitSharingService profitSharingService(WxPayParam wxPayParam){
        // Each call builds its own WxPayService through wxService, so this profit-sharing client
        // shares no state with other clients.
        ProfitSharingService profitSharingService=new ProfitSharingServiceImpl(wxService(wxPayParam));
        return profitSharingService;
    }


}
