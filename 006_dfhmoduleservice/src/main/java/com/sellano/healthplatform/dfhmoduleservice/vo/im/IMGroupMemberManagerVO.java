/*
 * Bundles a room's member list with the room creator, business id and room number, with each
 * member as an IMGroupMemberVO.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import lombok.Data;

@Data
public class IMGroupMemberManagerVO {

    /**
     * 群创建人
     */
    private String userId;

    /**
     * 业务id
     */
    private String treatmentId;

    /**
     * 房间号
     */
    private Long roomNum;

    /**
     * 群成员
     */
    private List<IMGroupMemberVO> imGroupMemberVOS;
}
