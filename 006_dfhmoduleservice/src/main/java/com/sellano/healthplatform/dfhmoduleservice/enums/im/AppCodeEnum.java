package com.sellano.healthplatform.dfhmoduleservice.enums.im;

/**
 * 应用客户端编码
 *
 */
public enum AppCodeEnum {

    /**
     * 医生端
     */
    EHOS_DOCTOR,

    /**
     * 患者端
     */

    EHOS_PATIENT,

    /**
     * 机构端
     */
    EHOS_ORG,


    /**
     * 经营端
     */
    EHOS_MANAGE;
}
