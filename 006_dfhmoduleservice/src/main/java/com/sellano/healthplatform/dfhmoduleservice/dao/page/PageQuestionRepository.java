package com.sellano.healthplatform.dfhmoduleservice.dao.page;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.PageQuestionEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.page.PageQuestionMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 页面-问题列表 服务类
 * </p>
 */
@Repository
public class PageQuestionRepository extends ServiceImpl<PageQuestionMapper, PageQuestionEntity> {

}
