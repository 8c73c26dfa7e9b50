/*
 * Manages suppliers for the operation side by turning DTOs into SupplierEntity objects and passing
 * persistence to SupplierService, with results wrapped in Response. Validation failures (missing
 * record, duplicate name, unchanged status) throw CustomException instead of returning an error
 * response. On insert, a supplier number is drawn from a Redis-backed counter through
 * generateSupplierCode. Updates take the number from the DTO instead. The reference check asks the
 * purchase-storage service whether any purchase storage records point at the supplier.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.supplier.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.supplier.SupplierDto;
import com.sellano.healthplatform.dfhmoduleservice.dao.supplier.SupplierSearchListDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.purchase.OperationEndPurchaseStorageService;
import com.sellano.healthplatform.dfhmoduleservice.service.supplier.OperationEndSupplierService;
import com.sellano.healthplatform.dfhmoduleservice.service.supplier.SupplierService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.PurchaseStorageListVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.supplier.SupplierVo;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 新版供应商管理
 *
 */
@Service
public class OperationEndSupplierServiceImpl implements OperationEndSupplierService {

    private static final Logger log = LoggerFactory.getLogger(OperationEndSupplierServiceImpl.class);

    /**
     * Every read and write of supplier rows in this class goes through this service.
     */
    @Autowired
    private SupplierService supplierService;

    /**
     * Only isSupplierRel uses this service, to look up purchase storage records by supplier
     * viewId.
     */
    @Autowired
    private OperationEndPurchaseStorageService operationEndPurchaseStorageService;

    // 缓存Key，用于存储供应商编号计数器
    private static final String SUPPLIER_CODE_KEY = "supplier_code_counter";

    // 设置供应商编号长度
    private static final int CODE_LENGTH = 4;

    // 设置供应商编号前缀
    private static final String CODE_PREFIX = "GYS";


