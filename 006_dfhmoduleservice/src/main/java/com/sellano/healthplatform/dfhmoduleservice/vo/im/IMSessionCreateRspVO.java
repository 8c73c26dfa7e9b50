/*
 * Session creation result, holding only the numeric room number.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMSessionCreateRspVO {

    /**
     * 房间号
     */
    private Long roomNum;
}
