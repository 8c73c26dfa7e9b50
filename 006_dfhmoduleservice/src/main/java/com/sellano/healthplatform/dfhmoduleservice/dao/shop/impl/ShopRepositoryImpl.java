/*
 * Builds MyBatis-Plus lambda queries over ShopEntity and runs them through the inherited page,
 * getOne and list helpers. Every query keeps only rows whose isDel equals BaseEntity.STATS_NORMAL.
 * The paged list, the highest-number lookup and the full list also drop rows with status 3, while
 * the organization lookups keep them. findShopList turns the caller's address tree selections into
 * province, city and district id lists, writes them back onto the DTO, and then ORs them into one
 * bracketed region condition.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.shop.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.shop.ShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.shop.FindShopListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.shop.ShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.shop.ShopMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class ShopRepositoryImpl extends ServiceImpl<ShopMapper, ShopEntity> implements ShopRepository {

    @Override
    public Page<ShopEntity> findShopList(FindShopListDTO param) {
        LambdaQueryWrapper<ShopEntity> queryWrapper = new LambdaQueryWrapper<ShopEntity>();
        queryWrapper.eq(ShopEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.ne(ShopEntity::getStatus,3);
        queryWrapper.like(StrUtil.isNotBlank(param.getShopName()),ShopEntity::getShopName,param.getShopName());
        // 查询哪些组织中的店
        if (param.getOrganizationIds() != null && !param.getOrganizationIds().isEmpty()) {
            queryWrapper.in(ShopEntity::getSysOrganizationId, param.getOrganizationIds());
        }
        // 查询所有权限范围内的店
        if (CollectionUtil.isNotEmpty(param.getAddressRange())){
            // 前端传有多少层级的列表 判断各省市区集合
            List<List<String>> addressRange = param.getAddressRange();
            // 创建HashSet来存储已经添加的元素
            Set<String> provinceSet = new HashSet<>();
            Set<String> citySet = new HashSet<>();
            Set<String> districtSet = new HashSet<>();
            for (List<String> address : addressRange) {
                if (!address.isEmpty()){
                    if (address.size()==1){
                        provinceSet.add(address.get(0));
                    }else if (address.size()==2){
                        citySet.add(address.get(1));
                    }else if (address.size()==3){
                        districtSet.add(address.get(2));
                    }
                }
            }
            // 将集合转换为列表
            List<String> provinces = new ArrayList<>(provinceSet);
            // These lists overwrite any region ids the caller set on param. When addressRange is
            // empty, the caller's own lists are used unchanged.
            param.setProvinceIds(provinces);
            List<String> cities = new ArrayList<>(citySet);
            param.setCityIds(cities);
            List<String> districts = new ArrayList<>(districtSet);
            param.setDistrictIds(districts);
        }
        // 权限校验
        if (CollectionUtil.isNotEmpty(param.getOrganizationIds())){
            queryWrapper.in(ShopEntity::getSysOrganizationId, param.getOrganizationIds());
        }
        // A nested and(...) keeps the region ORs inside parentheses, so they cannot bypass the
        // other filters, and it is added only if some list is non-empty. For example,
        // [["11"],["11","1101"],["12","1201","120101"]] yields province_id IN (11) OR city_id IN
        // (1101) OR district_id IN (120101).
        queryWrapper.and(CollectionUtil.isNotEmpty(param.getProvinceIds()) || CollectionUtil.isNotEmpty(param.getCityIds())
                || CollectionUtil.isNotEmpty(param.getDistrictIds()), regionWrapper -> {
            if (param.getProvinceIds() != null && !param.getProvinceIds().isEmpty()){
                regionWrapper.in(ShopEntity::getProvinceId, param.getProvinceIds());
                if (param.getCityIds() != null && !param.getCityIds().isEmpty()){
                    regionWrapper.or(query -> query.in(ShopEntity::getCityId, param.getCityIds()));
                    if (param.getDistrictIds() != null && !param.getDistrictIds().isEmpty()){
                        regionWrapper.or(query -> query.in(ShopEntity::getDistrictId, param.getDistrictIds()));
                    }
                }else {
                    if (param.getDistrictIds() != null && !param.getDistrictIds().isEmpty()){
                        regionWrapper.or(query -> query.in(ShopEntity::getDistrictId, param.getDistrictIds()));
                    }
                }
            }else if (param.getCityIds() != null && !param.getCityIds().isEmpty()){
                regionWrapper.and(query -> query.in(ShopEntity::getCityId, param.getCityIds()));
                if (param.getDistrictIds() != null && !param.getDistrictIds().isEmpty()){
                    regionWrapper.or(query -> query.in(ShopEntity::getDistrictId, param.getDistrictIds()));
                }
            }else {
                if (param.getDistrictIds() != null && !param.getDistrictIds().isEmpty()){
                    regionWrapper.or(query -> query.in(ShopEntity::getDistrictId, param.getDistrictIds()));
                }
            }
        });
        // Higher status values come first, and id descending orders shops that share a status.
        queryWrapper.orderByDesc(ShopEntity::getStatus);
        queryWrapper.orderByDesc(ShopEntity::getId);
        Page<ShopEntity> shopVOPage = new Page<>(param.getPageIndex(),param.getPageSize());
        return page(shopVOPage,queryWrapper);
    }

    @Override
    public ShopEntity getShopBySysOrganizationId(Long sysOrganizationId) {
        LambdaQueryWrapper<ShopEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ShopEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(ShopEntity::getSysOrganizationId,sysOrganizationId);
        // getOne with this signature throws when more than one live shop shares the organization
        // id, and returns null when none match.
        return getOne(queryWrapper);
    }

    @Override
    public ShopEntity getShopByShopNumOrderDescLimitOne() {
        LambdaQueryWrapper<ShopEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ShopEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.ne(ShopEntity::getStatus,3);
        queryWrapper.orderByDesc(ShopEntity::getShopNum);
        // last appends raw SQL after ORDER BY, so only the shop with the largest shopNum comes
        // back and getOne sees at most one row; it returns null when no live shop exists.
        queryWrapper.last("LIMIT 1");
        return getOne(queryWrapper);
    }

    @Override
    public List<ShopEntity> getListShopBySysOrganizationIdList(List<Long> sysOrganizationIdList) {
        LambdaQueryWrapper<ShopEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ShopEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // Unlike getShopAll, this keeps status 3 shops and returns every non-deleted shop whose
        // organization id is in the list.
        queryWrapper.in(ShopEntity::getSysOrganizationId,sysOrganizationIdList);
        return list(queryWrapper);
    }

    @Override
    public List<ShopEntity> getShopAll() {
        LambdaQueryWrapper<ShopEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ShopEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.ne(ShopEntity::getStatus,3);
        return list(queryWrapper);
    }
}
