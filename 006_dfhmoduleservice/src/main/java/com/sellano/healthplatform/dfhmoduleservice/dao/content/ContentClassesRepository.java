/*
 * Stores and reads science-popularisation categories. Inserts and updates stamp the times
 * themselves, and deletes only flip isDel. Reads either build VOs through mybatis-plus-join
 * wrappers on the injected mapper or hand filters to custom mapper queries. getContentClassesById
 * left-joins second-level sublist rows into the VO's collection, while the two list reads return
 * only top-level columns, filtered to enabled, undeleted rows.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesSublistEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.ContentClassesMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentClassesVo;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * (DfhContentClasses)表dao
 *
 */
@Repository
public class ContentClassesRepository extends ServiceImpl<ContentClassesMapper, ContentClassesEntity> {

    /**
     * Runs the join-select and custom page and list queries, which are called on the mapper rather
     * than through the inherited service methods.
     */
    @Resource
    private ContentClassesMapper contentClassesMapper;


    /**
     * Forces isDel to STATS_NORMAL and both timestamps to now, whatever the caller set. Returns
     * the id the insert wrote back into the entity, or null when save reports failure.
     */
    public Integer insertContentClasses(ContentClassesEntity contentClassesEntity) {
        contentClassesEntity.setCreateTime(new Date());
        contentClassesEntity.setUpdateTime(new Date());
        contentClassesEntity.setIsDel(BaseEntity.STATS_NORMAL);
        boolean save = this.save(contentClassesEntity);
        if (save) {
            return contentClassesEntity.getId();
        }
        return null;
    }

    /**
     * Refreshes updateTime before writing by primary key; an id that matches no row yields false.
     */
    public Boolean updateContentClasses(ContentClassesEntity contentClassesEntity) {
        contentClassesEntity.setUpdateTime(new Date());
        return this.updateById(contentClassesEntity);
    }

    /**
     * Soft delete: sets isDel to STATS_DELETE on the row with this id and leaves sublist rows
     * untouched, which ContentClassesSublistRepository.deleteByContentClassesId handles.
     */
    public Boolean deleteContentClassesById(int id) {
        LambdaUpdateWrapper<ContentClassesEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
        lambdaUpdateWrapper.set(ContentClassesEntity::getIsDel, BaseEntity.STATS_DELETE).eq(ContentClassesEntity::getId, id);
        return this.update(lambdaUpdateWrapper);

    }

    /**
     * Writes any status value without a check; the list reads below treat 1 as enabled.
     */
    public Boolean updateStatus(int id, int status) {
        LambdaUpdateWrapper<ContentClassesEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
        lambdaUpdateWrapper.set(ContentClassesEntity::getStatus, status).eq(ContentClassesEntity::getId, id);
        return this.update(lambdaUpdateWrapper);
    }

    /**
     * Sublist rows are joined without an isDel condition, so deleted second-level entries also
     * appear in sublistVo. The category itself is matched by id regardless of its own isDel.
     */
    public ContentClassesVo getContentClassesById(int id) {
        MPJLambdaWrapper<ContentClassesEntity> classesEntityMPJLambdaWrapper = new MPJLambdaWrapper<>();
        classesEntityMPJLambdaWrapper.selectAll(ContentClassesEntity.class)
                .selectCollection(ContentClassesSublistEntity.class, ContentClassesVo::getSublistVo)
                .leftJoin(ContentClassesSublistEntity.class, ContentClassesSublistEntity::getContentClassesId, ContentClassesEntity::getId)
                .eq(ContentClassesEntity::getId, id);
        ContentClassesVo contentClassesVo = contentClassesMapper.selectJoinOne(ContentClassesVo.class, classesEntityMPJLambdaWrapper);
        return contentClassesVo;
    }

    //获取启用的科普分类列表数据
    public List<ContentClassesVo> getClassesList() {

        MPJLambdaWrapper<ContentClassesEntity> classesEntityMPJLambdaWrapper = new MPJLambdaWrapper<>();
        // Orders by sort ascending, with newer rows first among equal sort values. selectJoinList
        // without joins just maps the category columns into ContentClassesVo.
        classesEntityMPJLambdaWrapper.selectAll(ContentClassesEntity.class)
                .eq(ContentClassesEntity::getStatus, 1)
                .eq(ContentClassesEntity::getIsDel, 0)
                .orderByAsc(ContentClassesEntity::getSort)
                .orderByDesc(ContentClassesEntity::getCreateTime);
        List<ContentClassesVo> list = contentClassesMapper.selectJoinList(ContentClassesVo.class, classesEntityMPJLambdaWrapper);

        return list;
    }

    //获取用户端科普列表列表数据
    public List<ContentClassesVo> getUserClassesList() {

        MPJLambdaWrapper<ContentClassesEntity> classesEntityMPJLambdaWrapper = new MPJLambdaWrapper<>();
        // Same filters and order as getClassesList, plus belongColumn = 1.
        classesEntityMPJLambdaWrapper.selectAll(ContentClassesEntity.class)
                .eq(ContentClassesEntity::getBelongColumn, 1)
                .eq(ContentClassesEntity::getStatus, 1)
                .eq(ContentClassesEntity::getIsDel, 0)
                .orderByAsc(ContentClassesEntity::getSort)
                .orderByDesc(ContentClassesEntity::getCreateTime);
        List<ContentClassesVo> list = contentClassesMapper.selectJoinList(ContentClassesVo.class, classesEntityMPJLambdaWrapper);
        return list;
    }

    //获取科普分页列表数据
    public Page<ContentClassesVo> getPageContentClassesList(int pageIndex, int pageSize, Integer belongColumn, String classesCode, String classesName) {
        // The Page carries the requested page number and size; filtering by the three optional
        // values is done in the mapper's pageList query.
        Page<ContentClassesVo> page = new Page<>(pageIndex, pageSize);
        Page<ContentClassesVo> pageVo = contentClassesMapper.pageList(page, belongColumn, classesCode, classesName);
        return pageVo;
    }

    //获取科普列表数据
    public List<ContentClassesVo> getContentClassesList(Integer belongColumn) {
        List<ContentClassesVo> list = contentClassesMapper.getClassesList(belongColumn);
        return list;
    }

    /**
     * Returns the highest id in the table through "order by id desc limit 1", with no isDel
     * condition; an empty table gives 0.
     */
    public int getMaxId() {
        LambdaQueryWrapper<ContentClassesEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.orderByDesc(ContentClassesEntity::getId).last("limit 1");
        ContentClassesEntity contentClassesEntity = getBaseMapper().selectOne(lambdaQueryWrapper);
        if (Objects.nonNull(contentClassesEntity)) {
            return contentClassesEntity.getId();
        }
        return 0;
    }
}
