/*
 * Checks and converts dictionary requests for SysDictService. insertDict needs a type and a
 * non-empty entry list. It stamps every copied entity with that type and the current time, then
 * wraps the service's boolean in a Response. The single-type lookup rejects a null type and copies
 * the entities into VOs. The batch lookup returns an empty map for a null or empty type list and
 * does not call the service.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.dict.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.dict.OperationCustomerSysDictService;
import com.sellano.healthplatform.dfhmoduleservice.dto.dict.SysDictDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.dict.SysDictListDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.dict.SysDictEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.dict.SysDictService;
import com.sellano.healthplatform.dfhmoduleservice.vo.dict.SysDictListVo;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 字典
 *
 */
@Service
public class OperationCustomerSysDictServiceImpl implements OperationCustomerSysDictService {

    @Autowired
    private SysDictService sysDictService;

    @Override
    public Response<Boolean> insertDict(SysDictDto sysDictDto) {
        // Only null is rejected here, so an empty-string type gets through. The type is checked
        // before the entry list.
        if (null == sysDictDto.getType()) { throw new CustomException("类型不能为空"); }
        List<SysDictListDto> sysDictListDtoList = sysDictDto.getSysDictListDtoList();
        // CollUtil.isEmpty is true for both a null list and an empty one.
        if (CollUtil.isEmpty(sysDictListDtoList)) { throw new CustomException("数据字典不能为空"); }
        List<SysDictEntity> sysDictEntities = BeanUtil.copyToList(sysDictListDtoList, SysDictEntity.class);
        sysDictEntities.forEach(item -> {
            item.setType(sysDictDto.getType());
            // Each timestamp is a separate new Date, so an entity's create and update times can
            // differ by a few milliseconds.
            item.setCreateTime(new Date());
            item.setUpdateTime(new Date());
        });
        Boolean flag = sysDictService.insertDict(sysDictEntities);
        // A false result from the service becomes an error Response with the failure message
        // instead of an exception.
        if (flag) { return Response.success(true); }
        return Response.error("新增失败！");
    }

    @Override
    public List<SysDictListVo> selectSysDictList(String type) {
        // Same rule as insertDict: only a null type throws, and an empty string goes to the
        // service.
        if (null == type) { throw new CustomException("类型不能为空"); }
        List<SysDictEntity> sysDictEntities = sysDictService.getSysDictList(type);
        List<SysDictListVo> sysDictListVos = BeanUtil.copyToList(sysDictEntities, SysDictListVo.class);
        return sysDictListVos;
    }

    @Override
    public Map<String, List<SysDictListVo>> batchSysDictList(List<String> typeList) {
        // A null or empty list returns a new mutable empty map.
        if (CollUtil.isEmpty(typeList)) { return Maps.newHashMap(); }
        return sysDictService.batchSysDictListMapByTypeList(typeList);
    }

}
