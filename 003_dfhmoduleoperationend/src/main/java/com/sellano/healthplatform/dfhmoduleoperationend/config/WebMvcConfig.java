package com.sellano.healthplatform.dfhmoduleoperationend.config;

import com.sellano.healthplatform.dfhmoduleframework.logginginterceptor.JwtInterceptor;

import javax.annotation.Resource;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Registers the login interceptor on the four ends. Left open: what must work before a sign-in
 * (sign-in, send-code, code checks, registration, password recovery, the WeChat Work sign-in),
 * what outside services call back (WeChat Work, Tencent IM and VOD) and the order page a payer's
 * browser opens from the payment QR code; /notify/** and /test/**
 * are not under the ends' paths.
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    @Resource
    private JwtInterceptor jwtInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(jwtInterceptor)
                .addPathPatterns("/doctor/**", "/operation/**", "/sales/**", "/user/**")
                .excludePathPatterns(
                        "/doctor/loginInfo/doctorLogin",
                        "/operation/loginInfo/operationLogin",
                        "/operation/loginInfo/sendCode",
                        "/operation/loginInfo/validationCode",
                        "/operation/loginInfo/passwordRecovery",
                        "/sales/loginInfo/salesLogin",
                        "/sales/loginInfo/salesLoginH5",
                        "/sales/loginInfo/sendCode",
                        "/sales/loginInfo/validationCode",
                        "/sales/wxCp/**",
                        "/user/loginInfo/userLogin",
                        "/user/loginInfo/userPhoneLogin",
                        "/user/loginInfo/sendCode",
                        "/user/loginInfo/validationCode",
                        "/user/loginInfo/registerCustomer",
                        "/user/loginInfo/validationCustomerExist",
                        "/user/loginInfo/validationInvitationCode",
                        "/operation/WxCpCallback/**",
                        "/operation/trade/order_pay",
                        "/*/im/msg/mixtesFlowCallback",
                        "/*/im/msg/syncTencentMsg",
                        "/doctor/onlineConsultationOrder/syncTencentMsg",
                        "/doctor/onlineConsultationOrder/syncDevTencentMsg",
                        "/doctor/onlineConsultationOrder/syncDevMix",
                        "/sales/im/msg/c2cMsgCallback",
                        "/*/im/mediaProcess/callbackProcessVideo");
    }
}
