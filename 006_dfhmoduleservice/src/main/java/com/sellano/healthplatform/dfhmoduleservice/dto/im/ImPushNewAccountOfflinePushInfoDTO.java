/*
 * Offline push settings: a title, a description, pass-through extension text, and a flag whose
 * zero value enables the push.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import lombok.Data;

@Data
public class ImPushNewAccountOfflinePushInfoDTO {

    /**
     * 标题
     */
    private String title;

    /**
     * 0推送,1不推送
     */
    private Integer pushFlag;

    /**
     * 推送内容
     */
    private String desc;

    /**
     * 透传内容
     */
    private String ext;
}
