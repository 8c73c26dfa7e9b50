/*
 * Exposes drug item operations for the operation-end module, handing almost every call unchanged
 * to IMosDrugItemService and returning its Response. The exception is the status update, which
 * reads and writes rows itself through MosDrugItemMapper. The class holds no state of its own
 * beyond the two injected collaborators.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.drugitem.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.drugitem.OperDrugItemService;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.MosDrugItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.CountDrugDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.QueryDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUnitEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUsageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugItemMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugItemService;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugItemVO;

import io.jsonwebtoken.lang.Collections;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OperDrugItemServiceImpl implements OperDrugItemService {

    /**
     * Does the listing, create, delete, lookup, edit, count, unit and usage work for this class.
     */
    @Resource
    private IMosDrugItemService mosDrugItemService;
    /**
     * Only the status update uses the mapper directly.
     */
    @Resource
    private MosDrugItemMapper mosDrugItemMapper;

    @Override
    public Response<Page<MosDrugItemVO>> findDrugItemList(QueryDrugItemDto queryDrugItemDto) {
        // Paging and filtering come entirely from the delegate; this method adds nothing.
        return mosDrugItemService.findDrugItemList(queryDrugItemDto);
    }

    @Override
    public Response<String> addDrugItem(MosDrugItemDTO MosDrugItemDTO) {
        return mosDrugItemService.addDrugItem(MosDrugItemDTO);
    }

    /**
     * Loads the rows for the given ids, stamps each one with the new status, and writes each row
     * back. For example, ids [3, 7] with status 1 leave both rows with status "1", and the call
     * still reports success.
     */
    @Override
    public Response<String> updateDrugItemStatus(List<Long> ids,Integer status) {
        // Ids that match no row are simply missing from the result, so unknown ids are skipped
        // without error.
        List<MosDrugItemEntity> MosDrugItemEntityList = mosDrugItemMapper.selectBatchIds(ids);
        if(Collections.isEmpty(MosDrugItemEntityList)){
            // When no id matched, it returns success without writing anything.
            return Response.success();
        }
        for(MosDrugItemEntity MosDrugItemEntity :MosDrugItemEntityList){
            // The status is stored as its decimal string, and status must be non-null or toString
            // throws.
            MosDrugItemEntity.setStatus(status.toString());
            // Each row is written by its own updateById call, so n matched ids cost n update
            // statements.
            mosDrugItemMapper.updateById(MosDrugItemEntity);
        }
        return Response.success();
    }

    @Override
    public Response<String> deleteDrugItemById(String id) {
        return mosDrugItemService.deleteDrugItemById(id);
    }

    @Override
    public Response<MosDrugItemVO> findDrugItemById(String id) {
        return mosDrugItemService.findDrugItemById(id);
    }

    @Override
    public Response<String> updateDrugItem(MosDrugItemDTO MosDrugItemDTO) {
        return mosDrugItemService.updateDrugItem(MosDrugItemDTO);
    }


    @Override
    public Response<CountDrugDto> findDrugCount() {
        return mosDrugItemService.findDrugCount();
    }

    @Override
    public Response<List<MosDrugUnitEntity>> findDrugUnitByType(Integer status) {
        // The status argument is passed through as the unit type selector.
        return mosDrugItemService.findDrugUnitByType(status);
    }

    @Override
    public Response<List<MosDrugUsageEntity>> findDrugUsage() {
        return mosDrugItemService.findDrugUsage();
    }

}
