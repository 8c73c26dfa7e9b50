package com.sellano.healthplatform.dfhmoduleservice.service.umeng;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.QueryPushUmengRecordReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.android.AndroidBroadcastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.android.AndroidUnicastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.ios.IOSBroadcastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.ios.IOSUnicastReqVO;

/**
 * 友盟推送
 *
 */
public interface IUmengService {

    /**
     * ANDROID-单用户-推送
     *
     * @param reqVO 推送参数实体
     */
    Response<?> pushUmAndroidUnicast(AndroidUnicastReqVO reqVO);

    /**
     * ANDROID-广播-推送
     *
     * @param reqVO 推送参数实体
     */
    Response<?> pushUmAndroidBroadcast(AndroidBroadcastReqVO reqVO);

    /**
     * IOS-单播-推送
     *
     * @param reqVO 推送参数实体
     */
    Response<?> pushUmIosUnicast(IOSUnicastReqVO reqVO);

    /**
     * IOS-广播-推送
     *
     * @param reqVO 推送参数实体
     */
    Response<?> pushUmIosBroadcast(IOSBroadcastReqVO reqVO);


    /**
     * 推送记录
     * @param reqVO reqVO
     * @return Response<?>
     */
    Response<?> getPushUmengRecord(QueryPushUmengRecordReqVO reqVO);

}
