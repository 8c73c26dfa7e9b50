/*
 * One member entry from the MemberList array: Jackson maps each capitalized JSON key onto a
 * camel-case field through @JsonProperty, and plain accessors expose the values. Numeric values
 * are boxed Longs, so a key absent from the JSON leaves its field null, not 0.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TencentJoinMemberBO {

    @JsonProperty("JoinTime")
    private Long joinTime;

    @JsonProperty("LastSendMsgTime")
    private Long lastSendMsgTime;

    /**
     * Unlike the other keys, this one contains an underscore, so only the annotation makes the
     * JSON name match.
     */
    @JsonProperty("Member_Account")
    private String memberAccount;

    @JsonProperty("MsgFlag")
    private String  msgFlag;

    /**
     * The sequence is held as a Long here, while TencentSendMsgRspBO keeps its MsgSeq as a String.
     */
    @JsonProperty("MsgSeq")
    private Long  msgSeq;

    @JsonProperty("Role")
    private String  role;

    @JsonProperty("ShutUpUntil")
    private Long shutUpUntil;

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public Long getLastSendMsgTime() {
        return lastSendMsgTime;
    }

    public void setLastSendMsgTime(Long lastSendMsgTime) {
        this.lastSendMsgTime = lastSendMsgTime;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(String msgFlag) {
        this.msgFlag = msgFlag;
    }

    public Long getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(Long msgSeq) {
        this.msgSeq = msgSeq;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Long getShutUpUntil() {
        return shutUpUntil;
    }

    public void setShutUpUntil(Long shutUpUntil) {
        this.shutUpUntil = shutUpUntil;
    }

    /**
     * String fields are printed in quotes and the Long fields bare.
     */
    @Override
    public String toString() {
        return "TencentJoinMemberBO{" +
                "joinTime=" + joinTime +
                ", lastSendMsgTime=" + lastSendMsgTime +
                ", memberAccount='" + memberAccount + '\'' +
                ", msgFlag='" + msgFlag + '\'' +
                ", msgSeq=" + msgSeq +
                ", role='" + role + '\'' +
                ", shutUpUntil=" + shutUpUntil +
                '}';
    }
}
