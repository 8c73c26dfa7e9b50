/*
 * MyBatis-Plus mapper that gives only inherited CRUD on order rows.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.greenway;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;

public interface GwOrderMapper extends BaseMapper<GwOrderEntity> {

}
