/*
 * Login record access with BaseMapper CRUD and one list query over user ids and a user type.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.loginrecord.LoginRecordEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 客户登录记录
 */
@Mapper
public interface LoginRecordMapper extends BaseMapper<LoginRecordEntity> {

    List<LoginRecordEntity> getGroupListByUserIdListOrUserType(@Param("userIdList") List<Long> userIdList, @Param("userType") Integer userType);
}
