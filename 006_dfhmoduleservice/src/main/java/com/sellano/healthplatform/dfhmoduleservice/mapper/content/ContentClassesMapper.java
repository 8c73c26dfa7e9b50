/*
 * Query access for content classes: join-capable CRUD from MPJBaseMapper, plus a paged list and a
 * list that takes a parent id.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentClassesVo;
import com.github.yulichang.base.MPJBaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 内容分类表
 * 
 */
@Mapper
public interface ContentClassesMapper extends MPJBaseMapper<ContentClassesEntity> {

    /**
     * Fills and returns the passed page, whose number and size limit the rows.
     */
    Page<ContentClassesVo> pageList(IPage<ContentClassesVo> page, Integer parentId, String classesName, String sublistName);

    List<ContentClassesVo> getClassesList(Integer parentId);
}
