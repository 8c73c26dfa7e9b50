package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * ImAccountMapper
 **/
@Mapper
public interface ImAccountMapper extends BaseMapper<ImAccountEntity> {


    /**
     * findByAppIdAndUserId
     *
     * @param appId   appId
     * @param userId  userId
     * @return 实体
     */
    ImAccountEntity findByAppIdAndUserId(String appId, String userId);

    /**
     * queryOnLineStatus
     *
     * @param appId   appId
     * @param userIds userIds
     * @return 集合
     */
    @Query("from ImAccountEntity bean where bean.appId =:appId and bean.userId in (:userId)")
    List<ImAccountEntity> queryOnLineStatus(@Param("appId") String appId, @Param("userId") List<String> userIds);

    /**
     * findBySdkAccount
     *
     * @param sdkAccount sdkAccount
     * @return 集合
     */
    List<ImAccountEntity> findBySdkAccount(String sdkAccount);

    /**
     * findByAppIdAndSdkAccount
     *
     * @param appId      appId
     * @param sdkAccount sdkAccount
     * @return 实体
     */
    ImAccountEntity findByAppIdAndSdkAccount(String appId, String sdkAccount);

}
