package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImGroupMsgEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.transaction.annotation.Transactional;

/**
 * ImGroupMsgMapper
 **/
@Mapper
public interface ImGroupMsgMapper extends BaseMapper<ImGroupMsgEntity> {

    /**
     * updateGroupMessageStatus
     *
     * @param clientMsgId 消息id
     * @param status      状态
     */
    @Transactional
    @Update(" update im_group_msg m set  m.status =#{status} where m.client_msg_id = #{clientMsgId}")
    void updateGroupMessageStatus(String clientMsgId, int status);

    /**
     * 根据状态和apiMsgId查询消息
     *
     * @param status    状态
     * @param apiMsgIds apiMsgIds
     * @return 集合
     */
    @Select("<script> select m.* from im_group_msg m where m.status = #{status} and m.api_msg_id in <foreach collection='apiMsgIds' item='apiMsgId' open='(' separator=',' close=')'>#{apiMsgId}</foreach></script>")
    List<ImGroupMsgEntity> findAllByStatusAndApiMsgId(int status, List<String> apiMsgIds);

    /**
     * 获取msgId的MAX
     *
     * @return Long
     */
    @Select("select IFNULL(MAX(bean.msg_id), 0) as msgId from im_group_msg bean")
    Long findByMsgIdMax();
}
