/*
 * Group member query response: inherits the common response fields from TencentBaseRsp and adds
 * the member list bound from the JSON key MemberList.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TencentGetMemberRspBO extends TencentBaseRsp{

    @JsonProperty("MemberList")
    private List<TencentJoinMemberBO> memberList;


    public List<TencentJoinMemberBO> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TencentJoinMemberBO> memberList) {
        this.memberList = memberList;
    }

    /**
     * Prints only memberList; the inherited base fields are left out.
     */
    @Override
    public String toString() {
        return "TencentGetMemberRspBO{" +
                "memberList=" + memberList +
                '}';
    }
}
