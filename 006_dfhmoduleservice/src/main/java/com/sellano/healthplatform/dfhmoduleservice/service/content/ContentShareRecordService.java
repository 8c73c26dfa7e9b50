package com.sellano.healthplatform.dfhmoduleservice.service.content;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentShareRecordDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentShareRecordEntity;

/**
 * <p>
 * 素材内容×分享记录表 服务类
 * </p>
 *
 */
public interface ContentShareRecordService extends IService<ContentShareRecordEntity> {

    /**
     * 添加分享记录
     *
     * @param dto
     * @return
     */
    public Boolean addShareRecord(ContentShareRecordDto dto);

}
