package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.springframework.transaction.annotation.Transactional;

/**
 * room_num is filled in by the same statement as max(room_num)+1 over im_session. If the largest
 * is 41, the new row gets 42. On an empty table the first row gets 1.
 */
@Mapper
public interface ImSessionMapper extends BaseMapper<ImSessionEntity> {



    /**
     * insertToImSession
     *
     * @param id               id
     * @param createDateTime   createDateTime
     * @param createUser       createUser
     * @param busiCode         busiCode
     * @param busiNodeCode     busiNodeCode
     * @param treatmentId treatmentId
     * @param type             type 0 视频 1语音
     * @return 成功条目
     */
    @Transactional(rollbackFor = Exception.class)
    @Insert("insert into im_session(id,create_time,create_user, business_code, business_node_code, room_num,treatment_id,type) " +
            "values(#{id},#{createDateTime},#{createUser},#{busiCode},#{busiNodeCode},(select ifnull(max(room_num),0)+1 from im_session ims),#{treatmentId},#{type})")
    Integer insertToImSession(String id, String createDateTime, String createUser, String busiCode, String busiNodeCode, String treatmentId, String type);

}
