/*
 * Delivers customer messages and manages the customer's in-app inbox. sendClientMessage reads the
 * configuration for the message type and splits its comma-separated node list. For each node in
 * turn it stores an inbox row, pushes to the last login device through Umeng or UniPush, sends an
 * SMS, pushes through the Telbetro service, or sends an IM message. The inbox methods list
 * messages with the receiver's shop details attached, mark them read and count unread ones; they
 * share the view status convention of 1 for unread and 2 for read. sendPhoneMessage is the single
 * SMS entry point and uses the message type as the SMS template id.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.message.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.base.UniPushDTO;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.message.MessageClientRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.ImPushDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.loginrecord.LoginRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageClientEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageSendConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.message.AppointmentTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.TelbetroPushMsgWithUserIdReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sms.AliSmsSendAuthCodeReqPhoneVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.android.AndroidUnicastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.ios.IOSUnicastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.telbetro.ITelbetroService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.loginrecord.LoginRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageClientService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageSendConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.service.sms.IAliSmsService;
import com.sellano.healthplatform.dfhmoduleservice.service.umeng.IUmengService;
import com.sellano.healthplatform.dfhmoduleservice.service.unipush.UniPushService;
import com.sellano.healthplatform.dfhmoduleservice.vo.message.MessageClientVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageClientServiceImpl implements MessageClientService {

    private static final Logger log = LoggerFactory.getLogger(MessageClientServiceImpl.class);

    @Autowired
    private MessageSendConfigService messageSendConfigService;
    @Autowired
    private MessageClientRepository messageClientRepository;
    @Autowired
    private IUmengService iUmengService;
    /**
     * Login record lookups supply the device type and push token used by the Umeng node (2) and
     * the UniPush node (5).
     */
    @Autowired
    private LoginRecordService iUcLoginRecordService;

    @Autowired
    private ITelbetroService iTelbetroService;

    @Autowired
    private CustomerService customerService;
    @Autowired
    private ShopService shopService;
    @Autowired
    private IAliSmsService iAliSmsService;
    @Autowired
    private UniPushService uniPushService;

    @Autowired
    private IMAccountService imAccountService;

    /**
     * 发送客户消息
     *
     * @param type         消息类型
     * @param message      消息内容
     * @param receiverId   接收者的用户ID，即客户ID
     * @param receiverName 接收者的用户姓名
     * @param dataId       与该消息相关的数据ID
     */
    @Override
    public void sendClientMessage(Integer type, String message, String receiverId, String receiverName, String dataId) {

        // The config row supplies the title used on every channel as well as the list of delivery
        // nodes; without it nothing is sent and the caller gets a CustomException.
        MessageSendConfigEntity messageSendConfigByType = messageSendConfigService.getMessageSendConfigByType(type);

        if (null == messageSendConfigByType) {
            throw new CustomException("推送失败,没有查到该推送类型");
        }
        // sengMsgType holds node codes separated by commas; for example "1,3,6" stores an inbox
        // row, then sends an SMS, then sends an IM message, in that order.
        String sengMsgType = messageSendConfigByType.getSengMsgType();
        if (StrUtil.isBlank(sengMsgType)) {
            throw new CustomException("推送失败,没有查到该推送节点");
        }
        //获取所有的消息节点
        String[] split = sengMsgType.split(",");
        // Nodes run in list order with no try/catch, so an exception from one node propagates,
        // later nodes are not reached, and work done by earlier nodes stays done. Codes are
        // matched exactly: a padded entry such as " 3" or an unknown code falls to default and is
        // skipped, and a repeated code runs its node twice.
        for (int i = 0; i < split.length; i++) {
            switch (split[i]) {
                case "1":
                    //APP内消息中心
                    if (type.equals(AppointmentTypeEnum.CHECK_IN.getTypeId()) ||
                            type.equals(AppointmentTypeEnum.CHECK_OUT.getTypeId())) {
                        // For check-in and check-out messages, the receiver's earlier messages of
                        // the same type are deleted first, so the inbox keeps only the newest one
                        // of each.
                        List<MessageClientEntity> entities = messageClientRepository.getClientMessageByReceiverIdAndMessageType(
                                String.valueOf(receiverId), type
                        );
                        List<Long> ids = entities.stream().map(x -> x.getId()).collect(Collectors.toList());
                        messageClientRepository.removeByIds(ids);
                    }

                    // The new row starts with view status 1, the unread state that allRead and
                    // getUnReadCount look for.
                    MessageClientEntity messageClientEntity = new MessageClientEntity();
                    messageClientEntity.setMessageTitle(messageSendConfigByType.getMsgTitle());
                    messageClientEntity.setMessageContent(message);
                    messageClientEntity.setMessageType(type);
                    messageClientEntity.setDataId(dataId);
                    // receiverId must be a decimal number here and in nodes 2 and 5, because
                    // Long.valueOf throws NumberFormatException otherwise.
                    messageClientEntity.setReceiverId(Long.valueOf(receiverId));
                    messageClientEntity.setReceiverName(receiverName);
                    messageClientEntity.setViewStatus(1);
                    messageClientEntity.setIsDel(BaseEntity.STATS_NORMAL);
                    messageClientRepository.save(messageClientEntity);

                    break;
                // The Umeng push targets only the receiver's most recent login with user type 7; a
                // missing login record or a blank device type ends this node without error.
                case "2":
                    //APP 手机消息
                    LoginRecordEntity lastLoginDevice = iUcLoginRecordService.getLastLoginDevice(
                            Long.valueOf(receiverId),
                            7);
                    log.info("输出的lastLoginDevic==={}", JSON.toJSONString(lastLoginDevice));
                    if (null == lastLoginDevice) {
                        //客户没有登录app,直接结束推送
                        break;
                    }
                    String deviceType = lastLoginDevice.getDeviceType();
                    if (StrUtil.isBlank(deviceType)) {
                        //用户登录信息不完整停止推送
                        break;
                    }
                    // Only a device type exactly equal to "android" takes the Android path; any
                    // other non-blank value, including a different letter case, is sent as an iOS
                    // push. Unlike node 5, this node does not check for a blank token.
                    if (lastLoginDevice.getDeviceType().equals("android")) {
                        //用户登录的设备为安卓设备:
                        AndroidUnicastReqVO reqVo = new AndroidUnicastReqVO();
                        reqVo.setDeviceTokens(lastLoginDevice.getToken());
                        reqVo.setTicker(messageSendConfigByType.getMsgTitle());
                        reqVo.setTitle(messageSendConfigByType.getMsgTitle());
                        reqVo.setText(message);
                        reqVo.setUserId(receiverId);
                        // The Android extra payload carries dataId under the key orderId, together
                        // with the numeric message type; the iOS request gets no extra data.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderId", dataId);
                        map.put("type", type.toString());
                        reqVo.setExtra(map);
                        iUmengService.pushUmAndroidUnicast(reqVo);
                    } else {
                        //用户登录的设备为IOS设备
                        IOSUnicastReqVO iosVo = new IOSUnicastReqVO();
                        iosVo.setDeviceTokens(lastLoginDevice.getToken());
                        iosVo.setTitle(messageSendConfigByType.getMsgTitle());
                        iosVo.setSubTitle(messageSendConfigByType.getMsgTitle());
                        iosVo.setBody(message);
                        iosVo.setUserId(receiverId);
                        iUmengService.pushUmIosUnicast(iosVo);
                    }
                    break;
                // For the SMS node, the message text is parsed as a JSON object before any type
                // check, so a message that fastjson cannot parse throws here even for types with
                // no SMS scenario below.
                case "3":
                    //系统短信
                    JSONObject jsonObject = JSON.parseObject(message);
                    // Each if below compares the type with one SMS scenario, pulls that scenario's
                    // fields from the JSON, and passes the type itself to sendPhoneMessage as the
                    // template id; a blank phone skips the send.
                    if (type.intValue() == AppointmentTypeEnum.VIDEO_CONSULTATION.getTypeId()) {
                        String customerPhone = jsonObject.getString("phone");
                        String doctorName = jsonObject.getString("doctorMess");
                        if (StrUtil.isNotBlank(customerPhone)) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("user_nick", doctorName);
                            params.put("link", "44");
                            sendPhoneMessage(customerPhone, type, params);
                        }
                    }
                    if (type.intValue() == AppointmentTypeEnum.APPOINTMENT_SUCCESS.getTypeId()) {
                        // These keys are read with getString(...), so a missing key gives null
                        // instead of throwing.
                        String customerPhone = jsonObject.getString("customerTelephone");
                        String reservationName = jsonObject.getString("reservationName");
                        String timeRange = jsonObject.getString("timeRange");
                        String reservationDate = jsonObject.getString("reservationDate");
                        log.info("接受到的reservationDate===={}", reservationDate);
                        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
                        // reservationDate must be epoch milliseconds written as a decimal string,
                        // and it is rendered as month and day in the JVM default time zone. A
                        // missing or non-numeric value makes Long.parseLong throw before the phone
                        // is checked.
                        String formattedDate = sdf.format(new Date(Long.parseLong(reservationDate)));
                        if (StrUtil.isNotBlank(customerPhone)) {
                            HashMap<String, Object> params = new HashMap<>();
                            // The service parameter joins date, time range and reservation name
                            // with single spaces; for example, timeRange "09:00-10:00" and name
                            // "Massage" give "<MM>月<dd>日 09:00-10:00 Massage".
                            params.put("service", formattedDate + " " + timeRange + " " + reservationName);
                            sendPhoneMessage(customerPhone, type, params);
                        }
                    }
                    if (type.intValue() == AppointmentTypeEnum.APPOINTMENT_SUCCESS_BEFORE_ONE_DAY.getTypeId()) {
                        log.info("预约成功到店前一天通知开始发送---{}", message);
                        String customerPhone = jsonObject.getString("customerTelephone");
                        String reservationName = jsonObject.getString("reservationName");
                        String timeRange = jsonObject.getString("timeRange");
                        //发送短信通知
                        if (StrUtil.isNotBlank(customerPhone)) {
                            HashMap<String, Object> params = new HashMap<>();
                            // The day-before reminder builds the same service parameter but
                            // without the date part, and it needs no reservationDate.
                            params.put("service", timeRange + " " + reservationName);
                            sendPhoneMessage(customerPhone, type, params);
                        }
                    }
                    if (type.intValue() == AppointmentTypeEnum.DOCTOR_CONSULTATION.getTypeId()) {
                        String customerPhone = jsonObject.getString("customerPhone");
                        String doctorName = jsonObject.getString("doctorName");
                        String positionName = jsonObject.getString("positionName");
                        if (StrUtil.isNotBlank(customerPhone)) {
                            HashMap<String, Object> params = new HashMap<>();
                            // Doctor name and position are concatenated with no separator into
                            // user_nick.
                            params.put("user_nick", doctorName + positionName);
                            params.put("link", "44");
                            sendPhoneMessage(customerPhone, type, params);
                        }
                    }
                    if (type.intValue() == AppointmentTypeEnum.PRESCRIPTION_APPROVAL.getTypeId()) {
                        String customerPhone = jsonObject.getString("customerPhone");
                        if (StrUtil.isNotBlank(customerPhone)) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("link", "44");
                            sendPhoneMessage(customerPhone, type, params);
                        }
                    }
                    if (type.intValue() == AppointmentTypeEnum.TEXT_IMAGE_CONSULTATION.getTypeId()) {
                        String doctorMess = jsonObject.getString("doctorMess");
                        String customerPhone = jsonObject.getString("customerPhone");
                        if (StrUtil.isNotBlank(customerPhone)) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("user_nick", doctorMess);
                            params.put("link", "44");
                            sendPhoneMessage(customerPhone, type, params);
                        }
                    }
                    break;
                // Node 4 forwards the raw message to the receiver through the Telbetro service,
                // with the config title as the business code.
                case "4":
                    // GoEasy消息推送
                    TelbetroPushMsgWithUserIdReqVO telbetroPushMsgWithUserIdReqVO = new TelbetroPushMsgWithUserIdReqVO();
                    telbetroPushMsgWithUserIdReqVO.setUserId(receiverId);
                    telbetroPushMsgWithUserIdReqVO.setBody(message);
                    telbetroPushMsgWithUserIdReqVO.setBusiCode(messageSendConfigByType.getMsgTitle());
                    iTelbetroService.pushTelbetroMsgByUserId(telbetroPushMsgWithUserIdReqVO);
                    break;
                // Node 5 repeats the user type 7 login lookup but requires both device type and
                // token. The token is used as the UniPush client id, and the push type is 1 for
                // "android" and 2 for any other value.
                case "5":
                    //UniPush消息推送
                    LoginRecordEntity uniPushLoginRecord = iUcLoginRecordService.getLastLoginDevice(
                            Long.valueOf(receiverId),
                            7);
                    log.info("输出的lastLoginDevic==={}", JSON.toJSONString(uniPushLoginRecord));
                    if (null == uniPushLoginRecord) {
                        //客户没有登录记录,直接结束推送
                        break;
                    }
                    String terminal = uniPushLoginRecord.getDeviceType();
                    String token = uniPushLoginRecord.getToken();
                    if (StrUtil.isBlank(terminal) || StrUtil.isBlank(token)) {
                        //用户登录信息不完整停止推送
                        break;
                    }
                    UniPushDTO uniPushDTO = new UniPushDTO();
                    uniPushDTO.setCid(uniPushLoginRecord.getToken());
                    uniPushDTO.setTitle(messageSendConfigByType.getMsgTitle());
                    uniPushDTO.setMessage(message);
                    uniPushDTO.setType(uniPushLoginRecord.getDeviceType().equals("android") ? 1 : 2);
                    uniPushService.push(uniPushDTO);
                    break;
                // Node 6 skips the day-before appointment reminder, then looks up the receiver's
                // IM account under app id 2; with no account, or with a blank SDK account, nothing
                // is sent.
                case "6":
                    //IM消息推送
                    if (type.intValue() == AppointmentTypeEnum.APPOINTMENT_SUCCESS_BEFORE_ONE_DAY.getTypeId()) {
                        //IM不推送,预约成功到店前一天通知
                        break;
                    }
                    ImAccountEntity imAccountEntity = imAccountService.queryAccountByAppIdAndUserId(
                            2L, receiverId);
                    log.info("输出的imAccountEntity==={}", JSON.toJSONString(imAccountEntity));
                    if (null == imAccountEntity || StrUtil.isBlank(imAccountEntity.getSdkAccount())) {
                        //用户没有IM账号,直接结束推送
                        break;
                    }
                    ImPushDTO imPushDTO = new ImPushDTO();
                    imPushDTO.setSdkAccount(imAccountEntity.getSdkAccount());
                    imPushDTO.setTitle(messageSendConfigByType.getMsgTitle());
                    imPushDTO.setMessage(message);
                    imAccountService.push(imPushDTO);
                    break;
                // Unrecognised node codes are ignored, so a config can list codes this method does
                // not handle.
                default:
                    break;
            }
        }
    }

    /**
     * 根据客户id得到客户消息
     */
    @Override
    public List<MessageClientVo> getClientMessageByReceiverId(String receiverId, int viewStatus) {
        // Messages are fetched by receiver and view status and copied into view objects. Receivers
        // of messages with type 1 or 2 decide which customers are looked up, and every early
        // return hands back the plain copies without shop fields.
        List<MessageClientEntity> messageClientEntities = messageClientRepository.getClientMessageByReceiverId(receiverId, viewStatus);
        List<MessageClientVo> messageClientVos = BeanUtil.copyToList(messageClientEntities, MessageClientVo.class);
        //补充店铺信息
        List<Long> userIdList = messageClientVos.stream().distinct().filter(x -> x.getMessageType().intValue() == 1
                || x.getMessageType().intValue() == 2
        ).map(x -> x.getReceiverId()).collect(Collectors.toList());
        // The id list can repeat one receiver; when no message has type 1 or 2, no customer lookup
        // is made.
        if (CollectionUtil.isEmpty(userIdList)) {
            return messageClientVos;
        }
        List<Customer> customerList = customerService.getCustomerById(userIdList);
        if (CollectionUtil.isEmpty(customerList)) {
            return messageClientVos;
        }
        // Collectors.toMap requires unique keys, so a customer id (or, below, a shop
        // sysOrganizationId) appearing twice in the lookup results throws IllegalStateException.
        Map<Long, Customer> customerMap = customerList.stream().collect(Collectors.toMap(
                x -> x.getId(), x -> x
        ));
        // Shops are matched by comparing their sysOrganizationId with the customer's shopId.
        List<Long> shopIdList = customerList.stream().distinct().map(x -> x.getShopId()).collect(Collectors.toList());
        List<ShopVO> shopVOS = shopService.getListShopBySysOrganizationIdList(shopIdList);
        Map<Long, ShopVO> shopVOMap = shopVOS.stream().collect(Collectors.toMap(
                x -> x.getSysOrganizationId(), x -> x
        ));
        // Each message gets the shop of its receiver's customer record, and messages whose
        // customer or shop is not found keep their original fields. Because the map is keyed by
        // receiver id, every message of a matched receiver gets the shop fields, not only types 1
        // and 2.
        for (MessageClientVo messageClientVo : messageClientVos) {
            Customer customer = customerMap.get(messageClientVo.getReceiverId());
            if (Objects.isNull(customer)) {
                continue;
            }
            ShopVO shopVO = shopVOMap.get(customer.getShopId());
            if (Objects.isNull(shopVO)) {
                continue;
            }
            // Shop fields are copied by matching property names, so the message id is saved first
            // and restored afterwards to stop a same-named shop property from replacing it.
            Long id = messageClientVo.getId();
            BeanUtil.copyProperties(shopVO, messageClientVo);
            messageClientVo.setId(id);
        }
        return messageClientVos;
    }

    @Override
    public Response<String> allRead(String receiverId) {
        // Loads the receiver's unread messages (status 1), flips each one to status 2 and writes
        // them all back in one batch update; the returned text says whether anything was unread.
        List<MessageClientEntity> messageDoctorEntities = messageClientRepository.getClientUnReadMessageByReceiverId(receiverId, 1);
        if (CollUtil.isEmpty(messageDoctorEntities)) {
            return Response.success("暂无未读消息");
        }
        messageDoctorEntities.forEach(item -> {
            //得到未读消息,设置为已读
            item.setViewStatus(2);
        });
        messageClientRepository.updateBatchById(messageDoctorEntities);
        return Response.success("已全部已读");
    }

    @Override
    public int getUnReadCount(String receiverId) {
        // The count is the size of the fetched unread list, so every unread row is loaded just to
        // count it.
        List<MessageClientEntity> messageDoctorEntities = messageClientRepository.getClientUnReadMessageByReceiverId(receiverId, 1);
        return messageDoctorEntities.size();
    }

    @Override
    public void readClientMess(Long id) {
        // An unknown id returns without error; otherwise that single message is set to status 2
        // and updated.
        MessageClientEntity messageClientEntity = messageClientRepository.getClientMessageById(id);
        if (null == messageClientEntity) {
            return;
        }
        messageClientEntity.setViewStatus(2);
        messageClientRepository.updateById(messageClientEntity);
    }

    @Override
    public void sendPhoneMessage(String phone, int typeId, Map<String, Object> params) {
        // A blank phone sends nothing and raises no error. The int typeId is converted to the Long
        // template id, so the SMS template is chosen by the message type.
        if (StringUtils.isNotBlank(phone)) {
            log.info(">>>>>>>>>>>>>>>>>>>>>>手机号" + phone);
            AliSmsSendAuthCodeReqPhoneVO aliSmsSendAuthCodeReqPhoneVO = new AliSmsSendAuthCodeReqPhoneVO();
            aliSmsSendAuthCodeReqPhoneVO.setPhone(phone);
            aliSmsSendAuthCodeReqPhoneVO.setParams(params);
            aliSmsSendAuthCodeReqPhoneVO.setPhone(phone);
            aliSmsSendAuthCodeReqPhoneVO.setTemplateId(Long.parseLong(String.valueOf(typeId)));
            iAliSmsService.sendSms(aliSmsSendAuthCodeReqPhoneVO);
        }
    }
}
