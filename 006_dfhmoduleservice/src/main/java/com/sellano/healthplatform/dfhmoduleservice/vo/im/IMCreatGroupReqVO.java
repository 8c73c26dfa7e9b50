/*
 * Group creation request that ties a new IM group to a business code and business id, and carries
 * the creator, the ImGroup settings and the initial members.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import lombok.Data;

@Data
public class IMCreatGroupReqVO {

    /**
     * 业务编码
     */
    private String busiCode;

    /**
     * 业务id
     */
    private String treatmentId;

    /**
     * 创建人
     */
    private String createUser;

    /**
     * 群组信息
     */
    private ImGroup imGroup;

    /**
     * 群成员
     */
    private List<IMCreatGroupMemVO> members;
}
