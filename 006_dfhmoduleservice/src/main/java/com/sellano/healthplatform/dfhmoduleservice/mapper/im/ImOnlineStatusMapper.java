/*
 * Records an IM account's online status in im_online_status with a single MySQL upsert statement,
 * so repeated reports for the same key replace the earlier row instead of adding one.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImOnlineStatusEntity;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;

/**
 * insertIMOnlineStatus binds the five columns from the entity's properties. If the row collides
 * with a primary or unique key, ON DUPLICATE KEY UPDATE overwrites all five columns with the new
 * values instead of failing. The table defines which columns form that key. MySQL reports 1 for a
 * fresh insert, 2 for an updated row and 0 when nothing changed.
 */
@Mapper
public interface ImOnlineStatusMapper extends BaseMapper<ImOnlineStatusEntity> {


    /**
     * insertIMOnlineStatus
     *
     * @param entity entity
     */
    @Insert("insert into im_online_status (\n" +
            "            sdk_account,\n" +
            "            opt_platform,\n" +
            "            online_status,\n" +
            "            reason,\n" +
            "            sdk_appid\n" +
            "        )\n" +
            "        values\n" +
            "                     (\n" +
            "            #{sdkAccount},\n" +
            "            #{optPlatform},\n" +
            "            #{onlineStatus},\n" +
            "            #{reason},\n" +
            "            #{sdkAppid}\n" +
            "            )\n" +
            "        on duplicate key update\n" +
            "        sdk_account = VALUES(sdk_account),\n" +
            "        opt_platform = VALUES (opt_platform),\n" +
            "        online_status = VALUES (online_status),\n" +
            "        reason = VALUES (reason),\n" +
            "        sdk_appid =VALUES(sdk_appid)")
    int insertIMOnlineStatus(ImOnlineStatusEntity entity);

}
