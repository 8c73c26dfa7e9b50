package com.sellano.healthplatform.dfhmoduleservice.service.content;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesSublistDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentClassesVo;

import java.util.List;

/**
 * <p>
 * 内容分类表 服务类
 * </p>
 *
 */
public interface ContentClassesService {

    /**
     * 添加内容分类
     *
     * @param contentClassesDto
     * @return
     */
    public Boolean insertContentClasses(ContentClassesDto contentClassesDto);

    /**
     * 删除校验
     *
     * @param id
     * @return
     */
    public Boolean deleteCheck(int id);

    /**
     * Removes the class and, only when that succeeds, its second-level classes. Throws
     * CustomException when the id does not exist.
     */
    public Boolean deleteContentClassesById(int id);

    /**
     * 更新内容分类
     *
     * @param contentClassesDto
     * @return
     */
    public Boolean updateContentClasses(ContentClassesDto contentClassesDto);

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
    public ContentClassesVo getContentClassesById(int id);

    /**
     * 获取内容分类列表(后台运营用)
     *
     * @return
     */
    public List<ContentClassesVo> getClassesList();

    /**
     * 获取内容分类列表(前台模块用)
     *
     * @return
     */
    public List<ContentClassesVo> getUserClassesList();

    /**
     * 分页获取内容分类列表
     *
     * @param dto
     * @return
     */
    public Page<ContentClassesVo> getContentClassesList(ContentClassesPageDto dto);

    /**
     * 根据房间获取内容分类
     *
     * @param belongColumn
     * @return
     */
    public List<ContentClassesVo> getClassesListByBelongColumn(Integer belongColumn);

    /**
     * Returns 2 when a kept entry is registered, else 1 when an entry marked deleted is
     * registered, else 0. Null or empty input gives 0.
     */
    public Integer checkContentClasses(List<ContentClassesSublistDto> sublist);

}
