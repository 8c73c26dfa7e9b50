/*
 * Requests the sessions of several business ids under one business code at once. The rules apply
 * only where the request is validated: busiCode must hold non-whitespace text, and treatmentId
 * must be a list that is neither null nor empty.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import lombok.Data;

@Data
public class IMBatchGetSessionReqVO {

    /**
     * 业务编码
     */
    @NotBlank(message = "业务编码不能为空")
    private String busiCode;

    /**
     * 业务id集合
     */
    @NotEmpty(message = "业务id集合不能为空")
    private List<String> treatmentId;
}
