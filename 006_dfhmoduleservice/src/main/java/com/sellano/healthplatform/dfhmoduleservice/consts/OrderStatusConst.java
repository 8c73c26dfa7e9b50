/*
 * Defines numeric order statuses and statusList, which holds them in the order 1, 3, 4, 5, 6, 7.
 * No status 2 is defined here.
 */
package com.sellano.healthplatform.dfhmoduleservice.consts;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
public class OrderStatusConst implements Serializable {
    private static final long serialVersionUID = 1L;
    //待支付
    public static final Integer NO_PAY = 1;
    //未核销
    public static final Integer UNWRITTEN = 3;
    //部分核销
    public static final Integer PARTIAL_WRITE_OFF = 4;
    //已完成
    public static final Integer FINISH = 5;
    //已取消
    public static final Integer CANCEL = 6;
    //已退款
    public static final Integer REFUND = 7;

    /**
     * statusList is public, static and mutable, so an add or remove by any caller changes it for
     * the whole JVM.
     */
    public static List<Integer> statusList = new ArrayList<>();

    static {
        statusList.add(NO_PAY);
        statusList.add(UNWRITTEN);
        statusList.add(PARTIAL_WRITE_OFF);
        statusList.add(FINISH);
        statusList.add(CANCEL);
        statusList.add(REFUND);
    }
}
