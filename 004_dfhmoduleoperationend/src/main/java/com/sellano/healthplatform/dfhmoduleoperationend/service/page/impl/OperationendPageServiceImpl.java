/*
 * Maps the operation-end page API onto two shared services. Page creation, update and status
 * change go to IPageService. Question listing, question insertion, page detail, paged page lists
 * and the special-question query go to IQuestionService. No method adds validation, so null
 * arguments and failures pass straight through to those services.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.page.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.service.page.OperationendPageService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.QuestionDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IPageService;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IQuestionService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.QuestionVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperationendPageServiceImpl implements OperationendPageService {

    private static final Logger log = LoggerFactory.getLogger(OperationendPageServiceImpl.class);

    @Autowired
    private IPageService pageService;
    @Autowired
    private IQuestionService questionService;

    @Override
    public Boolean insertPage(PageSaveDTO pageSaveDTO) {
        return pageService.insertPage(pageSaveDTO);
    }

    @Override
    public List<QuestionVO> queryQuestionByPageId(Long pageId) {
        return questionService.queryQuestionByPageId(pageId);
    }

    @Override
    public Long insertPageQuestion(QuestionDTO questionDTO) {
        return questionService.insertPageQuestion(questionDTO);
    }

    /**
     * Page detail is read from IQuestionService, not IPageService. It comes back as the same
     * PageSaveDTO type that insertPage and updatePage accept, so a detail result has the shape an
     * update takes.
     */
    @Override
    public PageSaveDTO queryPageDetail(Long id) {
        return questionService.queryPageDetail(id);
    }

    @Override
    public Page<PageVO> queryPageList(PageDTO pageDTO) {
        return questionService.queryPageList(pageDTO);
    }

    @Override
    public Boolean updatePage(PageSaveDTO pageSaveDTO) {
        return pageService.updatePage(pageSaveDTO);
    }

    @Override
    public List<QuestionVO> querySpecQuestion() {
        return questionService.querySpecQuestion();
    }

    /**
     * Both the id and pageStatus are forwarded unchanged, and no range check is made here on
     * pageStatus.
     */
    @Override
    public Boolean updatePageStatus(Long id,Integer pageStatus) {
        return pageService.updatePageStatus(id,pageStatus);
    }
}
