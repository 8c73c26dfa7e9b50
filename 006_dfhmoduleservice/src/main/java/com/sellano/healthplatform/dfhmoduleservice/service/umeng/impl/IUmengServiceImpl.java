/*
 * Sends push notifications to Android and iOS devices through the Umeng push client, either to the
 * given device tokens or as a broadcast, and records each attempt as a send-history row. Each push
 * method first copies request fields and the JSON-serialized request into a new history entity. It
 * then builds a platform message from the configured app key and master secret, picks test or
 * production mode from the env setting, sends the message and parses the JSON reply. The history
 * row's progress step is moved forward before and after the send, and the row is saved on the
 * failure-reply, success and exception paths. The query method pages saved history rows by user
 * and read status, newest first.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.umeng.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.umeng.UmSendHistoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.ument.UmSendHistoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.umeng.UmNotificationEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.QueryPushUmengRecordReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.android.AndroidBroadcastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.android.AndroidUnicastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.AndroidNotification;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.PushClient;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.UmengPushRspBO;
import com.sellano.healthplatform.dfhmoduleframework.umeng.pojo.bo.UmengPushRspDataBO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.android.AndroidBroadcast;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.android.AndroidUnicast;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.ios.IOSBroadcast;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.ios.IOSUnicast;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.ios.IOSBroadcastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.ios.IOSUnicastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.service.umeng.IUmengService;
import com.sellano.healthplatform.dfhmoduleservice.utils.umeng.MessageUtils;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring service whose client and repository come through the constructor, while the Umeng
 * credentials and env flag are injected into fields after construction, so those fields can be
 * read inside the push methods but not in the constructor.
 */
@Service
public class IUmengServiceImpl implements IUmengService {

    private static final Logger log = LoggerFactory.getLogger(IUmengServiceImpl.class);

    private final PushClient pushClient;

    private final UmSendHistoryRepository historyRepository;

    public IUmengServiceImpl(final PushClient pushClient, final UmSendHistoryRepository historyRepository) {
        this.pushClient = pushClient;
        this.historyRepository = historyRepository;
    }

	/**
	 * The Android credentials below are read from keys spelled "anndroid", so the configuration
	 * must use that exact spelling.
	 */
	@Value("${umeng.ios.appKey}")
	private String IOS_APP_KEY;

	@Value("${umeng.ios.appMasterSecret}")
    private String IOS_APP_MASTER_SECRET;

	@Value("${umeng.anndroid.appKey}")
    private String ANNDROID_APP_KEY;

	@Value("${umeng.anndroid.appMasterSecret}")
    private String ANNDROID_APP_MASTER_SECRET;

	/**
	 * Compared as 2 == ENV in every push method; the value 2 selects test mode and any other value
	 * selects production mode.
	 */
	@Value("${umeng.env}")
    private Integer ENV;

