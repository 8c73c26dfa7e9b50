/*
 * Reads and writes content rows, each of which points to a material row, for both the management
 * side and the client side. Inserts stamp both timestamps and the normal delete flag before
 * saving, and status changes go through a single-column update by id. The client list queries join
 * content to material, class, the subclass registration table, subclass sublists and answers. The
 * join plugin then folds the sublist and answer rows into collections on each ContentVo. The paged
 * list and the audio/video list pass their filters to custom mapper statements instead.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentAnswerEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesSublistEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentMaterialEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentSubclassesRegEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.ContentMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentVo;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring bean that inherits generic CRUD methods (save, update, page) from ServiceImpl over
 * ContentMapper and ContentEntity, and adds timestamping and join-based reads on top of them.
 */
@Repository
public class ContentRepository extends ServiceImpl<ContentMapper, ContentEntity> {

    /**
     * Mapper of the same type as the inherited base mapper, injected directly so that
     * selectJoinList and the custom pageContentList and getContentList statements can be called on
     * it.
     */
    @Autowired
    private ContentMapper contentMapper;

    /**
     * 创建内容主表数据
     */
    public Integer insertContent(ContentEntity contentEntity){
        // Creation and update time are both set here, so callers need not fill them, and isDel is
        // forced to normal so a new row never starts out deleted.
        contentEntity.setCreateTime(new Date());
        contentEntity.setUpdateTime(new Date());
        contentEntity.setIsDel(BaseEntity.STATS_NORMAL);
        // After a successful insert the id is read from the entity itself, so the caller gets the
        // new primary key. A failed save returns null rather than throwing, so callers must check
        // for null.
        boolean save = save(contentEntity);
        if (save){
            Integer id = contentEntity.getId();
            return id;
        }
        return null;
    }

    /**
     * 根据内容主表ID 修改 内容状态
     * @param id    内容主表ID
     * @param status 内容状态
     */
    public Boolean updateStatus(int id,int status){
        LambdaUpdateWrapper<ContentEntity> updateWrapper = new LambdaUpdateWrapper<>();
        // Only the status column is set, matched by primary key. No delete-flag condition is
        // added, so a logically deleted row is updated too. The Boolean is the inherited update's
        // result.
        updateWrapper.set(ContentEntity::getStatus,status).eq(ContentEntity::getId,id);
        return update(updateWrapper);
    }

    /**
     * C端用户
     * 查找 视频 内容主表列表
     * 条件：素材类型为1，内容状态为2
     */
    public List<ContentVo> userFindAllVideosContentList(){
        // Material is an inner join, so content without a material row is dropped. The other joins
        // are left joins, so content with no class, registration or answer still appears with null
        // or empty fields. Each joined row repeats the content columns, and selectCollection
        // groups the sublist and answer rows into lists on one ContentVo. Registration type 1 sits
        // in the ON clause rather than in WHERE, so content lacking a type-1 registration keeps
        // its row. The registration's content id is matched against the material id. Only material
        // type 1 and content status 2 are kept.
        List<ContentVo> contentVos = contentMapper.selectJoinList(ContentVo.class, new MPJLambdaWrapper<ContentEntity>()
                .selectAs(ContentEntity::getId,ContentVo::getContentId)
                .selectAs(ContentEntity::getContentMaterialId,ContentVo::getContentMaterialId)
                .selectAs(ContentEntity::getStatus,ContentVo::getStatus)
                .selectAs(ContentEntity::getCreatorId,ContentVo::getCreatorId)
                .selectAs(ContentEntity::getCreatorName,ContentVo::getCreatorName)
                .selectAs(ContentEntity::getCreateTime,ContentVo::getCreateTime)
                .selectAs(ContentEntity::getUpdateTime,ContentVo::getUpdateTime)
                .selectAll(ContentMaterialEntity.class)
                .selectAs(ContentClassesEntity::getClassesName,ContentVo::getContentClassesName)
                .selectCollection(ContentClassesSublistEntity.class,ContentVo::getClassesSublistVos)
                .selectCollection(ContentAnswerEntity.class,ContentVo::getAnswerSublistVo)
                .innerJoin(ContentMaterialEntity.class,ContentMaterialEntity::getId,ContentEntity::getContentMaterialId)
                .leftJoin(ContentClassesEntity.class,ContentClassesEntity::getId,ContentMaterialEntity::getContentClassesId)
                .leftJoin(ContentSubclassesRegEntity.class,on ->on.eq(ContentSubclassesRegEntity::getContentId,ContentMaterialEntity::getId)
                        .eq(ContentSubclassesRegEntity::getRegType,1))
                .leftJoin(ContentClassesSublistEntity.class,ContentClassesSublistEntity::getId,ContentSubclassesRegEntity::getSubclassesId)
                .leftJoin(ContentAnswerEntity.class,ContentAnswerEntity::getContentMaterialId,ContentMaterialEntity::getId)
                .eq(ContentMaterialEntity::getContentType,1)
                .eq(ContentEntity::getStatus, 2)
                .orderByDesc(ContentClassesSublistEntity::getSort)  // 分组内序号降序排列
        );
        return contentVos;
    }


