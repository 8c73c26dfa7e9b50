package com.sellano.healthplatform.dfhmoduleframework.constants.umeng;

/**
 * Constants for UMeng push, the push routing keys and the user/client types. The private
 * constructor prevents instantiation.
 */
public class UMengConstants {

    private UMengConstants(){

    }
    // ANDROID
    public static final String ANDROID_TYPE = "Android";
    // IOS
    public static final String IOS_TYPE = "iOS";

    // 客户端 CLIENT_CODE
    public static final String CLIENT_CODE_HYTDZ = "hytdz";
    public static final String CLIENT_CODE_HYTYS = "hytys";

    // 推送成功
    public static final String UM_PUSH_SUCCESS = "SUCCESS";
    // 推送失败
    public static final String UM_PUSH_FAIL = "FAIL";

    // 友盟消息推送类型 : 单播
    public static final String UM_MSG_UNICAST = "unicast";
    // 友盟消息推送类型 : 列播
    public static final String UM_MSG_LISTCAST = "listcast";
    // 友盟消息推送类型 : 文件播
    public static final String UM_MSG_FILECAST = "filecast";
    // 友盟消息推送类型 : 广播
    public static final String UM_MSG_BROADCAST = "broadcast";
    // 友盟消息推送类型 : 组播
    public static final String UM_MSG_GROUPCAST = "groupcast";
    // 友盟消息推送类型 : 自定义播
    public static final String UM_MSG_CUSTOMIZEDCAST = "customizedcast";


    // 组装参数
    public static final String SEND_UM_MSG_PUSH_ASS = "send_assembling";
    // 异常
    public static final String SEND_UM_MSG_PUSH_EXCEPTION = "exception";
    // 发送中
    public static final String SEND_UM_MSG_PUSH_ING = "send_ing";
    // 发送结束
    public static final String SEND_UM_MSG_PUSH_END = "send_end";
    // 发送失败
    public static final String SEND_UM_MSG_PUSH_FAIL = "send_fail";
    // 发送成功
    public static final String SEND_UM_MSG_PUSH_SUCCESS = "send_success";


    // ios 生产环境
    public static final int UM_ENVIRONMENT_PROD = 1;
    // ios 测试环境
    public static final int UM_ENVIRONMENT_TEST = 2;
    // ios 默认铃声
    public static final String IOS_DEFAULT_SOUND = "default";

    // 整个用户的枚举
    public static final short USER_TYPE_PATIENT = 0;	//用户 客户
    /**
     * Patient 0 and doctor 1 match SmsConstants.USER_TYPE_PATIENT and USER_TYPE_DOCTOR. Keep both
     * classes in step if either value changes.
     */
    public static final short USER_TYPE_DOCTOR = 1;    //用户 医生
    public static final short USER_TYPE_MANAGER = 2;    //用户 管理员
    public static final short USER_TYPE_ORG = 3;    //用户 机构


    public static final String DOCTOR_IOS = "DOCTOR_IOS";
    public static final String DOCTOR_ANDROID = "DOCTOR_ANDROID";
    public static final String PATIENT_IOS = "PATIENT_IOS";
    public static final String PATIENT_ANDROID = "PATIENT_ANDROID";
    public static final String PATIENT_WECHAT = "PATIENT_WECHAT";
    /**
     * The BYH values use a hyphen and mixed case, unlike the other client values above. String
     * comparisons must use them exactly as written.
     */
    public static final String BYH_IOS = "BYH-IOS";
    public static final String BYH_ANDROID = "BYH-Android";
    /**
     * This is the string "0", not a number, so it must be compared as a String.
     */
    public static final String PUSH_UM_SILENCE = "0";
    // 友盟队列路由键
    public static final String RABBIT_UMENG_USER_ID_KEY = "push.msg.umeng.userid";
    /**
     * Shares the "push.msg." prefix with the SMS and TelbeTro routing keys. Keep the keys distinct
     * so queues stay apart.
     */
    public static final String RABBIT_UMENG_ACCOUNT_ID_KEY = "push.msg.umeng.accountid";
    // telbeTro 队列路由键
    public static final String RABBIT_TELBETRO_KEY = "push.msg.telbetro";

    /**
     * 友盟推送客户端标识
     */
    public static final String PATIENT_CLIENT = "EHOS_PATINET";
    public static final String DOCTOR_CLIENT = "EHOS_DOCTOR";

    // 消息已读
    public static final int MSG_HAVE_READ = 1;
    // 关系
    public static final short RELATION_ENABLED = 0;	//启用
    public static final int MAX_PUSH_COUNT = 500;
    /**
     * 自定义打开Activity
     */
    //安卓离线推送离线消息 自定义activity路径
    public static final String  ANDROID_OFFLINE_PACKAGE = "info/cd120/module_push/uMeng/push/OfflinePushUniteActivity";






}
