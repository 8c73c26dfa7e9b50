/*
 * Serializable request body that carries one image as a Base64 string, with its accessors
 * generated by Lombok @Data.
 */
package com.sellano.healthplatform.dfhmoduleuserend.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class UploadBase64ImageDTO implements Serializable {

    /**
     * 文件
     */
    @ApiModelProperty(value = "文件")
    private String base64Image;
}
