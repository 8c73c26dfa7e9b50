/*
 * Leaves the callback payload unparsed as one String, so any parsing happens outside this class.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.tts;

import lombok.Data;

/**
 * 语音合成异步回调请求, data为回调结果json(TaskId、Status、ResultUrl)
 */
@Data
public class TaskResultRequest {

    private String data;
}
