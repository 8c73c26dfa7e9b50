/*
 * Data-access contract for GoodsEntity that adds two list queries to IService CRUD, one taking no
 * filter and one driven by a GoodsSearchDto.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GoodsSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;

import java.util.List;

public interface GoodsRepository extends IService<GoodsEntity> {

    List<GoodsEntity> getGoodsPathList();

    List<GoodsEntity> pageList(GoodsSearchDto goodsSearchDto);
}
