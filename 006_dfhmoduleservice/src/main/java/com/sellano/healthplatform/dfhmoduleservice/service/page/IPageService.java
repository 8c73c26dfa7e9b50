package com.sellano.healthplatform.dfhmoduleservice.service.page;

import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;

/**
 * Questionnaire writes. Both answer-saving methods return a Long, whereas the other writes return
 * Boolean.
 */
public interface IPageService {
    /**
     * 新增问卷
     *
     * @param pageDTO
     * @return
     */
    Boolean insertPage(PageSaveDTO pageDTO);

    /**
     * 编辑问卷
     *
     * @param pageUpdateDTO
     * @return
     */
    Boolean updatePage(PageSaveDTO pageUpdateDTO);

    /**
     * 状态启用/停用
     *
     * @param id
     * @param status
     * @return
     */
    Boolean updatePageStatus(Long id, Integer status);

    /**
     * 保存问卷信息
     *
     * @param customerPageDTO
     * @return
     */
    Long savePageAnswer(CustomerPageDTO customerPageDTO);

    /**
     * 保存分享问卷信息
     *
     * @param customerPageDTO
     * @return
     */
    Long saveSharePageAnswer(CustomerPageDTO customerPageDTO);
}
