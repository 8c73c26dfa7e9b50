/*
 * Declares media processing for recordings: submitting edit jobs, handling the processing callback
 * as a raw JSON object, transcoding, saving process records, and uploading audio messages.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMediaProcessEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia.IMEditMediaReqVo;

public interface MediaProcessService {
    /**
     * 录制媒体文件编辑混流
     * @param imEditMediaReqVo
     */
    Response<Object> EditMedia(IMEditMediaReqVo imEditMediaReqVo);
    /**
     * 回调接口
     * @return
     */
    Response<Object> callbackProcessVideo(JSONObject callbackJson);

    /**
     * Takes a task id together with an existing process entity and returns an Object payload
     * inside a Response.
     */
    Response<Object> mediaTranscode(String taskId,ImMediaProcessEntity entityOld);

    Response<Object> save(ImMediaProcessEntity imMediaProcessEntity);

    /**
     * Takes no input and returns a plain String instead of a Response.
     */
    String uploadAudioMsg();
}
