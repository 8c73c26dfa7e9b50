package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushGroupMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgReqVO;

/**
 * All three pushes return Response<Object>. pushRecallMsg takes four strings in the order msgId,
 * roomId, fromUserId, toUserId, and the compiler cannot catch swapped arguments.
 */
public interface IMPushMsgService {

    /**
     * 单聊消息推送
     * @param pushSingleMsgReqVO ：程序推送请求对象
     * @return Response<Object>
     */
    Response<Object> pushSingleMsg(PushSingleMsgReqVO pushSingleMsgReqVO);

    /**
     * 群消息推送
     * @param pushGroupMsgReqVO ：程序推送请求对象
     * @return: Response<Object>
     */
    Response<Object> pushGroupMsg(PushGroupMsgReqVO pushGroupMsgReqVO);
    /**
     * 消息撤回
     * @param roomId ：roomId（群号）或 targetSdkAccount（对方sdkAccount）唯一标识
     * @return: Response<Object>
     */
    Response<Object> pushRecallMsg(String msgId,String roomId,String fromUserId,String toUserId);
}
