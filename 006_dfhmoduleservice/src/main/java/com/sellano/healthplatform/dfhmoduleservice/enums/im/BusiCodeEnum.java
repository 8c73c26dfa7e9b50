/*
 * Maps short business codes to their descriptions, and resolves a code back to its constant by a
 * linear scan over values() in declaration order.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

import java.util.Objects;

public enum BusiCodeEnum {
    YCJX("ycjx","远程教学"),
    YCHY("ychy","远程会议"),
    YCHZ("ychz","远程会诊"),
    ZXZX("zxzx","在线咨询");

    private String busiCodeEnumValue;
    private String busiCodeEnumDesc;

    public String getBusiCodeEnumValue() {
        return busiCodeEnumValue;
    }

    public String getBusiCodeEnumDesc() {
        return busiCodeEnumDesc;
    }

    BusiCodeEnum(String busiCodeEnumValue, String busiCodeEnumDesc){
        this.busiCodeEnumValue = busiCodeEnumValue;
        this.busiCodeEnumDesc = busiCodeEnumDesc;
    }

    /**
     * Compares with Objects.equals, so a null argument matches no entry. An unknown or null code
     * throws a RuntimeException rather than returning null. Matching is case-sensitive, so "YCJX"
     * fails where "ycjx" succeeds.
     */
    public static BusiCodeEnum getBusiCodeEnumByValue(String busiCodeValue) {

        BusiCodeEnum[] busiCodeEnums = BusiCodeEnum.values();
        for (BusiCodeEnum busiCodeEnum : busiCodeEnums) {
            if (Objects.equals(busiCodeEnum.getBusiCodeEnumValue(), busiCodeValue)) {
                return busiCodeEnum;
            }
        }
        throw new RuntimeException("系统错误");
    }
}
