/*
 * Maps an edit-completion callback: the status and error code, the context string supplied when
 * the edit was requested, and a nested output giving the edited file's type, URL and id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import lombok.Data;

/**
 * 腾讯云点播视频编辑完成事件(EditMediaComplete)
 */
@Data
public class EditMediaCompleteDto {

    /**
     * 任务状态, FINISH为已完成
     */
    private String status;

    /**
     * 错误码, 0成功
     */
    private Integer errCode;

    /**
     * 编辑时传入的上下文, 业务编码_业务id
     */
    private String sessionContext;

    /**
     * 编辑后的文件
     */
    private Output output;

    @Data
    public static class Output {

        private String fileType;

        private String fileUrl;

        private String fileId;
    }
}
