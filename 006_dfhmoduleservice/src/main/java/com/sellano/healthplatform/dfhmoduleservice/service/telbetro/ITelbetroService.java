package com.sellano.healthplatform.dfhmoduleservice.service.telbetro;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.TelbetroPushMsgWithUserIdReqVO;

/**
 * GoEasy推送服务接口
 */
public interface ITelbetroService {

    /**
     * 根据用户id推送消息
     **/
    Response pushTelbetroMsgByUserId(TelbetroPushMsgWithUserIdReqVO reqVO) ;

    /**
     * 广播推送
     **/
    Response pushTelbetroMsgByBroadcast(TelbetroPushMsgWithUserIdReqVO body);
}
