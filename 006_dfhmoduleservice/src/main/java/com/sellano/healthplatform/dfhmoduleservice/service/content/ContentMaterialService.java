package com.sellano.healthplatform.dfhmoduleservice.service.content;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentPageDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentVo;

/**
 * <p>
 * 素材内容 服务类
 * </p>
 *
 */
public interface ContentMaterialService {

    /**
     * 添加素材内容
     *
     * @param dto
     * @return
     */
    public Boolean insertContent(ContentDto dto);

    /**
     * 修改素材内容
     *
     * @param dto
     * @return
     */
    public Boolean updateContent(ContentDto dto);

    /**
     * 删除内容素材
     *
     * @param id
     * @return
     */
    public Boolean deleteContentById(int id);

    /**
     * 查询内容素材
     *
     * @param id
     * @return
     */
    public ContentVo getContentById(int id);

    /**
     * 分页查询内容素材
     *
     * @param dto
     * @return
     */
    public Page<ContentVo> findContentList(ContentPageDto dto);

    /**
     * 分页查询内容素材 v2
     *
     * @param dto
     * @return
     */
    public Page<ContentVo> findContentListV2(ContentPageDto dto);

    /**
     * Receives the callback body as one raw string.
     */
    public Boolean ttsCallBack(String callBackData);

    /**
     * Takes the material id as a primitive int, so no null id can be passed.
     */
    public Integer checkReferences(int id);

}
