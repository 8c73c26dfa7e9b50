/*
 * Stores and reads health service records: save and update copy a DTO onto the entity and persist
 * it, with the id deciding which is allowed. Each service holds a dash-separated path of
 * background category ids. Paging and detail lookups resolve that path into category names, and
 * grouping resolves only its first id. Delete removes a row only when no package detail references
 * the service and it has no work plan.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BackgroundCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.HealthServiceRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateHealthServiceDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.HealthServiceService;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.ReservationWorkPlanService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class HealthServiceServiceImpl implements HealthServiceService {
    private static final Logger log = LogManager.getLogger(HealthServiceServiceImpl.class);
    @Resource
    private HealthServiceRepository healthServiceRepository;

    @Resource
    private BackgroundCategoryRepository backgroundCategoryRepository;

    @Resource
    private PackageDetailRepository packageDetailRepository;

    /**
     * Used only by delete, to check whether the service has a work plan before it may be removed.
     */
    @Resource
    private ReservationWorkPlanService reservationWorkPlanService;


    @Override
    public void save(SaveOrUpdateHealthServiceDTO saveOrUpdateHealthServiceDTO) {
        // A DTO for save must carry no id. Any id is rejected with a parameter error, so save
        // never overwrites an existing row.
        if (null != saveOrUpdateHealthServiceDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        HealthServiceEntity healthServiceEntity = BeanUtil.copyProperties(saveOrUpdateHealthServiceDTO, HealthServiceEntity.class);
        healthServiceRepository.save(healthServiceEntity);

    }

    @Override
    public void update(SaveOrUpdateHealthServiceDTO saveOrUpdateHealthServiceDTO) {
        // update requires the id, because updateById matches the row by the id copied onto the
        // entity.
        if (null == saveOrUpdateHealthServiceDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        HealthServiceEntity healthServiceEntity = BeanUtil.copyProperties(saveOrUpdateHealthServiceDTO, HealthServiceEntity.class);
        healthServiceRepository.updateById(healthServiceEntity);
    }

    @Override
    public Page<HealthServiceEntity> page(String name, Integer pageIndex, Integer pageSize, Integer serviceWay) {
        Page<HealthServiceEntity> page = new Page<>(pageIndex, pageSize);
        LambdaQueryWrapper<HealthServiceEntity> query = Wrappers.lambdaQuery(HealthServiceEntity.class);
        // The name filter applies only when a name is given, and the serviceWay filter only when
        // it is non-null. isDel = 0 always applies, so soft-deleted rows never appear in the page.
        query.like(StrUtil.isNotEmpty(name), HealthServiceEntity::getServiceName, name);
        query.eq(HealthServiceEntity::getIsDel, 0);
        query.eq((null != serviceWay), HealthServiceEntity::getServiceWay, serviceWay);

        query.orderByDesc(HealthServiceEntity::getCreateTime);
        Page<HealthServiceEntity> resultPage = healthServiceRepository.page(page, query);
        List<HealthServiceEntity> records = resultPage.getRecords();
        // For each record on the page, a path like "3-17-42" is split into the ids 3, 17 and 42,
        // which are loaded in one IN query. Their names are joined with dashes into
        // backCatPathName, so this runs one extra query per record.
        records.forEach(healthServiceEntity -> {
            String backCatPath = healthServiceEntity.getBackCatPath();
            List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery().in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-"))).list();
            List<String> collect = list.stream().map(x -> x.getName()).collect(Collectors.toList());
            healthServiceEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        });
        return resultPage;
    }

    @Override
    public HealthServiceEntity detail(Long id) {
        HealthServiceEntity healthServiceEntity = healthServiceRepository.getById(id);
        // Resolves category names the same way as page, but for a single record fetched by id.
        String backCatPath = healthServiceEntity.getBackCatPath();
        List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery().in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-"))).list();
        List<String> collect = list.stream().map(x -> x.getName()).collect(Collectors.toList());
        healthServiceEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        return healthServiceEntity;
    }

    @Override
    public void delete(Long id) {
        // Counts the package details that list this service as a benefit of type 1. Any such
        // reference blocks deletion.
        Long count = packageDetailRepository.lambdaQuery().eq(PackageDetailEntity::getBenefitsId, id).eq(PackageDetailEntity::getBenefitsType, 1).count();
        if (count > 0) {
            throw new CustomException("此服务不可删除");
        }
        //校验服务是否排班
        Boolean b = reservationWorkPlanService.hasWorkPlanByServiceId(Math.toIntExact(id));
        // The work-plan lookup takes an int id, and Math.toIntExact throws ArithmeticException for
        // an id beyond int range. Both guards must pass before the row is removed.
        if (b) {
            throw new CustomException("此服务不可删除");
        }
        healthServiceRepository.removeById(id);
    }

    @Override
    public Map<String, List<HealthServiceEntity>> healthMapByTopCate() {
        // Loads every service row without the isDel filter that page applies. Only the first path
        // element is treated as the top category, so "3-17-42" gets the name of category 3, with
        // one getById per service.
        List<HealthServiceEntity> healthServiceEntityList = healthServiceRepository.list();
        healthServiceEntityList.forEach(healthServiceEntity -> {
            List<String> list = Arrays.asList(healthServiceEntity.getBackCatPath().split("-"));
            BackgroundCategoryEntity backgroundCategoryEntity = backgroundCategoryRepository.getById(Long.valueOf(list.get(0)));
            healthServiceEntity.setTopCategoryName(backgroundCategoryEntity.getName());
        });
        // groupingBy keys each service on the top category name set in the loop above, so services
        // under the same top category end up in one list.
        return healthServiceEntityList.stream().collect(Collectors.groupingBy(HealthServiceEntity::getTopCategoryName));
    }

    @Override
    public List<HealthServiceEntity> getByIds(List<Long> ids) {
        // Returns the services whose id appears in the given list, in whatever order the database
        // returns them.
        return healthServiceRepository.lambdaQuery().in(HealthServiceEntity::getId, ids).list();
    }

    @Override
    public List<HealthServiceEntity> useBackcateNumById(Long id) {
        // likeLeft builds the pattern "%" + id, which matches paths ending in the id's digits. For
        // example, 42 matches "3-17-42" and also "3-17-142".
        return healthServiceRepository.lambdaQuery().likeLeft(HealthServiceEntity::getBackCatPath, id + "").list();
    }
}
