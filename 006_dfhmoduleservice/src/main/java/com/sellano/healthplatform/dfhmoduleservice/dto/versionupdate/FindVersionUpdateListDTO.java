/*
 * Filters app version records by app name, version code and a creation-time window given as
 * formatted strings. Nothing in this class requires an endTime when a startTime is given, so that
 * pairing rests on the caller.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.versionupdate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 查询版本升级列表，每个条件只在有值时生效；startTime 有值时 endTime 也须有值
 */
@Data
public class FindVersionUpdateListDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "app_name")
    private String appName;

    @ApiModelProperty(value = "版本号")
    private String versionCode;

    @ApiModelProperty(value = "创建时间起 yyyy-MM-dd HH:mm:ss")
    private String startTime;

    @ApiModelProperty(value = "创建时间止 yyyy-MM-dd HH:mm:ss")
    private String endTime;
}
