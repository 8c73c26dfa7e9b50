/*
 * Represents a comparison outcome keyed by a string code rather than a number, with a lookup that
 * scans the three constants.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.payment;

/**
 * 对比结果
 */
public enum  ContrastEnum {

    CONTRAST_FAIL("FAIL","异常"),
    CONTRAST_SUCCESS("SUCCESS","正常"),
    UN_CONTRAST("UNCONTRAST","未对比");
    private String value;
    private String display;

    ContrastEnum(String value, String display) {
        this.value = value;
        this.display = display;
    }

    /**
     * Calls equals on the constant's code, so a null argument does no harm; unmatched or null
     * input returns null, while "SUCCESS" gives CONTRAST_SUCCESS.
     */
    public static ContrastEnum getByValue(String value) {

        for (ContrastEnum c : ContrastEnum.values()) {

            if(c.getValue().equals(value)){

                return c;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }
}
