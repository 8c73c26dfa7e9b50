/*
 * Operations-side contract for drug item configuration, with most results wrapped in Response. It
 * covers paged listing, adding, bulk status changes for putting items on or off the shelf,
 * deletion, detail lookup and editing by drug id, a count summary, unit lookup by type, and usage
 * lookup.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.drugitem;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.MosDrugItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.CountDrugDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.QueryDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUnitEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUsageEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugItemVO;

import java.util.List;

public interface OperDrugItemService {
    
    /**
     *  查询商品配置列表
     * @param queryDrugItemDto
     * @return
     */
    Response<Page<MosDrugItemVO>> findDrugItemList(QueryDrugItemDto queryDrugItemDto);

    /**
     *  新增药品配置
     * @param mosDrugItemDTO
     * @return
     */
    Response<String> addDrugItem(MosDrugItemDTO mosDrugItemDTO);

    /**
     *  上下架状态修改
     * @param ids
     * @param status
     * @return
     */
    Response<String> updateDrugItemStatus(List<Long> ids, Integer status);

    /**
     *  删除产品配置
     * @param drugId
     * @return
     */
    Response<String> deleteDrugItemById(String drugId);

    /**
     *  查询商品配置详情
     * @param drugId
     * @return
     */
    Response<MosDrugItemVO> findDrugItemById(String drugId);


    /**
     *  商品配置编辑
     * @param mosDrugItemDTO
     * @return
     */
    Response<String> updateDrugItem(MosDrugItemDTO mosDrugItemDTO);

    /**
     * Takes no filter and returns the counts packed in a CountDrugDto.
     */
    Response<CountDrugDto> findDrugCount();

    /**
     * Returns the unit entities for the given type. Which units each type value selects is decided
     * by the implementation.
     */
    Response<List<MosDrugUnitEntity>> findDrugUnitByType(Integer type);

    /**
     * Takes no argument and returns the drug usage entities.
     */
    Response<List<MosDrugUsageEntity>> findDrugUsage();
}
