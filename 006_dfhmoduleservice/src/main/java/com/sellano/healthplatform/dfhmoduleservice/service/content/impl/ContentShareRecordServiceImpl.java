/*
 * Records a content share by copying the incoming dto into a share-record entity, setting its
 * deletion flag, and inserting it. The insert goes through the MyBatis-Plus base service this
 * class extends, which also supplies the standard CRUD methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentShareRecordDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentShareRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.ContentShareRecordMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentShareRecordService;

import org.springframework.stereotype.Service;

/**
 * 分享记录
 */
@Service
public class ContentShareRecordServiceImpl extends ServiceImpl<ContentShareRecordMapper, ContentShareRecordEntity> implements ContentShareRecordService {

    /**
     * 添加分享记录
     *
     * @param contentShareRecordDto 参数
     */
    @Override
    public Boolean addShareRecord(ContentShareRecordDto contentShareRecordDto) {
        // Copies the fields whose names match from the dto into a new entity.
        ContentShareRecordEntity contentContentShareRecordEntity = BeanUtil.copyProperties(contentShareRecordDto, ContentShareRecordEntity.class);
        // Sets the deletion flag to BaseEntity.STATS_NORMAL, whatever value the dto carried.
        contentContentShareRecordEntity.setIsDel(BaseEntity.STATS_NORMAL);
        // save is inherited from the MyBatis-Plus ServiceImpl and reports whether the insert
        // succeeded.
        return save(contentContentShareRecordEntity);
    }
}
