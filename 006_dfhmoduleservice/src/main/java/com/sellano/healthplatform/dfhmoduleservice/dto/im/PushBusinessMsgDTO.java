package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import lombok.Data;

@Data
public class PushBusinessMsgDTO {
    /**
     *业务类型（医生审核：doctor_audit 患者审核：patient_audit 问诊信息变更：inquiry_info_change 问诊订单拒绝：inquiry_order_refuse 问诊订单中断：inquiry_order_interrupt 问诊订单完成：inquiry_order_finish 问诊订单开始：inquiry_order_start）
     */
    String businessCode;
    /**
     * 服务单信息
     */
    String treatmentId;

}
