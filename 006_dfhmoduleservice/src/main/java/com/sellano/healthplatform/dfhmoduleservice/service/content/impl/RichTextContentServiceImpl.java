/*
 * Passes rich-text content operations straight to RichTextContentRepository: insert, update, and a
 * paged list filtered by name and code. Only insert adds any logic of its own, turning the
 * repository's returned row count into a Boolean.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.RichTextContentRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.RichTextPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.RichTextContentEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.content.RichTextContentService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 富文本内容相关
 */
@Service
public class RichTextContentServiceImpl implements RichTextContentService {
    private static final Logger log = LoggerFactory.getLogger(RichTextContentServiceImpl.class);
    @Resource
    private RichTextContentRepository repository;

    @Override
    public Boolean insertRichTextContent(RichTextContentEntity entity) {

        Integer integer = repository.insertRichTextContent(entity);
        // Any positive count means success; zero gives false.
        if(integer>0) return true;
        return false;
    }

    @Override
    public Boolean updateRichTextContent(RichTextContentEntity entity) {
        // Returns the repository's Boolean unchanged.
        return repository.updateRichTextContent(entity);
    }

    @Override
    public Page<RichTextContentEntity> getPageContentList(RichTextPageDto richTextPageDto) {
        // Unpacks the dto into page index, page size, name and code, in the order the repository
        // method takes them.
        return repository.getPageContentList(richTextPageDto.getPageIndex(), richTextPageDto.getPageSize(),
                richTextPageDto.getContentName(), richTextPageDto.getContentCode());
    }
}
