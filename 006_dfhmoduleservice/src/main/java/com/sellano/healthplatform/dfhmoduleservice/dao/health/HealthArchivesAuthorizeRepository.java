package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthArchivesAuthorizeEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.HealthArchivesAuthorizeMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 健康档案被授权表 服务实现类
 * </p>
 *
 */
@Repository
public class HealthArchivesAuthorizeRepository extends ServiceImpl<HealthArchivesAuthorizeMapper, HealthArchivesAuthorizeEntity>  {

}
