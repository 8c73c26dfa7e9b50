package com.sellano.healthplatform.dfhmoduleservice.service.workplan;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.ClassesSettingDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesSettingVO;

/**
 * 班次设置
 */
public interface ClassesSettingService {
    /**
     * 新增班次
     * @param classesSettingDto
     * @return
     */
    Boolean insertClassesSetting(ClassesSettingDto classesSettingDto);

    /**
     * 删除班次
     * @param id
     * @return
     */
    Boolean deleteClassesSettingById(int id);

    /**
     * 更新班次
     * @param id
     * @param classesSettingDto
     * @return
     */
    Boolean updateClassesSetting(long id,ClassesSettingDto classesSettingDto);

    /**
     * 更改状态
     * @param id
     * @param status
     * @return
     */
    Boolean updateStatus(int id, int status);

    /**
     * 查询单个班次设置详情
     * @param id
     * @return
     */
    ClassesSettingVO getClassesSettingById(int id);

    /**
     * 搜索班次设置列表
     *
     * @param shopId
     * @param keyword
     * @param pageNum
     * @param pageSize
     * @param status
     * @param type
     * @return
     */
    Page<ClassesSettingVO> findClassesSettingList(Long shopId, String keyword, int pageNum, int pageSize, int status, Integer type);
}
