/*
 * Manages chat groups for business sessions. It keeps local tables (sessions, members, accounts,
 * signatures, mixed-stream records) in step with the Tencent Cloud IM group REST endpoints. Each
 * write operation first gets or saves the session and the accounts of the users involved. It then
 * calls the remote endpoint through a URL that createPostTencentUrl signs for the application's
 * admin account. Within one call, the application record chosen by app code is held in a small map
 * under the key "app", and that one entry supplies the SDK id for account pushes and for the
 * group, member and forbid requests. creatGroup, optMember and optAuth check each remote reply for
 * a null body or a FAIL status and return an error at the first failure, so the steps after it do
 * not run.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.oss.AliyunOssService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.CheckGroupMembersBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveAccountBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSessionBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSigBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.TencentBaseRsp;
import com.sellano.healthplatform.dfhmoduleservice.config.im.ProjProperties;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMLiveApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMMixtedFlowRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMMsgDao;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMProductTypeRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMemberRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.AutoGenerationStreamidDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMLiveApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMMixtedFlowEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMProductTypeEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMemberEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.BusiCodeEnum;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMGroupService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSessionService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSigService;
import com.sellano.healthplatform.dfhmoduleservice.task.AsyncTask;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.DateTimeUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.HeadImageUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.JsonUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.MD5Utils;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RandomUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RestTemplateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMChangeMemVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMChangeMemberReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreatGroupMemVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreatGroupReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreateGroupRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupDestroyVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupListVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupMemberManagerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupMemberReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupMemberVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMOptSpeakMemVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMOptSpeakReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.ImGroup;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMembersVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.creatgroup.IMCreatGroupRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.creatgroup.IMForbidSendMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.member.TxAddMemberReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.member.TxAddMemberRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.member.TxDelMemberReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.member.TxMemReqVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring service behind IMGroupService. The public methods are the entry points. The tx* and
 * post2Tencent* helpers each wrap one remote endpoint and return null when the reply body is
 * empty, which callers turn into an error response.
 */
@Service
public class IMGroupServiceImpl implements IMGroupService {

    private static final Logger log = LoggerFactory.getLogger(IMGroupServiceImpl.class);

    /**
     * If the request's ImGroup has this group type, creatGroup clears the member list before the
     * create call, so the group is created with no MemberList. The members are still saved locally
     * and pushed as accounts beforehand.
     */
    public static final String GROUP_TYPE = "AVChatRoom";

    @Autowired
    private ProjProperties properties;

    @Autowired
    private ImSessionRepository imSessionRepository;

    @Autowired
    private ImMemberRepository imMemberRepository;

    @Autowired
    private ImApplicationRepository imApplicationRepository;

    @Autowired
    private ImAccountRepository imAccountRepository;

    /**
     * Spring injects a lazy-resolving proxy here, so the session service bean is looked up on the
     * first call rather than when this service is built.
     */
    @Autowired
    @Lazy
    private IMSessionService imSessionService;

    @Autowired
    private IMPushAccountService imPushAccountService;

    @Autowired
    private IMSigService sigService;

    @Autowired
    private IMAccountService imAccountService;

    @Autowired
    private AliyunOssService aliyunOssService;

    @Autowired
    private AsyncTask asyncTask;


    /**
     * This and the next four repositories are used only by autoGenerationStreamid.
     * accountRepository and appRepository have the same types as imAccountRepository and
     * imApplicationRepository declared above.
     */
    @Autowired
    private IMLiveApplicationRepository liveAppRepository;

    @Autowired
    private IMMixtedFlowRepository mixtedFlowRepository;

    @Autowired
    private ImAccountRepository accountRepository;

    @Autowired
    private ImApplicationRepository appRepository;

    @Autowired
    private IMProductTypeRepository productTypeRepository;

    /**
     * Read-only query source for groupMember and groupList.
     */
    @Autowired
    private IMMsgDao imMsgDao;

    /**
     * SLF4J template with one placeholder, filled with the app code that had no matching
     * application row.
     */
    private static final String FIND_EMPTY = "根据编码[{}]查询应用时为空!";
    private static final String SET_STOP_SPEAK = "设置禁言异常!";
    /**
     * JSON key for the group id in the forbid, add-member and delete-member bodies. destroyGroup
     * writes the same key as a literal.
     */
    private static final String GROUP_ID = "GroupId";
    /**
     * Error message returned when the add-member or delete-member request in optMember throws.
     */
    private static final String ADD_GROUP_ERROR = "添加群组成员异常！";

