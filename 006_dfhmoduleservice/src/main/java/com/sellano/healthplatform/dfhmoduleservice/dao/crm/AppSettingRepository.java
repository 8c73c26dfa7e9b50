package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.AppSettingEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.AppSettingMapper;

import org.springframework.stereotype.Service;

/**
* 三层:数据层,App设置表 实现类
*
*/
@Service
public class AppSettingRepository extends ServiceImpl<AppSettingMapper, AppSettingEntity> {



}
