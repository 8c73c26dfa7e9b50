/*
 * Material queries returning ContentVo views: inherited join-capable CRUD plus a paged list, an
 * unpaged list and a lookup by id, taking a type, a status and a start and end time passed as
 * strings.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesParam;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentMaterialEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentVo;
import com.github.yulichang.base.MPJBaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 内容素材表
 *
 */
@Mapper
public interface ContentMaterialMapper extends MPJBaseMapper<ContentMaterialEntity> {

    /**
     * startTime and endTime are passed as plain strings, not date types; the page argument holds
     * the page number and size.
     */
    Page<ContentVo> pageContentList(IPage<ContentVo> page,
                                    Integer classifyId,
                                    String subclassesId,
                                    String contentName,
                                    Integer contentType,
                                    Integer status,
                                    String startTime,
                                    String endTime);

    /**
     * Shares contentType, status and the time strings with pageContentList, but takes
     * classification entries and a content id in place of the subclass id and name, and returns
     * every row in one list.
     */
    List<ContentVo> getContentList(Integer classifyId,
                                   List<ContentClassesParam> contentClassesList,
                                   String contentId,
                                   Integer contentType,
                                   Integer status,
                                   String startTime,
                                   String endTime
    );

    ContentVo getContentMaterialById(Integer id);
}
