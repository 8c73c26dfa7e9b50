/*
 * Text content of a single message body element.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import lombok.Data;

@Data
public class ImPushNewAccountMsgBodyMsgContentDTO {

    /**
     * 文本内容
     */
    private String text;
}
