/*
 * Apple push options for a message: a sound, a badge mode as an Integer code, a title and an
 * image.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import lombok.Data;

@Data
public class ImPushNewAccountApnsInfoDTO {

    /**
     * 声音
     */
    private String sound;

    /**
     * 角标模式
     */
    private Integer badgeMode;

    /**
     * 标题
     */
    private String title;

    /**
     * 图片
     */
    private String image;
}
