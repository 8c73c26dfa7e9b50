/*
 * Catalogues payment methods. Each entry pairs a numeric key with a channel, a type code, a
 * display name, a third-party flag and an optional code string. A static block indexes every entry
 * by its key into a HashMap once, when the enum class initializes. getByValue then resolves a key
 * with one hash lookup rather than a scan over values().
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.commerce;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式字典枚举
 *
 */
public enum PayDictionaryEnum {

    /**
     * Only the first argument is unique across entries, while channel and type repeat. For
     * example, WX_SCAN_USER_CODE_PAY and ALI_USER_SCAN_CODE_PAY both have type 6, so neither of
     * those fields can serve as a lookup key.
     */
    WX_MINI_APP_PAY(1, 1, 2, "微信", 1, ""),
    WX_SCAN_USER_CODE_PAY(2, 1, 6, "微信", 1, "MICROPAY"),
    ALI_SCAN_USER_CODE_PAY(3, 2, 5, "支付宝", 1, "F2FPAY"),
    ALI_USER_SCAN_CODE_PAY(4, 2, 6, "支付宝", 1, ""),
    WX_USER_SCAN_CODE_PAY(5, 1, 5, "微信", 1, ""),
    POLYMERIZATION_PAY(6, 0, 5, "聚合支付扫码", 1, ""),
    CASH_PAY(7, 3, 1, "现金", 0, ""),
    MARK_PAY_POS(8, 4, 1, "POS", 0, ""),
    MARK_PAY_MT(9, 4, 1, "美团", 0, ""),
    MARK_PAY_DY(10, 4, 1, "抖音", 0, ""),
    GIVE(11,5,10,"整单赠送",0,""),
    POINT(12,6,11,"积分兑换",0,"");
    private Integer value;
    // 支付渠道
    private Integer payChannel;
    // 支付code
    private Integer payType;
    // 名称
    private String name;
    // 是否第三方
    private Integer tripartite;

    private String display;

    private static Map<Integer, PayDictionaryEnum> valueMap;

    static {
        valueMap = new HashMap<Integer, PayDictionaryEnum>();
        for (PayDictionaryEnum e : PayDictionaryEnum.values()) {
            valueMap.put(e.value, e);
        }
    }

    PayDictionaryEnum(Integer value,Integer payChannel, Integer payType, String name, Integer tripartite, String display) {
        this.value = value;
        this.payChannel = payChannel;
        this.payType = payType;
        this.name = name;
        this.tripartite = tripartite;
        this.display = display;
    }

    public Integer getValue() {
        return value;
    }

    public Integer getPayChannel() { return payChannel; }

    public Integer getPayType() { return payType; }

    public Integer getTripartite() {
        return tripartite;
    }

    public String getName() { return name; }

    public String getDisplay() { return display; }

    /**
     * Unknown keys throw IllegalArgumentException instead of returning null, e.g. 13. So does
     * null, because HashMap accepts a null key and simply finds no entry for it.
     */
    public static PayDictionaryEnum getByValue(Integer value) {
        PayDictionaryEnum payDictionaryEnum = valueMap.get(value);
        if (payDictionaryEnum == null) {
            throw new IllegalArgumentException("No element matches " + value);
        }
        return payDictionaryEnum;
    }
}
