/*
 * Goods-line service that passes batch save, lookup by view id, deletion by primary keys and the
 * outbound-total query straight through to the repository, adding no logic of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.outbound.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.outbound.OutBoundGoodsReposirory;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OutBoundGoodsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OutBoundGoodsServiceImpl implements OutBoundGoodsService {
    @Autowired
    private OutBoundGoodsReposirory outBoundGoodsReposirory;
    @Override
    public void save(List<OutBoundGoodsEntity> goodsList) {
        // Saves the whole list in one batch call, and the write-off insert relies on this to store
        // all its priced lines at once.
        outBoundGoodsReposirory.saveBatch(goodsList);
    }

    @Override
    public List<OutBoundGoodsEntity> getOutBoundGoodsById(String viewId) {
        return outBoundGoodsReposirory.getOutBoundGoodsById(viewId);
    }

    @Override
    public void deleByIdList(List<Long> idList) {
        outBoundGoodsReposirory.removeByIds(idList);
    }

    @Override
    public List<OutBoundGoodsEntity> getOutBoundWriteNum(List<String> viewId) {
        // Takes a list of view ids, so the paged order list can fetch totals for a whole page in a
        // single query.
        return outBoundGoodsReposirory.getOutBoundWriteNum(viewId);
    }
}
