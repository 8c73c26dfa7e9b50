package com.sellano.healthplatform.dfhmoduleuserend.serivce.onlineConsultation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.ImAccountDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSingleMsgResultVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMStartMixedFlowReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.ImAccountVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderVo;

import java.util.List;

/**
 * 用户端-线上问诊-问诊单相关服务
 */
public interface UserOnlineConsultationOrderService {
    //插入线上问诊单
    Response<OnlineConsultationOrderVo> insertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto);
    //校验线上问诊单能否插入
    Response<String> checkInsertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto);
    //分页查询线上问诊列表
    Response<Page<OnlineConsultationOrderVo>> findOnlineConsultationList(OnlineConsultationOrderDto onlineConsultationOrderDto);
    // 确认接诊
    Response<Long> confirmReceiving(Long id, Long doctorId, String doctorInfo);
    /**
     * 根据id查询线上问诊单详情
     */
    Response<OnlineConsultationOrderVo> queryOnlineConsultationById(Long id);


    /**
     * 修改线上问诊单
     */
    Response<Long> updateOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto);
    /**
     * 获取sdk登录信息
     */
    Response<IMQueryUserLoginRspVO> querySdkLogin(IMQueryUserLoginReqVO reqVO);
    /**
     * 查询单聊消息
     *
     * @param reqVO 唯一对话标识
     */
    Response<List<IMSingleMsgResultVO>> queryImMsg(IMQueryMsgReqVO reqVO);
    /**
     * 获取im账号信息
     */
    Response<ImAccountVo> queryImAccount(ImAccountDto param);

    /**
     * 发消息卡片
     */
    Response<Boolean> sendMsgCard(SendMsgCardDto sendMsgCardDto);

    /**
     * 查询视频状态
     */
    Response<Integer> queryVideoStatus(IMStartMixedFlowReqVO reqVO);

}
