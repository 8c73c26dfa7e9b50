/*
 * Reads media-processing records through MyBatis-Plus. It offers an unfiltered page over the whole
 * table, a total row count, and lookups by file id, with or without a type. Each query wrapper is
 * built fresh per call, so no state is shared between the methods beyond the inherited mapper.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMediaProcessEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImMediaProcessMapper;

import org.springframework.stereotype.Repository;

@Repository
public class ImMediaProcessRepository extends ServiceImpl<ImMediaProcessMapper, ImMediaProcessEntity> {


    /**
     * pageIndex becomes the page's current number and pageSize its size. The null wrapper applies
     * no filter, so every row is in scope of the page.
     */
    public Page<ImMediaProcessEntity> pageList(int pageIndex, int pageSize) {
        Page<ImMediaProcessEntity> page = new Page<>(pageIndex, pageSize);
        return this.page(page, null);
    }

    /**
     * Counts every row with no condition, which matches the unfiltered scope of pageList.
     */
    public long pageListTotalCount() {
        return this.count();
    }

    /**
     * 根据FileId和type查取记录
     *
     * @param fileId
     * @param type
     * @return com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMediaProcessEntity
     */
    public ImMediaProcessEntity selectByFileIdAndType(String fileId,Short type) {
        LambdaQueryWrapper<ImMediaProcessEntity> queryWrapper =new LambdaQueryWrapper<>();
        queryWrapper.eq(ImMediaProcessEntity::getFileId,fileId).eq(ImMediaProcessEntity::getType,type);
        return this.getOne(queryWrapper);
    }

    /**
     * Unlike selectByFileIdAndType, this filters on file id alone. getOne throws if more than one
     * row shares the id and returns null if none does.
     */
    public ImMediaProcessEntity selectByFileId(String fileId) {
        LambdaQueryWrapper<ImMediaProcessEntity> queryWrapper =new LambdaQueryWrapper<>();
        queryWrapper.eq(ImMediaProcessEntity::getFileId,fileId);
        return this.getOne(queryWrapper);
    }
}
