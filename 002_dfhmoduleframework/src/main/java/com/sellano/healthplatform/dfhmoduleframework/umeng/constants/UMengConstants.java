/*
 * Holds shared string and number constants for push messaging: platform names, client codes, push
 * result and send-status values, cast types, environment codes, user types, client tags, message
 * header keys and limits. Every member is static and final, so callers read them without an
 * instance. Those initialised with literals are compile-time constants that get inlined into
 * calling classes, so a changed value only takes effect once those callers are recompiled.
 */
package com.sellano.healthplatform.dfhmoduleframework.umeng.constants;

public class UMengConstants {

    /**
     * Private so the class cannot be instantiated; the super call only reaches Object's
     * constructor.
     */
    private UMengConstants() {
        super();
    }

    /**
     * These two values spell the same text as the Android and iOS constants of SystemEnum, so
     * either string can be passed to SystemEnum.valueOf.
     */
    public static final String ANDROID_TYPE = "Android";
    public static final String IOS_TYPE = "iOS";

    public static final String CLIENT_CODE_HYTDZ = "hytdz";

    public static final String CLIENT_CODE_HYTYS = "hytys";

    /**
     * 友盟推送成功
     */
    public static final String UM_PUSH_SUCCESS = "SUCCESS";

    /**
     * Pairs with UM_PUSH_SUCCESS as the two ret values noted in UmengPushRspBO; both are
     * uppercase, unlike the lowercase send-status values below.
     */
    public static final String UM_PUSH_FAIL = "FAIL";

    /**
     * 单播
     */
    public static final String UM_MSG_UNICAST = "unicast";
    /**
     * 组播
     */
    public static final String UM_MSG_LISTCAST = "listcast";
    /**
     * 文件播
     */
    public static final String UM_MSG_FILECAST = "filecast";
    /**
     * 广播
     */
    public static final String UM_MSG_BROADCAST = "broadcast";
    /**
     * 组推送
     */
    public static final String UM_MSG_GROUPCAST = "groupcast";
    /**
     * 自定义推送
     */
    public static final String UM_MSG_CUSTOMIZEDCAST = "customizedcast";

    /**
     * Send-status values are lowercase snake-case strings, distinct from the uppercase SUCCESS and
     * FAIL above, so a status and a ret value never compare equal.
     */
    public static final String SEND_UM_MSG_PUSH_ASS = "send_assembling";
    public static final String SEND_UM_MSG_PUSH_EXCEPTION = "exception";
    public static final String SEND_UM_MSG_PUSH_ING = "send_ing";
    public static final String SEND_UM_MSG_PUSH_END = "send_end";
    public static final String SEND_UM_MSG_PUSH_FAIL = "send_fail";
    public static final String SEND_UM_MSG_PUSH_SUCCESS = "send_success";
    // 友盟参数
    /** 友盟线上环境 */
    public static final int UM_ENVIRONMENT_PROD = 1;
    /** 友盟测试环境 */
    public static final int UM_ENVIRONMENT_TEST = 2;
    /** 默认声音 */
    public static final String IOS_DEFAULT_SOUND = "default";

    /**
     * User types are short values running 0 to 3 without gaps, with patient first and organization
     * last.
     */
    public static final short USER_TYPE_PATIENT = 0;
    public static final short USER_TYPE_DOCTOR = 1;
    public static final short USER_TYPE_MANAGER = 2;
    public static final short USER_TYPE_ORG = 3;

    /** 医生版ios客户端标识 */
    public static final String DOCTOR_IOS = "DOCTOR_IOS";
    /** 医生版安卓客户端标识 */
    public static final String DOCTOR_ANDROID = "DOCTOR_ANDROID";
    /** 患者端ios客户端标识 */
    public static final String PATIENT_IOS = "PATIENT_IOS";
    /** 患者端安卓客户端标识 */
    public static final String PATIENT_ANDROID = "PATIENT_ANDROID";
    /** 患者端微信客户端标识 */
    public static final String PATIENT_WECHAT = "PATIENT_WECHAT";
    /** BYH ios客户端标识 */
    public static final String BYH_IOS = "BYH-IOS";
    /** BYH 安卓客户端标识 */
    public static final String BYH_ANDROID = "BYH-Android";

    /** 推送为静默消息 */
    public static final String PUSH_UM_SILENCE = "0";
    /** 友盟用户ID key headerName */
    public static final String RABBIT_UMENG_USER_ID_KEY = "push.msg.umeng.userid";
    /** 友盟accountID key headerName */
    public static final String RABBIT_UMENG_ACCOUNT_ID_KEY = "push.msg.umeng.accountid";
    /** goEasy推送 headerName */
    public static final String RABBIT_TELBETRO_KEY = "push.msg.telbetro";
    /** 患者版客户端 */
    public static final String PATIENT_CLIENT = "EHOS_PATINET";
    /** 医生版客户端 */
    public static final String DOCTOR_CLIENT = "EHOS_DOCTOR";

    /**
     * 消息已读
     */
    public final static int MSG_HAVE_READ = 1;

    /**
     * 关联关系启用
     */
    public final static short RELATION_ENABLED = 0;

    /** 一次推送最大500条 */
    public static final int MAX_PUSH_COUNT = 500;

    /** 安卓离线消息跳转路径 */
    public static final String ANDROID_OFFLINE_PACKAGE = "info/cd120/module_push/uMeng/push/OfflinePushUniteActivity";
}
