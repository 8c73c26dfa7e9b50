package com.sellano.healthplatform.dfhmoduleservice.service.workplan;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.SalesmanClassesSettingDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanClassesSettingVO;

/**
 * 美容师班次设置
 */
public interface SalesmanClassesSettingService {


    /**
     * 查询单个班次设置详情
     * @param id
     * @return
     */
    SalesmanClassesSettingVO getSalesmanClassesSettingById(int id);

    /**
     * 分页查询班次设置
     *
     * @param shopId 门店Id
     * @param keyword 查询关键字
     * @param pageNum  页码
     * @param pageSize 每页条数
     * @param status 班次状态
     * @return
     */
    Page<SalesmanClassesSettingVO> findSalesmanClassesSettingList(Long shopId, String keyword, int pageNum, int pageSize, Integer status);

    /**
     * 新增班次
     * @param salesmanClassesSettingDto
     * @return
     */
    Boolean insertSalesmanClassesSetting(SalesmanClassesSettingDto salesmanClassesSettingDto);

    /**
     * 删除班次
     * @param id
     * @return
     */
    Boolean deleteSalesmanClassesSettingById(int id);

    /**
     * 更新班次
     * @param id
     * @param salesmanClassesSettingDto
     * @return
     */
    Boolean updateSalesmanClassesSetting(long id, SalesmanClassesSettingDto salesmanClassesSettingDto);

    /**
     * 更改状态
     * @param id
     * @param status
     * @return
     */
    Boolean updateStatus(int id, int status);
}
