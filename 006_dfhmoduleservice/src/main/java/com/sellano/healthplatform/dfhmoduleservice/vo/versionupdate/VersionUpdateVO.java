/*
 * Carries one app version-update record: the app, its version code and name, the channels it
 * targets, a download link, an update log and a force-install flag. Lombok @Data generates the
 * accessors, and the Swagger annotations describe each field in the API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.versionupdate;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 *
 * @description vo类
 */
@Data
public class VersionUpdateVO extends BaseEntity implements Serializable {

    /**
     * Lombok's generated equals and hashCode compare only the fields declared in this class, not
     * those inherited from BaseEntity.
     */
    @ApiModelProperty(value = "app_id")
    private String appId;

    @ApiModelProperty(value = "app_name")
    private String appName;

    /**
     *  版本号
     */
    @ApiModelProperty(value = "版本号")
    private String versionCode;

    @ApiModelProperty(value = "version_name")
    private String versionName;
    /**
     *  各渠道版本；以逗号分隔，可升级多渠道，全渠道用all ，主要是区分多渠道的不同升级，
     */
    @ApiModelProperty(value = "各渠道版本 ，以逗号分隔，可升级多渠道，全渠道用all，主要是区分多渠道的不同升级，")
    private String useragent;

    /**
     *  下载url
     */
    @ApiModelProperty(value = "下载url")
    private String downloadUrl;
    /**
     *  升级日志
     */
    @ApiModelProperty(value = "升级日志")
    private String updateLog;
    /**
     *  是否强制安装，1强制安装
     */
    @ApiModelProperty(value = "是否强制安装1强制安装")
    private Integer updateInstall;

    private static final long serialVersionUID = 1L;

}
