/*
 * Batch of direct messages for one business code. In this class the business id field is uniqueId,
 * not treatmentId.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import lombok.Data;

@Data
public class PushSingleMsgReqVO {

    /**
     * 业务编码
     */
    private String busiCode;

    /**
     * 业务id
     */
    private String uniqueId;

    /**
     * 消息
     */
    private List<PushSingleMsgDataVO> msgData;
}
