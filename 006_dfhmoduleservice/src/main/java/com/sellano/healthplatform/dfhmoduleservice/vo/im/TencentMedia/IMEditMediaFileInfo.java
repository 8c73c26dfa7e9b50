/*
 * Clip source taken from an on-demand file: the file id, with start and end offsets in seconds
 * held as Float.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia;

import lombok.Data;

@Data
public class IMEditMediaFileInfo {

    /**
     * 点播文件id
     */
    private String fileId;

    /**
     * 起始偏移(秒)
     */
    private Float startTimeOffset;

    /**
     * 结束偏移(秒)
     */
    private Float endTimeOffset;
}
