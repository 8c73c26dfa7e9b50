/*
 * Spring bean implementing the method-free ContentAnswerService. It holds a
 * ContentAnswerRepository injected through @Resource and defines no behaviour of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentAnswerRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentAnswerService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 问答内容表 服务实现类
 * </p>
 *
 */
@Service
public class ContentAnswerServiceImpl implements ContentAnswerService {

    @Resource
    private ContentAnswerRepository contentAnswerRepository;
}
