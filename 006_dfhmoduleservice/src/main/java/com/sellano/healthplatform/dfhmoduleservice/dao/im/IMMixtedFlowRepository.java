/*
 * Looks up and writes mixed-stream records by stream id, file id and session, using MyBatis-Plus
 * wrappers or the mapper's own queries. The findOne methods use getOne, which returns null when
 * nothing matches and throws when several rows match. selectByFileId uses list instead and returns
 * every match.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMMixtedFlowEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImMixtedFlowMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class IMMixtedFlowRepository
    extends ServiceImpl<ImMixtedFlowMapper, IMMixtedFlowEntity> {

  public int insert(IMMixtedFlowEntity imMixtedFlow) {
    return baseMapper.insert(imMixtedFlow);
  }

  public int update(IMMixtedFlowEntity imMixtedFlow) {
    return baseMapper.update(imMixtedFlow);
  }

  /**
   * Both stream id and file id must match, so this single-row lookup is narrower than
   * findOneByStreamId.
   */
  public IMMixtedFlowEntity findOneByStreamIdAndFileId(String streamId,String fileId){
    LambdaQueryWrapper<IMMixtedFlowEntity> queryWrapper = new LambdaQueryWrapper();
    queryWrapper.eq(IMMixtedFlowEntity::getStreamId,streamId);
    queryWrapper.eq(IMMixtedFlowEntity::getFileId,fileId);
    return getOne(queryWrapper);
  }

  public IMMixtedFlowEntity findOneByStreamId(String streamId){
    LambdaQueryWrapper<IMMixtedFlowEntity> queryWrapper = new LambdaQueryWrapper();
    queryWrapper.eq(IMMixtedFlowEntity::getStreamId,streamId);
    return getOne(queryWrapper);
  }

  public String getCallbackVideoInfo(String treatmentId){
    return this.baseMapper.getCallbackVideoInfo(treatmentId);
  }
  /**
   * getCallbackVideoInfo yields one string for a treatment id, while this returns a list for the
   * same id. Both run the mapper's own queries.
   */
  public List<String> getAllCallbackVideoInfo(String treatmentId){
    return this.baseMapper.getAllCallbackVideoInfo(treatmentId);
  }

  public IMMixtedFlowEntity findOneByFileId(String fileId){
    LambdaQueryWrapper<IMMixtedFlowEntity> queryWrapper = new LambdaQueryWrapper();
    queryWrapper.eq(IMMixtedFlowEntity::getFileId,fileId);
    return getOne(queryWrapper);
  }

  public List<IMMixtedFlowEntity> findAllAudioInfo(){
    return this.baseMapper.findAllAudioInfo();
  }

  public IMMixtedFlowEntity selectByOneSessionAndStreamId(Long sessionId, String streamId) {
    return this.baseMapper.selectByOneSessionAndStreamId(sessionId, streamId);
  }

  public IMMixtedFlowEntity selectByOneSession(String sessionId, Long startTime, Long endTime) {
    return this.baseMapper.selectByOneSession(sessionId, startTime, endTime);
  }

  /**
   * Uses the same condition as findOneByFileId but returns every matching row, or an empty list
   * instead of null when none match.
   */
  public List<IMMixtedFlowEntity> selectByFileId(String fileId) {
    LambdaQueryWrapper<IMMixtedFlowEntity> queryWrapper = new LambdaQueryWrapper();
    queryWrapper.eq(IMMixtedFlowEntity::getFileId,fileId);
    return list(queryWrapper);
  }
}
