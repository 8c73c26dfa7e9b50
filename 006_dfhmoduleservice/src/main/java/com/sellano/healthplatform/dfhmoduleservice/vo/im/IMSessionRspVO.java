/*
 * Holds the reply to an IM session lookup: business code, treatment ID, numeric room number, group
 * ID and member list. All of these are set and read through plain accessors with no validation.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;

public class IMSessionRspVO {

    /**
     * 业务
     */
    private String busiCode;

    /**
     * 就诊id
     */
    private String treatmentId;

    /**
     * 房间号
     */
    private Long roomNum;

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 人员列表
     */
    private List<IMGetSessionMemberVo> memberList;

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object;
     * it is null until setMemberList is called.
     */
    public List<IMGetSessionMemberVo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<IMGetSessionMemberVo> memberList) {
        this.memberList = memberList;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public Long getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(Long roomNum) {
        this.roomNum = roomNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * roomNum and memberList print without quotes, and the list renders through each element's own
     * toString.
     */
    @Override
    public String toString() {
        return "IMSessionRspVO{" +
                "busiCode='" + busiCode + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", roomNum=" + roomNum +
                ", groupId='" + groupId + '\'' +
                ", memberList=" + memberList +
                '}';
    }
}
