/*
 * Applies a list of IMChangeMemVO member changes to the session identified by busiCode and
 * treatmentId.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import lombok.Data;

@Data
public class IMChangeMemberReqVO {

    /**
     * 业务编码
     */
    private String busiCode;

    /**
     * 业务id
     */
    private String treatmentId;

    /**
     * 变更成员
     */
    private List<IMChangeMemVO> members;
}
