/*
 * Adds members to a group given by its id, with each member account as a TxMemReqVO.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.member;

import java.util.List;
import lombok.Data;

@Data
public class TxAddMemberReqVO {

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 新增成员
     */
    private List<TxMemReqVO> memberList;
}
