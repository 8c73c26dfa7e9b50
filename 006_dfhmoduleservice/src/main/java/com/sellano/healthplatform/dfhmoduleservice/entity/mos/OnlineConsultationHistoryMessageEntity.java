/*
 * Maps one row of online_consultation_history_message: a stored message body tied to an online
 * consultation order by consultationOrderId.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Maps to table online_consultation_history_message: the messages kept of an online consultation.
 */
@TableName("online_consultation_history_message")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class OnlineConsultationHistoryMessageEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 在线问诊订单ID
     */
    private Long consultationOrderId;

    /**
     * 消息内容
     */
    private String messageContent;
}
