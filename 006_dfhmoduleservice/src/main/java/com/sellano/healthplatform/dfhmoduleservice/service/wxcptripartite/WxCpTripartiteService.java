package com.sellano.healthplatform.dfhmoduleservice.service.wxcptripartite;

/**
 * Stores the latest suite ticket against a suite record that already exists.
 */
public interface WxCpTripartiteService {

    /**
     * 保存
     * @param suiteId
     * @param suiteTicket
     */
    void save(String suiteId, String suiteTicket);
}
