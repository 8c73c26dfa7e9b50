/*
 * Gives WxCpTripartiteEntity generic BaseMapper CRUD; without @Mapper it needs a mapper scan to
 * register.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.wxcptripartite;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.wxcptripartite.WxCpTripartiteEntity;

public interface WxCpTripartiteMapper extends BaseMapper<WxCpTripartiteEntity> {
}
