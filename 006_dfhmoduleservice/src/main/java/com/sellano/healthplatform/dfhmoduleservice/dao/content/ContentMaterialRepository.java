/*
 * Persists content materials and assembles their read models. Writes stamp the times and
 * soft-delete through isDel. Detail and page reads use mybatis-plus-join wrappers that left-join
 * the text-to-speech record for an audio url, the top-level category for its name, second-level
 * categories through the subclasses registration table, and answers, folding the last two into
 * collections on ContentVo. Other reads hand DTO filters to custom mapper queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentAnswerEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesSublistEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentMaterialEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentSubclassesRegEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.tts.TtsRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.ContentMaterialMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentVo;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 素材内容表(DfhContentMaterial)表dao层
 *
 */
@Repository
public class ContentMaterialRepository extends ServiceImpl<ContentMaterialMapper, ContentMaterialEntity> {
    /**
     * Join selects and custom queries run on this mapper; getMaxId instead goes through the
     * inherited base mapper.
     */
    @Autowired
    private ContentMaterialMapper contentMapper;


    /**
     * isDel is forced to normal and both times are set to now; returns the generated id, or null
     * when save fails.
     */
    public Integer insertContent(ContentMaterialEntity contentMaterialEntity) {
        contentMaterialEntity.setCreateTime(new Date());
        contentMaterialEntity.setUpdateTime(new Date());
        contentMaterialEntity.setIsDel(BaseEntity.STATS_NORMAL);
        boolean save = this.save(contentMaterialEntity);
        if (save) {
            return contentMaterialEntity.getId();
        }
        return null;
    }

    /**
     * updateTime is refreshed before the primary-key update.
     */
    public Boolean updateContent(ContentMaterialEntity contentMaterialEntity) {
        contentMaterialEntity.setUpdateTime(new Date());
        return this.updateById(contentMaterialEntity);
    }

    /**
     * Only the material row is flagged deleted; its answers are flagged by
     * ContentAnswerRepository.deleteContentAnswerByContentId.
     */
    public Boolean deleteContentById(int id) {
        LambdaUpdateWrapper<ContentMaterialEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
        lambdaUpdateWrapper.set(ContentMaterialEntity::getIsDel, BaseEntity.STATS_DELETE).eq(ContentMaterialEntity::getId, id);
        return this.update(lambdaUpdateWrapper);

    }

    public ContentVo getContentById(int id, Integer type) {
        MPJLambdaWrapper<ContentMaterialEntity> lambdaWrapper = new MPJLambdaWrapper<>();
        // The material id is selected twice: once as the entity's own id and once copied into
        // contentMaterialId on the VO.
        lambdaWrapper.selectAll(ContentMaterialEntity.class)
                .selectAs(ContentMaterialEntity::getId, ContentVo::getContentMaterialId)
                .selectAs(ContentClassesEntity::getClassesName, ContentVo::getContentClassesName)
                .selectCollection(ContentClassesSublistEntity.class, ContentVo::getClassesSublistVos)
                .selectAs(TtsRecordEntity::getOssUrl, ContentVo::getContentAudioUrl)
                .selectCollection(ContentAnswerEntity.class, ContentVo::getAnswerSublistVo)
                .leftJoin(TtsRecordEntity.class, TtsRecordEntity::getContentId, ContentMaterialEntity::getId)
                .leftJoin(ContentClassesEntity.class, ContentClassesEntity::getId, ContentMaterialEntity::getContentClassesId);

        // 指定类型时只关联该类型的分类关系
        if (Objects.nonNull(type)) {
            // The regType check sits in the join's ON clause, not in WHERE, so a material with no
            // registration of that type is still returned with an empty classesSublistVos. For
            // example, type 2 against a material registered only under type 1 still yields the
            // material.
            lambdaWrapper.leftJoin(ContentSubclassesRegEntity.class, on->on.
                    eq(ContentSubclassesRegEntity::getContentId, ContentMaterialEntity::getId).
                    eq(ContentSubclassesRegEntity::getRegType, type));
        } else {
            // Without a type, registrations of every type contribute second-level categories.
            lambdaWrapper.leftJoin(ContentSubclassesRegEntity.class, ContentSubclassesRegEntity::getContentId, ContentMaterialEntity::getId);
        }

        // Sublist rows are reached only through the registration join, so they depend on the
        // branch chosen above.
        lambdaWrapper.leftJoin(ContentClassesSublistEntity.class, ContentClassesSublistEntity::getId, ContentSubclassesRegEntity::getSubclassesId)
               ;
                // Answer rows are joined without an isDel filter, and the id condition is the only
                // WHERE clause, so a soft-deleted material is still returned.
                lambdaWrapper.leftJoin(ContentAnswerEntity.class, ContentAnswerEntity::getContentMaterialId, ContentMaterialEntity::getId)
                        .eq(ContentMaterialEntity::getId, id);
        // Gives null when no material has this id.
        ContentVo contentVo = contentMapper.selectJoinOne(ContentVo.class, lambdaWrapper);
        return contentVo;

    }

