/*
 * Extension payload attached to a single-chat message: appointment id, business code, message
 * type, attachment URL and name, message id, duration, doctor name and user action. Lombok @Data
 * sits beside hand-written accessors and a toString. Lombok generates only the methods that are
 * missing, so the explicit ones are the ones used.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class TencentSingleMsgExtBO {

    private String appointmentId;

    private String businessCode;

    private String msgType;

    private String attacheUrl;

    private String attacheName;

    private String msgId;

    private Integer duration;

    private String doctorName;

    /**
     * Only userAction has an explicit JSON name, so it reads and writes the key UserAction, while
     * the other fields keep Jackson's default names derived from their accessors.
     */
    @JsonProperty(value = "UserAction")
    private Integer userAction;

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getAttacheUrl() {
        return attacheUrl;
    }

    public void setAttacheUrl(String attacheUrl) {
        this.attacheUrl = attacheUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public Integer getUserAction() {
        return userAction;
    }

    public void setUserAction(Integer userAction) {
        this.userAction = userAction;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    /**
     * Replaces Lombok's toString and lists eight fields; attacheName is not among them.
     */
    @Override
    public String toString() {
        return "TencentSingleMsgExtBO{" +
                "appointmentId='" + appointmentId + '\'' +
                ", businessCode='" + businessCode + '\'' +
                ", msgType='" + msgType + '\'' +
                ", attacheUrl='" + attacheUrl + '\'' +
                ", msgId='" + msgId + '\'' +
                ", duration=" + duration +
                ", doctorName='" + doctorName + '\'' +
                ", userAction=" + userAction +
                '}';
    }
}
