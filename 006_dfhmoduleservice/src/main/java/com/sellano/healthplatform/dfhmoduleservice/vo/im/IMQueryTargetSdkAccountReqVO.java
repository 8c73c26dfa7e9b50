/*
 * Looks up the target IM account for one business session. Under validation, busiCode, treatmentId
 * and appCode must be non-blank, while userId may be left out.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class IMQueryTargetSdkAccountReqVO {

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
     * 应用编码
     */
    @NotBlank(message = "应用编码不能为空")
    private String appCode;

    /**
     * 用户id
     */
    private String userId;
}