    /**
     * 分页查询内容表列表
     */
    public Page<ContentVo> getPageContentList(ContentPageDto contentPageDto){
        // The Page is passed as the first mapper argument so MyBatis-Plus can page the custom
        // query. For example, pageIndex 2 with pageSize 10 asks for rows 11 to 20.
        Page<ContentVo> page = new Page<>(contentPageDto.getPageIndex(), contentPageDto.getPageSize());
        Page<ContentVo> pageResult = contentMapper.pageContentList(page, contentPageDto.getContentType(), contentPageDto.getContentClassesId(),
                contentPageDto.getContentTitle(), contentPageDto.getStatus(),contentPageDto.getRecommendTypes());
        return pageResult;
    }

    /**
     * 查询音频/视频列表
     */
    public List<ContentVo> getContentList(ContentPageDto contentPageDto){
        // Unlike the paged query, this passes classesIdParams instead of contentClassesId and
        // returns every matching row with no paging.
        List<ContentVo> pageResult = contentMapper.getContentList(contentPageDto.getContentType(),
                contentPageDto.getClassesIdParams(), contentPageDto.getContentTitle(),
                contentPageDto.getStatus(),contentPageDto.getRecommendTypes());
        return pageResult;
    }



    /**
     * 查询 内容主表、内容分类分组信息、内容分类序列、内容答案
     * @param contentClassesId  内容分类ID
     */
    public List<ContentVo> getContentListByClassesId(Integer contentClassesId){
        // Uses the same projection, joins and sort as the client video list, narrowed to one
        // material class id. Here the registration join has no type condition, so registrations of
        // every type are joined and their sublists collected.
        List<ContentVo> contentVos = contentMapper.selectJoinList(ContentVo.class, new MPJLambdaWrapper<ContentEntity>()
                .selectAs(ContentEntity::getId,ContentVo::getContentId)
                .selectAs(ContentEntity::getContentMaterialId,ContentVo::getContentMaterialId)
                .selectAs(ContentEntity::getStatus,ContentVo::getStatus)
                .selectAs(ContentEntity::getCreatorId,ContentVo::getCreatorId)
                .selectAs(ContentEntity::getCreatorName,ContentVo::getCreatorName)
                .selectAs(ContentEntity::getCreateTime,ContentVo::getCreateTime)
                .selectAs(ContentEntity::getUpdateTime,ContentVo::getUpdateTime)
                .selectAll(ContentMaterialEntity.class)
                .selectAs(ContentClassesEntity::getClassesName,ContentVo::getContentClassesName)
                .selectCollection(ContentClassesSublistEntity.class,ContentVo::getClassesSublistVos)
                .selectCollection(ContentAnswerEntity.class,ContentVo::getAnswerSublistVo)
                .innerJoin(ContentMaterialEntity.class,ContentMaterialEntity::getId,ContentEntity::getContentMaterialId)
                .leftJoin(ContentClassesEntity.class,ContentClassesEntity::getId,ContentMaterialEntity::getContentClassesId)
                // 连接内容分类分组注册表
                .leftJoin(ContentSubclassesRegEntity.class,ContentSubclassesRegEntity::getContentId,ContentMaterialEntity::getId)
                .leftJoin(ContentClassesSublistEntity.class,ContentClassesSublistEntity::getId,ContentSubclassesRegEntity::getSubclassesId)
                .leftJoin(ContentAnswerEntity.class,ContentAnswerEntity::getContentMaterialId,ContentMaterialEntity::getId)
                .eq(ContentMaterialEntity::getContentClassesId,contentClassesId)
                .eq(ContentMaterialEntity::getContentType,1)
                .eq(ContentEntity::getStatus,2)
                .orderByDesc(ContentClassesSublistEntity::getSort)
        );
        return contentVos;
    }

    /**
     * C端
     * 查询内容列表
     * @param contentMaterialId     内容素材ID
     */
    public List<ContentEntity> getContentListByMaterialId(Integer contentMaterialId){
        // The material join serves only the WHERE clause. Filtering on the material id after a
        // left join keeps just the content whose material matches, and status 2 narrows it
        // further. Only ContentEntity columns are selected.
        List<ContentEntity> contentEntityList = contentMapper.selectJoinList(ContentEntity.class,
                new MPJLambdaWrapper<ContentEntity>()
                .selectAll(ContentEntity.class)
                .leftJoin(ContentMaterialEntity.class, ContentMaterialEntity::getId, ContentEntity::getContentMaterialId)
                .eq(ContentMaterialEntity::getId, contentMaterialId)
                .eq(ContentEntity::getStatus, 2)
        );
        return contentEntityList;
    }


}
