package com.sellano.healthplatform.dfhmoduleservice.dao.page;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.ChoiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.page.ChoiceMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 问卷管理-选项管理 服务类
 * </p>
 */
@Repository
public class ChoiceRepository extends ServiceImpl<ChoiceMapper, ChoiceEntity> {

}
