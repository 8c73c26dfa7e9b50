/*
 * Holds the fields of one media-editing request: an input type, lists of file and stream clip
 * entries, a media name and session fields. Lombok @Data generates the getters, setters, equals,
 * hashCode and toString, and nothing here checks which list is filled or whether either is null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia.IMEditMediaFileInfo;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia.IMEditMediaStreamInfo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class IMTencentEditMedia {
    private String inputType;
    @ApiModelProperty("对点播中的一个文件进行剪辑")
    private List<IMEditMediaFileInfo> imEditMediaFileInfo;
    @ApiModelProperty("对点播中的一个流进行剪辑")
    private List<IMEditMediaStreamInfo> imEditMediaStreamInfo;
    private String mediaName;
    private String sessionContext;
    private String sessionId;
}
