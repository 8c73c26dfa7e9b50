/*
 * Reads dictionary entries by type through a custom mapper query, by label, or for several types
 * at once; the last two skip rows marked deleted.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.dict;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.dict.SysDictEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.dict.SysDictMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDictRepository extends ServiceImpl<SysDictMapper, SysDictEntity> {

    @Autowired
    private SysDictMapper sysDictMapper;

    public List<SysDictEntity> selectSysDictListByType(String type) {
        return sysDictMapper.selectSysDictListByType(type);
    }

    /**
     * Matches on label alone across every type, so the same label under two types makes getOne
     * throw; no match yields null.
     */
    public SysDictEntity getByDictLabel(String dictLabel) {
        LambdaQueryWrapper<SysDictEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysDictEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysDictEntity::getDictLabel, dictLabel);
        return getOne(queryWrapper);
    }

    public List<SysDictEntity> batchSysDictList(List<String> typeList) {
        LambdaQueryWrapper<SysDictEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysDictEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.in(SysDictEntity::getType, typeList);
        // Sorting by type and then by sort groups each type's entries in their configured order.
        // For example, types A and B come back as all of A by sort, then all of B.
        queryWrapper.orderByAsc(SysDictEntity::getType).orderByAsc(SysDictEntity::getSort);
        return list(queryWrapper);
    }
}
