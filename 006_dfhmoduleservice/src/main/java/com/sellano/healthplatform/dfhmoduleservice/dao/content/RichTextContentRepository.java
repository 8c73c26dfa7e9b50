/*
 * Stores static rich-text content rows. An insert stamps both times and the normal delete flag,
 * and an update refreshes only the update time before saving by id. The paged search lists live
 * rows newest first, with optional exact-match filters on name and code.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.RichTextContentEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.RichTextContentMapper;

import java.util.Date;
import java.util.Objects;

import org.springframework.stereotype.Repository;

/**
 * (RichTextContent)
 * 静态内容表 数据访问层
 *
 */
@Repository
public class RichTextContentRepository extends ServiceImpl<RichTextContentMapper, RichTextContentEntity> {

    /**
     * 新增
     */
    public Integer insertRichTextContent(RichTextContentEntity richTextContentEntity){
        // As with content inserts, callers get the id the entity holds after saving, or null when
        // the save reports failure.
        richTextContentEntity.setCreateTime(new Date());
        richTextContentEntity.setUpdateTime(new Date());
        richTextContentEntity.setIsDel(BaseEntity.STATS_NORMAL);
        boolean save = save(richTextContentEntity);
        if (save){
            Integer id = richTextContentEntity.getId();
            return id;
        }
        return null;
    }

    /**
     * 更新静态内容信息
     */
    public Boolean updateRichTextContent(RichTextContentEntity richTextContentEntity){
        // Only updateTime is refreshed here, while createTime and isDel keep whatever the caller's
        // entity carries.
        richTextContentEntity.setUpdateTime(new Date());
        return updateById(richTextContentEntity);
    }

    /**
     * 分页查询
     */
    public Page<RichTextContentEntity> getPageContentList(int pageIndex, int pageSize, String contentName, String contentCode){
        Page<RichTextContentEntity> page = new Page<>(pageIndex,pageSize);
        LambdaQueryWrapper<RichTextContentEntity> queryWrapper = new LambdaQueryWrapper<>();
        // Each name or code filter is added only when its argument is non-null. An empty string is
        // non-null, so it still adds an equality test. Matching is exact, not partial, and the
        // newest creation time comes first.
        queryWrapper.eq(RichTextContentEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(Objects.nonNull(contentName),RichTextContentEntity::getContentName,contentName)
                .eq(Objects.nonNull(contentCode),RichTextContentEntity::getContentCode,contentCode)
                .orderByDesc(RichTextContentEntity::getCreateTime);
        return page(page,queryWrapper);
    }
}
