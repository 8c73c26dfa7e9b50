/*
 * Syncs business data for one user and one business id into the IM service. Under validation,
 * userId, busiCode and treatmentId must be non-blank. The start and end dates are optional
 * strings, and no format is fixed for them here.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class IMBusiDataSyncReqVO {

    /**
     * 用户id
     */
    @NotBlank(message = "用户id不能为空")
    private String userId;

    /**
     * 业务编码
     */
    @NotBlank(message = "业务编码不能为空")
    private String busiCode;

    /**
     * 业务id
     */
    @NotBlank(message = "业务id不能为空")
    private String treatmentId;

    /**
     * 开始时间
     */
    private String admStartDate;

    /**
     * 结束时间
     */
    private String admEndDate;
}
