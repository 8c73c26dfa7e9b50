/*
 * Answer for one application code in a batch status query, holding each requested user's state as
 * IMAccountStatusDataVO entries.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import lombok.Data;

@Data
public class IMBatchGetStatusRspVO {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 账号状态
     */
    private List<IMAccountStatusDataVO> data;
}
