/*
 * Content queries: MPJBaseMapper supplies join-capable CRUD, and three custom statements return
 * ContentVo views, one paged, one as a full list and one by id.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesParam;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentVo;
import com.github.yulichang.base.MPJBaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 内容表
 *
 */
@Mapper
public interface ContentMapper extends MPJBaseMapper<ContentEntity> {

    /**
     * subclassesId is a String while classesIds is a list of integers; the page argument sets the
     * page number and size for the returned Page.
     */
    Page<ContentVo> pageContentList(IPage<ContentVo> page,
                                    Integer classifyId,
                                    String subclassesId,
                                    String contentName,
                                    Integer level,
                                    List<Integer> classesIds);

    /**
     * Returns every matching row at once rather than a page, and takes classification entries and
     * tag ids as lists.
     */
    List<ContentVo> getContentList(Integer classifyId,
                                   List<ContentClassesParam> contentClassesList,
                                   String contentId,
                                   Integer level,
                                   List<Integer> tagIds
    );

    ContentVo getContentById(Integer id);
}
