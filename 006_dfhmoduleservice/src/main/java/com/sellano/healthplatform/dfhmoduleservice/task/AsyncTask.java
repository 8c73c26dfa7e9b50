/*
 * Repairs IM group membership in the background. checkMembers reads a group's members from the IM
 * REST API and compares them by SDK account with the local member rows of the session. For any
 * local members missing from the group, it pushes their accounts and asks the API to add them
 * silently, and once the comparison is done it reports the outcome through sendMailWithString.
 * createTencentPostUrl builds each request URL and first saves or looks up the admin account and
 * its signature.
 */
package com.sellano.healthplatform.dfhmoduleservice.task;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.bo.CheckGroupMembersBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveAccountBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSigBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.SendMailStringBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.TencentGetMemberRspBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.TencentJoinMemberBO;
import com.sellano.healthplatform.dfhmoduleservice.config.im.ProjProperties;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMMixtedFlowRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImBusiPushConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMemberRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMemberEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSigService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.JsonUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RestTemplateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.member.TxAddMemberRspVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 异步任务处理
 */
@Component
public class AsyncTask {

	/**
	 * Base URL of the IM REST service; checkMembers appends the endpoint paths to it.
	 */
	@Value("${tencent.imUrl}")
	protected String txImUrl;
	@Value("${tencent.videoUrl}")
	protected String txVideoUrl;
	
	/**
	 * 日志处理
	 */
	private static final Logger logger = LoggerFactory.getLogger(AsyncTask.class);
	
	/**
	 * 业务推送配置
	 */
	@Autowired
	private ImBusiPushConfigRepository imBusiPushConfigRepository;
	/**
	 * 混流信息
	 */
	@Autowired
	private IMMixtedFlowRepository imMixtedFlowRepository;
	/**
	 * 会话管理
	 */
	@Autowired
	private ImSessionRepository imSessionRepository;
	/**
	 * 羣成员
	 */
	@Autowired
	private ImMemberRepository memberRepository;
	/**
	 * 应用管理
	 */
	@Autowired
	private ImApplicationRepository appRepository;
	
	@Autowired
	private IMAccountService accountService;
	
	@Autowired
	private IMSigService sigService;
	/**
	 * 项目常量
	 */
	@Autowired
	private ProjProperties projProperties;
	
	@Autowired
	private ImAccountRepository accountRepository;
	
	@Autowired
	private IMPushAccountService pushAccountService;
	
	/**
	 * Prefix for the mail bodies that checkMembers builds.
	 */
	private static final String GROUP_ID = "群组ID : ";
	/**
	 * 发送邮件
	 */
	@Async("myTaskAsyncPool")  
	public void sendMailWithString(SendMailStringBO sendData) {
		
        
	}
	
