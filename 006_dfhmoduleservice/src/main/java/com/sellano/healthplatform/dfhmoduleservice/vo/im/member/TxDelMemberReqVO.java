/*
 * Removes members from a group given by its id, listing the accounts to delete as plain strings.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.member;

import java.util.List;
import lombok.Data;

@Data
public class TxDelMemberReqVO {

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 删除成员账号
     */
    private List<String> memberToDelAccount;
}
