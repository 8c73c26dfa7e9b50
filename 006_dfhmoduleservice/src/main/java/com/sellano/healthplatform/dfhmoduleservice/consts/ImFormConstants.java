/*
 * Collects constants for IM messaging: display and message types, push paths, application and
 * account codes, IM provider types and validity flags. Several constants share a value, such as
 * DOCTOR_APPLICATION_CODE and IM_DOC_ACCOUNT_NUM, so callers must pick a constant by meaning, not
 * by value.
 */
package com.sellano.healthplatform.dfhmoduleservice.consts;

/**
 * The Integer, Short and Long constants are boxed, so compare them with equals. Using == on boxed
 * values relies on the small-value cache and fails for objects created outside it.
 */
public class ImFormConstants {

    //系统消息展示类型
    public static final String SYS_DISPLAY_TYPE = "sys";
    public static final String CARD_DISPLAY_TYPE = "card";

    //发送系统消息
    public static final String INFORM_SYSTEM_MESSAGE_TYPE = "system";

    //发送用户消息
    public static final String INFORM_USER_MESSAGE_TYPE = "user";

    //发送消息成功
    public static final Integer IM_SYSTEM_SUCCESS_STATUS = 1;

    //服药系统 禁锢类型 -有效
    public static final Integer SERVICE_SYSTEM_FIXATION_TYPE = 1;

    //服药系统 自由类型 -无效
    public static final Integer SERVICE_SYSTEM_FREE_TYPE = 2;

    //推送群组消息url
    public static final String PUSH_GROUP_MESSAGE_PATH = "sendMsg/pushGroupMsg";

    //推送私聊消息url
    public static final String PUSH_SINGLE_MESSAGE_PATH = "sendMsg/pushSingleMsg";

    //医生端应用编码
    public static final String DOCTOR_APPLICATION_CODE = "EHOS_DOCTOR";
    //用户端应用编码
    public static final String PATIENT_APPLICATION_CODE = "EHOS_PATIENT";

    //消息延迟
    public static final Long COMMON_DELAY_TIME = 1000L;

    //时间
    public static final String TIME = "time";
    /**
     * TIME and REFERRAL_TIME are String compile-time constants and are inlined into callers. A
     * changed value takes effect only after those callers are recompiled.
     */
    public static final String REFERRAL_TIME = "referralTime";
    //需要刷新
    public static final Integer REFRESH = 1;
    //无需刷新
    public static final Integer NOT_REFRESH = 0;

    //云问诊医生tag
    public static final String IM_QUERY_ACCOUNT_CODE = "zxzx";

    //云问诊医生账号,个人要传imNo
    public static final String IM_DOC_ACCOUNT_NUM = "EHOS_DOCTOR";
    //云问诊患者账号
    public static final String IM_PAT_ACCOUNT_NUM = "EHOS_PATIENT";

    //查询医生信息分发的IM为类型为之力欧
    public final static short IM_QUERY_TYPE_CLOOPEN = 1;
    //查询医生信息分发的IM为类型为腾讯接入
    public final static short IM_QUERY_TYPE_TENCENT = 2;

    /** doctor服务相关常量 **/
    public static final String PUSH_CENTER_SUCCESS_CODE = "1";

    //推送服务中心的二级IM类型 0 钉钉
    public final static Short PUSH_CENTER_DZ_CODE = 0;
    //推送服务中心的二级IM类型 1 云之家
    public final static Short PUSH_CENTER_YS_CODE = 1;

    /**
     * This is a primitive boolean constant, so any branch on it is fixed at compile time. Callers
     * must be recompiled if the value changes.
     */
    public final static boolean INFORM_SERVER_OF_PERSON = false;

    //个人医生 类型
    public static final String DOCTOR_TYPE_PERSONAL = "个人";
    //医生类型
    public static final Integer DOCTOR_TYPE =1;
    //患者类型
    public static final Integer PATIENT_TYPE =1;
    //无效
    public static final Integer STATUS_INVALID =0;
    //有效
    public static final Integer STATUS_VALID =1;
}
