/*
 * Implements the dictionary service by passing each call to the dictionary repository. Where a
 * list of view objects is returned, the entities are converted with Hutool's BeanUtil. The
 * single-type lookups reject a null type, and the multi-type lookup groups its converted rows by
 * type.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.dict.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.dict.SysDictRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.dict.SysDictEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.dict.SysDictService;
import com.sellano.healthplatform.dfhmoduleservice.vo.dict.SysDictListVo;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SysDictServiceImpl implements SysDictService {

	@Resource
	private SysDictRepository sysDictRepository;

	@Override
	public Boolean insertDict(List<SysDictEntity> sysDictEntities) {
		return sysDictRepository.saveBatch(sysDictEntities);
	}

	@Override
	public List<SysDictListVo> selectSysDictList(String type) {
		// Only null is rejected; an empty string still reaches the repository.
		if (null == type) {
			throw new CustomException("类型不能为空");
		}
		List<SysDictEntity> sysDictEntities = sysDictRepository.selectSysDictListByType(type);
		List<SysDictListVo> sysDictListVos = BeanUtil.copyToList(sysDictEntities, SysDictListVo.class);
		return sysDictListVos;
	}

	@Override
	public List<SysDictEntity> getSysDictList(String type) {
		if (null == type) {
			throw new CustomException("类型不能为空");
		}
		return sysDictRepository.selectSysDictListByType(type);
	}

	@Override
	public Map<String, List<SysDictListVo>> batchSysDictListMapByTypeList(List<String> typeList) {
		// A null or empty type list returns an empty mutable map without querying.
		if (CollUtil.isEmpty(typeList)) {
			return Maps.newHashMap();
		}
		List<SysDictEntity> sysDictEntities = sysDictRepository.batchSysDictList(typeList);
		List<SysDictListVo> sysDictListVos = BeanUtil.copyToList(sysDictEntities, SysDictListVo.class);
		// Example: rows typed [a, a, b] become {a: two rows, b: one row}, each list keeping the
		// repository's row order.
		return sysDictListVos.stream().collect(Collectors.groupingBy(x -> x.getType()));
	}
}