    /**
     * Delegates to the mapper's own query; unlike getContentById it takes no registration type.
     */
    public ContentVo getContentMaterialById(int id) {
        return contentMapper.getContentMaterialById(id);
    }

    public IPage<ContentVo> getPageContentList(int pageIndex, int pageSize, Integer contentType, String contentClassesId, String contentTitle) {
        // Each filter is added only when given: contentType when non-null, the title as a LIKE
        // match when non-empty, and the category id when non-empty. With none set, all materials
        // are paged newest first, and no isDel condition is added.
        IPage<ContentVo> pageVo = contentMapper.selectJoinPage(new Page<>(pageIndex, pageSize), ContentVo.class, new MPJLambdaWrapper<ContentMaterialEntity>()
                .selectAll(ContentMaterialEntity.class)
                .selectAs(ContentClassesEntity::getClassesName, ContentVo::getContentClassesName)
                .selectCollection(ContentClassesSublistEntity.class, ContentVo::getClassesSublistVos)
                .selectAs(TtsRecordEntity::getOssUrl, ContentVo::getContentAudioUrl)
                .selectCollection(ContentAnswerEntity.class, ContentVo::getAnswerSublistVo)
                .leftJoin(TtsRecordEntity.class, TtsRecordEntity::getContentId, ContentMaterialEntity::getId)
                .leftJoin(ContentClassesEntity.class, ContentClassesEntity::getId, ContentMaterialEntity::getContentClassesId)
                .leftJoin(ContentSubclassesRegEntity.class, ContentSubclassesRegEntity::getContentId, ContentMaterialEntity::getId)
                .leftJoin(ContentClassesSublistEntity.class, ContentClassesSublistEntity::getId, ContentSubclassesRegEntity::getSubclassesId)
                .leftJoin(ContentAnswerEntity.class, ContentAnswerEntity::getContentMaterialId, ContentMaterialEntity::getId)
                .eq(null != contentType, ContentMaterialEntity::getContentType, contentType)
                .like(StringUtils.isNotEmpty(contentTitle), ContentMaterialEntity::getContentTitle, contentTitle)
                .eq(StringUtils.isNotEmpty(contentClassesId), ContentMaterialEntity::getContentClassesId, contentClassesId)
                .orderByDesc(ContentMaterialEntity::getCreateTime));

        return pageVo;
    }


    /**
     * Unpacks the DTO into the positional arguments of pageContentList, with pageIndex and
     * pageSize building the Page; the argument order must match the mapper signature.
     */
    public Page<ContentVo> getPageContentList(ContentPageDto dto) {
        Page<ContentVo> page = new Page<>(dto.getPageIndex(), dto.getPageSize());
        Page<ContentVo> pageVo = contentMapper.pageContentList(page, dto.getContentType(),
                dto.getContentClassesId(),
                dto.getContentTitle(),
                dto.getStatus(),
                dto.getBelongColumn(),
                dto.getSearchParam(),
                dto.getApplyIllness());
        return pageVo;
    }

    /**
     * Unlike the paged overload, it passes getClassesIdParams rather than getContentClassesId, and
     * returns every match unpaged.
     */
    public List<ContentVo> getContentList(ContentPageDto dto) {
        List<ContentVo> list = contentMapper.getContentList(
                dto.getContentType(),
                dto.getClassesIdParams(),
                dto.getContentTitle(),
                dto.getStatus(),
                dto.getBelongColumn(),
                dto.getSearchParam(), dto.getApplyIllness());
        return list;
    }


    /**
     * Returns the highest id over all rows, with no isDel condition, or 0 when the table is empty.
     */
    public int getMaxId() {
        LambdaQueryWrapper<ContentMaterialEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.orderByDesc(ContentMaterialEntity::getId).last("limit 1");
        ContentMaterialEntity contentMaterialEntity = getBaseMapper().selectOne(lambdaQueryWrapper);
        if (Objects.nonNull(contentMaterialEntity)) {
            return contentMaterialEntity.getId();
        }
        return 0;
    }

    /**
     * Returns only undeleted materials whose top-level category is classesId; a null classesId
     * matches none.
     */
    public List<ContentMaterialEntity> getContentListByClassesId(Integer classesId) {
        LambdaQueryWrapper<ContentMaterialEntity> materialEntityQueryWrapper = new LambdaQueryWrapper<>();
        materialEntityQueryWrapper.eq(ContentMaterialEntity::getContentClassesId, classesId);
        materialEntityQueryWrapper.eq(ContentMaterialEntity::getIsDel, BaseEntity.STATS_NORMAL);
        return this.list(materialEntityQueryWrapper);
    }
}
