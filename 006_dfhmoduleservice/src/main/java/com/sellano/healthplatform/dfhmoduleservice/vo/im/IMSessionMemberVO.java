/*
 * Carries one participant of an IM session as a mutable bean: the app code, the doctor and patient
 * IDs, an optional patient ID card, the user ID and, for mixed streams, a screen layer. Swagger
 * annotations document each field for the API description.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import io.swagger.annotations.ApiModelProperty;

public class IMSessionMemberVO {
    @ApiModelProperty(value = "【必填】应用编码",example = "【必填】应用编码")
    private String appCode;
    /**
     * The Swagger text documents doctorId as a 0/1 marker of whether the member is a doctor, and
     * patientId the same way for a patient. Both are boxed Long, so an omitted value stays null
     * rather than defaulting to 0.
     */
    @ApiModelProperty(value = "【必填】医生ID，若不是医生则标识成0，反之则标识成1",example = "【必填】医生ID，若不是医生则标识成0，反之则标识成1")
    private Long doctorId;
    @ApiModelProperty(value = "【必填】患者ID，若不是患者则标识成0，反之则标识成1",example = "【必填】患者ID，若不是患者则标识成0，反之则标识成1")
    private Long patientId;
    @ApiModelProperty(value = "【选填】患者身份证",example = "【选填】患者身份证")
    private String patIdCard;
    @ApiModelProperty(value = "【必填】用户ID",example = "【必填】用户ID")
    private String userId;

    /**
     * flowType is needed only when streams are mixed; the documented values are master for the
     * main screen and slave for the secondary screen, and nothing here checks them.
     */
    @ApiModelProperty(value = "【注意】若需要混流则必填，反之不填 ，当前用户屏幕层级， master=主屏   slave=副屏",example = "【注意】master=主屏   slave=副屏")
    private String flowType;

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public String getPatIdCard() {
        return patIdCard;
    }

    public void setPatIdCard(String patIdCard) {
        this.patIdCard = patIdCard;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Lists every field and wraps the Long IDs in quotes like the strings; a null field prints as
     * null.
     */
    @Override
    public String toString() {
        return "IMSessionMemberVO{" +
                "appCode='" + appCode + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", patientId='" + patientId + '\'' +
                ", patIdCard='" + patIdCard + '\'' +
                ", userId='" + userId + '\'' +
                ", flowType='" + flowType + '\'' +
                '}';
    }
}
