/*
 * Builds an IM account name by joining an id and an application code with "*".
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

/**
 * im账号工具: sdk账号由生成的id与应用编码以*连接, 如 123*EHOS_DOCTOR, 按*拆开第二段即应用编码
 */
public class SdkAccountUtils {

    public static final String SEPARATOR = "*";

    private SdkAccountUtils() {
    }

    public static String convertSdkAccount(String id, String appCode) {
        return id + SEPARATOR + appCode;
    }
}