    /**
     * 创建群组
     *
     * @param reqVO
     * @return
     */
    @Override
    public Response<IMCreateGroupRspVO> creatGroup(IMCreatGroupReqVO reqVO) {
        // Steps run in this order: create the session, save the accounts, signatures and member
        // rows, push the accounts, create the remote group and store its id, forbid muted members,
        // run the member check, generate stream ids, then build the group logo and save the
        // session again. Each step needs the id produced by the step before it.
        log.info("创建群组 请求参数IMCreatGroupReqVO：{}", JSON.toJSONString(reqVO));
        // 创建群组请求 ImGroup 和 Members 不能同时为空
        if (reqVO.getImGroup() == null && reqVO.getMembers() == null) {
            // Only a request with both parts missing is rejected. With members but no ImGroup, the
            // group is created with a random name and the default type. With ImGroup but no
            // members, no local member rows are written.
            log.error("创建群组 请求参数错误 ImGroup 和 Members 不能同时为空");
            return Response.error("非法参数 ImGroup 和 Members 不能同时为空");
        }

        String busiCode = reqVO.getBusiCode();
        List<IMCreatGroupMemVO> members = reqVO.getMembers();
        // 会诊Id
        String treatmentId = reqVO.getTreatmentId();
        // 保存 session表，创建房间号至session表
        IMSaveSessionBO bo = new IMSaveSessionBO(busiCode, treatmentId, reqVO.getCreateUser(), "2");
        // The session row supplies the id that every member row below is linked to, so it has to
        // exist before the member loop. It also holds the room number that is returned and fed
        // into stream id generation.
        ImSessionEntity session = imSessionService.findMaxRoomNumAndSave(bo);
        log.info("创建群组 新建会话并保存：{}", session.toString());
        Long sessionId = session.getId();
        // 保存 Member表
        List<String> forbidAccounts = new ArrayList<>();
        // Accounts that go into the create call's MemberList. This list is cleared for the
        // AVChatRoom type.
        List<TencentMembersVO> txMembersList = new ArrayList<>();
        // Every member's SDK account, pushed in one batch once all app groups are processed.
        List<String> pushAccount2Tencent = new ArrayList<>();
        // Avatar URLs of members that have one. getHeadsUrl combines them into the group logo.
        List<String> urls = new ArrayList<>();

        // Hold at most one application and its id under fixed keys. The first app code that
        // resolves, in the grouping map's iteration order (not request order), fills them. A later
        // ImGroup app code can replace them.
        Map<String, ImApplicationEntity> mapApp = new HashMap<>(16);
        Map<String, Long> mapId = new HashMap<>(16);
        String appKey = "app";
        String appIdKey = "appId";
        if (members != null) {
            // Members are handled one app code at a time, so each application row is looked up
            // once. A member with a null app code makes groupingBy throw before anything is saved.
            Map<String, List<IMCreatGroupMemVO>> map = members.stream().
                    collect(Collectors.groupingBy(IMCreatGroupMemVO::getAppCode));
            map.forEach((key, value) -> {
                // Looked up once per distinct app code. The row provides the SDK id and key used
                // to sign for members of that app.
                ImApplicationEntity application1 = imApplicationRepository.findByAppCode(key);
                // 根据编码查询应用为空
                if (application1 == null) {
                    log.error(FIND_EMPTY, key);
                    // Returning from the lambda skips only this app code. Its members get no
                    // account, signature or member row and are left out of the group, and only a
                    // log line records it.
                    return;
                }
                // Only the first resolved application is kept. Accounts from other app codes are
                // still pushed and signed under this one's SDK id.
                if (mapApp.isEmpty()) {
                    mapApp.put(appKey, application1);
                    mapId.put(appIdKey, application1.getId());
                }
                value.stream()
                        .forEach(mem -> {
                            TencentMembersVO txtMembersVO = new TencentMembersVO();
                            String userId = mem.getUserId();
                            String appCode = mem.getAppCode();
                            String formNick = mem.getPerName();
                            String headLogo = mem.getHeadLogo();
                            // An empty avatar leaves the member out of the combined logo but does
                            // not stop the member from being added.
                            if (StringUtils.isNotEmpty(headLogo)) {
                                urls.add(headLogo);
                            }
                            // 保存account表,获取腾讯云新建的对应account
                            Long appId = application1.getId();
                            IMSaveAccountBO accountBO = new IMSaveAccountBO(appId, appCode, userId, formNick, headLogo);
                            log.info("保存account：{}", accountBO.toString());
                            // Returns the existing account for this app and user or creates one.
                            // Its SDK account is the identity used in every remote member list
                            // below.
                            ImAccountEntity accountEntity = imAccountService.saveOrQueryAccount(accountBO);
                            Long accountId = accountEntity.getId();
                            String sdkAccount = accountEntity.getSdkAccount();
                            // 保存 sig表,生成对应的接口请求密钥
                            IMSaveSigBO sigBO = new IMSaveSigBO(application1.getAppSdkId(),
                                    application1.getAppSdkKey(), sdkAccount, accountId);
                            log.info("保存sig：{}", sigBO.toString());
                            // A signature is saved per member with that member's own application
                            // credentials, even when that application differs from the one held in
                            // mapApp.
                            sigService.saveSig(sigBO);

                            // 保存 member 表 , 维护会话与成员的关系：
                            ImMemberEntity member = new ImMemberEntity();
                            // 会议或问诊间号Id
                            member.setSessionId(sessionId);
                            // 腾讯云账户Id
                            member.setAccountId(accountId);
                            // 成员的发言权限
                            member.setTalkPermiss(mem.getPermission());
                            log.info("保存member：{}", member.toString());
                            // The permission string is stored as sent. "0" marks the member as
                            // muted, and such members are also queued for the forbid call below.
                            imMemberRepository.saveOrUpdate(member);
                            // Queued for the account push whatever the permission value is.
                            pushAccount2Tencent.add(sdkAccount);
                            // 保存所有需要添加的成员信息
                            txtMembersVO.setMemberAccount(sdkAccount);
                            txMembersList.add(txtMembersVO);

                            // 以下处理需要禁言的群组成员
                            if ("0".equals(mem.getPermission())) {
                                // A muted member still joins the group. The mute is applied in a
                                // separate request after the group id exists.
                                forbidAccounts.add(sdkAccount);
                            }
                        });
            });
            // 批量上传群组成员的账号到腾讯云
            if (!pushAccount2Tencent.isEmpty()) {
                log.info("创建群组 上传成员账号到腾讯云：{}", pushAccount2Tencent);
                // The list fills only after an application resolves, so a non-empty list means
                // mapApp already holds an entry and this lookup returns a row.
                imPushAccountService.pushAccount(mapApp.get(appKey).getAppSdkId(), pushAccount2Tencent);
            }
        }
        // 如果imGroup不为空且带有appCode，按该appCode重新查询应用
        if (reqVO.getImGroup() != null && reqVO.getImGroup().getAppCode() != null) {
            // The ImGroup's app code takes priority. The application found here is used for the
            // create and forbid calls and for the id passed to the member check, whichever app the
            // members resolved to.
            ImApplicationEntity application = imApplicationRepository.findByAppCode(reqVO.getImGroup().getAppCode());
            if (Objects.isNull(application)) {
                log.error(FIND_EMPTY, reqVO.getImGroup().getAppCode());
            }
            mapApp.put(appKey, application);
            // If the lookup fails, null is stored. The later URL build then throws inside the try
            // block below and the caller gets the generic creation error.
            mapId.put(appIdKey, Objects.isNull(application) ? null : application.getId());
        }

        if (Objects.nonNull(reqVO.getImGroup()) && GROUP_TYPE.equals(reqVO.getImGroup().getGroupType())) {
            // For this group type the members are created locally and pushed, but the create
            // request carries no MemberList.
            txMembersList.clear();
        }
        try {
            // 向腾讯云请求创建群组
            IMCreatGroupRspVO rsp = null;
            if (reqVO.getImGroup() != null && reqVO.getImGroup().getGroupType() != null &&
                    reqVO.getImGroup().getAppCode() != null) {
                log.info("腾讯云创建群组会话 ===群组类型：{}===", reqVO.getImGroup().getGroupType());
                // The ImGroup is passed only when it has both a group type and an app code.
                // Otherwise txCreateGroup gets null and falls back to a random name and the
                // "Public" type.
                rsp = txCreateGroup(reqVO.getImGroup(), mapApp.get(appKey), txMembersList);
            } else {
                rsp = txCreateGroup(null, mapApp.get(appKey), txMembersList);
            }
            if (rsp == null) {
                // Reached when the remote reply body is empty. The session, accounts and member
                // rows saved above are kept.
                return Response.error("向腾讯云请求创建群组时失败,需重试!");
            }
            // 返回错误信息
            if ("FAIL".equalsIgnoreCase(rsp.getActionStatus())) {
                // The status compare ignores case. The remote error text is returned to the caller
                // as the message.
                return Response.error(rsp.getErrorInfo());
            }
            // 成功更新session， 并将GroupID保存至 session 表
            session.setGroupId(rsp.getGroupId());
            // The group id is written to the session only after a successful reply. Every later
            // step reads the id back from this session object.
            imSessionRepository.saveOrUpdate(session);
        } catch (Exception e) {
            // Any exception while building the URL, posting or parsing ends the request here,
            // after the local rows are already written.
            log.error("创建群组异常：{}", e);
            return Response.error("创建群组异常!");
        }

        // 设置禁言
        if (!forbidAccounts.isEmpty()) {
            // Muted members can only be forbidden after the group exists, because the request
            // needs the new group id.
            IMForbidSendMsgReqVO forbidReqVO = new IMForbidSendMsgReqVO();
            forbidReqVO.setGroupId(session.getGroupId());
            forbidReqVO.setMembersAccount(forbidAccounts);
            // Same shut-up time that optAuth sends when it mutes members. optAuth sends 0 to lift
            // a mute.
            forbidReqVO.setShutUpTime(172800);

            try {
                TencentBaseRsp baseRsp = txForbid(mapApp.get(appKey), forbidReqVO);
                if (baseRsp == null) {
                    // A forbid failure returns an error after the group has already been created
                    // and its id stored.
                    return Response.error("设置禁言失败!");
                }
                if ("FAIL".equalsIgnoreCase(baseRsp.getActionStatus())) {
                    return Response.error(baseRsp.getErrorInfo());
                }
            } catch (Exception e) {
                return Response.error("设置禁言异常!");
            }
        }
        //新建房间号时判断房间内人员是否存在未注册腾讯云情况
        asyncTask.checkMembers(new CheckGroupMembersBO(sessionId, session.getGroupId(), mapId.get(appIdKey)));

        // 返回客户端主键、房间号
        IMCreateGroupRspVO rspBusiness = new IMCreateGroupRspVO();
        // The group id and room number are set before stream generation and logo upload, so
        // neither of those steps can stop them from being returned.
        rspBusiness.setGroupId(session.getGroupId());
        rspBusiness.setRoomNum(session.getRoomNum());

        // 远程教学、远程会议、在线诊疗业务生成streamID
        try {
            // Stream ids are generated only for these three business codes, and the compare
            // ignores case.
            if (BusiCodeEnum.YCJX.getBusiCodeEnumValue().equalsIgnoreCase(busiCode)
                    || BusiCodeEnum.YCHY.getBusiCodeEnumValue().equalsIgnoreCase(busiCode)
                    || BusiCodeEnum.ZXZX.getBusiCodeEnumValue().equalsIgnoreCase(busiCode)) {
                AutoGenerationStreamidDTO dto = new AutoGenerationStreamidDTO();
                if (BusiCodeEnum.ZXZX.getBusiCodeEnumValue().equalsIgnoreCase(busiCode)) {
                    // For ZXZX the creator's stream uses this fixed app code. The other two codes
                    // take the app code from ImGroup, and a missing ImGroup throws, which the
                    // catch below only logs.
                    dto.setAppCode("EHOS_DOCTOR");
                } else {
                    dto.setAppCode(reqVO.getImGroup().getAppCode());
                }
                dto.setUserId(reqVO.getCreateUser());
                dto.setBusiCode(busiCode);
                dto.setGroupId(session.getGroupId());
                dto.setRoomNum(session.getRoomNum());
                dto.setSessionId(sessionId);

                // This is a direct call on this instance. It does not go through the Spring proxy,
                // so @Async does not apply: it runs in this thread and returns the id.
                String streamid = autoGenerationStreamid(dto);
                log.info("远程教学/会议创建房间号,生成streamID:{}", streamid);
            }
        } catch (Exception e) {
            // A failure here is only logged. The group is still returned as created.
            log.error("远程教学/会议创建房间号，异常 " + e.getMessage());
        }
        try {
            if (BusiCodeEnum.ZXZX.getBusiCodeEnumValue().equalsIgnoreCase(busiCode)) {
                // ZXZX also generates one stream per request member. An exception in one member's
                // generation ends the forEach, so the members after it get no stream, and the
                // catch below only logs it.
                members.stream().forEach(member -> {
                    AutoGenerationStreamidDTO dto = new AutoGenerationStreamidDTO();
                    dto.setAppCode(member.getAppCode());
                    dto.setUserId(member.getUserId());
                    dto.setBusiCode(busiCode);
                    dto.setGroupId(session.getGroupId());
                    dto.setRoomNum(session.getRoomNum());
                    dto.setSessionId(sessionId);
                    String streamid = autoGenerationStreamid(dto);
                    log.info("在线诊疗生成streamID:{}", streamid);

                });
            }
        } catch (Exception e) {
            log.error("在线诊疗生成streamID异常:{} ", e.getMessage());
        }
        //保存群头像地址
        String headsUrl = getHeadsUrl(urls, rspBusiness);
        // Either the uploaded combined image or the default logo URL that getHeadsUrl falls back
        // to.
        rspBusiness.setHeadsUrl(headsUrl);
        //保存群名称
        if (null != reqVO.getImGroup()) {
            if (StringUtils.isNotEmpty(reqVO.getImGroup().getGroupName())) {
                // An empty group name leaves the name field of the session as it was.
                session.setGroupName(reqVO.getImGroup().getGroupName());
            }
        }

        session.setGroupLogo(headsUrl);
        // Second save of the same session. It adds the logo and name after the group id was stored
        // by the first save.
        imSessionRepository.saveOrUpdate(session);

        return Response.success(rspBusiness);
    }

