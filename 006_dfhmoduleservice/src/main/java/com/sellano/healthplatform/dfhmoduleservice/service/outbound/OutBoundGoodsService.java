package com.sellano.healthplatform.dfhmoduleservice.service.outbound;

import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundGoodsEntity;

import java.util.List;

/**
*@ClassName OutBoundGoodsService
*@Description 出库商品数据服务
*/
public interface OutBoundGoodsService {

    /**
     * 新增数据
     * @param goodsList
     */
    void save(List<OutBoundGoodsEntity> goodsList);

    /**
     * 根据出库id获取出库商品数据列表
     * @param viewId
     * @return
     */
    List<OutBoundGoodsEntity> getOutBoundGoodsById(String viewId);

    /**
     * 删除出库商品表数据
     * @param idList
     */
    void deleByIdList(List<Long> idList);


    /**
     * 获取核销出库商品的数量
     * @param goodsIds
     * @return
     */
    List<OutBoundGoodsEntity> getOutBoundWriteNum(List<String> goodsIds);
}
