package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMessageEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.transaction.annotation.Transactional;

/**
 * ImMessageMapper
 **/
@Mapper
public interface ImMessageMapper extends BaseMapper<ImMessageEntity> {

    /**
     * updateSingleMessageStatus
     *
     * @param clientMsgId 客户端消息id
     * @param status      消息状态
     * @return int
     */
    @Transactional
    @Update(" update im_message m set  m.status =#{status} where m.client_msg_id = #{clientMsgId}")
    int updateSingleMessageStatus(String clientMsgId, Integer status);


    /**
     * 获取msgId的MAX
     *
     * @return Long
     */
    @Select("select IFNULL(MAX(bean.msg_id), 0) as msgId from im_message bean")
    Long findByMsgIdMax();
}
