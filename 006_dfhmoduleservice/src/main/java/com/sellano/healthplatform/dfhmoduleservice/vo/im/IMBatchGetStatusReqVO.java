/*
 * Batch online-status request. Under validation, @NotEmpty rejects a null or empty data list, so
 * at least one application group must be sent.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import javax.validation.constraints.NotEmpty;
import lombok.Data;

@Data
public class IMBatchGetStatusReqVO {

    /**
     * 查询数据
     */
    @NotEmpty(message = "查询数据不能为空")
    private List<IMBatchGetStatusDataVO> data;
}
