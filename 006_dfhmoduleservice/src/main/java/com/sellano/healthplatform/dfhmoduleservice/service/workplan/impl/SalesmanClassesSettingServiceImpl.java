/*
 * Manages classes setting records through the repository: reads them by id or by page, creates
 * them with a generated code, and edits them, changes their status or deletes them. Delete and
 * update first ask the work plan repository for plans that point at the setting. If any exist,
 * they look up the shops for those plans' organization ids through ShopService and throw a
 * RuntimeException naming those shops, so a setting that any plan uses is neither changed nor
 * removed. New codes come from generateUniqueCode, which reads the repository's max id.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.workplan.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.workplan.SalesmanClassesSettingRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.workplan.SalesmanWorkPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.SalesmanClassesSettingDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.SalesmanClassesSettingEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.SalesmanWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanClassesSettingVO;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.SalesmanClassesSettingService;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SalesmanClassesSettingServiceImpl implements SalesmanClassesSettingService {
    /**
     * Prepended to the zero-padded number in every generated classes code.
     */
    private static final String NON_RESERVED_SHIFT_NUMBER_PREFIX = "FBC";
    @Resource
    private SalesmanClassesSettingRepository repository;
    @Resource
    private SalesmanWorkPlanRepository workPlanRepository;
    @Resource
    private ShopService shopService;
    @Override
    public SalesmanClassesSettingVO getSalesmanClassesSettingById(int id) {
        SalesmanClassesSettingEntity salesmanClassesSetting = repository.getById(id);

        return BeanUtil.copyProperties(salesmanClassesSetting, SalesmanClassesSettingVO.class);
    }

    @Override
    public Page<SalesmanClassesSettingVO> findSalesmanClassesSettingList(Long organId, String name, int pageNum, int size, Integer status) {
        // The organization filter is always passed as null here; only name, paging and status come
        // from the caller.
        IPage<SalesmanClassesSettingVO> pageList = repository.getPageList(null, name, pageNum, size, status);

        return (Page<SalesmanClassesSettingVO>) pageList;
    }

    @Override
    public Boolean insertSalesmanClassesSetting(SalesmanClassesSettingDto dto) {
        SalesmanClassesSettingEntity salesmanClassesSetting = BeanUtil.copyProperties(dto, SalesmanClassesSettingEntity.class);
        // The code is derived before the save, so it reflects the max id as it stood before this
        // row exists.
        String code = generateUniqueCode();
        salesmanClassesSetting.setClassesCode(code);
        // New rows start as not deleted, with create and update times both set to now.
        salesmanClassesSetting.setIsDel(BaseEntity.STATS_NORMAL);
        salesmanClassesSetting.setCreateTime(new Date());
        salesmanClassesSetting.setUpdateTime(new Date());
        return repository.save(salesmanClassesSetting);
    }

    @Override
    public Boolean deleteSalesmanClassesSettingById(int id) {
        // Any work plan that points at this setting blocks the delete.
        List<SalesmanWorkPlanEntity> list = workPlanRepository.getByClassesSettingId(id);
        if (list.size()>0){
            // Organization ids are Integer on the plan and are widened to Long and de-duplicated
            // for ShopService, so plans at organizations 3, 3 and 7 give [3, 7].
            List<Long> organIds = list.stream().map(SalesmanWorkPlanEntity::getOrganizationId).map(Integer::longValue).distinct().collect(Collectors.toList());
            List<ShopVO> listShopBySysOrganizationIdList = shopService.getListShopBySysOrganizationIdList(organIds);
            String msg = "该班次已进行过排班设置，不支持删除";
            // With no shop found, the generic message stands; otherwise shop names are joined with
            // a trailing comma, as "A,B,".
            if (CollectionUtil.isNotEmpty(listShopBySysOrganizationIdList)){
                StringBuilder sb = new StringBuilder();
                listShopBySysOrganizationIdList.stream().forEach(shopVO -> {
                    sb.append(shopVO.getShopName()).append(",");
                });
                msg = "该班次已在门店"+sb.toString()+"，进行过排班设置，不支持删除";
            }
            // Thrown before any repository write, so nothing is removed.
            throw new RuntimeException(msg);
        }
        // A missing id is skipped silently and still reports true.
        SalesmanClassesSettingEntity byId = repository.getById(id);
        if (null !=byId){
            repository.removeById(id);
        }

        return true;
    }

    @Override
    public Boolean updateSalesmanClassesSetting( long id, SalesmanClassesSettingDto dto) {
        // The long id is narrowed to int for the plan lookup, matching the repository's int
        // parameter.
        List<SalesmanWorkPlanEntity> list = workPlanRepository.getByClassesSettingId((int)id);
        if (list.size()>0){
            List<Long> organIds = list.stream().map(SalesmanWorkPlanEntity::getOrganizationId).map(Integer::longValue).distinct().collect(Collectors.toList());
            List<ShopVO> listShopBySysOrganizationIdList = shopService.getListShopBySysOrganizationIdList(organIds);
            String msg = "该班次已进行过排班设置，不支持更改";
            if (CollectionUtil.isNotEmpty(listShopBySysOrganizationIdList)){
                StringBuilder sb = new StringBuilder();
                listShopBySysOrganizationIdList.stream().forEach(shopVO -> {
                    sb.append(shopVO.getShopName()).append(",");
                });
                msg = "该班次已在门店"+sb.toString()+"，进行过排班设置，不支持更改";
            }
            throw new RuntimeException(msg);
        }
        // Only the id and update time are forced; every other field comes from the DTO copy.
        SalesmanClassesSettingEntity salesmanClassesSetting = BeanUtil.copyProperties(dto, SalesmanClassesSettingEntity.class);
        salesmanClassesSetting.setId(id);
        salesmanClassesSetting.setUpdateTime(new Date());
        return repository.updateById(salesmanClassesSetting);
    }

    @Override
    public Boolean updateStatus(int id, int status) {
        SalesmanClassesSettingEntity byId = repository.getById(id);
        // A missing id throws. No work plan check is made here, so status can change even for a
        // setting that plans use.
        if (Objects.isNull(byId)) throw  new CustomException("参数信息不存在");

        // The status is stored as given, with no range check.
        byId.setStatus(status);

        return repository.updateById(byId);
    }
    /**
     * Codes come from the highest id, not from existing codes. The first code is FBC0001, and max
     * id 41 gives FBC0042. %04d pads to four digits only; 10000 or more prints in full.
     */
    public String generateUniqueCode() {
        long maxCode = repository.getMaxId() ;
        return NON_RESERVED_SHIFT_NUMBER_PREFIX + String.format("%04d",maxCode+1);
    }
}
