package com.sellano.healthplatform.dfhmoduleservice.dao.page;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.CustomerPageAnswerEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.page.CustomerPageAnswerMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 问卷-答案列表 服务类
 * </p>
 */
@Repository
public class CustomerPageAnswerRepository extends ServiceImpl<CustomerPageAnswerMapper, CustomerPageAnswerEntity> {

}
