/*
 * Asks whether a user may log in to IM. Under validation, both appCode and userId must be
 * non-blank.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class IMQueryUserLoginReqVO {

    /**
     * 应用编码
     */
    @NotBlank(message = "应用编码不能为空")
    private String appCode;

    /**
     * 用户id
     */
    @NotBlank(message = "用户id不能为空")
    private String userId;
}
