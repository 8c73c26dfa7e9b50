package com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 视频编辑完成结果, 推送给业务方
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IMEditMediaRespVo {

    /**
     * 业务编码
     */
    private String busiCode;

    /**
     * 业务id
     */
    private String treatmentId;

    /**
     * 编辑后的点播文件id
     */
    private String fileId;

    /**
     * 文件类型
     */
    private String fileType;

    /**
     * 文件地址
     */
    private String fileUrl;
}
