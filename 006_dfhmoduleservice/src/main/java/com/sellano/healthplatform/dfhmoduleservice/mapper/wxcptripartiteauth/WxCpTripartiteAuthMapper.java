/*
 * Provides generic BaseMapper CRUD for WxCpTripartiteAuthEntity; lacking @Mapper, it relies on a
 * mapper scan to register.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.wxcptripartiteauth;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.wxcptripartiteauth.WxCpTripartiteAuthEntity;

public interface WxCpTripartiteAuthMapper extends BaseMapper<WxCpTripartiteAuthEntity> {
}
