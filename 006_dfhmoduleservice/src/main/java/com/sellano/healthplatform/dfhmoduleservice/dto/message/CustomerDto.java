/*
 * Bundles a customer's name, sex and age for sending inside a message. All three fields are
 * strings, so age is carried as text rather than as a number.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.message;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 消息中附带的客户信息
 */
@Data
public class CustomerDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "姓名")
    private String name;

    @ApiModelProperty(value = "性别")
    private String sex;

    @ApiModelProperty(value = "年龄")
    private String age;
}
