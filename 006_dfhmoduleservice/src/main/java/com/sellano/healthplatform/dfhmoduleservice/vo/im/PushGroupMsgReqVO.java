/*
 * Pushes several PushGroupMsgDataVO messages into the group session named by busiCode and
 * treatmentId.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import lombok.Data;

@Data
public class PushGroupMsgReqVO {

    /**
     * 业务编码
     */
    private String busiCode;

    /**
     * 业务id
     */
    private String treatmentId;

    /**
     * 消息
     */
    private List<PushGroupMsgDataVO> msgData;
}
