/*
 * Reads the prescription drug rows of outbound records. One query lists a record's live goods with
 * a lambda condition on the inherited list method. The other passes a list of outbound ids to a
 * mapper query.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.outbound;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.outbound.OutBoundGoodsMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * (OutboundGoods)医生处方药品信息数据库表 操作类
 */
@Service
public class OutBoundGoodsReposirory extends ServiceImpl<OutBoundGoodsMapper,OutBoundGoodsEntity> {

    @Autowired
    private OutBoundGoodsMapper outBoundGoodsMapper;

    /**
     * Matches viewId against the goods' outBoundId column, not their own id, and keeps only rows
     * whose isDel equals STATS_NORMAL. An unmatched id gives an empty list.
     */
    public List<OutBoundGoodsEntity> getOutBoundGoodsById(String viewId){
        LambdaQueryWrapper<OutBoundGoodsEntity> queryWrapper = new LambdaQueryWrapper<OutBoundGoodsEntity>()
                .eq(OutBoundGoodsEntity::getIsDel,OutBoundGoodsEntity.STATS_NORMAL)
                .eq(OutBoundGoodsEntity::getOutBoundId,viewId);
        return list(queryWrapper);
    }
    /**
     * The result comes entirely from the mapper's own query.
     */
    public List<OutBoundGoodsEntity> getOutBoundWriteNum(List<String> outBoundIds){
        return outBoundGoodsMapper.getOutBoundWriteNum(outBoundIds);
    }
}
