/*
 * Declares question operations: insert and update, release, paged search, lookup by id and listing
 * by page. OperationendQuestionServiceImpl forwards each of these to IQuestionService.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.QuestionDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.QuestionVO;

import java.util.List;

public interface OperationendQuestionService {

    Long insertQuestion(QuestionDTO questionDTO);

    List<QuestionVO> queryQuestionByPageId(Long pageId);

    Boolean updateQuestion(QuestionDTO questionDTO);

    Boolean releaseQuestion(Long id);

    Page<QuestionVO> queryQuestion(QuestionDTO questionDTO);

    QuestionVO queryQuestionById(Long id);

}
