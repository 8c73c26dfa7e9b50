package com.sellano.healthplatform.dfhmoduleservice.mapper.page;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.PageEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 健康问卷 数据层
 */
@Mapper
public interface PageMapper extends BaseMapper<PageEntity> {

}
