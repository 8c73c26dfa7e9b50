/*
 * One group of a batch status query: the user ids to look up, all under a single application code.
 * IMBatchGetStatusReqVO sends a list of these.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import lombok.Data;

@Data
public class IMBatchGetStatusDataVO {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 用户id集合
     */
    private List<String> userId;
}
