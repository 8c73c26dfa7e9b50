/*
 * Maps a row of version_update, describing one app release: which app, its version code and name,
 * the channels it applies to, where to download it, its changelog and whether installing is
 * forced.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.versionupdate;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * app版本升级表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("version_update")
public class VersionUpdateEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableField("app_id")
    private String appId;

    @TableField("app_name")
    private String appName;

    /**
     * 版本号
     */
    @TableField("version_code")
    private String versionCode;

    /**
     * Both versionCode and versionName are strings, so in text order 10 sorts before 9; a
     * newer-than check has to parse them rather than compare the text.
     */
    @TableField("version_name")
    private String versionName;

    /**
     * 各渠道版本，以逗号分隔，全渠道用all
     */
    @TableField("useragent")
    private String useragent;

    /**
     * 下载url（.wgt 热更新包、.apk 安装包或应用商店链接）
     */
    @TableField("download_url")
    private String downloadUrl;

    /**
     * 升级日志
     */
    @TableField("update_log")
    private String updateLog;

    /**
     * 是否强制安装 1强制安装
     */
    @TableField("update_install")
    private Integer updateInstall;
}
