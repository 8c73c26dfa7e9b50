package com.sellano.healthplatform.dfhmoduleservice.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.QuestionDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.QuestionVO;

import java.util.List;

/**
 * Questions, the question bank and questionnaire reads. Several methods share PageSaveDTO and
 * QuestionDTO as both input and output.
 */
public interface IQuestionService {
    /**
     * 通过问卷id查询问题列表
     *
     * @param pageId
     * @return
     */
    List<QuestionVO> queryQuestionByPageId(Long pageId);

    /**
     * 编辑问题信息
     *
     * @param questionDTO
     * @return
     */
    Boolean updateQuestion(QuestionDTO questionDTO);

    /**
     * 发布问题
     *
     * @param pageId
     * @return
     */
    Boolean releaseQuestion(Long pageId);

    /**
     * 查询题库列表
     *
     * @param questionDTO
     * @return
     */
    Page<QuestionVO> queryQuestion(QuestionDTO questionDTO);

    /**
     * 查询题详情
     *
     * @param questionId
     * @return
     */
    QuestionVO queryQuestionById(Long questionId);

    /**
     * 新增题
     *
     * @param questionInfoDTO
     * @return
     */
    Long insertQuestion(QuestionDTO questionInfoDTO);

    /**
     * 查询问卷详情
     *
     * @param pageId
     * @return
     */
    PageSaveDTO queryPageDetail(Long pageId);

    /**
     * 分页查询问卷列表
     *
     * @param pageDTO
     * @return
     */
    Page<PageVO> queryPageList(PageDTO pageDTO);

    /**
     * 编辑问卷信息
     *
     * @param pageInfoDTO
     * @return
     */
    Boolean updatePage(PageSaveDTO pageInfoDTO);

    /**
     * 查询指令题
     *
     * @return
     */
    List<QuestionVO> querySpecQuestion();

    /**
     * Returns the same PageSaveDTO type as queryPageDetail for the same pageId. The two are
     * declared separately.
     */
    PageSaveDTO userQueryPageDetail(Long pageId);

    /**
     * Takes the same QuestionDTO as insertQuestion and returns a Long as well. It is declared as a
     * separate operation.
     */
    Long insertPageQuestion(QuestionDTO questionInfoDTO);
}
