package com.sellano.healthplatform.dfhmoduleservice.mapper.customerfeedback;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.customerfeedback.CustomerFeedbackEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 顾客反馈信息表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface CustomerFeedbackMapper extends BaseMapper<CustomerFeedbackEntity> {

}
