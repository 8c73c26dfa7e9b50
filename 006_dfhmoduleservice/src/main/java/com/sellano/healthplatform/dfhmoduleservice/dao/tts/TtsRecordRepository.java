/*
 * Reads and updates TTS record rows keyed by task id or content id. It is a Spring repository that
 * extends ServiceImpl directly, with no interface. None of its queries filter on a deletion flag.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.tts;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.tts.TtsRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.tts.TtsRecordMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TtsRecordRepository extends ServiceImpl<TtsRecordMapper, TtsRecordEntity> {

    /**
     * Writes both URL columns on every row with this task id. update returns true when at least
     * one row changed and false when no row has the task id.
     */
    public Boolean updateUrlByTaskId(String taskId, String ttsUrl, String ossUrl) {
        LambdaUpdateWrapper<TtsRecordEntity> wrapper = new LambdaUpdateWrapper<>();
        wrapper.eq(TtsRecordEntity::getTaskId, taskId);
        wrapper.set(TtsRecordEntity::getTtsUrl, ttsUrl);
        wrapper.set(TtsRecordEntity::getOssUrl, ossUrl);
        return update(wrapper);
    }

    /**
     * Returns every row for the task id, or an empty list when there are none.
     */
    public List<TtsRecordEntity> getListByTaskId(String taskId) {
        LambdaQueryWrapper<TtsRecordEntity> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TtsRecordEntity::getTaskId, taskId);
        return list(wrapper);
    }

    public List<TtsRecordEntity> getListByContentId(Integer contentId) {
        LambdaQueryWrapper<TtsRecordEntity> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TtsRecordEntity::getContentId, contentId);
        return list(wrapper);
    }

    /**
     * Stores the single ossUrl value in both the ttsUrl and ossUrl columns of every row with this
     * content id. The return value means the same as for updateUrlByTaskId.
     */
    public Boolean updateUrlByContentId(Integer contentId, String ossUrl) {
        LambdaUpdateWrapper<TtsRecordEntity> wrapper = new LambdaUpdateWrapper<>();
        wrapper.eq(TtsRecordEntity::getContentId, contentId);
        wrapper.set(TtsRecordEntity::getTtsUrl, ossUrl);
        wrapper.set(TtsRecordEntity::getOssUrl, ossUrl);
        return update(wrapper);
    }
}
