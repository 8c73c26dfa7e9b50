/*
 * Spring repository bean giving IcdItemEntity rows the inherited MyBatis-Plus CRUD methods plus
 * mybatis-plus-join multi-table queries; it adds no methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.sellano.healthplatform.dfhmoduleservice.entity.mos.IcdItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.IcdItemMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

@Repository
public class IcdItemRepository extends MPJBaseServiceImpl<IcdItemMapper, IcdItemEntity> {
}
