/*
 * Serves the user end's page operations by delegating to two shared services. List and detail
 * reads go to IQuestionService, while saving answers, including answers sent through a share, goes
 * to IPageService. No state or checks are added here, so validation and errors come from those
 * services.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.page.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IPageService;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IQuestionService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.page.UserPageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserPageServiceImpl implements UserPageService {

    private static final Logger log = LoggerFactory.getLogger(UserPageServiceImpl.class);

    @Autowired
    private IPageService pageService;

    @Autowired
    private IQuestionService questionService;

    /**
     * The list is built by the question service, not the page service, even though both are
     * injected.
     */
    @Override
    public Page<PageVO> queryPageList(PageDTO pageDTO) {
        return questionService.queryPageList(pageDTO);
    }

    @Override
    public PageSaveDTO queryPageDetail(Long pageId) {
        return questionService.queryPageDetail(pageId);
    }

    @Override
    public Long savePageAnswer(CustomerPageDTO customerPageDTO) {
        return pageService.savePageAnswer(customerPageDTO);
    }

    /**
     * Shared-page answers use their own save method on the page service, separate from
     * savePageAnswer; both return whatever Long that service produces.
     */
    @Override
    public Long saveSharePageAnswer(CustomerPageDTO customerPageDTO) {
        return pageService.saveSharePageAnswer(customerPageDTO);
    }
}
