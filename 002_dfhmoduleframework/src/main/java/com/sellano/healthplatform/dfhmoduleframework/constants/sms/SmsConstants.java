/*
 * Holds fixed strings and codes for sending SMS: provider types, message kinds, defaults, result
 * flags and message-queue routing keys. The two queue routing keys are built from the provider
 * types, e.g. "push.msg." + "tencent" gives "push.msg.tencent", so renaming a provider type also
 * renames its routing key.
 */
package com.sellano.healthplatform.dfhmoduleframework.constants.sms;

/**
 * The patient and doctor user-type values 0 and 1 match the same-named fields in UMengConstants.
 */
public class SmsConstants {

    /**
     * Private so the class cannot be instantiated; it only carries static constants.
     */
    private SmsConstants(){

    }

    /**
     * 短信
     */
    // 腾讯
    public static final String SMS_TENCENT_SDK_TYPE = "tencent";
    // 阿里
    public static final String SMS_ALI_SDK_TYPE = "ali";

    // 验证码
    public static final String AUTHCODE_PREFIX = "AUTHCODE_REDIS_";

    // 短信类型
    // 文字
    public static final String SMS_TYPE_TEXT = "T";
    // 语音
    public static final String SMS_TYPE_VOICE = "V";

    // 默认短信有效期
    public static final String SMS_DEFAULT_EFFTIME = "10";
    // 默认短信国家代码
    public static final String SMS_DEFAULT_NATIONCODE_CHINA = "86";
    // APPCODE
    public static final String SMS_APPCODE_HYTDZ = "EHOS_SR_DZ";
    // 医生端
    public static final String SMS_APPCODE_HYTYS = "EHOS_SR_YS";
    //用户类型：患者
    public static final short USER_TYPE_PATIENT = 0;
    //用户类型：医生
    public static final short USER_TYPE_DOCTOR = 1;

    // 短信发送成功
    public static final String SMS_SEND_SUCCESS = "SUCCESS";
    // 短信发送失败
    public static final String SMS_SEND_FAIL = "FAIL";
    // 验证码缓存删除标识
    public static final String SMS_AUTHCODE_REDIS_DELETE = "D";
    // 阿里云短信发送成功状态码
    public static final String ALI_SMS_OK_CODE = "OK";

    // 腾讯短信队列路由键
    public static final String RABBIT_SMS_TENCENT_KEY = "push.msg." + SmsConstants.SMS_TENCENT_SDK_TYPE;
    // 阿里短信队列路由键
    public static final String RABBIT_SMS_ALI_KEY = "push.msg." + SmsConstants.SMS_ALI_SDK_TYPE;

    // 阿里云短信限流错误码
    public static final String BUSINESS_LIMIT_CONTROL = "isv.BUSINESS_LIMIT_CONTROL";

    // 短信黑名单
    public static final String SMS_BLACK_LIST = "sms_black_list";
    // sms - 错误模板id
    public static final String ERROR_TEMPLATE_CODE = "SMS_112470358";


}
