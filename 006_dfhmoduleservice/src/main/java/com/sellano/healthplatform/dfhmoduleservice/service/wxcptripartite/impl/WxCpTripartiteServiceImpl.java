/*
 * Records the latest suite ticket on an existing record found by suite id: save reads the row
 * through the repository, overwrites its ticket and writes it back by primary key, so it updates
 * but never inserts.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.wxcptripartite.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.wxcptripartite.WxCpTripartiteRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.wxcptripartite.WxCpTripartiteEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.wxcptripartite.WxCpTripartiteService;

import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WxCpTripartiteServiceImpl implements WxCpTripartiteService {

    private static final Logger log = LoggerFactory.getLogger(WxCpTripartiteServiceImpl.class);

    @Resource
    private WxCpTripartiteRepository wxCpTripartiteRepository;

    @Override
    public void save(String suiteId, String suiteTicket) {
        WxCpTripartiteEntity wxCpTripartiteEntity = wxCpTripartiteRepository.getBySuiteId(suiteId);
        // An unknown suite id is ignored silently: no row is created, nothing is logged, and the
        // ticket is dropped.
        if (Objects.isNull(wxCpTripartiteEntity)) {
            return;
        }
        wxCpTripartiteEntity.setSuiteTicket(suiteTicket);
        wxCpTripartiteRepository.updateById(wxCpTripartiteEntity);
    }
}