	/**
	 * 检查群成员
	 */
	@Async("myTaskAsyncPool")
	public void checkMembers(CheckGroupMembersBO check) {
		//添加成员
		final String TX_ADD_MEMBER = txImUrl.concat("/v4/group_open_http_svc/add_group_member");
		//获取成员
		final String TX_GET_GROUP_MEMBER = txImUrl.concat("/v4/group_open_http_svc/get_group_member_info");
		
		// The session id selects the local members, the group id the remote group, and the app id
		// both the request credentials and the SDK app used for the account push.
		Long sessionId = check.getSessionId();
		String groupId = check.getGroupId();
		Long appId = check.getAppId();
		
		//通过群组ID 拉取会话中的信息
		JSONObject reqjb = new JSONObject() {
			// Double-brace initialisation makes an anonymous JSONObject subclass whose initializer
			// puts GroupId. serialVersionUID is needed because JSONObject is serializable.
			private static final long serialVersionUID = 1L;
			{
				put("GroupId", groupId);
			}
		};
		
		String get_result = RestTemplateUtils.post(createTencentPostUrl(appId, TX_GET_GROUP_MEMBER), reqjb, MediaType.APPLICATION_JSON_UTF8);
		// An empty response ends the check with no mail sent.
		if(StringUtils.isEmpty(get_result)) {
			logger.error("检查群组成员-向腾讯获取腾讯成员时，腾讯返回空:{}", get_result);
			return;
		}
		
		//腾讯返回的群成员
		TencentGetMemberRspBO txRsp = JsonUtils.convertObject(get_result, TencentGetMemberRspBO.class);
		//群成员
		List<TencentJoinMemberBO> txMemberList = txRsp.getMemberList();
		// A null or empty MemberList also returns early with no mail, so a remote group with no
		// members gets no additions from this method.
		if(txMemberList == null || txMemberList.isEmpty()) {
			logger.error("获取群组成员腾讯返回空成员数组!");
			return;
		}
		
		//从本地数据库中获取到这个session ID  中的群成员
		List<ImMemberEntity> localMembers = memberRepository.findBySessionId(sessionId);
		// With no local members for the session there is nothing to compare, so the method returns
		// here too.
		if(localMembers == null || localMembers.isEmpty()) {
			logger.error("该sessionId = {} ,在本地的成员数据是空的!", sessionId);
			return;
		}
		
		//本地会话中存在、但不在腾讯群组里的成员集合
		List<JSONObject> notInGroup = new ArrayList<>();
		//遍历在我们后台中的群成员
		localMembers.stream().forEach(lm -> {
			//获取到群成员信息
			Long accountId = lm.getAccountId();
			// A member whose account row is missing is skipped; the return inside the lambda only
			// ends this one element.
			ImAccountEntity acount = accountRepository.getById(accountId);
			if(acount == null)
				return;
			
			//获得sdk 帐号
			String sdkAccount = acount.getSdkAccount();
			
			//判断我们后台中的这个群成员在腾讯返回的群成员里是否存在
			//如果是存在则说明群成员已经在腾讯的群组里面了，则不做处理
			//如果不存在，则把群成员加入到最终集合里
			long count = txMemberList.stream().filter(j_m -> j_m.getMemberAccount().equals(sdkAccount)).count();
			// count is the number of remote entries whose member account equals the local SDK
			// account, and zero means the member is missing. Example: remote a and b, local a, b
			// and c, so only {"Member_Account":"c"} goes into notInGroup.
			if(count <= 0) {
				JSONObject jb = new JSONObject();
				jb.put("Member_Account", sdkAccount);
				notInGroup.add(jb);
			}
		});
		//通知邮件对象
		SendMailStringBO sendData = new SendMailStringBO();
		//说明腾讯的群组仍然全部初始化化成功
		if(notInGroup.isEmpty()) {
			// Every local member is already in the group, so one success mail carries the raw
			// remote response and no add request is made.
			sendData.setEmailContent(GROUP_ID + groupId + ",腾讯返回的成员信息:" + get_result);
			sendData.setEmailTtile("经检查成员已全部初始化成功!");
			sendMailWithString(sendData);
			return;
		}
		//说明本地会话中有成员不在腾讯群组里，需要重新向腾讯添加
		List<String> pushAccount = new ArrayList<>();
		// The account names are taken out again as plain strings for the push call.
		notInGroup.stream().forEach(na ->{pushAccount.add(na.getString("Member_Account"));});
		
		// The application row supplies the SDK app id under which the missing accounts are pushed.
		ImApplicationEntity app = appRepository.getById(appId);
		//先推送帐号，再向腾讯添加群成员
		pushAccountService.pushAccount(app.getAppSdkId(), pushAccount);
		
		JSONObject req2Tencent = new JSONObject();
		req2Tencent.put("GroupId", groupId);
		req2Tencent.put("Silence", 1);
		req2Tencent.put("MemberList", notInGroup);
		
		// Building a second URL repeats the account and signature steps in createTencentPostUrl.
		String addMemUrl = createTencentPostUrl(appId, TX_ADD_MEMBER);
		
		String addResult = RestTemplateUtils.post(addMemUrl, req2Tencent, MediaType.APPLICATION_JSON_UTF8);
		// Each of the three outcomes sends one mail: an empty response, a FAIL status, or
		// otherwise success.
		if(StringUtils.isEmpty(addResult)) {
			logger.error("群组补偿机制添加成员-腾讯返回空!");
			sendData.setEmailContent(GROUP_ID + groupId);
			sendData.setEmailTtile("群组补偿机制添加成员-腾讯返回空!");
			sendMailWithString(sendData);
			return;
		}
		TxAddMemberRspVO addRsp = JsonUtils.convertObject(addResult, TxAddMemberRspVO.class);
		// The comparison ignores case, and a null or any other ActionStatus falls through to the
		// success mail.
		if("FAIL".equalsIgnoreCase(addRsp.getActionStatus())) {
			logger.error("重试添加成员腾讯返回为失败状态!");
			sendData.setEmailContent(GROUP_ID + groupId + ",腾讯返回结果:" + addResult);
			sendData.setEmailTtile("群组补偿机制添加成员-腾讯返回FAIL状态!");
			sendMailWithString(sendData);
			return;
		}
		sendData.setEmailContent(GROUP_ID + groupId + ",腾讯返回结果:" + addResult);
		sendData.setEmailTtile("群组补偿机制添加成员-腾讯返回成功状态!");
		sendMailWithString(sendData);
	}
	
	/**
	 * 拼接腾讯云通讯REST接口请求的完整url
	 * 
	 * @param appId 应用ID
	 * @param url   接口地址
	 * @return 带鉴权参数的完整url
	 */
	private String createTencentPostUrl(Long appId, String url) {
		// saveOrQueryAccount gives the account row for the app's sysAdmin, with the nickname 管理员.
		// saveSig then gives a signature for that account from the app's SDK id and key.
		StringBuilder builder = new StringBuilder(url);
		ImApplicationEntity app = appRepository.getById(appId);
		String sysAdmin = app.getSysAdmin();
		IMSaveAccountBO accountBO = new IMSaveAccountBO();
		accountBO.setUserId(sysAdmin);
		accountBO.setFormNick("管理员");
		accountBO.setAppId(appId);
		ImAccountEntity account = accountService.saveOrQueryAccount(accountBO);
		IMSaveSigBO sigBo = new IMSaveSigBO();
		sigBo.setAccountId(account.getId());
		sigBo.setSdkAccount(sysAdmin);
		sigBo.setSdkAppId(app.getAppSdkId());
		sigBo.setSdkAppKey(app.getAppSdkKey());
		ImSigEntity sig = sigService.saveSig(sigBo);
		
		// The query string is usersig, identifier, sdkappid, random and contenttype, joined with
		// &. Example: ".../get_group_member_info" becomes
		// ".../get_group_member_info?usersig=<sig>&identifier=<admin>&sdkappid=<id>&random=99999999&contenttype=json".
		builder.append("?usersig=");
		builder.append(sig.getAccountSig());
		builder.append("&");
		builder.append("identifier=");
		builder.append(sysAdmin);
		builder.append("&");
		
        builder.append("sdkappid=");
        builder.append(app.getAppSdkId());
        builder.append("&");
        
        builder.append("random=");
        // random is a fixed literal, the same on every request.
        builder.append(99999999);
        builder.append("&");
        builder.append("contenttype=");
        builder.append("json");
        
		return builder.toString();
	}
}
