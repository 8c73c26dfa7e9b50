/*
 * Reads and writes recording-flow rows of im_mixted_flow through MyBatis, on top of the generic
 * BaseMapper operations. Callback lookups start from a treatment id, join im_session on
 * session_id, and return the stored call_back_params text rather than whole entities.
 * getCallbackVideoInfo, selectByOneSessionAndStreamId and selectByOneSession keep only rows whose
 * product_type is 0 or NULL. getAllCallbackVideoInfo applies no product_type filter, and
 * findAllAudioInfo takes only product_type '1' with call_back_business '0'. Although the joins are
 * written as LEFT JOIN, the WHERE test on ims.treatment_id drops flow rows with no matching
 * session, so those queries behave like inner joins. Single-row queries use LIMIT 1 and give null
 * when nothing matches.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMMixtedFlowEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * getCallbackVideoInfo orders by create_time descending, so it returns the newest row's params.
 * getAllCallbackVideoInfo returns every non-null value in the same newest-first order, or an empty
 * list. selectByOneSessionAndStreamId has no ORDER BY, so when several rows share a session and
 * stream, the database decides which one comes back. selectByOneSession joins im_media_process on
 * file_id and needs only one of the two times to match: with startTime 100 and endTime 200, a
 * process row starting at 100 and ending at 250 qualifies.
 */
@Mapper
public interface ImMixtedFlowMapper extends BaseMapper<IMMixtedFlowEntity> {

    /**
     * 保存录制文件信息
     *
     * @param mixtedFlowEntity 实体
     * @return 成功条目
     */
    @Override
    int insert(IMMixtedFlowEntity mixtedFlowEntity);

    /**
     * 更新录制文件信息
     *
     * @param mixtedFlowEntity 实体
     * @return 成功条目
     */
    int update(IMMixtedFlowEntity mixtedFlowEntity);


    /**
     * findOneByStreamIdAndFileId
     *
     * @param streamId streamId
     * @param fileId   fileId
     * @return 对象
     */
    IMMixtedFlowEntity findOneByStreamIdAndFileId(@Param("streamId") String streamId, @Param("fileId") String fileId);

    /**
     * findOneByStreamId
     *
     * @param streamId streamId
     * @return 对象
     */
    IMMixtedFlowEntity findOneByStreamId(String streamId);

    /**
     * getCallbackVideoInfo
     *
     * @param treatmentId 就诊编码
     * @return str
     */
    @Select("SELECT  immf.call_back_params  FROM im_mixted_flow immf  LEFT JOIN im_session ims ON ims.id = immf.session_id " +
            "WHERE ims.treatment_id = #{treatmentId} and (immf.product_type = 0 or immf.product_type IS null) ORDER BY immf.create_time DESC LIMIT 1")
    String getCallbackVideoInfo(String treatmentId);


    /**
     * getAllCallbackVideoInfo
     *
     * @param treatmentId 就诊编码
     * @return str
     */
    @Select("SELECT\n" +
            "immf.call_back_params\n" +
            "FROM im_mixted_flow immf\n" +
            "LEFT JOIN im_session ims ON ims.id = immf.session_id\n" +
            "WHERE ims.treatment_id = #{treatmentId} and immf.call_back_params IS NOT NULL\n" +
            "ORDER BY immf.create_time DESC")
    List<String> getAllCallbackVideoInfo(String treatmentId);


    /**
     * findAllAudioInfo
     *
     * @return list
     */
    @Select("SELECT * \n" +
            "FROM im_mixted_flow immf\n" +
            "WHERE immf.product_type = '1' AND immf.call_back_business = '0'")
    List<IMMixtedFlowEntity> findAllAudioInfo();

    /**
     * selectByOneSessionAndStreamId
     *
     * @param sessionId sessionId
     * @param streamId  streamId
     * @return 对象
     */
    @Select("SELECT *\n" +
            "        FROM im_mixted_flow immf\n" +
            "        WHERE immf.session_id = #{sessionId} and immf.stream_id = #{streamId} and (immf.product_type = 0 or immf.product_type IS null)\n" +
            "        limit 1")
    IMMixtedFlowEntity selectByOneSessionAndStreamId(@Param("sessionId") Long sessionId, @Param("streamId") String streamId);



    /**
     * selectByOneSession
     *
     * @param sessionId sessionId
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 对象
     */
    @Select("SELECT\n" +
            "            immf.id,\n" +
            "            immf.create_time,\n" +
            "            immf.create_user,\n" +
            "            immf.update_time,\n" +
            "            immf.update_user,\n" +
            "            immf.call_back_business,\n" +
            "            immf.call_back_params,\n" +
            "            immf.call_backed_tencent,\n" +
            "            immf.event_id,\n" +
            "            immf.mix_stream_session_id,\n" +
            "            immf.product_id,\n" +
            "            immf.request_params,\n" +
            "            immf.timestamp,\n" +
            "            immf.tx_result,\n" +
            "            immf.session_id,\n" +
            "            immf.sign,\n" +
            "            immf.stream_id,\n" +
            "            immf.video_id,\n" +
            "            immf.file_id,\n" +
            "            immf.product_type\n" +
            "        FROM im_mixted_flow immf\n" +
            "        JOIN im_media_process imp ON immf.file_id = imp.file_id\n" +
            "        WHERE immf.session_id = #{sessionId} and (immf.product_type = 0 or immf.product_type IS null)\n" +
            "             and (imp.start_time = #{startTime} or imp.end_time = #{endTime})\n" +
            "        limit 1")
    IMMixtedFlowEntity selectByOneSession(@Param("sessionId") String sessionId, @Param("startTime") Long startTime, @Param("endTime") Long endTime);

}
