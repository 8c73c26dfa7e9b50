/*
 * Forwards the doctor-end drug dictionary, drug unit/usage/frequency lookups and drug order record
 * operations to the shared IMosDrugItemService and returns its Response unchanged. The only state
 * is the injected service, so each method is a single stateless pass-through. The one method that
 * alters its input is findDrugItemList, which stamps a query source on the dto before delegating.
 * Validation, persistence and error reporting all happen in the shared service, not here.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.mos.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.mos.DoctorDrugItemService;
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
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugItemService;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugItemVO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @Description 药品字典表
 * 医生端
 */
@Service
public class DoctorDrugItemServiceImpl implements DoctorDrugItemService {

    @Resource
    private IMosDrugItemService mosDrugItemService;

    @Override
    public Response<Page<MosDrugItemVO>> findDrugItemList(QueryDrugItemDto dto) {
        // Sets query source 1 on the caller's dto in place before delegating, so the caller sees
        // the changed field afterwards. A null dto throws NullPointerException here, before the
        // shared service is reached.
        dto.setQuerySource(1);
        return  mosDrugItemService.findDrugItemList(dto);
    }

    @Override
    public Response<String> addDrugItem(MosDrugItemDTO dto) {
        // The same dto type is used for updateDrugItem, so add and update rely on the shared
        // service to tell the two cases apart.
        return mosDrugItemService.addDrugItem(dto);
    }

    @Override
    public Response<String> updateDrugItemStatus(List<Long> ids, Integer status) {
        // The id list and status are passed on unchecked, so empty lists and null status are
        // handled, or rejected, by the shared service.
        return mosDrugItemService.updateDrugItemStatus(ids,status);
    }


    @Override
    public Response<String> deleteDrugItemById(String drugId) {
        return mosDrugItemService.deleteDrugItemById(drugId);
    }

    @Override
    public Response<MosDrugItemVO> findDrugItemById(String drugId) {
        return mosDrugItemService.findDrugItemById(drugId);
    }

    @Override
    public Response<String> updateDrugItem(MosDrugItemDTO dto) {
        return  mosDrugItemService.updateDrugItem(dto);
    }

    @Override
    public Response<CountDrugDto> findDrugCount() {
        return mosDrugItemService.findDrugCount();
    }

    @Override
    public Response<List<MosDrugUnitEntity>> findDrugUnitByType(Integer type) {
        return mosDrugItemService.findDrugUnitByType(type);
    }

    @Override
    public Response<List<MosDrugUsageEntity>> findDrugUsage() {
        return mosDrugItemService.findDrugUsage();
    }

    /**
     * The Response carries an untyped Object body, so callers must know the concrete type the
     * shared service puts in it.
     */
    @Override
    public Response<Object> countDrugNums(DrugNumCountDto drugNumCountDTO) {
        return mosDrugItemService.countDrugNums(drugNumCountDTO);
    }

    @Override
    public Response<String> saveDrugRecord(DrugOrderCartDto drugOrderCartDto) {
        return mosDrugItemService.saveDrugRecord(drugOrderCartDto);
    }

    @Override
    public Response<DrugOrderShoppingDto> findDrugRecord(FindDrugItemDto findDrugItemDto) {
        return  mosDrugItemService.findDrugRecord(findDrugItemDto);
    }

    @Override
    public Response<List<MosDrugItemVO>> findDrugItemByDrugName(String drugName) {
        return  mosDrugItemService.findDrugItemByDrugName(drugName);
    }

    @Override
    public Response<String> updateDrugRecord(String orderNumber, String type) {
        // The order number and type travel as plain strings, and no parsing or checking happens at
        // this layer.
        return mosDrugItemService.updateDrugRecord(orderNumber,type);
    }

    @Override
    public Response<String> deleteDrugRecordDetail(FindDrugItemDto vo) {
        return mosDrugItemService.deleteDrugRecordDetail(vo);
    }

    @Override
    public Response<List<MosDrugFrequencyEntity>> findDrugFrequency() {
        return mosDrugItemService.findDrugFrequency();
    }


}
