/*
 * Adapts operation-end supplier requests onto the shared SupplierService, mapping between
 * SupplierDto, SupplierEntity and SupplierVo. Insert copies the DTO into a new entity, while
 * delete, update, status change and single lookup first resolve the stored row by its public
 * viewId and throw CustomException when none matches. Writes report Response.success(true) when
 * the delegate returns true and Response.error with a message otherwise. The read methods return
 * plain DTOs, VOs or pages instead of a Response.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.supplier.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.supplier.SupplierDto;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.supplier.SupplierSearchListDto;
import com.sellano.healthplatform.dfhmoduleoperationend.service.supplier.OperationEndSupplierService;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.supplier.SupplierVo;
import com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.supplier.SupplierService;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperationEndSupplierServiceImpl implements OperationEndSupplierService {

    private static final Logger log = LoggerFactory.getLogger(OperationEndSupplierServiceImpl.class);

    @Autowired
    private SupplierService supplierService;

    @Override
    public Response<Boolean> insertSupplier(SupplierDto supplierDto) {
        // Properties are copied by matching names, and the next two lines then replace any isDel
        // or viewId taken from the DTO, so a new row always starts as not deleted with a freshly
        // generated viewId.
        SupplierEntity supplierEntity = BeanUtil.copyProperties(supplierDto, SupplierEntity.class);
        supplierEntity.setIsDel(BaseEntity.STATS_NORMAL);
        supplierEntity.setViewId(IdUtil.genId());
        Boolean flag = supplierService.save(supplierEntity);
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("新增失败！");
        }
    }

    @Override
    public Response<Boolean> deleteSupplierById(String viewId) {
        // The row is looked up by viewId because deletion goes by the internal id, which the
        // caller never supplies; a missing row is reported as a stale page rather than as a failed
        // delete.
        SupplierEntity supplierEntity = supplierService.getSupplierByViewId(viewId);
        if (null == supplierEntity) {
            throw new CustomException("请刷新后页面");
        }
        log.info("deleteSupplierById查询出数据---->{}",JSON.toJSONString(supplierEntity));
        Boolean flag = supplierService.deleteSupplier(supplierEntity.getId());
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("删除失败！");
        }
    }

    @Override
    public Response<Boolean> updateSupplier(SupplierDto supplierDto) {
        // Instead of copying the whole DTO, the stored entity is loaded and only the listed fields
        // are assigned, so id, viewId and isDel keep their stored values; each listed field takes
        // the DTO value even when that value is null.
        SupplierEntity supplierEntity = supplierService.getSupplierByViewId(supplierDto.getViewId());
        if (null == supplierEntity) {
            throw new CustomException("请刷新后页面");
        }
        supplierEntity.setUpdateTime(new Date());
        supplierEntity.setSupplierNumber(supplierDto.getSupplierNumber());
        supplierEntity.setOrganizationId(supplierDto.getOrganizationId());
        supplierEntity.setName(supplierDto.getName());
        supplierEntity.setLicenseNumber(supplierDto.getLicenseNumber());
        supplierEntity.setPermissionNumber(supplierDto.getPermissionNumber());
        supplierEntity.setProvinceId(supplierDto.getProvinceId());
        supplierEntity.setCityId(supplierDto.getCityId());
        supplierEntity.setDistrictId(supplierDto.getDistrictId());
        supplierEntity.setAddress(supplierDto.getAddress());
        supplierEntity.setRemarks(supplierDto.getRemarks());
        supplierEntity.setContactPerson(supplierDto.getContactPerson());
        supplierEntity.setTelphone(supplierDto.getTelphone());
        supplierEntity.setStatus(supplierDto.getStatus());
        Boolean flag = supplierService.updateSupplier(supplierEntity);
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("修改失败！");
        }
    }

    @Override
    public Response<Boolean> updateStatus(String viewId, Integer status) {
        SupplierEntity supplierEntity = supplierService.getSupplierByViewId(viewId);
        // A request for the status the row already has is rejected as stale: stored 1 and
        // requested 1 throws, while 1 to 0 goes on; Objects.equals also counts two nulls as equal.
        if (null == supplierEntity || Objects.equals(supplierEntity.getStatus(), status)) {
            throw new CustomException("请刷新后页面");
        }
        supplierEntity.setStatus(status);
        supplierEntity.setUpdateTime(new Date());
        Boolean flag = supplierService.updateSupplier(supplierEntity);
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("修改失败！");
        }
    }

    @Override
    public SupplierDto getSupplierById(String viewId) {
        SupplierEntity supplierEntity = supplierService.getSupplierByViewId(viewId);
        if (null == supplierEntity) {
            throw new CustomException("查询失败");
        }
        // Entity fields are copied into a new DTO by matching property names.
        return BeanUtil.copyProperties(supplierEntity, SupplierDto.class);
    }

    @Override
    public Page<SupplierVo> findSupplierListPage(SupplierSearchListDto supplierSearchListDto) {
        // The page number, page size, organization ids, status and name go straight to the
        // delegate, which returns a page of entities.
        Page<SupplierEntity> supplierList =  supplierService.findSupplierListPage(supplierSearchListDto.getPageIndex(),
                supplierSearchListDto.getPageSize(),supplierSearchListDto.getOrganizationlds(),supplierSearchListDto.getStatus(),supplierSearchListDto.getName());
        List<SupplierEntity> pageList = supplierList.getRecords();
        // A new page is built because the record type changes from entity to VO; the count id,
        // total, current, pages and size are copied so the client sees the query's paging
        // unchanged, for example total 45, size 10, current 2 and pages 5.
        Page<SupplierVo> eventVoPage = new Page<>();
        List<SupplierVo> eventVoList = BeanUtil.copyToList(pageList, SupplierVo.class);
        eventVoPage.setRecords(eventVoList);
        eventVoPage.setCountId(supplierList.getCountId());
        eventVoPage.setTotal(supplierList.getTotal());
        eventVoPage.setCurrent(supplierList.getCurrent());
        eventVoPage.setPages(supplierList.getPages());
        eventVoPage.setSize(supplierList.getSize());
        return eventVoPage;
    }

    @Override
    public List<SupplierVo> findSupplier() {
        // The list is not paged, and every entity in it is converted to SupplierVo by matching
        // property names.
        List<SupplierEntity> supplierList =  supplierService.findSupplier();
        return BeanUtil.copyToList(supplierList, SupplierVo.class);
    }
}
