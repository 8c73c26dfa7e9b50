/*
 * CustomerPackage access: join-capable CRUD plus one list query that takes no arguments.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.github.yulichang.base.MPJBaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 客户方案表
 *
 */
@Mapper
public interface CustomerPackageMapper extends BaseMapper<CustomerPackage>, MPJBaseMapper<CustomerPackage> {

    /**
     * Takes no arguments, so every condition it applies is fixed in its statement.
     */
    List<CustomerPackage> getAboutFifteenDays();
}
