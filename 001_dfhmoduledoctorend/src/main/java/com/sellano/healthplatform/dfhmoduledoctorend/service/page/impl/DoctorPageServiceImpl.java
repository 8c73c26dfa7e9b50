/*
 * Implements DoctorPageService with two delegates. The questionnaire list and a questionnaire's
 * detail come from IQuestionService, while saving a customer's answers goes to IPageService.
 * Results are returned bare rather than wrapped in a Response.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.page.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.page.DoctorPageService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IPageService;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IQuestionService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class DoctorPageServiceImpl implements DoctorPageService {

    /**
     * Used only for savePageAnswer; the read methods go through questionService.
     */
    @Autowired
    private IPageService pageService;
    @Autowired
    private IQuestionService questionService;

    @Override
    public Page<PageVO> queryPageList(PageDTO dto) {
        return questionService.queryPageList(dto);
    }

    @Override
    public PageSaveDTO queryPageDetail(Long id) {
        return questionService.queryPageDetail(id);
    }

    @Override
    public Long savePageAnswer(CustomerPageDTO dto) {
        // Returns the Long produced by IPageService.savePageAnswer; this layer adds no check on
        // the dto.
        return pageService.savePageAnswer(dto);
    }

}
