package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdateHealthServiceDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;

import java.util.List;
import java.util.Map;

/**
 * Health service maintenance. page filters by an Integer categoryId although entity ids are Long.
 * healthMapByTopCate groups services under a String key per top-level category.
 */
public interface HealthServiceService {

    /**
     * 保存健康服务
     *
     * @param saveOrUpdateHealthServiceDTO 请求参数
     */
    void save(SaveOrUpdateHealthServiceDTO saveOrUpdateHealthServiceDTO);

    /**
     * 修改健康服务
     *
     * @param saveOrUpdateHealthServiceDTO 请求参数
     */
    void update(SaveOrUpdateHealthServiceDTO saveOrUpdateHealthServiceDTO);

    /**
     * 健康服务列表
     *
     * @param keyword       关键字
     * @param categoryId 分类id
     * @param pageIndex     页码
     * @param pageSize      每页条数
     * @return 健康服务列表
     */
    Page<HealthServiceEntity> page(String keyword, Integer categoryId, Integer pageIndex, Integer pageSize);

    /**
     * 健康服务详情
     *
     * @param id 健康服务id
     * @return 详情
     */
    HealthServiceEntity detail(Long id);

    /**
     * 健康服务删除
     *
     * @param id 健康服务id
     */
    void delete(Long id);

    /**
     * 按顶级分类分组的健康服务
     *
     * @return 顶级分类与其健康服务列表
     */
    Map<String, List<HealthServiceEntity>> healthMapByTopCate();
}
