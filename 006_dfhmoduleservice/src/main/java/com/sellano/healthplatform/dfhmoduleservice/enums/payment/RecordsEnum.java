/*
 * Enumerates payment record states with codes 0 to 10 and labels, resolved by code through a map
 * built once at class initialization.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.payment;

import java.util.HashMap;
import java.util.Map;

public enum RecordsEnum {
    UNKNOWN(0, "未知"),
    DID_NOT_PAY(1, "未支付"),
    HAVE_TO_PAY(2, "支付完成"),
    CANCEL(3, "取消"),
    REFUND(4, "退款"),
    IN_THE_CALLBACK(5, "回调中"),
    CALLBACK_SUCCESS(6, "回调成功"),
    CALLBACK_FAIL(7, "回调失败"),
    REFUND_IN_THE_CALLBACK(8, "退款回调中"),
    REFUND_CALLBACK_SUCCESS(9, "退款回调成功"),
    REFUND_CALLBACK_FAIL(10, "退款回调失败");

    /**
     * Keys are unique because each constant has a distinct code; a repeated code would let the
     * later constant overwrite the earlier one here.
     */
    private static Map<Integer, RecordsEnum> valueMap = new HashMap<>();

    static {
        for (RecordsEnum e : values()) {
            valueMap.put(e.value, e);
        }
    }

    private Integer value;
    private String display;

    RecordsEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    /**
     * Returns UNKNOWN for any code outside 0 to 10 or for null, so callers never receive null;
     * e.g. 8 gives REFUND_IN_THE_CALLBACK and 11 gives UNKNOWN.
     */
    public static RecordsEnum getByValue(Integer value) {
        RecordsEnum result = valueMap.get(value);
        if (result == null) {
            return UNKNOWN;
        }
        return result;
    }

    
    public Integer getValue() {
        return value;
    }

    
    public String getDisplay() {
        return display;
    }
}
