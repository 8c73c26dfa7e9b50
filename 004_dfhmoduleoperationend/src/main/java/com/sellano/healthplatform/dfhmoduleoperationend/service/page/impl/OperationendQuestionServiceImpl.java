/*
 * Forwards every question operation, one to one, to the shared IQuestionService, with no checks,
 * caching or changes to arguments or results. OperationendPageServiceImpl also lists questions by
 * page id through the same IQuestionService method, so both entry points return the same data for
 * one page id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.page.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.service.page.OperationendQuestionService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.QuestionDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IQuestionService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.QuestionVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperationendQuestionServiceImpl implements OperationendQuestionService {

    private static final Logger log = LoggerFactory.getLogger(OperationendQuestionServiceImpl.class);

    @Autowired
    private IQuestionService questionService;


    /**
     * Calls insertQuestion, which is a separate method from the insertPageQuestion used by the
     * page service; both return a Long from IQuestionService.
     */
    @Override
    public Long insertQuestion(QuestionDTO questionDTO) {
        return questionService.insertQuestion(questionDTO);
    }

    @Override
    public List<QuestionVO> queryQuestionByPageId(Long pageId) {
        return questionService.queryQuestionByPageId(pageId);
    }

    @Override
    public Boolean updateQuestion(QuestionDTO questionDTO) {
        return questionService.updateQuestion(questionDTO);
    }

    /**
     * Only the question id is passed on, and the Boolean result comes straight from
     * IQuestionService.
     */
    @Override
    public Boolean releaseQuestion(Long id) {
        return questionService.releaseQuestion(id);
    }

    @Override
    public Page<QuestionVO> queryQuestion(QuestionDTO questionDTO) {
        return questionService.queryQuestion(questionDTO);
    }

    @Override
    public QuestionVO queryQuestionById(Long id) {
        return questionService.queryQuestionById(id);
    }
}
