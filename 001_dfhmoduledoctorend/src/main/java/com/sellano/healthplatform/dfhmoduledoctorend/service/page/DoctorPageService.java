package com.sellano.healthplatform.dfhmoduledoctorend.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;

/**
 * 调查问卷
 */
public interface DoctorPageService{

    /**
     * 分页查询接口
     * @param dto
     * @return
     */
    Page<PageVO> queryPageList(PageDTO dto);

    /**
     * 查询问卷详情
     * @param id
     * @return
     */
    PageSaveDTO queryPageDetail(Long id);


    /**
     * 保存问卷答案
     * @param dto
     * @return
     */
    Long savePageAnswer(CustomerPageDTO dto);
}