    /**
     * 添加供应商
     *
     * @param dto
     * @return
     */
    @Override
    public Response<Boolean> insertSupplier(SupplierDto dto) {

        // The bean copy takes matching fields from the DTO. The delete flag and a freshly
        // generated viewId then overwrite whatever the DTO carried.
        SupplierEntity supplierEntity = BeanUtil.copyProperties(dto, SupplierEntity.class);
        supplierEntity.setIsDel(BaseEntity.STATS_NORMAL);
        supplierEntity.setViewId(IdUtil.genId());
        // Any match from the name lookup within the organization rejects the insert by throwing.
        // This happens before a code is drawn, so rejected duplicates do not advance the counter.
        List<SupplierEntity> supplierEntityList = supplierService.getCountByName(dto.getViewId(), dto.getName(), dto.getOrganizationId());
        if (CollUtil.isNotEmpty(supplierEntityList)) {
            throw new CustomException("供应商名称已存在，请确认之后再操作");
        }
        // The counter advances before the save. If save returns false, the drawn number is not
        // reused.
        String supplierNumber = generateSupplierCode();
        supplierEntity.setSupplierNumber(supplierNumber);
        Boolean flag = supplierService.save(supplierEntity);
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("新增失败！");
        }
    }

    /**
     * 根据view_id删除供应商
     *
     * @param viewId
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> deleteSupplierById(String viewId) {

        // The viewId is resolved to the row first because deleteSupplier takes the primary key. A
        // missing row is reported as a stale page.
        SupplierEntity supplierEntity = supplierService.getSupplierByViewId(viewId);
        if (null == supplierEntity) {
            throw new CustomException("请刷新后页面");
        }
        // This is the only method here marked @Transactional, and it rolls back on any Exception.
        Boolean flag = supplierService.deleteSupplier(supplierEntity.getId());
        if (flag) {
            return Response.success(true);
        }
        return Response.error("删除失败！");
    }

    /**
     * 修改供应商信息
     *
     * @param dto
     * @return
     */
    @Override
    public Response<Boolean> updateSupplier(SupplierDto dto) {
        SupplierEntity supplierEntity = supplierService.getSupplierByViewId(dto.getViewId());
        if (null == supplierEntity) {
            throw new CustomException("请刷新后页面");
        }
        // This is the same name lookup as insert, here passing the existing supplier's viewId. Any
        // returned row blocks the update.
        List<SupplierEntity> supplierEntityList = supplierService.getCountByName(dto.getViewId(), dto.getName(), dto.getOrganizationId());
        if (CollUtil.isNotEmpty(supplierEntityList)) {
            throw new CustomException("供应商名称已存在，请确认之后再操作");
        }
        // Fields are copied one by one onto the loaded entity instead of bean-copying the DTO. As
        // a result, id, viewId and the delete flag keep their stored values. The supplier number
        // is taken from the DTO and is not regenerated.
        supplierEntity.setUpdateTime(new Date());
        supplierEntity.setSupplierNumber(dto.getSupplierNumber());
        supplierEntity.setOrganizationId(dto.getOrganizationId());
        supplierEntity.setName(dto.getName());
        supplierEntity.setLicenseNumber(dto.getLicenseNumber());
        supplierEntity.setPermissionNumber(dto.getPermissionNumber());
        supplierEntity.setProvinceId(dto.getProvinceId());
        supplierEntity.setCityId(dto.getCityId());
        supplierEntity.setDistrictId(dto.getDistrictId());
        supplierEntity.setAddress(dto.getAddress());
        supplierEntity.setRemarks(dto.getRemarks());
        supplierEntity.setContactPerson(dto.getContactPerson());
        supplierEntity.setTelphone(dto.getTelphone());
        supplierEntity.setStatus(dto.getStatus());
        Boolean flag = supplierService.updateSupplier(supplierEntity);
        if (flag) {
            return Response.success(true);
        }
        return Response.error("修改失败！");
    }

    /**
     * 禁用供应商
     *
     * @param status
     */
    @Override
    public Response<Boolean> updateStatus(String viewId, Integer status) {
        SupplierEntity supplierEntity = supplierService.getSupplierByViewId(viewId);

        // This throws both when the supplier is missing and when it already has the requested
        // status. For example, requesting status 1 for a supplier already at 1 is treated as a
        // stale page. Two nulls also compare as equal.
        if (null == supplierEntity || Objects.equals(supplierEntity.getStatus(), status)) {
            throw new CustomException("请刷新后页面");
        }
        supplierEntity.setStatus(status);
        supplierEntity.setUpdateTime(new Date());
        Boolean flag = supplierService.updateSupplier(supplierEntity);
        if (flag) {
            return Response.success(true);
        }
        return Response.error("修改失败！");
    }

    /**
     * 供应商详情
     */
    @Override
    public SupplierDto getSupplierById(String viewId) {
        // A missing supplier throws instead of returning null, so callers always receive a
        // populated DTO.
        SupplierEntity supplierEntity = supplierService.getSupplierByViewId(viewId);
        if (null == supplierEntity) {
            throw new CustomException("查询失败");
        }
        return BeanUtil.copyProperties(supplierEntity, SupplierDto.class);
    }

    /**
     * 供应商列表
     */
    @Override
    public Page<SupplierVo> findSupplierListPage(SupplierSearchListDto dto) {
        // The entity page is rebuilt as a SupplierVo page. Records are converted, and countId,
        // total, current, pages and size are copied across. Other Page settings stay at their
        // defaults.
        Page<SupplierEntity> supplierList = supplierService.findSupplierListPage(dto.getPageIndex(), dto.getPageSize(), dto.getOrganizationId(), dto.getStatus(), dto.getName());
        List<SupplierEntity> pageList = supplierList.getRecords();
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

    /**
     * 获取供应商下拉框
     *
     * @param organizationId
     * @return
     */
    @Override
    public List<SupplierVo> findSupplier(String organizationId) {

        // No filtering happens here. Which suppliers appear is decided entirely by the repository
        // query.
        List<SupplierEntity> supplierList = supplierService.findSupplier(organizationId);

        return BeanUtil.copyToList(supplierList, SupplierVo.class);
    }

    @Override
    public List<SupplierVo> findEnableSupplier(String organizationId) {
        // This mirrors findSupplier but uses the repository's enabled-only query.
        List<SupplierEntity> supplierList = supplierService.findEnableSupplier(organizationId);

        return BeanUtil.copyToList(supplierList, SupplierVo.class);
    }

    @Override
    public Response<Boolean> isSupplierRel(String viewId) {
        // Any purchase storage record for the viewId makes the result true, and an empty list
        // makes it false. Both outcomes are wrapped as success.
        List<PurchaseStorageListVo> list = operationEndPurchaseStorageService.findPurchaseStorageListBySupplierId(viewId);
        if (list.size() > 0) {
            return Response.success(true);
        }
        return Response.success(false);
    }

    /**
     * Builds the next supplier number from the Redis counter. The counter is seeded from the
     * database when it is missing or zero, and incremented in Redis otherwise.
     */
    public String generateSupplierCode() {
        // 获取当前计数器的值，如果不存在则从0开始
        String currentNumberStr = JedisUtils.get(SUPPLIER_CODE_KEY);
        // A non-numeric value stored under the key makes Integer.parseInt throw
        // NumberFormatException.
        int currentNumber = currentNumberStr != null ? Integer.parseInt(currentNumberStr) : 0;
        // A stored "0" takes the same seeding branch as a missing key.
        if (currentNumber == 0) {
            // 查询数据库中最大的供应商编号
            Integer maxCodeFromDb = supplierService.selectMaxCode();
            // 如果数据库中有编号，则使用它作为初始值，否则从1开始
            if (maxCodeFromDb != null) {
                // For example, if selectMaxCode returns 42, this call uses 43 and stores "43". The
                // next call increments it to 44.
                currentNumber = maxCodeFromDb + 1;
            } else {
                currentNumber = 1;
            }
            // 更新缓存中的计数器值
            JedisUtils.set(SUPPLIER_CODE_KEY, String.valueOf(currentNumber));

        } else {
            // 递增计数器的值（在缓存中原子递增，同时新增的两个供应商各得一个编号）
            currentNumber = JedisUtils.incr(SUPPLIER_CODE_KEY).intValue();
        }

        // 生成供应商编号字符串
        String supplierCode = CODE_PREFIX + String.format("%0" + CODE_LENGTH + "d", currentNumber);

        return supplierCode;
    }
}
