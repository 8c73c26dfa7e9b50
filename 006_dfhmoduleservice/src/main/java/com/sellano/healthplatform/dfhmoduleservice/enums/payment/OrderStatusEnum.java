/*
 * Enumerates payment order states with integer codes 0 to 7 and labels, resolved by code through a
 * map built once at class initialization.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.payment;

import java.util.HashMap;
import java.util.Map;

public enum OrderStatusEnum {

    UNKNOWN(0, "未知"),
    UNPAY(1, "待支付"),
    ISPAYING(2, "支付中"),
    PAID(3, "已支付"),
    PAYFAIL(4, "支付失败"),
    REFUNDING(5, "退款中"),
    HAVE_A_REFUND(6, "已退款"),
    REFUND_FAILURE(7, "退款失败");

    private static Map<Integer, OrderStatusEnum> valueMap = new HashMap<>();

    static {
        for (OrderStatusEnum e : values()) {
            valueMap.put(e.value, e);
        }
    }

    private String display;
    private Integer value;

    OrderStatusEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    /**
     * Falls back to UNKNOWN for missing codes, so getByValue(0) and getByValue(42) both return
     * UNKNOWN. A caller therefore cannot tell a stored 0 from a bad code.
     */
    public static OrderStatusEnum getByValue(Integer value) {
        OrderStatusEnum result = valueMap.get(value);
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
