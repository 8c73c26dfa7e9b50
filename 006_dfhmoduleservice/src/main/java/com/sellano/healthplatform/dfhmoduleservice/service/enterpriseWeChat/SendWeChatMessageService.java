/*
 * Declares sending a text-card message to enterprise WeChat recipients and finding a user id by
 * phone number.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.enterpriseWeChat;

import com.alibaba.fastjson.JSONObject;

public interface SendWeChatMessageService {

    JSONObject sendWeChatMessage(String toUser,String toParty,String toTag,String content,String safe,String attendanceDetailsUrl);

    String getUserid(String phone);

}
