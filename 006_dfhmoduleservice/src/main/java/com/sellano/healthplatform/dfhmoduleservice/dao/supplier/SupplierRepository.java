/*
 * Supplier queries built on MyBatis-Plus ServiceImpl, where every query first drops rows whose
 * delete flag differs from BaseEntity.STATS_NORMAL. Most methods use the inherited lambdaQuery
 * chain, and one builds a wrapper for paging. Lookups key on a view id, an organization id, a name
 * or a status. selectMaxCode instead goes straight to the injected mapper.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.supplier;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.supplier.SupplierMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* @description: 供应商
 **/
@Service
public class SupplierRepository extends ServiceImpl<SupplierMapper, SupplierEntity> {

    /**
     * Injected separately from the inherited mapper and used only by selectMaxCode.
     */
    @Autowired
    private SupplierMapper supplierMapper;

    /**
    * @Description: 根据供应商id获取供应商
    * @param viewId
    * @return : com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity
    */
    public SupplierEntity getSupplierByViewId(String viewId) {
        // one() returns null when no live row matches and fails when more than one does, so view
        // ids must be unique among live suppliers.
        return lambdaQuery()
                //删除状态
                .eq(SupplierEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(SupplierEntity::getViewId, viewId)
                .one();
    }

    /**
     * @Description: 查询供商列表
     * @param page
     * @param size
     * @param organizationIds
     * @param status
     * @param name
     *
     * @return : com.baomidou.mybatisplus.extension.plugins.pagination.Page<com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity>
     */
    public Page<SupplierEntity> findSupplierListPage(Integer page, Integer size, String organizationIds, Integer status, String name) {
        LambdaQueryWrapper<SupplierEntity> queryWrapper = new LambdaQueryWrapper<SupplierEntity>();
        // Filters with a leading boolean are added only when it is true, so a null status, blank
        // organization ids or blank name leave that column unfiltered. Organization ids come as
        // one comma-separated string: "12,34" becomes IN ('12','34'). like wraps the name in
        // wildcards on both sides. Rows sort by status ascending, then newest id first.
        queryWrapper.eq(SupplierEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(null != status, SupplierEntity::getStatus, status)
                .in(StrUtil.isNotBlank(organizationIds), SupplierEntity::getOrganizationId, StrUtil.split(organizationIds, ','))
                .like(StrUtil.isNotBlank(name), SupplierEntity::getName, name)
                .orderBy(true, true, SupplierEntity::getStatus)
                .orderByDesc(SupplierEntity::getId);
        // page is the 1-based current page and size the page length; both are unboxed here, so a
        // null for either throws NullPointerException.
        Page<SupplierEntity> pages = new Page<>(page, size);
        return page(pages, queryWrapper);
    }

    /**
    * @Description:  根据门店id获取门店的所有供应商信息
    * @param organizationId
    * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity>
    */
    public List<SupplierEntity> findSupplier(String organizationId) {
        return lambdaQuery()
            .eq(SupplierEntity::getIsDel, BaseEntity.STATS_NORMAL)
            .eq(SupplierEntity::getOrganizationId,organizationId)
            .orderByDesc(SupplierEntity::getId)
            .list();
    }

    /**
     * @Description:  根据排除对象id,供应商名称,门店id，获取供应商信息
     * @param viewId
     * @param name
     * @param organizationId
     * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity>
     */
    public List<SupplierEntity> getCountByName(String viewId,String name,String organizationId){
        // Name and organization must match exactly. The view-id exclusion is added only when
        // viewId is non-empty, so passing a record's own view id leaves that record out, while
        // null or empty keeps every match.
        List<SupplierEntity> list = lambdaQuery()
            .eq(SupplierEntity::getIsDel, BaseEntity.STATS_NORMAL)
            .eq(SupplierEntity::getName,name)
            .eq(SupplierEntity::getOrganizationId, organizationId)
            .ne(StrUtil.isNotEmpty(viewId), SupplierEntity::getViewId,viewId)
            .list();
     return list;
    }

    public Integer selectMaxCode() {
        return supplierMapper.selectMaxCode();
    }

    /**
     * @Description: 查询可用状态的供应商
     * @param organizationId
     *
     * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity>
     */
    public List<SupplierEntity> findEnableSupplier(String organizationId){
        // Same query as findSupplier plus a status equal to BaseEntity.YES.
        return lambdaQuery()
                .eq(SupplierEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(SupplierEntity::getStatus, BaseEntity.YES)
                .eq(SupplierEntity::getOrganizationId,organizationId)
                .orderByDesc(SupplierEntity::getId)
                .list();
    }
}
