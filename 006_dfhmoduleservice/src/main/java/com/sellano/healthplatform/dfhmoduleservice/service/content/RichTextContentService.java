package com.sellano.healthplatform.dfhmoduleservice.service.content;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.RichTextPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.RichTextContentEntity;

/**
 * <p>
 * 通用-富文本表 服务类
 * </p>
 *
 */
public interface RichTextContentService {

    /**
     * 添加富文本内容
     *
     * @param entity
     * @return
     */
    public Boolean insertRichTextContent(RichTextContentEntity entity);

    /**
     * 修改富文本内容
     *
     * @param entity
     * @return
     */
    public Boolean updateRichTextContent(RichTextContentEntity entity);

    /**
     * 分页查询富文本内容
     *
     * @param dto
     * @return
     */
    public Page<RichTextContentEntity> getPageContentList(RichTextPageDto dto);

}
