/*
 * Stores and reads service-goods records through HealthServiceRepository and resolves their
 * category paths into names through BackgroundCategoryRepository; no brand counts are involved.
 * save and update take a DTO copied into a fresh entity and are told apart by whether the id is
 * present. The paged query lists rows with isDel 0, optionally filtered by service way.
 * healthMapByTopCate loads every row with no condition and groups them by the name of the first
 * category in each path.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdateHealthServiceDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.HealthServiceService;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BackgroundCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.HealthServiceRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * 服务商品服务接口实现类
 *
 */
@Service
public class HealthServiceServiceImpl implements HealthServiceService {
    private static final Logger log = LogManager.getLogger(HealthServiceServiceImpl.class);
    @Resource
    private HealthServiceRepository healthServiceRepository;
    @Resource
    private BackgroundCategoryRepository backgroundCategoryRepository;

    /**
     * 保存服务商品
     *
     * @param saveOrUpdateHealthServiceDTO 请求参数
     */
    @Override
    public void save(SaveOrUpdateHealthServiceDTO saveOrUpdateHealthServiceDTO) {
        // A DTO that already carries an id is rejected, so save only inserts.
        if (null != saveOrUpdateHealthServiceDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        HealthServiceEntity healthServiceEntity = BeanUtil.copyProperties(saveOrUpdateHealthServiceDTO, HealthServiceEntity.class);
        //保存
        healthServiceRepository.save(healthServiceEntity);
    }

    /**
     * 更新服务商品
     *
     * @param saveOrUpdateHealthServiceDTO 请求参数
     */
    @Override
    public void update(SaveOrUpdateHealthServiceDTO saveOrUpdateHealthServiceDTO) {
        // The id is required because updateById locates the row by it.
        if (null == saveOrUpdateHealthServiceDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        HealthServiceEntity healthServiceEntity = BeanUtil.copyProperties(saveOrUpdateHealthServiceDTO, HealthServiceEntity.class);
        //更新
        healthServiceRepository.updateById(healthServiceEntity);

    }

    /**
     * 查询服务商品列表
     *
     * @param name      服务名称（模糊查询）
     * @param pageIndex 当前页码
     * @param pageSize  当前页面数量
     * @param serviceWay  服务方式
     * @return 返回分页对象
     */
    @Override
    public Page<HealthServiceEntity> page(String name, Integer pageIndex, Integer pageSize, Integer serviceWay) {
        Page<HealthServiceEntity> page = new Page(pageIndex, pageSize);
        LambdaQueryWrapper<HealthServiceEntity> query = Wrappers.lambdaQuery(HealthServiceEntity.class);
        // 服务名称模糊查询
        query.like(StrUtil.isNotEmpty(name), HealthServiceEntity::getServiceName, name);
        query.eq(HealthServiceEntity::getIsDel, 0);
        // The service-way filter is added only when serviceWay is not null; null lists every way.
        query.eq(null != serviceWay, HealthServiceEntity::getServiceWay, serviceWay);
        // 排序：根据创建时间降序

        query.orderByDesc(HealthServiceEntity::getCreateTime);
        // The returned page is the object passed in, now filled with records and total.
        Page<HealthServiceEntity> resultPage = healthServiceRepository.page(page, query);
        //关联分类路径
        List<HealthServiceEntity> records = resultPage.getRecords();
        // A path such as "2-15" is split on "-" into ids 2 and 15, and those categories' names are
        // joined with "-" in query return order.
        records.forEach(healthServiceEntity -> {
            String backCatPath = healthServiceEntity.getBackCatPath();
            List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery()
                    .in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-")))
                    .list();
            List<String> collect = list.stream().map(x -> x.getName()).collect(Collectors.toList());
            healthServiceEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        });
        return resultPage;
    }

    /**
     * 查询服务商品详情
     *
     * @param id 服务商品id
     * @return 服务商品信息
     */
    @Override
    public HealthServiceEntity detail(Long id) {
        // The row is fetched by id, and its category path is resolved the same way as in page.
        HealthServiceEntity healthServiceEntity = healthServiceRepository.getById(id);
        String backCatPath = healthServiceEntity.getBackCatPath();
        List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery()
                .in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-")))
                .list();
        List<String> collect = list.stream().map(x -> x.getName()).collect(Collectors.toList());
        healthServiceEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        return healthServiceEntity;
    }

    /**
     * 删除服务商品
     *
     * @param id 服务商品id
     */
    @Override
    public void delete(Long id) {
        // Removal is by id alone, with no existence check and no other record adjusted.
        healthServiceRepository.removeById(id);
    }


    /**
     * 查询出所有的一级分类下的服务列表信息
     * @return 返回服务商品数据
     */
    @Override
    public Map<String, List<HealthServiceEntity>> healthMapByTopCate() {
        // list() with no wrapper applies no isDel or other condition at this level.
        List<HealthServiceEntity> healthServiceEntityList = healthServiceRepository.list();
        healthServiceEntityList.forEach(healthServiceEntity -> {
            String backCatPath = healthServiceEntity.getBackCatPath();
            List<String> list = Arrays.asList(backCatPath.split("-"));
            // The first path segment is taken as the top-level category id; for "4-20" that is
            // category 4, whose name becomes the group key.
            BackgroundCategoryEntity backgroundCategoryEntity = backgroundCategoryRepository.getById(Long.valueOf(list.get(0)));
            healthServiceEntity.setTopCategoryName(backgroundCategoryEntity.getName());
        });
        // Services whose top categories share a name fall into one group. groupingBy throws
        // NullPointerException if any top category name is null.
        return healthServiceEntityList.stream().collect(Collectors.groupingBy(HealthServiceEntity::getTopCategoryName));
    }
}