    // ===============================推送安卓===========================
    @Override
    public Response<?> pushUmAndroidUnicast(AndroidUnicastReqVO reqVO) {
        // The history entity is built before the try block so that the catch block can still fill
        // in and save it if message assembly or sending throws.
        UmSendHistoryEntity history = new UmSendHistoryEntity();
        history.setUmMsgType("unicast");
        history.setBusiCode(reqVO.getBusiCode());
        history.setBusiStyle(reqVO.getText());
        history.setTitle(reqVO.getTitle());
        history.setUmDeviceToken(reqVO.getDeviceTokens());
        // The whole request is stored as JSON, so the record keeps fields such as extras and
        // vendor parameters even when they are not copied into their own history columns.
        String umOrigMsg = JSONUtil.toJsonStr(reqVO);
        history.setUmOrigMsg(umOrigMsg);
        history.setUmTargetClient("Android");

        // Epoch seconds as a decimal string, for example 1,700,000,123,456 ms divided by 1000
        // gives "1700000123"; it is sent as the message's timestamp key.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        try {
            // The step is overwritten as processing advances: send_assembling, then send_ing, then
            // send_end; the catch block replaces it with "exception".
            history.setProStep("send_assembling");
            history.setUserId(reqVO.getUserId());

            AndroidUnicast msg = new AndroidUnicast(ANNDROID_APP_KEY, ANNDROID_APP_MASTER_SECRET);
            msg.setDeviceToken(reqVO.getDeviceTokens());
            msg.setTicker(reqVO.getTitle());
            msg.setTitle(reqVO.getTitle());
            msg.setText(reqVO.getText());

            // 自定义数据
            msg.setCustomField(reqVO.getCustom());

		    /*
			DisplayType.NOTIFICATION通知消息(显示在状态栏将点击打开)  DisplayType.MESSAGE透传消息(不显示)
		     */
            if (!StringUtils.isEmpty(reqVO.getSilence())) {
                // Any non-empty silence value selects a pass-through MESSAGE display. The value
                // itself is not inspected, so null or "" gives a NOTIFICATION and every other
                // string gives a silent message.
                msg.setDisplayType(AndroidNotification.DisplayType.MESSAGE);
            } else {
                msg.setDisplayType(AndroidNotification.DisplayType.NOTIFICATION);
            }

			msg.setMinPush(Boolean.TRUE);  //设置为true 为强制使用厂商通道

			// 设置厂商通道打开的 Activity
			msg.setMiActivity("info/cd120/module_push/uMeng/push/OfflinePushUniteActivity");

			// 后台模式
			if (2 == ENV) {
				// 测试模式
				msg.setTestMode();
			} else {
				// 生产模式
				msg.setProductionMode();
			}

            // 时间戳
            msg.setPredefinedKeyValue("timestamp", timestamp);

            // 厂商通道参数，未传 channel_activity 时使用默认启动页
			String channelActivity = reqVO.getChannel_activity();
			// Vendor channel parameters are read from the request; channel_activity is always
			// sent, falling back to a fixed default activity when the request leaves it null or
			// empty.
			String xiaomiChannelId = reqVO.getXiaomi_channel_id();
			String vivoCategory = reqVO.getVivo_category();
			String oppoChannelId = reqVO.getOppo_channel_id();
			String mainActivity = reqVO.getMain_activity();
			String huaweiChannelImportance = reqVO.getHuawei_channel_importance();
			String huaweiChannelCategory = reqVO.getHuawei_channel_category();
			String channelFcm = reqVO.getChannel_fcm();
			if (StringUtils.isEmpty(channelActivity)) {
				msg.setPredefinedKeyValue("channel_activity", "com.kangxin.doctor.ui.splash.SplashActivity");
			} else {
				msg.setPredefinedKeyValue("channel_activity", channelActivity);
			}

			// Each optional vendor key below is added only when its value is non-empty, so a null
			// or "" parameter leaves the key out of the message entirely rather than sending a
			// blank value.
			if (!StringUtils.isEmpty(xiaomiChannelId)) {
				msg.setPredefinedKeyValue("xiaomi_channel_id", xiaomiChannelId);
			}

			if (!StringUtils.isEmpty(vivoCategory)) {
				msg.setPredefinedKeyValue("vivo_category", vivoCategory);
			}

			if (!StringUtils.isEmpty(oppoChannelId)) {
				msg.setPredefinedKeyValue("oppo_channel_id", oppoChannelId);
			}

			if (!StringUtils.isEmpty(mainActivity)) {
				msg.setPredefinedKeyValue("main_activity", mainActivity);
			}

			if (!StringUtils.isEmpty(huaweiChannelImportance)) {
				msg.setPredefinedKeyValue("huawei_channel_importance", huaweiChannelImportance);

			}

			if (!StringUtils.isEmpty(huaweiChannelCategory)) {
				msg.setPredefinedKeyValue("huawei_channel_category", huaweiChannelCategory);

			}

			if (!StringUtils.isEmpty(channelFcm)) {
				msg.setPredefinedKeyValue("channel_fcm", channelFcm);
			}

            // A null or empty extras map adds no extra fields and leaves the history's extra
            // string unset; otherwise each entry is copied as an extra field in the map's key-set
            // order.
            Map<String, String> extraMap = reqVO.getExtra();
            if (extraMap != null && !extraMap.isEmpty()) {
                Set<String> keyset = extraMap.keySet();
                for (String key : keyset) {
                    msg.setExtraField(key, extraMap.get(key));
                }
                history.setExtraStr(JSONUtil.toJsonStr(extraMap));
            }
            history.setProStep("send_ing");
            // The client returns the raw reply text, which is then mapped onto the response
            // object; any exception thrown by the send or the mapping is handled by the catch
            // block.
            String result = pushClient.send(msg);
            log.info("友盟推送 - Android推送响应 - [result: {} ]", result);
            UmengPushRspBO rspBO = JSONUtil.toBean(result, UmengPushRspBO.class);
            history.setProStep("send_end");
            // Only a ret value exactly equal to "FAIL" counts as failure. Any other value,
            // including null, takes the success path and reads msg and task ids from data.
            if ("FAIL".equals(rspBO.getRet())) {
                log.warn("友盟单播推送 - Android单条推送失败 ---- >{}", result);
                historyRepository.save(history);
                // On a failure reply the row is saved with step send_end, and the error text is
                // looked up through MessageUtils by enum name; the exception path below returns
                // the bare enum name instead.
                return Response.error(MessageUtils.get(UmNotificationEnum.UM_RETURN_FAIL.name()));
            }
            UmengPushRspDataBO rspDataBO = rspBO.getData();
            history.setUmMsgId(rspDataBO.getMsgId());
            history.setUmTaskId(rspDataBO.getTaskId());
            log.info("推送记录：{}", JSONUtil.toJsonStr(history));
            historyRepository.save(history);
        } catch (Exception e) {
            log.error("友盟单播推送 - Android单条推送异常----> ", e);
            history.setProStep("exception");
            historyRepository.save(history);
            return Response.error(UmNotificationEnum.UM_RETURN_FAIL.name());
        }

