package com.sellano.healthplatform.dfhmoduleservice.dao.page;

import com.sellano.healthplatform.dfhmoduleservice.entity.page.QuestionEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.page.QuestionMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 问卷管理-问题列表 服务类
 * </p>
 */
@Repository
public class QuestionRepository extends MPJBaseServiceImpl<QuestionMapper, QuestionEntity> {

}
