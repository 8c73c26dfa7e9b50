/*
 * Pairs IM card message codes with the titles shown for them. A code is resolved to its title by
 * scanning values() in declaration order.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

public enum ImMsgCardEnum{
    SYSTEM("system", "system"),
    /**
     * 卡片类型
     */
    PRESCRIPTION_APPROVED("prescriptionApproved", "审核处方通过："),
    PRESCRIPTION_BACK("prescriptionBack", "处方审核未通过"),
    PRESCRIPTION_ADVICE("prescriptionAdvice", "用药建议"),
    PHONE_CONSULTATION("phoneConsultation", "电话咨询"),
    MEDICAL_ADVICE_TYPE("advice", "咨询建议"),
    VEDIO_CONSULTATION("vedioConsultation", "视频咨询"),
    OFFLINE_CONSULTATION_INFO("offlineConsultation", "线下就诊信息"),
    OFFLINE_CONSULTATION_INFO_COMMITED("offlineConsultationCommited", "已提交线下就诊信息");

    private String code;

    private String title;
    ImMsgCardEnum(String code,String title){
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }
    
    public String getTitle() {
        return title;
    }

    /**
     * Returns an empty string for a null code and "--" for an unknown one, so callers can tell the
     * two cases apart. The match is case-sensitive: "advice" yields its title while "Advice"
     * yields "--".
     */
    public static String getTitle(String code) {
        if (code == null) {
            return "";
        }
        for (ImMsgCardEnum imMsgCardEnum : values()) {
            if (code.equals(imMsgCardEnum.getCode())) {
                return imMsgCardEnum.getTitle();
            }
        }
        return "--";
    }
}
