/*
 * Names a group to dissolve by app code, group id and room number; the room number is held as text
 * here.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMGroupDestroyVO {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 房间号
     */
    private String roomNum;
}
