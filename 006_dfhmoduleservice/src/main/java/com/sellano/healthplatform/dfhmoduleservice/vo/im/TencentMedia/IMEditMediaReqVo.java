/*
 * Video edit request for a business session. inputType, File or Stream, says which of the two
 * embedded sources applies, and mediaName names the output file.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia;

import lombok.Data;

@Data
public class IMEditMediaReqVo {

    /**
     * 业务编码
     */
    private String busiCode;

    /**
     * 业务id
     */
    private String treatmentId;

    /**
     * 输入类型, File或Stream
     */
    private String inputType;

    /**
     * 输出文件名
     */
    private String mediaName;

    /**
     * 点播文件
     */
    private IMEditMediaFileInfo imEditMediaFileInfo;

    /**
     * 直播流
     */
    private IMEditMediaStreamInfo imEditMediaStreamInfo;
}
