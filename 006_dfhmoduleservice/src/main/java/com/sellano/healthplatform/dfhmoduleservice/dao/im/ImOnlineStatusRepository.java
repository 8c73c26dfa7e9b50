/*
 * Stores online-status rows. Beyond the inherited generic operations, it adds one insert that runs
 * a custom mapper statement instead of the built-in save.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImOnlineStatusEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImOnlineStatusMapper;

import org.springframework.stereotype.Repository;

@Repository
public class ImOnlineStatusRepository extends ServiceImpl<ImOnlineStatusMapper, ImOnlineStatusEntity> {


    /**
     * @desc 新增一条数据
     * @return int
     */
    public int insertIMOnlineStatus(ImOnlineStatusEntity accountOnlineStatusEntity) {
        // Returns the mapper's int result as is.
        return baseMapper.insertIMOnlineStatus(accountOnlineStatusEntity);
    }
}
