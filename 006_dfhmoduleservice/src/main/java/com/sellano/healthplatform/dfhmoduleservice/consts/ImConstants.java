/*
 * Shared constant values for instant-messaging requests, account markers, IM call types,
 * push-center codes, doctor and patient types and record status. Nothing is computed here; callers
 * read the fields directly. The IM call types are primitive short, while the push-center codes,
 * doctor type, patient type and status values are boxed Short or Integer.
 */
package com.sellano.healthplatform.dfhmoduleservice.consts;

/**
 * Holds no instance state, and every member is a public static final field, so the class is used
 * only through static access.
 */
public class ImConstants {

    /** IM请求接口访问账号编码 */
    public static final String IM_QUERY_ACCOUNT_CODE = "zxzx";

    /** IM医生账号标识 */
    public static final String IM_DOC_ACCOUNT_NUM = "EHOS_DOCTOR";

    /** IM患者账号标识 */
    public static final String IM_PAT_ACCOUNT_NUM = "EHOS_PATIENT";

    /**
     * IM接口调用类型-容联云通讯
     */
    public static final short IM_QUERY_TYPE_CLOOPEN = 1;

    /**
     * IM接口调用类型-腾讯IM
     */
    public static final short IM_QUERY_TYPE_TENCENT = 2;
    /** 推送中心返回成功 */
    public static final String PUSH_CENTER_SUCCESS_CODE = "1";

    /** 推送中心编码-DZ */
    public static final Short PUSH_CENTER_DZ_CODE = 0;

    /** 推送中心编码-YS */
    public static final Short PUSH_CENTER_YS_CODE = 1;

    /** 是否通知个人服务 */
    public static final boolean INFORM_SERVER_OF_PERSON = false;

    /** 医生类型-个人 */
    public static final String DOCTOR_TYPE_PERSONAL = "个人";

    /**
     * 医生类型
     * 1 个人
     */
    public static final Integer DOCTOR_TYPE = 1;

    /**
     * 就诊人类型默认值
     */
    public static final Integer PATIENT_TYPE = 1;

    /**
     * 状态值-无效
     */
    public static final Integer STATUS_INVALID = 0;

    /**
     * 状态值-有效
     */
    public static final Integer STATUS_VALID = 1;

}
