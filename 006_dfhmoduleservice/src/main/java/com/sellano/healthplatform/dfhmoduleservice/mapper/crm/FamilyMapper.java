/*
 * CRUD for Family rows, with join queries from MPJBaseMapper on top of BaseMapper; nothing custom
 * is declared.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface FamilyMapper extends MPJBaseMapper<Family>,BaseMapper<Family> {
}
