package com.sellano.healthplatform.dfhmoduleservice.service.telbetro.impl;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.telbetro.GeSendHistoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.telbetro.GeSendHistoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.telbetro.TelbetroNotificationEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.TelbetroPushMsgWithUserIdReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.bo.TelbeTroBo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.business.ListCastPush;
import com.sellano.healthplatform.dfhmoduleservice.service.telbetro.ITelbetroService;
import com.sellano.healthplatform.dfhmoduleservice.utils.telbetro.TelbeTroUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.umeng.MessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * GoEasy推送服务接口实现
 */
@Service
public class ITelbetroServiceImpl  implements ITelbetroService {
    private static final Logger log = LoggerFactory.getLogger(ITelbetroServiceImpl.class);

    @Resource
    private GeSendHistoryRepository historyRepository;

    /**
     * One instance is held by this singleton service and shared by every request.
     */
    private ListCastPush listCastPush = new ListCastPush(); // 定义指定人群推送任务集群

    /**
     * 根据用户id进行消息推送
     *
     * @param reqVO 推送请求
     * @return Response
     */
    @Override
    public Response<?> pushTelbetroMsgByUserId(TelbetroPushMsgWithUserIdReqVO reqVO) {
        String userId = reqVO.getUserId();
        // 校验必传参数
        if (StringUtils.isEmpty(userId)) {
            return Response.error(MessageUtils.get(TelbetroNotificationEnum.USER_ID_NOT_EMPTY.getName())); // 接收人不能为空
        }
        // userId存在多个
        if (userId.contains(",")) {
            // Each id becomes a separate task on listCastPush. Success is returned at once and
            // reflects only that the tasks were queued, not any push result.
            splitId(userId, reqVO);
            return Response.success();
        }
        return sendPush(reqVO);
    }

    /**
     * 广播推送
     *
     * @param reqVO 推送请求
     * @return Response
     */
    @Override
    public Response<?> pushTelbetroMsgByBroadcast(TelbetroPushMsgWithUserIdReqVO reqVO) {
        // The userId is passed through as-is: no empty check and no comma splitting.
        return sendPush(reqVO);
    }

    /**
     * 发送推送并保存发送历史
     *
     * @param reqVO 推送请求
     * @return Response
     */
    public Response<?> sendPush(TelbetroPushMsgWithUserIdReqVO reqVO) {
        try {
            // If PushMessage throws, the catch below logs it and returns the PUSH_FAILED name and
            // no history row is kept for a failed PushMessage. A failed save is logged only.
            TelbeTroBo telbeTroVO = TelbeTroUtil.PushMessage(reqVO.getUserId(), reqVO.getBody());
            // 保存发送历史
            GeSendHistoryEntity entity = new GeSendHistoryEntity();
            entity.setGeOrigMsg(reqVO.getBody());
            entity.setUserId(reqVO.getUserId());
            entity.setBusiCode(reqVO.getBusiCode());
            entity.setGeCode(telbeTroVO.getCode());
            entity.setGeMsg(telbeTroVO.getMsg());
            // History is saved before the code is checked, so rejected pushes are recorded too.
            try {
                historyRepository.save(entity);
            } catch (Exception e) {
                log.error("保存发送历史失败, userId={}", reqVO.getUserId(), e);
            }
            // Only code 2015 is treated as success; any other code is returned as an error
            // carrying TelbeTro's code and message.
            if (2015 == telbeTroVO.getCode()) {
                return Response.success(telbeTroVO.getMsg());
            } else {
                return Response.error("goeasy错误码：" + telbeTroVO.getCode() + "，错误消息：" + telbeTroVO.getMsg());
            }
        } catch (Exception e) {
            log.error("推送失败, userId={}", reqVO.getUserId(), e);
            return Response.error(TelbetroNotificationEnum.PUSH_FAILED.name());
        }
    }

    /**
     * 按逗号拆分userId,逐个加入推送任务
     *
     * @param reqVO 推送请求
     */
    private void splitId(String userId, TelbetroPushMsgWithUserIdReqVO reqVO) {
        // 根据userId拆分
        List<String> userIdList = new ArrayList<>(Arrays.asList(userId.split(",")));
        // String.split drops trailing empty segments ("a,b," gives a and b) but keeps inner and
        // leading ones (",a" gives "" and a). Those empty ids are skipped.
        userIdList.forEach(id -> {
            if (StringUtils.isEmpty(id)) {
                return;
            }
            TelbetroPushMsgWithUserIdReqVO target = initBean(reqVO);
            target.setUserId(id);

            // 把需要推送的消息都放入人群推送任务集群中
            listCastPush.addTask(target);
        });
    }

    private TelbetroPushMsgWithUserIdReqVO initBean(TelbetroPushMsgWithUserIdReqVO source) {
        TelbetroPushMsgWithUserIdReqVO target = new TelbetroPushMsgWithUserIdReqVO();
        // Each task gets its own copy so setting userId doesn't alter the request or the other
        // tasks. The copy is shallow, so the body reference is shared.
        BeanUtils.copyProperties(source, target);
        return target;
    }

}
