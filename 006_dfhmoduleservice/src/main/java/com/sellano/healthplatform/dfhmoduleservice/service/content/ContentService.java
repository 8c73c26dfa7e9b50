package com.sellano.healthplatform.dfhmoduleservice.service.content;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentPageDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentVo;

import java.util.List;

/**
 * <p>
 * 素材内容 服务类
 * </p>
 *
 */
public interface ContentService {

    /**
     * 启用禁用
     *
     * @param id
     * @param status
     * @return
     */
    public Boolean updateStatus(int id, int status);

    /**
     * 根据id查询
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
     * 活动素材投放内容列表
     *
     * @param dto
     * @return
     */
    public Page<ContentVo> getContentList(ContentPageDto dto);

    /**
     * 前台分页查询内容素材
     *
     * @param dto
     * @return
     */
    public Page<ContentVo> userFindContentList(ContentPageDto dto);

    /**
     * 前台分页查询内容素材
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<ContentVo> userFindVideosContentList(int pageIndex, int pageSize);

    /**
     * 前台（业务员端）分页查询内容素材
     *
     * @param dto
     * @return
     */
    public Page<ContentVo> SalesFindContentList(ContentPageDto dto);

}
