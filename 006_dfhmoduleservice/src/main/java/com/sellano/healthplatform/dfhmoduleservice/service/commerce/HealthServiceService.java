package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateHealthServiceDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;

import java.util.List;
import java.util.Map;

/**
 * 健康服务service
 *
 */
public interface HealthServiceService {


    /**
     * 健康服务保存
     *
     * @param dto
     */
    void save(SaveOrUpdateHealthServiceDTO dto);

    /**
     * 健康服务修改
     *
     * @param dto
     */
    void update(SaveOrUpdateHealthServiceDTO dto);

    /**
     * 健康服务分页
     *
     * @param name
     * @param pageNum
     * @param pageSize
     * @return
     */
    Page<HealthServiceEntity> page(String name, Integer pageNum, Integer pageSize, Integer status);

    /**
     * 健康服务详情
     *
     * @param id
     * @return
     */
    HealthServiceEntity detail(Long id);

    /**
     * 健康服务删除
     *
     * @param id
     */
    void delete(Long id);


    /**
     * 各个分类下的健康服务信息
     */
    Map<String, List<HealthServiceEntity>> healthMapByTopCate();

    /**
     * 根据健康服务ids
     * @param ids
     */
    List<HealthServiceEntity> getByIds(List<Long> ids);

    /**
     * 根据后台分类查询
     * @param id
     * @return
     */
    List<HealthServiceEntity> useBackcateNumById(Long id);
}
