/*
 * Declares page operations: creating and updating pages, changing their status, paging and
 * fetching page details, and adding or listing questions on a page. OperationendPageServiceImpl
 * splits these between IPageService, for writes to pages, and IQuestionService, for queries and
 * question inserts.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.QuestionDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.QuestionVO;

import java.util.List;

public interface OperationendPageService {

    Boolean insertPage(PageSaveDTO pageSaveDTO);

    List<QuestionVO> queryQuestionByPageId(Long pageId);

    Long insertPageQuestion(QuestionDTO questionDTO);

    PageSaveDTO queryPageDetail(Long id);

    Page<PageVO> queryPageList(PageDTO pageDTO);

    Boolean updatePage(PageSaveDTO pageSaveDTO);

    List<QuestionVO> querySpecQuestion();

    Boolean updatePageStatus(Long id,Integer pageStatus);

}
