/*
 * Holds one static, thread-safe map from a channel name to its TradeService, shared across the
 * JVM. register adds or overwrites a name's entry, and getTradeType returns it, or null when the
 * name is unregistered.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.payment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayFactory {


    /**
     * 支付渠道缓存Map
     */
    static  private Map<String, TradeService> tradeTypes = new ConcurrentHashMap<>();

    /**
     * 获取支付渠道实例
     * @param str
     * @return
     */
    public static TradeService getTradeType(String str) {
        return tradeTypes.get(str);
    }

    /**
     * 注册支付渠道
     * @param str
     * @param tradeService
     */
    public static void register(String str, TradeService tradeService) {
        tradeTypes.put(str, tradeService);
    }



}
