/*
 * Receives a callback pushed by the Tencent Cloud IM service and exposes it as a bean. Jackson
 * binds most fields from the callback's PascalCase JSON keys through @JsonProperty. sdkAppId and
 * optPlatform carry no annotation and so bind under their own Java property names. Message content
 * lands in msgBody, group state change data in info and members in memberList. Any key absent from
 * the payload leaves its field null.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import java.util.List;

@ApiModel
public class IMTencentCallBackReqVO {
    /**
     * 腾讯云im系统创建的app唯一标识
     */
    private String sdkAppId;
    /**
     * api接口调用来源
     */
    private String optPlatform;
    /**
     * 回调命令
     */
    @JsonProperty("CallbackCommand")
    private String callbackCommand;
    /**
     * 群类型
     */
    @JsonProperty("Type")
    private String groupType;
    /**
     * 群id
     */
    @JsonProperty("GroupId")
    private String groupId;
    /**
     * 发送者id
     */
    @JsonProperty("From_Account")
    private String fromAccount;
    /**
     * 接收者id
     */
    @JsonProperty("To_Account")
    private String toAccount;
    /**
     * 消息随机数
     */
    @JsonProperty("MsgRandom")
    private Long msgRandom;
    /**
     * 消息序列号
     */
    @JsonProperty("MsgSeq")
    private Long msgSeq;
    /**
     * 消息发送的时间戳
     */
    @JsonProperty("MsgTime")
    private Long msgTime;
    /**
     * Maps the MsgBody JSON array onto TencentMsgBodyVO elements; when the key is absent the field
     * stays null rather than becoming an empty list, so callers must check for null before
     * iterating.
     */
    @JsonProperty("MsgBody")
    private List<TencentMsgBodyVO> msgBody;


    /**
     * 群状态变更信息
     */
    @JsonProperty("Info")
    private TencentChangeStateVO info;

    /**
     * Binds the MemberList array to TencentMembersVO entries; as with msgBody, a missing key
     * leaves it null.
     */
    @JsonProperty("MemberList")
    private List<TencentMembersVO> memberList;

    public String getSdkAppId() {
        return sdkAppId;
    }

    public void setSdkAppId(String sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public String getOptPlatform() {
        return optPlatform;
    }

    public void setOptPlatform(String optPlatform) {
        this.optPlatform = optPlatform;
    }

    public String getCallbackCommand() {
        return callbackCommand;
    }

    public void setCallbackCommand(String callbackCommand) {
        this.callbackCommand = callbackCommand;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public Long getMsgRandom() {
        return msgRandom;
    }

    public void setMsgRandom(Long msgRandom) {
        this.msgRandom = msgRandom;
    }

    public Long getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(Long msgSeq) {
        this.msgSeq = msgSeq;
    }

    public Long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(Long msgTime) {
        this.msgTime = msgTime;
    }

    public List<TencentMsgBodyVO> getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(List<TencentMsgBodyVO> msgBody) {
        this.msgBody = msgBody;
    }

    public TencentChangeStateVO getInfo() {
        return info;
    }

    public void setInfo(TencentChangeStateVO info) {
        this.info = info;
    }

    public List<TencentMembersVO> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TencentMembersVO> memberList) {
        this.memberList = memberList;
    }

    /**
     * Prints every field; the lists and info render through their element types' own toString, so
     * message bodies end up in the text whenever this is logged.
     */
    @Override
    public String toString() {
        return "IMTencentCallBackReqVO{" +
                "sdkAppId='" + sdkAppId + '\'' +
                ", optPlatform='" + optPlatform + '\'' +
                ", callbackCommand='" + callbackCommand + '\'' +
                ", groupType='" + groupType + '\'' +
                ", groupId='" + groupId + '\'' +
                ", fromAccount='" + fromAccount + '\'' +
                ", toAccount='" + toAccount + '\'' +
                ", msgRandom=" + msgRandom +
                ", msgSeq=" + msgSeq +
                ", msgTime=" + msgTime +
                ", msgBody=" + msgBody +
                ", info=" + info +
                ", memberList=" + memberList +
                '}';
    }
}
