/*
 * Exposes MPJBaseMapper's inherited single-table and join queries for time split config entities,
 * and declares no methods of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.reservation;

import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ClassesTimeSplitConfigEntity;
import com.github.yulichang.base.MPJBaseMapper;

public interface ClassesTimeSplitConfigMapper extends MPJBaseMapper<ClassesTimeSplitConfigEntity> {

}
