/*
 * Appointment notification template data: appointment id, sdkAccount, sig, userId and busiCode.
 * All five are strings with plain accessors and no checks.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

/**
 * 预约通知模板
 */
public class NoticeTempBO {

    /**
     * 预约Id
     */
    private String appointmentId ;

    /**
     * 会话账户
     */
    private String sdkAccount;

    private String sig;
    /**
     * 用户Id
     */
    private String userId;

    /**
     * 业务Code
     */
    private String busiCode ;

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getSdkAccount() {
        return sdkAccount;
    }

    public void setSdkAccount(String sdkAccount) {
        this.sdkAccount = sdkAccount;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    /**
     * All five fields are printed in single quotes, with nulls shown as 'null'.
     */
    @Override
    public String toString() {
        return "NoticeTempBO{" +
                "appointmentId='" + appointmentId + '\'' +
                ", sdkAccount='" + sdkAccount + '\'' +
                ", sig='" + sig + '\'' +
                ", userId='" + userId + '\'' +
                ", busiCode='" + busiCode + '\'' +
                '}';
    }
}
