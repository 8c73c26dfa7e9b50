/*
 * Applies soft-delete changes to content answer rows through MyBatis-Plus update wrappers: one
 * marks every answer of a content material as deleted, the other writes a single answer's delete
 * flag by its id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentAnswerEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.ContentAnswerMapper;

import org.springframework.stereotype.Repository;

/**
 * 内容素材答疑列(DfhContentAnswer)表dao
 *
 */
@Repository
public class ContentAnswerRepository extends ServiceImpl<ContentAnswerMapper, ContentAnswerEntity> {


    /**
     * Matches rows whose content material id equals contentId (an in-list holding one value) and
     * sets isDel to STATS_DELETE; the result is true when at least one row changed, so a material
     * with no answers gives false.
     */
    public Boolean deleteContentAnswerByContentId(int contentId) {
        LambdaUpdateWrapper<ContentAnswerEntity> wrapper = new LambdaUpdateWrapper<>();
        wrapper.in(ContentAnswerEntity::getContentMaterialId, contentId);
        wrapper.set(ContentAnswerEntity::getIsDel, BaseEntity.STATS_DELETE);
        return update(wrapper);

    }

    /**
     * Besides the explicit isDel set, the passed entity's own fields are also written to the row
     * matched by its id.
     */
    public Boolean UpdateContentAnswerById(ContentAnswerEntity contentAnswerEntity) {
        LambdaUpdateWrapper<ContentAnswerEntity> wrapper = new LambdaUpdateWrapper<>();
        wrapper.eq(ContentAnswerEntity::getId,contentAnswerEntity.getId());
        wrapper.set(ContentAnswerEntity::getIsDel, contentAnswerEntity.getIsDel());
        return update(contentAnswerEntity, wrapper);

    }
}
