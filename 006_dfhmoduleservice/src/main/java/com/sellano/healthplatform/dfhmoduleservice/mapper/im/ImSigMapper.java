package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * ImSigMapper
 **/
@Mapper
public interface ImSigMapper extends BaseMapper<ImSigEntity> {


    /**
     * findByAccountId
     *
     * @param accountId accountId
     * @return 实体
     */
    ImSigEntity findByAccountId(String accountId);

    /**
     * findByCloseDate
     *
     * @param closeDate closeDate
     * @return 集合
     */
    List<ImSigEntity> findByCloseDate(String closeDate);


    /**
     * findByCloseDateBefore
     *
     * @param closeDate closeDate
     * @return 集合
     */
    List<ImSigEntity> findByCloseDateBefore(String closeDate);


    /**
     * findAllSignByAccountIds
     *
     * @param accountIds accountIds
     * @return 集合
     */
    @Select("<script> select  s.*  from im_sig s  where s.account_id in <foreach collection='list' item='accountId' open='(' separator=',' close=')'>#{accountId}</foreach></script>")
    List<ImSigEntity> findAllSignByAccountIds(List<String> accountIds);

}