        return Response.success();
    }

    /**
     * Broadcast records carry no device token or user id. The display type is always NOTIFICATION
     * with no silence option, and unlike the Android unicast path the row ends as send_fail or
     * send_success.
     */
    @Override
    public Response<?> pushUmAndroidBroadcast(AndroidBroadcastReqVO reqVO) {
        UmSendHistoryEntity history = new UmSendHistoryEntity();
        history.setUmMsgType("broadcast");
        history.setBusiCode(reqVO.getBusiCode());
        history.setTitle(reqVO.getTitle());
        history.setBusiStyle(reqVO.getText());
        String umOrigMsg = JSONUtil.toJsonStr(reqVO);
        history.setUmOrigMsg(umOrigMsg);
        history.setUmTargetClient("Android");

        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        try {
            AndroidBroadcast msg = new AndroidBroadcast(ANNDROID_APP_KEY, ANNDROID_APP_MASTER_SECRET);
            // 后台模式
            if (2 == ENV) {
                // 测试模式
                msg.setTestMode();
            } else {
                // 生产模式
                msg.setProductionMode();
            }
            msg.setDisplayType(AndroidNotification.DisplayType.NOTIFICATION);
            msg.setTicker(reqVO.getTitle());
            msg.setTitle(reqVO.getTitle());
            msg.setText(reqVO.getText());
            // 时间戳
            msg.setPredefinedKeyValue("timestamp", timestamp);
            // Fixed description text for every Android broadcast.
            msg.setDescription("广播通知");
            history.setProStep("send_ing");
            String result = pushClient.send(msg);
            log.info("友盟广播推送 - Android推送响应 - [result: {} ]", result);
            UmengPushRspBO rspBO = JSONUtil.toBean(result, UmengPushRspBO.class);
            history.setProStep("send_end");
            if ("FAIL".equals(rspBO.getRet())) {
                log.warn("友盟广播推送 - Android广播推送失败 ---- >{}", result);
                history.setProStep("send_fail");
                historyRepository.save(history);
                return Response.error(MessageUtils.get(UmNotificationEnum.UM_BROADCAST_RETURN_FAIL.name()));
            }
            UmengPushRspDataBO rspDataBO = rspBO.getData();
            history.setUmMsgId(rspDataBO.getMsgId());
            history.setUmTaskId(rspDataBO.getTaskId());
            history.setProStep("send_success");
            historyRepository.save(history);
        } catch (Exception e) {
            log.error("友盟广播推送 - Android广播推送异常----> ", e);
            history.setProStep("exception");
            historyRepository.save(history);
            // An exception yields the bare SYSTEM_ABNORMALITY name, while a FAIL reply above
            // yields the looked-up UM_BROADCAST_RETURN_FAIL message.
            return Response.error(UmNotificationEnum.SYSTEM_ABNORMALITY.name());
        }
        return Response.success();
    }

    //IOS
    @Override
    public Response<?> pushUmIosUnicast(IOSUnicastReqVO reqVO) {
        UmSendHistoryEntity history = new UmSendHistoryEntity();
        history.setUmMsgType("unicast");
        history.setBusiCode(reqVO.getBusiCode());
        // The business style takes the body text and falls back to busiStyle only when body is
        // null; an empty-string body is still kept.
        if (reqVO.getBody() == null) {
            history.setBusiStyle(reqVO.getBusiStyle());
        } else {
            history.setBusiStyle(reqVO.getBody());
        }
        history.setTitle(reqVO.getTitle());
        history.setUmDeviceToken(reqVO.getDeviceTokens());
        history.setUserId(reqVO.getUserId());
        String umOrigMsg = JSONUtil.toJsonStr(reqVO);
        history.setUmOrigMsg(umOrigMsg);
        history.setUmTargetClient("iOS");
        try {
            history.setProStep("send_assembling");
            IOSUnicast msg = new IOSUnicast(IOS_APP_KEY, IOS_APP_MASTER_SECRET);

			// 后台模式：ENV 为 2 时使用测试模式
			if (2 == ENV) {
				// 测试模式
				msg.setTestMode();
			} else {
				// 生产模式
				msg.setProductionMode();
			}

            // 设备唯一标识
            msg.setDeviceToken(reqVO.getDeviceTokens());
            //小图标上的角标
            msg.setBadge(0);
            // 通知声音
            msg.setSound("default");
            // 静默推送只设置 content-available，否则设置 alert
			if (!StringUtils.isEmpty(reqVO.getSilence())) {
				// A silent push sets only content-available=1 and adds no alert; the badge and
				// sound set above are still sent.
				msg.setContentAvailable(1);
			} else {
				// The alert title is passed as an empty string here, so the request title only
				// reaches the history row; the broadcast method passes the request title instead.
				msg.setPredefinedKeyValue("alert", createIOSAlert("", reqVO.getSubTitle(), reqVO.getBody()));
			}
            //自定义字段
            Map<String, String> extra = reqVO.getExtra();
            // Custom fields go through setCustomizedField on iOS rather than the Android extra
            // field; a null or empty map skips both the fields and the history extra string.
            if (extra != null && !extra.isEmpty()) {
                Set<String> keyset = extra.keySet();
                for (String key : keyset) {
                    msg.setCustomizedField(key, extra.get(key));
                }
                history.setExtraStr(JSONUtil.toJsonStr(extra));
            }
            history.setProStep("send_ing");
            String result = pushClient.send(msg);
            log.info("友盟推送 - IOS推送响应 - [result:{}]", result);
            history.setProStep("send_end");
            UmengPushRspBO rspBO = JSONUtil.toBean(result, UmengPushRspBO.class);
            // The data part is read before the FAIL check because a failure reply's error text
            // comes from its errorMsg. If data is absent, the resulting exception is handled by
            // the catch block.
            UmengPushRspDataBO rspDataBO = rspBO.getData();
            if ("FAIL".equals(rspBO.getRet())) {
                history.setProStep("send_fail");
                historyRepository.save(history);
                // The error response carries the push service's own error text rather than a
                // localized message.
                return Response.error(rspDataBO.getErrorMsg());
            }
            history.setProStep("send_success");
            history.setUmMsgId(rspDataBO.getMsgId());
            history.setUmTaskId(rspDataBO.getTaskId());
            historyRepository.save(history);
        } catch (Exception e) {
            // Any exception, including one thrown while saving on the success path, ends here with
            // step "exception" and a PUSH_ABNORMALITY error name.
            history.setProStep("exception");
            historyRepository.save(history);
            log.error("友盟单播推送 - IOS单播推送异常----> {}", e);
            return Response.error(UmNotificationEnum.PUSH_ABNORMALITY.name());
        }
        return Response.success();
    }

    @Override
    public Response<?> pushUmIosBroadcast(IOSBroadcastReqVO reqVO) {
        UmSendHistoryEntity history = new UmSendHistoryEntity();
        history.setUmMsgType("broadcast");
        history.setBusiCode(reqVO.getBusiCode());
        history.setTitle(reqVO.getTitle());
        history.setBusiStyle(reqVO.getBody());
        String umOrigMsg = JSONUtil.toJsonStr(reqVO);
        history.setUmOrigMsg(umOrigMsg);
        history.setUmTargetClient("iOS");
        try {
            // The message is created before the step is set; the order has no effect because the
            // row is only saved once the outcome is known.
            IOSBroadcast msg = new IOSBroadcast(IOS_APP_KEY, IOS_APP_MASTER_SECRET);
            history.setProStep("send_assembling");

			// 后台模式
			if (2 == ENV) {
				// 测试模式
				msg.setTestMode();
			} else {
				// 生产模式
				msg.setProductionMode();
			}

			// 小图标上的角标
            msg.setBadge(0);
            // 通知声音
            msg.setSound("default");

            // Unlike the unicast path, the broadcast alert uses the request title together with
            // the subtitle and body.
            msg.setPredefinedKeyValue("alert", createIOSAlert(reqVO.getTitle(), reqVO.getSubTitle(), reqVO.getBody()));

            //自定义字段
            Map<String, String> extra = reqVO.getExtra();
            if (extra != null && !extra.isEmpty()) {
                Set<String> keyset = extra.keySet();
                for (String key : keyset) {
                    msg.setCustomizedField(key, extra.get(key));
                }
                history.setExtraStr(JSONUtil.toJsonStr(extra));
            }
            history.setProStep("send_ing");
            String result = pushClient.send(msg);
            log.info("友盟广播推送 - IOS广播推送响应 - [result:{}]", result);
            history.setProStep("send_end");
            UmengPushRspBO rspBO = JSONUtil.toBean(result, UmengPushRspBO.class);
            UmengPushRspDataBO rspDataBO = rspBO.getData();
            // Failure and success handling mirror the iOS unicast path: the failure text comes
            // from the reply data, and the row ends as send_fail or send_success.
            if ("FAIL".equals(rspBO.getRet())) {
                history.setProStep("send_fail");
                historyRepository.save(history);
                return Response.error(rspDataBO.getErrorMsg());
            }
            history.setProStep("send_success");
            history.setUmMsgId(rspDataBO.getMsgId());
            history.setUmTaskId(rspDataBO.getTaskId());
            historyRepository.save(history);
        } catch (Exception e) {
            history.setProStep("exception");
            historyRepository.save(history);
            log.error("友盟广播推送 - IOS广播推送异常----> {}", e);
            return Response.error(UmNotificationEnum.PUSH_ABNORMALITY.name());
        }
        return Response.success();
    }

    /**
     * 推送记录
     *
     * @param reqVO reqVO
     * @return Response<?>
     */
    @Override
    public Response<?> getPushUmengRecord(QueryPushUmengRecordReqVO reqVO) {
        // MyBatis-Plus Page takes the current page number (1-based) and page size from the
        // request.
        Page<UmSendHistoryEntity> pageQuery = new Page(reqVO.getPage(), reqVO.getSize());
        LambdaQueryWrapper<UmSendHistoryEntity> lqw = Wrappers.lambdaQuery();
        // Each eq filter is added only when its value is non-null, so a request with neither
        // userId nor readStatus pages over all history rows.
        lqw.eq(ObjectUtil.isNotNull(reqVO.getUserId()), UmSendHistoryEntity::getUserId, reqVO.getUserId());
        lqw.eq(ObjectUtil.isNotNull(reqVO.getReadStatus()), UmSendHistoryEntity::getReadStatus, reqVO.getReadStatus());
        // Newest rows come first by create time, so a new push shows up on page 1.
        lqw.orderByDesc(UmSendHistoryEntity::getCreateTime);
        // The page result from the repository, with its records and totals, is returned as the
        // success payload.
        return Response.success(historyRepository.page(pageQuery, lqw));
    }

    /**
     * 构造IOSAlert
     *
     * @param title    标题
     * @param subTitle 副标题
     * @param body     内容
     * @return alert 对象
     */
    private JSONObject createIOSAlert(String title, String subTitle, String body) {
        // Double-brace initialization creates an anonymous JSONObject subclass whose instance
        // initializer puts the three alert keys title, subtitle and body; serialVersionUID is
        // declared for that subclass.
        JSONObject prams = new JSONObject() {
            private static final long serialVersionUID = 1L;
            {
                put("title", title);
                put("subtitle", subTitle);
                put("body", body);
            }
        };
        return prams;
    }
}
