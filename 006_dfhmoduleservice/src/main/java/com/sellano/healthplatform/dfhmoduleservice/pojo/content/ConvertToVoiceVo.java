/*
 * Pairs a generated audio URL with the content material id it belongs to, and Lombok supplies
 * accessors and a toString that prints both fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.content;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@Setter
@ToString
public class ConvertToVoiceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "音频地址")
    private String url;

    @ApiModelProperty(value = "内容素材id")
    private Integer materialId;
}
