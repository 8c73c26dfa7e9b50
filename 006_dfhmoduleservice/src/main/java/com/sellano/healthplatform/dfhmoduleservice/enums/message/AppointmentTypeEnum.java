/*
 * Lists the message kinds the service can send, each fixing a numeric type ID, a category label, a
 * message title and the terminal whose users receive it. The terminal is stored as the int ID read
 * from UserTerminal when this enum is initialised, so pushPort is 2 for client-side kinds, 3 for
 * doctor-side kinds and 1 for sales-side kinds. Fields are set once in the constructor and only
 * read back through the getters, and no lookup from a type ID to a constant is defined here.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.message;

public enum AppointmentTypeEnum {

    /**
     * Type IDs run from 1 to 28 in declaration order, so each one equals its constant's ordinal
     * plus one. The bracketed prefix in each category label names the same terminal that the last
     * argument supplies, but CHECK_IN and CHECK_OUT carry no prefix.
     */
    APPOINTMENT_SUCCESS(1, "【客户端】预约成功","预约成功", UserTerminal.CLIENT_TERMINAL.getTerminalId()),
    ARRIVAL_SERVICE(2, "【客户端】到店服务", "到店服务", UserTerminal.CLIENT_TERMINAL.getTerminalId()),
    EVALUATION_REPORT(3, "【客户端】报告生成","报告生成提醒", UserTerminal.CLIENT_TERMINAL.getTerminalId()),
    HEALTH_PLAN(4, "【客户端】健康方案生成", "专属健康管理方案已生成，", UserTerminal.CLIENT_TERMINAL.getTerminalId()),
    CHECK_IN(5, "签到", "每日签到", UserTerminal.CLIENT_TERMINAL.getTerminalId()),
    CHECK_OUT(6, "打卡", "打卡提醒", UserTerminal.CLIENT_TERMINAL.getTerminalId()),


    DOCTOR_CONSULTATION(7, "【客户端】医生接诊","医生已开始接诊，请准备",UserTerminal.CLIENT_TERMINAL.getTerminalId()),
    VIDEO_CONSULTATION(8, "【客户端】医生发起视频咨询", "医生已发起视频咨询，请准备",UserTerminal.CLIENT_TERMINAL.getTerminalId()),
    TEXT_IMAGE_CONSULTATION(9, "【客户端】医生发起图文咨询", "医生已发起图文咨询，请查阅",UserTerminal.CLIENT_TERMINAL.getTerminalId()),
    PRESCRIPTION_APPROVAL(10, "【客户端】处方审核通过消息", "您的处方已审核通过，请前往取药",UserTerminal.CLIENT_TERMINAL.getTerminalId()),

    //医生端
    RECEPTION_REMINDER_DOCTOR(11, "【医生端】医生端接待提醒", "您有新的接待任务，请尽快处理", UserTerminal.DOCTOR_TERMINAL.getTerminalId()),
    ONLINE_CONSULTATION(12, "【医生端】在线咨询", "有新的在线咨询请求，请尽快处理", UserTerminal.DOCTOR_TERMINAL.getTerminalId()),
    TODO_TASK(13, "【医生端】待办任务", "您有新的待办任务，请尽快完成", UserTerminal.DOCTOR_TERMINAL.getTerminalId()),

    //销售端
    RECEPTION_REMINDER_SALES(14, "【销售端】接待提醒", "您有新的接待任务，请尽快处理", UserTerminal.SALES_TERMINAL.getTerminalId()),
    REPORT_REMINDER(15, "【销售端】报告提醒", "您有新的报告需要查阅", UserTerminal.SALES_TERMINAL.getTerminalId()),
    ACTIVITY_REMINDER(16, "【销售端】活动提醒", "有新的活动信息，请查阅", UserTerminal.SALES_TERMINAL.getTerminalId()),
    //医生端补充
    DRUG_PRESCRIPTION_REVIEW(17, "【医生端】药品处方审核已通过", "您的药品处方已审核通过",UserTerminal.DOCTOR_TERMINAL.getTerminalId()),
    DRUG_PRESCRIPTION_Overruled(18, "【医生端】药品处方审核已驳回", "您的药品处方已驳回",UserTerminal.DOCTOR_TERMINAL.getTerminalId()),
    /**
     * Category labels are not unique: 11, 19 and 20 share one label, and 14 and 28 share another.
     * They differ only in title, so only typeId tells such kinds apart.
     */
    RECEPTION_REMINDER_DOCTOR2(19, "【医生端】医生端接待提醒", "客户已到店", UserTerminal.DOCTOR_TERMINAL.getTerminalId()),
    RECEPTION_REMINDER_DOCTOR3(20, "【医生端】医生端接待提醒", "客户预约项目", UserTerminal.DOCTOR_TERMINAL.getTerminalId()),
    INQUIRY_REPLY_NOTICE(21, "【客户端】咨询回复通知", "咨询回复通知", UserTerminal.CLIENT_TERMINAL.getTerminalId()),
    APPOINTMENT_SUCCESS_BEFORE_ONE_DAY(22, "【客户端】预约成功到店前一天提醒", "预约成功到店前一天提醒", UserTerminal.CLIENT_TERMINAL.getTerminalId()),

    HEALTH_PLAN_SALES(23, "【销售端】健康方案生成", "健康方案生成", UserTerminal.SALES_TERMINAL.getTerminalId()),
    HEALTH_PLAN_DOCTOR(24, "【医生端】健康方案生成", "健康方案生成", UserTerminal.DOCTOR_TERMINAL.getTerminalId()),
    REPORT_REMINDER_SALES(25, "【销售端】销售端报告提醒", "报告提醒", UserTerminal.SALES_TERMINAL.getTerminalId()),
    REPORT_REMINDER_DOCTOR(26, "【医生端】医生端报告提醒", "报告提醒", UserTerminal.DOCTOR_TERMINAL.getTerminalId()),
    SALON_ACTIVITY_REMINDER_SALES(27, "【销售端】沙龙活动提醒", "沙龙活动提醒", UserTerminal.SALES_TERMINAL.getTerminalId()),
    RECEPTION_REMINDER_TO_SHOP_SALES(28, "【销售端】接待提醒", "接待提醒", UserTerminal.SALES_TERMINAL.getTerminalId()),
    ;


    /**
     * 消息类型ID
     */
    private int typeId;

    /**
     * 信息分类
     */
    private String appointmentType;

    /**
     * 消息标题
     */
    private String messageTitle;

    /**
     * 推送类型
     */
    private int pushPort;

    AppointmentTypeEnum(int typeId, String appointmentType, String messageTitle, int pushPort) {
        this.typeId = typeId;
        this.appointmentType = appointmentType;
        this.messageTitle = messageTitle;
        this.pushPort = pushPort;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getPushPort() {
        return pushPort;
    }
}
