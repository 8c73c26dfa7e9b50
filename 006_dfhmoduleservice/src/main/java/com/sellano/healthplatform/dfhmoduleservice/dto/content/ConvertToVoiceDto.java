/*
 * Carries a text passage and the ID of the content material it belongs to; Lombok generates
 * accessors and a toString that prints both fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@Setter
@ToString
public class ConvertToVoiceDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("内容")
    private String context;
    @ApiModelProperty("内容素材id")
    private Integer materialId;
}
