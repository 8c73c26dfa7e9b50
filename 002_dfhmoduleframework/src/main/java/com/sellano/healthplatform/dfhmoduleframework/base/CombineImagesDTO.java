package com.sellano.healthplatform.dfhmoduleframework.base;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Two Base64 images to combine, the overlay drawn over the background, and the output format.
 */
@Data
public class CombineImagesDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "背景图Base64")
    private String backgroundImageBase64;

    @ApiModelProperty(value = "叠加图Base64")
    private String overlayImageBase64;

    @ApiModelProperty(value = "输出格式，如png、jpg，为空时png")
    private String outputFormat;
}
