/*
 * Sales-side questionnaire service that splits its work across two injected delegates. Reading
 * questionnaires, both the paged list and one questionnaire's detail, goes to IQuestionService.
 * Saving a customer's answers, whether they came from a direct send or a shared link, goes to
 * IPageService. Every method forwards its argument unchanged and returns the delegate's result, so
 * no checks or state sit in this class.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.page.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmodulesalesend.service.page.SalesPageService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IPageService;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IQuestionService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesPageServiceImpl implements SalesPageService {

    private static final Logger log = LoggerFactory.getLogger(SalesPageServiceImpl.class);

    @Autowired
    private IPageService pageService;

    /**
     * Serves only the two read methods; the answer-saving methods go through pageService instead.
     */
    @Autowired
    private IQuestionService questionService;

    /**
     * 营销端--问卷列表
     *
     * @param pageDTO 查询条件
     * @return 问卷分页列表
     */
    @Override
    public Page<PageVO> queryPageList(PageDTO pageDTO) {
        return questionService.queryPageList(pageDTO);
    }

    /**
     * 营销端--问卷详情
     *
     * @param id 问卷 id
     * @return 问卷详情
     */
    @Override
    public PageSaveDTO queryPageDetail(Long id) {
        return questionService.queryPageDetail(id);
    }

    /**
     * 营销端--保存问卷答案
     *
     * @param customerPageDTO 客户页面信息 dto
     */
    @Override
    public Long savePageAnswer(CustomerPageDTO customerPageDTO) {
        // Returns the Long the delegate produces for the saved answer; nothing here checks it for
        // null.
        return pageService.savePageAnswer(customerPageDTO);
    }

    /**
     * 营销端--保存分享问卷答案
     *
     * @param customerPageDTO 客户页面信息 dto
     */
    @Override
    public Long saveSharePageAnswer(CustomerPageDTO customerPageDTO) {
        // Takes the same DTO type as savePageAnswer but is routed to the share-specific save on
        // the delegate.
        return pageService.saveSharePageAnswer(customerPageDTO);
    }
}
