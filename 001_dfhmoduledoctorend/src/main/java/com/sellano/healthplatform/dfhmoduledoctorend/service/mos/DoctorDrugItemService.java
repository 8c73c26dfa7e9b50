package com.sellano.healthplatform.dfhmoduledoctorend.service.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.MosDrugItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.CountDrugDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugNumCountDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugOrderCartDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugOrderShoppingDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.FindDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.QueryDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugFrequencyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUnitEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUsageEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugItemVO;

import java.util.List;

/**
 * Doctor-end operations on the Chinese and Western drug catalogue and on the prescription cart.
 * Every method wraps its result in Response. Single items are addressed by a String id for delete,
 * lookup and cart-record update. Batch listing and delisting takes a List of Long ids, with type
 * choosing the direction. countDrugNums returns an untyped Object payload, and updateDrugRecord
 * takes the inventory quantity as a String.
 */
public interface DoctorDrugItemService {

    /**
     * 中/西药列表 分页查询
     * @param queryDrugItemDto Dto
     * @return Response 参数
     */
    Response<Page<MosDrugItemVO>> findDrugItemList(QueryDrugItemDto queryDrugItemDto);

    /**
     * 新增中/西药详情
     * @param mosDrugItemDto Dto
     * @return Response 参数
     */
    Response<String> addDrugItem(MosDrugItemDTO mosDrugItemDto);

    /**
     * 中/西药列表 - 批量上下架
     * @param ids id集合
     * @param type 上下架类型
     * @return Response 参数
     */
    Response<String> updateDrugItemStatus(List<Long> ids,Integer type);

    /**
     * 中/西药列表 - 删除
     * @param id id
     * @return Response 参数
     */
    Response<String> deleteDrugItemById(String id);

    /**
     * 中/西药列表 - 修改 反显数据
     * @param id id
     * @return Response 参数
     */
    Response<MosDrugItemVO> findDrugItemById(String id);

    /**
     * 中/西药列表 - 修改-保存
     * @param mosDrugItemDTO mosDrugItemDTO
     * @return Response 参数
     */
    Response<String> updateDrugItem(MosDrugItemDTO mosDrugItemDTO);

    /**
     * 获取 西药 中药数量
     * @return Response 参数
     */
    Response<CountDrugDto> findDrugCount();

    /**
     * 根据类型查询包装单位
     * @param type type
     * @return Response 参数
     */
    Response<List<MosDrugUnitEntity>> findDrugUnitByType(Integer type);

    /**
     * 查询用法
     * @return Response 参数
     */
    Response<List<MosDrugUsageEntity>> findDrugUsage();

    /**
     * 计算药品数量
     * @param drugNumCountDto Dto
     * @return Response 参数
     */
    Response<Object> countDrugNums(DrugNumCountDto drugNumCountDto);

    /**
     * 保存开处方后的数据
     * @param drugOrderCartDto Dto
     * @return Response 参数
     */
    Response<String> saveDrugRecord(DrugOrderCartDto drugOrderCartDto);

    /**
     * 回显购物车数据
     * @param findDrugItemDto findDrugItemDto
     * @return Response 参数
     */
    Response<DrugOrderShoppingDto> findDrugRecord(FindDrugItemDto findDrugItemDto);

    /**
     * 根据药品名称查询药品
     * @param itemName 药品名称
     * @return Response 参数
     */
    Response<List<MosDrugItemVO>> findDrugItemByDrugName(String itemName);

    /**
     * 点击库存之后 更新处方列表数据
     *  @param id id
     * @param inventoryNum 库存数量
     * @return Response 参数
     */
    Response<String> updateDrugRecord(String id,String inventoryNum);

    /**
     * 删除处方笺明细
     *  @param findDrugItemDto findDrugItemDto
     * @return Response 参数
     */
    Response<String> deleteDrugRecordDetail(FindDrugItemDto findDrugItemDto);

    /***
     * @notes 中/西药频率列表查询
     * @return java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugFrequencyEntity>
     */
    Response<List<MosDrugFrequencyEntity>> findDrugFrequency();

}
