/*
 * Spring service that keeps a PageQuestionRepository given through its constructor and declares no
 * methods of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.page.PageQuestionRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IPageQuestionService;

import org.springframework.stereotype.Service;

@Service
public class PageQuestionServiceImpl implements IPageQuestionService {

    private final PageQuestionRepository baseMapper;

    public PageQuestionServiceImpl(PageQuestionRepository baseMapper) {
        this.baseMapper = baseMapper;
    }
}
