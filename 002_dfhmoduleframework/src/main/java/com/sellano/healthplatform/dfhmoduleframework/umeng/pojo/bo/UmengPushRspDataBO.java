package com.sellano.healthplatform.dfhmoduleframework.umeng.pojo.bo;

/**
 * Data part of a push response: msg_id for unicast and listcast, task_id for broadcast, groupcast
 * and the other task pushes.
 */
public class UmengPushRspDataBO {

    /**
     * 消息id
     */
    private String msgId;

    /**
     * 任务id
     */
    private String taskId;

    /**
     * 失败时的错误信息(error_msg)
     */
    private String errorMsg;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
