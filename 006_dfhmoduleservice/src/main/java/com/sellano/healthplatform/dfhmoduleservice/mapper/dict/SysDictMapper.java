/*
 * MyBatis-Plus mapper for dictionary rows that adds one lookup by type to the inherited CRUD
 * methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.dict;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.dict.SysDictEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 定义常量 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface SysDictMapper extends BaseMapper<SysDictEntity> {
    /**
     * The argument is exposed to the mapped statement under the name type.
     */
    List<SysDictEntity> selectSysDictListByType(@Param("type") String type);
}
