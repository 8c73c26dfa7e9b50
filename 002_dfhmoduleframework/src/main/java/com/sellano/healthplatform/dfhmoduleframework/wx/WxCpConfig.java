/*
 * Loads enterprise WeChat settings from Spring properties, then copies them into static fields
 * after injection so that static code can build WxJava clients without a bean reference. Both
 * static builders read only those statics, so calls made before this bean's init runs see null
 * values.
 */
package com.sellano.healthplatform.dfhmoduleframework.wx;

import javax.annotation.PostConstruct;

import lombok.Data;
import me.chanjar.weixin.cp.api.WxCpService;
import me.chanjar.weixin.cp.api.impl.WxCpServiceImpl;
import me.chanjar.weixin.cp.config.impl.WxCpDefaultConfigImpl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
public class WxCpConfig{

	@Value("${wx.cp.configs.corpId}")
	private String corpId;
	
	@Value("${wx.cp.configs.corpsecret}")
	private String corpsecret;	

	@Value("${wx.cp.configs.agentId}")
	private Integer agentId;
	
	@Value("${wx.cp.configs.redirectUrl}")
	private String redirectUrl;

	@Value("${wx.cp.baseUrl}")
	private String baseUrl;
	public static String cpAppId;
	public static String cpSecret;
	public static Integer cpAgentId;
	public static String cpRedirectUrl;
	public static String cpBaseUrl;

	/**
	 * Runs after property injection and publishes the injected values to the statics; redirectUrl
	 * is copied but neither builder reads it.
	 */
	@PostConstruct
	public void getWxCardInfo(){
		WxCpConfig.cpAppId = corpId;
		WxCpConfig.cpSecret = corpsecret;
		WxCpConfig.cpAgentId = agentId;
		WxCpConfig.cpRedirectUrl = redirectUrl;
		WxCpConfig.cpBaseUrl = baseUrl;
	}
	/**
	 * 获取微信统一配置
	 */
	public static WxCpService getWxCpService() {
		// Each call builds a new service and config, so no config object is shared between calls.
		WxCpService wxCpService = new WxCpServiceImpl();
		WxCpDefaultConfigImpl config = new WxCpDefaultConfigImpl();
		config.setAgentId(cpAgentId);
		config.setCorpSecret(cpSecret);
		config.setCorpId(cpAppId);
		config.setBaseApiUrl(cpBaseUrl);
		wxCpService.setWxCpConfigStorage(config);
		return wxCpService;
	}
	/**
	 * 获取默认配置
	 */
	public static WxCpDefaultConfigImpl getWxCpDefaultConfig() {
		// Holds the same four settings as getWxCpService, returned without a service around them.
		WxCpDefaultConfigImpl config = new WxCpDefaultConfigImpl();
		config.setAgentId(cpAgentId);
		config.setCorpSecret(cpSecret);
		config.setCorpId(cpAppId);
		config.setBaseApiUrl(cpBaseUrl);
		return config;
	}
	
	

    
}
