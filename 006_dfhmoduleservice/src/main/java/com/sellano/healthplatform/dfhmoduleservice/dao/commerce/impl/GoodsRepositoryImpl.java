/*
 * Implements GoodsRepository on ServiceImpl for CRUD through GoodsMapper; both custom queries pass
 * straight to the mapper field without changing arguments or results.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.GoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GoodsSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.GoodsMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GoodsRepositoryImpl extends ServiceImpl<GoodsMapper, GoodsEntity> implements GoodsRepository {
    /**
     * Injected by Spring; the two custom list methods call this field rather than the mapper held
     * by ServiceImpl.
     */
    @Autowired
    private GoodsMapper goodsMapper;

    @Override
    public List<GoodsEntity> getGoodsPathList() {
        return goodsMapper.getGoodsPathList();
    }

    /**
     * Hands the search DTO to GoodsMapper.pageList unchanged and returns its list as is; no checks
     * are made here, including for null.
     */
    @Override
    public List<GoodsEntity> pageList(GoodsSearchDto goodsSearchDto){
        return goodsMapper.pageList(goodsSearchDto);
    }
}