    /**
     * 合成并上传群头像，返回群头像url地址
     *
     * @param urls          群头像地址集合
     * @param rspBusiness
     */
    private String getHeadsUrl(List<String> urls, IMCreateGroupRspVO rspBusiness) {
        // Returned when there are no avatar URLs, or when combining or uploading throws, so group
        // creation does not fail because of the logo.
        String logurl = "http://images.example/default-group-logo.png";
        //合并群组头像
        try {
            if (null != urls && urls.size() > 0) {

                // Builds one image out of the member avatars, held in memory.
                ByteArrayOutputStream byteArrayOutputStream = HeadImageUtil.getCombinationOfHead(urls);
                String filepath = DateTimeUtil.getYear(new Date()) +
                        "/" + DateTimeUtil.getMonth(new Date()) + 1
                        + "/" + DateTimeUtil.getDayOfMonth(new Date());
                // Wraps the image bytes as a MultipartFile so the OSS upload service can take
                // them. The file name is fixed and the content type is empty.
                MultipartFile multipartFile = new MockMultipartFile("temp.jpg", "temp.jpg", "",
                        new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
                // The URL returned by the upload becomes the group logo.
                logurl = aliyunOssService.upload(multipartFile);
                return logurl;
            }
        } catch (Exception e) {
            // Exceptions are logged at info level and swallowed, and the default URL is returned.
            log.info("======图片合成失败=======", e);
        }
        return logurl;
    }

    /**
     * 腾讯云创建群组
     *
     * @param imGroup         请求参数中群组信息
     * @param application     根据请求中appCode在本地反查包含账户信息的应用信息
     * @param txMembersList   创建群组会话时最大声明成员体
     * @return                群组创建响应体
     */
    private IMCreatGroupRspVO txCreateGroup(ImGroup imGroup,
                                            ImApplicationEntity application,
                                            List<TencentMembersVO> txMembersList) {
        // imGroup is null when the caller had no usable group type and app code. txMembersList can
        // be empty, for example for AVChatRoom.
        log.info("创建群组 创建腾讯云群组会话 imGroup：{}; application:{}; txMembersList:{}",
                new Object[]{imGroup, application, txMembersList});

        String TX_CREATE_GROUP = properties.getTencentImUrl()
                .concat("/v4/group_open_http_svc/create_group");

        // The URL carries the admin signature of the given application. A null application throws
        // here, before any request is sent.
        String creatUrl = createPostTencentUrl(TX_CREATE_GROUP, application);
        log.info("腾讯云群组url:{}", creatUrl);

        JSONObject jsonObject = new JSONObject();
        if (imGroup != null) {
            if (imGroup.getGroupName() != null) {
                jsonObject.put("Name", imGroup.getGroupName());
            } else {
                // A random name is used when none is given, so the create body always has a Name.
                jsonObject.put("Name", RandomUtil.getRandom8Length());
            }
            // Type is copied as given. The caller passes imGroup only when this is non-null.
            jsonObject.put("Type", imGroup.getGroupType());
            if (imGroup.getOwnerAccount() != null) {
                jsonObject.put("Owner_Account", imGroup.getOwnerAccount());
            }
            if (imGroup.getIntroduction() != null) {
                jsonObject.put("Introduction", imGroup.getIntroduction());
            }
            if (imGroup.getNotification() != null) {
                jsonObject.put("Notification", imGroup.getNotification());
            }
            if (imGroup.getFaceUrl() != null) {
                jsonObject.put("FaceUrl", imGroup.getFaceUrl());
            }
            if (imGroup.getApplyJoinOption() != null) {
                jsonObject.put("ApplyJoinOption", imGroup.getApplyJoinOption());
            }
            // A null or zero maximum leaves the field out, so the remote default applies.
            if (imGroup.getMaxMemberCount() != null && imGroup.getMaxMemberCount() != 0) {
                jsonObject.put("MaxMemberCount", imGroup.getMaxMemberCount());
            }
        } else {
            // Without ImGroup details, the group gets a random name and the "Public" type.
            jsonObject.put("Name", RandomUtil.getRandom8Length());
            //默认公开群类型
            jsonObject.put("Type", "Public");
        }
        // MemberList is added only when there is at least one member, so an empty list sends no
        // key at all.
        if (txMembersList != null && txMembersList.size() > 0) {
            List<JSONObject> jsonObjectList = new ArrayList<>();
            txMembersList.stream().forEach(m -> {
                JSONObject mem = new JSONObject();
                mem.put("Member_Account", m.getMemberAccount());
                jsonObjectList.add(mem);
            });
            jsonObject.put("MemberList", jsonObjectList);
        }
        // Posted as UTF-8 JSON. The raw reply text is logged before it is parsed.
        String createResult = RestTemplateUtils.post(creatUrl, jsonObject, MediaType.APPLICATION_JSON_UTF8);
        log.info("请求URL ---{} ,请求数据---{},腾讯云创建群组返回信息---{}",
                new Object[]{creatUrl, JsonUtil.convertObject(jsonObject), createResult});
        if (StringUtils.isEmpty(createResult)) {
            // An empty body becomes null, which creatGroup reports as a failed create.
            return null;
        }
        // Parsed into the group create reply. The caller reads ActionStatus, ErrorInfo and GroupId
        // from it.
        return JSON.parseObject(createResult, IMCreatGroupRspVO.class);
    }

    /**
     * 设置禁言
     *
     * @param application 存在用户账号信息的应用信息
     * @param reqVO       设置禁言请求参数
     * @return            腾讯云响应信息
     */
    private TencentBaseRsp txForbid(ImApplicationEntity application, IMForbidSendMsgReqVO reqVO) {

        String TX_FORBID_SEND_MSG = properties.getTencentImUrl().
                concat("/v4/group_open_http_svc/forbid_send_msg");

        // Signed with the admin account of the application that was resolved for the group.
        String forbidUrl = createPostTencentUrl(TX_FORBID_SEND_MSG, application);
        log.info("腾讯云设置禁言url:{}", forbidUrl);

        JSONObject jsonObject = new JSONObject();
        // The group id comes from the session row, set after the group was created.
        jsonObject.put(GROUP_ID, reqVO.getGroupId());

        jsonObject.put("Members_Account", reqVO.getMembersAccount());

        // The value is sent unchanged. creatGroup and optMember send a nonzero time to mute, and
        // optAuth sends 0 to lift a mute for the listed accounts.
        jsonObject.put("ShutUpTime", reqVO.getShutUpTime());


        String createResult = RestTemplateUtils.post(forbidUrl, jsonObject, MediaType.APPLICATION_JSON_UTF8);
        log.info("请求的url---{},请求的数据---{}，设置禁言腾讯云返回信息---{}",
                new Object[]{forbidUrl, JsonUtil.convertObject(jsonObject), createResult});
        if (StringUtils.isEmpty(createResult)) {
            // An empty body becomes null. Callers then return a "设置禁言失败" error.
            return null;
        }
        return JSON.parseObject(createResult, TencentBaseRsp.class);
    }

    /**
     * 批量添加删除群组成员
     *
     * @param reqVO
     * @return
     */
    @Override
    public Response<Object> optMember(IMChangeMemberReqVO reqVO) {

        // Applies ADD and DEL entries from one request to the session found for the business code
        // and treatment id. It then does the account push, the add request, the delete request and
        // the forbid request, in that order, whatever the order of the entries.
        String treatmentId = reqVO.getTreatmentId();
        String busiCode = reqVO.getBusiCode();
        List<IMChangeMemVO> memReqList = reqVO.getMembers();
        // 保存 session表，创建房间号至session表
        IMSaveSessionBO sessionBO = new IMSaveSessionBO(busiCode, treatmentId, "", "2");
        // Same session lookup as creatGroup, but the creator field is empty. The session's group
        // id is used in every remote call below.
        ImSessionEntity session = imSessionService.findMaxRoomNumAndSave(sessionBO);
        // Loaded once before any change. Duplicate checks and delete matching use only these rows,
        // not rows queued earlier in the same request. For example, one user listed twice under
        // ADD is queued twice.
        List<ImMemberEntity> members = imMemberRepository.findBySessionId(session.getId());
        List<ImMemberEntity> addMembers = new ArrayList<>();
        List<ImMemberEntity> delMembers = new ArrayList<>();
        List<TxMemReqVO> addSdkAccount = new ArrayList<>();
        List<String> delSdkAccount = new ArrayList<>();
        List<String> pushAccount = new ArrayList<>();
        List<String> forbidAccounts = new ArrayList<>();
        // Holds the first application resolved by either branch. That one entry signs the push and
        // all three remote requests, and it is only read when one of the lists is non-empty.
        Map<String, ImApplicationEntity> map = new HashMap<>(16);
        String appKey = "app";
        // 对请求体按操作类型分组
        Map<String, List<IMChangeMemVO>> mapByActionType = memReqList.stream().
                collect(Collectors.groupingBy(IMChangeMemVO::getActionType));

        // The grouping map has no set order, so ADD and DEL may be handled either way round. That
        // only affects which application fills the map first.
        mapByActionType.forEach((Key, Value) -> {
            if ("ADD".equals(Key)) {
                // 新增前检查成员表中是否已存在该账号，存在则跳过
                Map<String, List<IMChangeMemVO>> mapByAppCode = Value.stream().
                        collect(Collectors.groupingBy(IMChangeMemVO::getAppCode));
                mapByAppCode.forEach((Keys, Values) -> {
                    String appCode = Keys;
                    // Looked up once per app code inside the ADD group. An unknown code skips all
                    // of its entries and only logs a line.
                    ImApplicationEntity application = imApplicationRepository.findByAppCode(appCode);
                    if (application == null) {
                        log.info("根据编码[{}]查询应用时为空!", appCode);
                        return;
                    }
                    if (map.isEmpty()) {
                        map.put(appKey, application);
                    }
                    Long appId = application.getId();
                    List<IMChangeMemVO> memReqVOList = Values;
                    memReqVOList.stream().
                            forEach(mem -> {
                                String userId = mem.getUserId();
                                String formNick = mem.getFromNick();
                                String headLogo = mem.getHeadLogo();
                                // 保存account表,获取腾讯云新建的对应account
                                IMSaveAccountBO accountBO = new IMSaveAccountBO(appId, appCode, userId, formNick, headLogo);
                                // Creates the account if it is missing, so an ADD entry can
                                // register a new user even if that user turns out to be a member
                                // already.
                                ImAccountEntity account = imAccountService.saveOrQueryAccount(accountBO);
                                String sdkAccount = account.getSdkAccount();
                                // Added before the duplicate check, so accounts that are already
                                // members are pushed again.
                                pushAccount.add(sdkAccount);
                                // Counts the rows already in the session that have this account
                                // id. Any count above zero skips the entry.
                                long check = members.stream().filter(me -> {
                                    Long checkAccountId = me.getAccountId();
                                    if (checkAccountId.equals(account.getId())) {
                                        return true;
                                    }
                                    return false;
                                }).count();
                                if (check != 0) {
                                    log.info("该sessionID -- {} 下成员列表中已存在该账号 -- {} ,不执行新增操作! ", session.getId(), sdkAccount);
                                    return;
                                }
                                // 保存 member 表 , 维护会话与成员的关系：
                                ImMemberEntity member = new ImMemberEntity();
                                // 问诊间号Id
                                member.setSessionId(session.getId());
                                // 账户Id
                                member.setAccountId(account.getId());
                                // 医生与患者
                                member.setDoctorId(mem.getDoctorId());
                                // Doctor id, patient id and ID card number are stored only on rows
                                // created through this path. creatGroup does not set them.
                                member.setPatientId(mem.getPatientId());
                                // 禁言标记
                                member.setTalkPermiss(mem.getPermission());
                                //会议对接设置身份证字段
                                member.setPatIdCard(mem.getPatIdCardNo());
                                // Rows are collected here and written in one batch after all
                                // entries are handled.
                                addMembers.add(member);
                                // 以下处理腾讯云新增成员的接口数据
                                TxMemReqVO txMemReqVO = new TxMemReqVO();
                                txMemReqVO.setMemberAccount(sdkAccount);
                                addSdkAccount.add(txMemReqVO);
                                // 以下处理需要禁言的群组成员
                                if (mem.getPermission().equals("0")) {
                                    // The compare is called on the permission value, so an ADD
                                    // entry with no permission throws at this point.
                                    forbidAccounts.add(sdkAccount);
                                }
                            });
                });
            } else if ("DEL".equals(Key)) {
                // 删除 ，判断该群成员表中，是否存在该用户 accountId -- sdkAccount
                Map<String, List<IMChangeMemVO>> mapByAppCode = Value.stream().
                        collect(Collectors.groupingBy(IMChangeMemVO::getAppCode));
                mapByAppCode.forEach((Keys, Values) -> {
                    String appCode = Keys;
                    ImApplicationEntity application = imApplicationRepository.findByAppCode(appCode);
                    if (application == null) {
                        log.info("根据编码[{}]查询应用时为空!", appCode);
                        return;
                    }
                    if (map.isEmpty()) {
                        map.put(appKey, application);
                    }

                    List<IMChangeMemVO> memReqVOList = Values;
                    memReqVOList.stream()
                            .forEach(mem -> {
                                // 判断该群成员表中，是否存在该用户
                                String userId = mem.getUserId();
                                // Lookup only, with no creation. A user without an account for
                                // this app is skipped.
                                ImAccountEntity account = imAccountRepository.findByAppIdAndUserId(application.getId(), userId);
                                if (account == null) {
                                    log.info("执行删除成员时，经查询，该accountId = {} 为空，执行跳过!");
                                    return;
                                }
                                String sdkAccount = account.getSdkAccount();
                                // Each session row with this account id is queued for removal, and
                                // the SDK account is queued once per match. The else branch logs
                                // once for every row that does not match.
                                members.stream().forEach(mems -> {
                                    Long checkAccountId = mems.getAccountId();
                                    if (checkAccountId.equals(account.getId())) {
                                        delMembers.add(mems);
                                        delSdkAccount.add(sdkAccount);
                                    } else {
                                        log.info("该sessionID:--{} 下成员列表中不存在该账号 -- {} ,不执行删除操作! ", session.getId(), sdkAccount);
                                    }
                                });
                            });
                });
            } else {
                // Entries with any other action type are ignored.
                log.info("无法识别ActionType =  {} ，不执行任何操作！", Key);
            }

        });

        // 批量上传群组成员到腾讯云账户
        if (!pushAccount.isEmpty()) {
            // The push uses the SDK id of the application in the map for all collected accounts.
            imPushAccountService.pushAccount(map.get(appKey).getAppSdkId(), pushAccount);
        }

        // 新增群成员
        if (!addMembers.isEmpty()) {
            // Local rows are written before the add request, so a remote failure returns an error
            // with the new rows already saved.
            imMemberRepository.saveBatch(addMembers);

            TxAddMemberReqVO txAddMemberReq = new TxAddMemberReqVO();
            txAddMemberReq.setGroupId(session.getGroupId());
            txAddMemberReq.setMemberList(addSdkAccount);

            try {
                // Only newly queued accounts are sent. Existing members skipped above are not
                // re-added remotely.
                TxAddMemberRspVO rspVO = post2TencentAddMember(map.get(appKey), txAddMemberReq);
                if (rspVO == null) {
                    return Response.error("向腾讯云请求添加群组成员失败！");
                }
                if ("FAIL".equalsIgnoreCase(rspVO.getActionStatus())) {
                    return Response.error(rspVO.getErrorInfo());
                }
            } catch (Exception e) {
                log.info("添加群组成员异常：{}", e);
                // The exception is logged and a fixed message is returned. The delete and forbid
                // steps are then skipped.
                return Response.error(ADD_GROUP_ERROR);
            }
        }


        // 删除群成员
        if (!delMembers.isEmpty()) {
            // 先删除本地成员记录，再请求腾讯云删除
            List<Long> idList = delMembers.stream().
                    map(BaseEntity::getId).
                    collect(Collectors.toList());

            // Rows are removed by primary key, taken from BaseEntity ids.
            imMemberRepository.removeByIds(idList);

            TxDelMemberReqVO delMemberReqVO = new TxDelMemberReqVO();
            delMemberReqVO.setGroupId(session.getGroupId());
            // The accounts are sent as plain strings, unlike the add request, which wraps each one
            // in an object.
            delMemberReqVO.setMemberToDelAccount(delSdkAccount);

            try {
                TencentBaseRsp baseRsp = post2TencentDelMember(map.get(appKey), delMemberReqVO);
                if (baseRsp == null) {
                    return Response.error("向腾讯云请求删除成员失败！");
                }
                if ("FAIL".equalsIgnoreCase(baseRsp.getActionStatus())) {
                    return Response.error(baseRsp.getErrorInfo());
                }
            } catch (Exception e) {
                log.info("添加群组成员异常！");
                // Returns the same message as an add failure.
                return Response.error(ADD_GROUP_ERROR);
            }
        }

        // 设置禁言
        if (!forbidAccounts.isEmpty()) {
            IMForbidSendMsgReqVO forbidReqVO = new IMForbidSendMsgReqVO();
            forbidReqVO.setGroupId(session.getGroupId());
            // Only accounts added in this call with permission "0". DEL entries and skipped
            // duplicates are never muted here.
            forbidReqVO.setMembersAccount(forbidAccounts);
            forbidReqVO.setShutUpTime(172800);

            try {
                TencentBaseRsp baseRsp = txForbid(map.get(appKey), forbidReqVO);
                if (baseRsp == null) {
                    return Response.error("设置禁言失败!");
                }
                if ("FAIL".equalsIgnoreCase(baseRsp.getActionStatus())) {
                    return Response.error(baseRsp.getErrorInfo());
                }
            } catch (Exception e) {
                return Response.error("设置禁言异常!");
            }
        }

        // Reached only when every remote call that was needed reported success.
        return Response.success("执行成功！");
    }

    /**
     * 向腾讯云发送请求添加成员体
     *
     * @return 腾讯云响应数据包
     */
    public TxAddMemberRspVO post2TencentAddMember(ImApplicationEntity application, TxAddMemberReqVO txAddMemberReq) {
        // Public, unlike the other remote helpers, but built the same way: a signed URL, a JSON
        // body and a parsed reply.
        String TX_ADD_MEMBER = properties.getTencentImUrl()
                .concat("/v4/group_open_http_svc/add_group_member");

        String addMemberUrl = createPostTencentUrl(TX_ADD_MEMBER, application);

        log.info("新增成员URL:{}", addMemberUrl);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(GROUP_ID, txAddMemberReq.getGroupId());
        // 静默加人
        jsonObject.put("Silence", 1);
        List<JSONObject> memList = new ArrayList<>();
        // Each account becomes an object with a Member_Account key. The member list in the request
        // must not be null.
        txAddMemberReq.getMemberList().stream().forEach(mem -> {
            JSONObject memAccount = new JSONObject();
            memAccount.put("Member_Account", mem.getMemberAccount());
            memList.add(memAccount);
        });
        jsonObject.put("MemberList", memList);
        String addResult = RestTemplateUtils.post(addMemberUrl, jsonObject, MediaType.APPLICATION_JSON_UTF8);
        // A blank reply, not just an empty one, is treated as no response.
        if (StringUtils.isBlank(addResult)) {
            return null;
        }
        return JSON.parseObject(addResult, TxAddMemberRspVO.class);
    }

    /**
     * 腾讯云删除群成员
     *
     * @return 腾讯云响应数据包
     */
    private TencentBaseRsp post2TencentDelMember(ImApplicationEntity application, TxDelMemberReqVO delMemberReqVO) {

        String TX_DEL_MEMBER = properties.getTencentImUrl()
                .concat("/v4/group_open_http_svc/delete_group_member");

        // Signed with the admin account of the given application.
        String delMember = createPostTencentUrl(TX_DEL_MEMBER, application);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(GROUP_ID, delMemberReqVO.getGroupId());
        // 删除群组成员不广播
        jsonObject.put("Silence", 1);
        // A fixed reason text is sent with every removal.
        jsonObject.put("Reason", "业务触发");

        jsonObject.put("MemberToDel_Account", delMemberReqVO.getMemberToDelAccount());
        String delResult = RestTemplateUtils.post(delMember, jsonObject, MediaType.APPLICATION_JSON_UTF8);
        // A blank reply becomes null. optMember then returns a delete failure.
        if (StringUtils.isBlank(delResult)) {
            return null;
        }
        return JSON.parseObject(delResult, TencentBaseRsp.class);
    }

    /**
     * 批量更新禁言成员
     *
     * @param reqVO
     * @return
     */
    @Override
    public Response<Object> optAuth(IMOptSpeakReqVO reqVO) {
        // Moves members of one session between muted ("0") and allowed ("1"). It updates their
        // local rows only when the matching forbid request succeeds.
        String busiCode = reqVO.getBusiCode();
        String treatmentId = reqVO.getTreatmentId();
        List<IMOptSpeakMemVO> SpeakMembers = reqVO.getSpeakMembers();
        IMSaveSessionBO saveSessionBO = new IMSaveSessionBO(busiCode, treatmentId, "", "2");
        // Same session lookup as optMember, so a business code and treatment id pair with no
        // session goes through the same save path.
        ImSessionEntity session = imSessionService.findMaxRoomNumAndSave(saveSessionBO);
        List<ImMemberEntity> members = imMemberRepository.findBySessionId(session.getId());
        if (members.isEmpty()) {
            // The check comes before any remote call, so a request for an empty session changes
            // nothing.
            return Response.error("该会话里没有成员！");
        }

        // 批量设置禁言，参数是通的，区别解除禁言是shutUpTime为0、0-不禁言的标识
        List<String> openSpeak = new ArrayList<>();
        // Accounts to mute. openSpeak collects accounts whose mute is lifted by sending a shut-up
        // time of 0.
        List<String> closeSpeak = new ArrayList<>();

        Map<String, ImApplicationEntity> map = new HashMap<>(16);
        // Filled with the first application that resolves. Both forbid requests are signed with
        // it.
        String appKey = "app";
        // 筛选需要改变发言权限的成员
        SpeakMembers.stream().forEach(speakMem -> {
            String appCode = speakMem.getAppCode();
            String userId = speakMem.getUserId();
            String speakPermiss = speakMem.getSpeakPermiss();
            // An unknown app code skips only this speak entry and logs it.
            ImApplicationEntity application = imApplicationRepository.findByAppCode(appCode);
            // 根据编码查询应用为空!
            if (application == null) {
                log.info(FIND_EMPTY, appCode);
                return;
            }
            if (map.isEmpty()) {
                map.put(appKey, application);
            }
            // Nickname and avatar are passed empty, so if this creates an account, those fields
            // start out empty.
            IMSaveAccountBO accountBO = new IMSaveAccountBO(application.getId(), appCode, userId, "", "");
            ImAccountEntity speakMemAccount = imAccountService.saveOrQueryAccount(accountBO);
            String speakMemSdkAccount = speakMemAccount.getSdkAccount();
            members.stream().forEach(mem -> {
                String TalkPermiss = mem.getTalkPermiss();
                Long checkAccountId = mem.getAccountId();
                // Only rows for this account are considered. A requested user who is not a member
                // of the session changes nothing.
                if (checkAccountId.equals(speakMemAccount.getId())) {
                    // A stored permission that is null throws here for a matching row.
                    if (TalkPermiss.equals(speakPermiss)) {
                        log.info("sdkAccount为：{} 的发言权限未改变！", speakMemSdkAccount);
                        return;
                    }
                    // Only the 0→1 and 1→0 changes are handled. Any other pair of values leaves
                    // the row unchanged and adds nothing to either list.
                    if ("1".equals(speakPermiss) && "0".equals(TalkPermiss)) {
                        // The in-memory row is changed now, but it is written only after the
                        // remote call succeeds.
                        mem.setTalkPermiss(speakPermiss);
                        openSpeak.add(speakMemSdkAccount);
                        log.info("sdkAccount为：{} 的发言权限由 {} 变为 {}",
                                new Object[]{speakMemAccount, TalkPermiss, speakPermiss});
                    } else if ("0".equals(speakPermiss) && "1".equals(TalkPermiss)) {
                        mem.setTalkPermiss(speakPermiss);
                        closeSpeak.add(speakMemSdkAccount);
                        log.info("sdkAccount为：{} 的发言权限由 {} 变为 {}",
                                new Object[]{speakMemAccount, TalkPermiss, speakPermiss});
                    }
                }
            });
        });

        if (!openSpeak.isEmpty()) {
            IMForbidSendMsgReqVO forbidSendMsgReq = new IMForbidSendMsgReqVO();
            forbidSendMsgReq.setGroupId(session.getGroupId());
            forbidSendMsgReq.setMembersAccount(openSpeak);
            // Zero lifts the mute. For example, a member stored as "0" whose request says "1" is
            // sent here with time 0, and the row becomes "1".
            forbidSendMsgReq.setShutUpTime(0);

            try {
                TencentBaseRsp baseRsp = txForbid(map.get(appKey), forbidSendMsgReq);
                if (baseRsp == null) {
                    return Response.error("设置禁言失败！");
                }
                // Unlike creatGroup and optMember, this compare is case-sensitive, so only an
                // exact "FAIL" is treated as failure.
                if ("FAIL".equals(baseRsp.getActionStatus())) {
                    return Response.error(baseRsp.getErrorInfo());
                }
                // 最后批量更新群组成员表的发言权限（仅已解除禁言的成员）
                imMemberRepository.updateBatchById(members.stream()
                        .filter(m -> "1".equals(m.getTalkPermiss()))
                        .collect(Collectors.toList()));
            } catch (Exception e) {
                return Response.error(SET_STOP_SPEAK);
            }
        }

        if (!closeSpeak.isEmpty()) {
            IMForbidSendMsgReqVO forbidSendMsgReq = new IMForbidSendMsgReqVO();
            forbidSendMsgReq.setGroupId(session.getGroupId());
            forbidSendMsgReq.setMembersAccount(closeSpeak);
            // Same nonzero time that creatGroup uses to mute members.
            forbidSendMsgReq.setShutUpTime(172800);

            try {
                TencentBaseRsp baseRsp = txForbid(map.get(appKey), forbidSendMsgReq);
                if (baseRsp == null) {
                    // The error returns before the bulk update, so rows changed in memory for
                    // muting are not saved.
                    return Response.error("设置禁言失败！");
                }
                if ("FAIL".equals(baseRsp.getActionStatus())) {
                    return Response.error(baseRsp.getErrorInfo());
                }
                // 最后批量更新群组成员表的发言权限
                imMemberRepository.updateBatchById(members);
            } catch (Exception e) {
                // Any exception from the request or the bulk update ends the call with this
                // message.
                return Response.error(SET_STOP_SPEAK);
            }
        }

        return Response.success("执行成功！");
    }

    /**
     * 组合信息，创建post类型的腾讯云URL地址
     *
     * @param prefixUrl  拼接url
     * @param app        拼接url所需配置参数
     * @return           拼接后的url
     */
    private String createPostTencentUrl(String prefixUrl, ImApplicationEntity app) {
        /**
         * usersig：签名
         * identifier：管理员账号
         * sdkappid：应用id
         * random：随机数
         * contenttype：数据包类型
         * url地址组合
         */
        // 根据请求参数，创建对应的 账号信息account，并添加至数据表
        Long appId = app.getId();
        // Requests are made as the application's admin user. An account and a signature for that
        // user are saved or fetched on every call.
        String userId = app.getSysAdmin();
        IMSaveAccountBO accountBO = new IMSaveAccountBO(appId, "", userId, "管理员", "");
        // The admin's account is saved with an empty app code and a fixed nickname.
        ImAccountEntity accountEntity = imAccountService.saveOrQueryAccount(accountBO);
        Long accountId = accountEntity.getId();
        // 保存 sig表
        IMSaveSigBO sigBo = new IMSaveSigBO(
                app.getAppSdkId(), app.getAppSdkKey(),
                userId, accountId
        );
        // The signature is saved against the admin user id, not against an SDK account. The
        // returned entity supplies the usersig value.
        ImSigEntity sig = sigService.saveSig(sigBo);
        StringBuilder urlBuilder = new StringBuilder(prefixUrl);
        urlBuilder.append("?usersig=");
        // This value and the identifier are appended as they are, without URL encoding.
        urlBuilder.append(sig.getAccountSig());
        urlBuilder.append("&");
        urlBuilder.append("identifier=");
        urlBuilder.append(userId);
        urlBuilder.append("&");
        urlBuilder.append("sdkappid=");
        urlBuilder.append(app.getAppSdkId());
        urlBuilder.append("&");
        urlBuilder.append("random=");
        // A constant is sent in the random field on every request.
        urlBuilder.append(99999999);
        urlBuilder.append("&");
        urlBuilder.append("contenttype=");
        // With the prefix above, the result looks like
        // prefix?usersig=S&identifier=U&sdkappid=N&random=99999999&contenttype=json.
        urlBuilder.append("json");
        return urlBuilder.toString();
    }


    /**
     * 生成streamID并保存混流信息
     * @param autoGenerationStreamidDTO 请求体参数
     * @return  streamId
     */
    @Override
    @Async
    public String autoGenerationStreamid(AutoGenerationStreamidDTO autoGenerationStreamidDTO) {
        // Resolves or creates the user's account, derives a stream id from the room number, and
        // saves one mixed-flow record for the session.
        log.info("====生成streamId==, 入参：autoGenerationStreamidDTO:{}", JSON.toJSONString(autoGenerationStreamidDTO));
        //获取时间戳（秒）
        long timeStamp = System.currentTimeMillis() / 1000;
        // Timestamp in seconds plus 60. Only the sign uses it, while the record stores the
        // unshifted timestamp.
        long timeOffset = timeStamp + 60;
        List<IMLiveApplicationEntity> list = liveAppRepository.list();
        // The first row of the live application table supplies the API key and the stream id
        // prefix. An empty table makes get(0) throw.
        IMLiveApplicationEntity liveApp = list.get(0);
        // The sign is MD5 of the API key joined to the shifted time. For example, key "k" at
        // timestamp 1000 hashes "k1060".
        String sign = MD5Utils.string2MD5(liveApp.getApiKey() + timeOffset);
        if (StringUtils.isEmpty(autoGenerationStreamidDTO.getUserId())) {
            log.error("====生成streamId== 传入创建者信息为空 doctorid：{}");
            // This check runs after the sign is computed. The exception reaches the caller, and
            // creatGroup catches and logs it.
            throw new RuntimeException("非法参数,CreateUser不能为空");
        }
        // A missing application row makes the next line throw, because its id is read without a
        // check.
        ImApplicationEntity app = appRepository.findByAppCode(autoGenerationStreamidDTO.getAppCode());
        ImAccountEntity accountEntity = accountRepository.findByAppIdAndUserId(app.getId(), autoGenerationStreamidDTO.getUserId());
        log.info("====生成streamId==--创建者userid：{} 和互联网医院医生端appid:{} 查询数据库，获取账户信息accountEntity：{}",
                autoGenerationStreamidDTO.getUserId(), app.getId(), accountEntity);
        if (accountEntity == null) {
            // 保存account表,获取腾讯云新建的对应account
            IMSaveAccountBO accountBO = new IMSaveAccountBO(app.getId(), autoGenerationStreamidDTO.getAppCode(), autoGenerationStreamidDTO.getUserId(), "暂无", "");
            // Reached only when no account exists. The new account also gets a signature and is
            // pushed, so the user exists remotely before the stream is used.
            accountEntity = imAccountService.saveOrQueryAccount(accountBO);
            // 保存 sig表,生成对应的接口请求密钥
            IMSaveSigBO sigBO = new IMSaveSigBO(app.getAppSdkId(),app.getAppSdkKey(),accountEntity.getSdkAccount(),accountEntity.getId());
            sigService.saveSig(sigBO);
            List<String> pushAccount2Tencentlist = new ArrayList<>();
            pushAccount2Tencentlist.add(accountEntity.getSdkAccount());
            if (!pushAccount2Tencentlist.isEmpty()) {
                log.info("====生成streamId==创建群组 上传成员账号到腾讯云：{}", pushAccount2Tencentlist);
                imPushAccountService.pushAccount(app.getAppSdkId(), pushAccount2Tencentlist);
            }
        }
        String sdkAccount = accountEntity.getSdkAccount();
        // MD5 of room number, SDK account and "_main". For example, room 12 and account "u1" hash
        // "12_u1_main".
        String streamId = MD5Utils.string2MD5(autoGenerationStreamidDTO.getRoomNum() + "_" + sdkAccount + "_main");
        log.info("====生成streamId== 生成streamId  完成 streamId：{}", streamId);
        // The session id of the mixed stream is this prefix joined directly to the SDK account.
        String mix_stream_session_id = "common_access" + sdkAccount;
        IMMixtedFlowEntity mf = new IMMixtedFlowEntity();
        IMProductTypeEntity productTypeEntity = productTypeRepository.findByBusiCode(autoGenerationStreamidDTO.getBusiCode());
        if (productTypeEntity == null) {
            log.error("根据busicode查询客户端信息 客户端信息不存在,busiCode:" + autoGenerationStreamidDTO.getBusiCode());
        }
        // If the business code has no product type, a fixed fallback product id is stored instead,
        // and an error is logged.
        mf.setProductId(productTypeEntity == null ? 2L : productTypeEntity.getId().longValue());
        mf.setMixStreamSessionId(mix_stream_session_id);
        mf.setSign(sign);
        mf.setTimestamp(timeStamp);
        mf.setSessionId(autoGenerationStreamidDTO.getSessionId());
        // The stored stream id is prefixed with the live application's id, for example "3_<hash>",
        // while the method returns the hash without the prefix.
        mf.setStreamId(liveApp.getId() + "_" + streamId);
        // Written with saveOrUpdate on a new entity, once per call. creatGroup for ZXZX calls this
        // once for the creator and once per member.
        mixtedFlowRepository.saveOrUpdate(mf);
        log.info("====生成streamId==  成功  房间号:{}, streamId:{},", autoGenerationStreamidDTO.getRoomNum(), streamId);
        // The caller receives the unprefixed MD5 value.
        return streamId;
    }


    @Override
    public Response<IMGroupMemberManagerVO> groupMember(IMGroupMemberReqVO reqVO) {
        // The DAO returns one row per member. Group-level fields are copied from the first row.
        List<IMGroupMemberVO> imGroupMemberVOS = imMsgDao.groupMember(reqVO);
        IMGroupMemberManagerVO imGroupMemberManagerVO = new IMGroupMemberManagerVO();
        imGroupMemberManagerVO.setImGroupMemberVOS(imGroupMemberVOS);
        // A null or empty list still returns success, with only the member list field set.
        if(null !=imGroupMemberVOS){
            if(imGroupMemberVOS.size()>0){
                imGroupMemberManagerVO.setUserId(imGroupMemberVOS.get(0).getCreateUser());
                imGroupMemberManagerVO.setTreatmentId(imGroupMemberVOS.get(0).getTreatmentId());
                imGroupMemberManagerVO.setRoomNum(imGroupMemberVOS.get(0).getRoomNum());
            }
        }
        return Response.success(imGroupMemberManagerVO);
    }

    @Override
    public Response<List<IMGroupListVO>> groupList(String userId) {
        // Passes the DAO result through unchanged.
        return Response.success(imMsgDao.groupList(userId));
    }

    @Override
    public Response<Boolean> updateGroupLogoAndName(IMGroupListVO imGroupListVO) {

        // The room number is parsed with Long.valueOf, so a null or non-numeric room number throws
        // instead of returning the not-found error.
        ImSessionEntity byGroupIdAndRoomNum = imSessionRepository.findByGroupIdAndRoomNum(imGroupListVO.getGroupId(), Long.valueOf(imGroupListVO.getRoomNum()));
        if(null==byGroupIdAndRoomNum){
            return Response.error("未查询到该群组");
        }
        // Empty fields in the request leave the stored logo and name as they were.
        if(StringUtils.isNotEmpty(imGroupListVO.getGroupLogo())){
            byGroupIdAndRoomNum.setGroupLogo(imGroupListVO.getGroupLogo());
        }
        if(StringUtils.isNotEmpty(imGroupListVO.getGroupName())){
            byGroupIdAndRoomNum.setGroupName(imGroupListVO.getGroupName());
        }
        // Saved even when neither field was supplied.
        imSessionRepository.saveOrUpdate(byGroupIdAndRoomNum);
        log.info("修改群名称或logo返回：{}",JsonUtil.convertObject(byGroupIdAndRoomNum));
        return Response.success(true);
    }

    /**
     * 解散群
     * @param imGroupDestroyVO
     * @return
     */
    @Override
    public Response<Boolean> destroyGroup(IMGroupDestroyVO imGroupDestroyVO) {
        ImSessionEntity byGroupIdAndRoomNum = new ImSessionEntity();
        // With a room number, the group id and room number must both match. Without one, the
        // session is found by group id alone.
        if(StringUtils.isNotEmpty(imGroupDestroyVO.getRoomNum())){
            byGroupIdAndRoomNum = imSessionRepository.findByGroupIdAndRoomNum(imGroupDestroyVO.getGroupId(), Long.valueOf(imGroupDestroyVO.getRoomNum()));
        }else{
            byGroupIdAndRoomNum = imSessionRepository.findByGroupId(imGroupDestroyVO.getGroupId());
        }
        if(null==byGroupIdAndRoomNum){
            return Response.error("未查询到该群组");
        }
        // The application comes from the request's app code, not from the session, and it signs
        // the destroy request.
        ImApplicationEntity application = imApplicationRepository.findByAppCode(imGroupDestroyVO.getAppCode());
        if (application == null) {
            log.error(FIND_EMPTY, imGroupDestroyVO.getAppCode());
            return Response.error("根据编码查询应用为空");
        }
        String TX_CREATE_GROUP = properties.getTencentImUrl()
                .concat("/v4/group_open_http_svc/destroy_group");

        String creatUrl = createPostTencentUrl(TX_CREATE_GROUP, application);

        JSONObject jsonObject = new JSONObject();
        // The group id is sent as the caller gave it, not read from the session row that was
        // found.
        jsonObject.put("GroupId", imGroupDestroyVO.getGroupId());

        String createResult = RestTemplateUtils.post(creatUrl, jsonObject, MediaType.APPLICATION_JSON_UTF8);
        log.info("请求URL ---{} ,请求数据---{},腾讯云解散群组返回信息---{}",
                new Object[]{creatUrl, JsonUtil.convertObject(jsonObject), createResult});
        if (StringUtils.isEmpty(createResult)) {
            // An empty reply returns failure, and the session stays unflagged.
            return Response.error("fail");
        }
        TencentBaseRsp tencentBaseRsp = JSON.parseObject(createResult, TencentBaseRsp.class);
        // Only an exact "OK" status counts as success. The session row is kept and flagged through
        // groupDie rather than deleted.
        if("OK".equals(tencentBaseRsp.getActionStatus())){
            byGroupIdAndRoomNum.setGroupDie("2");
            imSessionRepository.saveOrUpdate(byGroupIdAndRoomNum);
            return Response.success(true);
        }
        // Any other status returns a generic failure, and the remote error text is dropped.
        return Response.error("fail");
    }
}
