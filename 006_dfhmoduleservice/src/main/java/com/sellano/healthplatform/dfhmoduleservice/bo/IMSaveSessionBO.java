/*
 * Carries what is needed to create an IM session: business code, optional business node code,
 * treatment id, creator and session type. Values arrive through one of three constructors or
 * through the setters and are read back through getters; none is validated.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

/**
 * im会话实体类
 */

public class IMSaveSessionBO {
    // 业务Code
    private String busiCode;

    // 业务节点Code
    private String busiNodeCode;

    // 就诊Id
    private String treatmentId;

    // 创建人
    private String createUser;

    // 会话类型
    private String sessionType;

    /**
     * The four-argument form leaves busiNodeCode null.
     */
    public IMSaveSessionBO(String busiCode, String treatmentId, String createUser, String sessionType) {
        this.busiCode = busiCode;
        this.treatmentId = treatmentId;
        this.createUser = createUser;
        this.sessionType = sessionType;
    }

    /**
     * busiNodeCode comes first and busiCode second; since all five parameters are Strings,
     * swapping them still compiles, so the argument order has to be checked at each call site.
     */
    public IMSaveSessionBO(String busiNodeCode, String busiCode, String treatmentId, String createUser, String sessionType) {
        this.busiNodeCode = busiNodeCode;
        this.busiCode = busiCode;
        this.treatmentId = treatmentId;
        this.createUser = createUser;
        this.sessionType = sessionType;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Leaves every field null, for construction through setters or reflection.
     */
    public IMSaveSessionBO() {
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

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getBusiNodeCode() {
        return busiNodeCode;
    }

    public void setBusiNodeCode(String busiNodeCode) {
        this.busiNodeCode = busiNodeCode;
    }

    /**
     * Prints all five fields quoted, with nulls shown as 'null'.
     */
    @Override
    public String toString() {
        return "IMSaveSessionBO{" +
                "busiCode='" + busiCode + '\'' +
                ", busiNodeCode='" + busiNodeCode + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", createUser='" + createUser + '\'' +
                ", sessionType='" + sessionType + '\'' +
                '}';
    }
}
