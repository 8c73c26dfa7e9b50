/*
 * Holds the values for saving an instant-messaging account: appId, appCode, userId, formNick and
 * headLogo. Two constructors cover the cases with and without headLogo, and the no-arg constructor
 * plus setters suits bean-style binding. No value is checked.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

public class IMSaveAccountBO {

    private Long appId;
    private String appCode;
    private String userId;
    private String formNick;
    private String headLogo;

    public IMSaveAccountBO() {
    }

    /**
     * Leaves headLogo null; callers that need it use the five-argument form or setHeadLogo.
     */
    public IMSaveAccountBO(Long appId, String appCode, String userId, String formNick) {
        this.appId = appId;
        this.appCode = appCode;
        this.userId = userId;
        this.formNick = formNick;
    }

    /**
     * Same as the four-argument form plus headLogo, with the arguments in field order.
     */
    public IMSaveAccountBO(Long appId, String appCode, String userId, String formNick, String headLogo) {
        this.appId = appId;
        this.appCode = appCode;
        this.userId = userId;
        this.formNick = formNick;
        this.headLogo = headLogo;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFormNick() {
        return formNick;
    }

    public void setFormNick(String formNick) {
        this.formNick = formNick;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    /**
     * Every field, appId included, is printed inside single quotes, and a null field shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "IMSaveAccountBO{" +
                "appId='" + appId + '\'' +
                ", appCode='" + appCode + '\'' +
                ", userId='" + userId + '\'' +
                ", formNick='" + formNick + '\'' +
                ", headLogo='" + headLogo + '\'' +
                '}';
    }
}
