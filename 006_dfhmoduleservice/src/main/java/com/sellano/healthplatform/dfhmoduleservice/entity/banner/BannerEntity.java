package com.sellano.healthplatform.dfhmoduleservice.entity.banner;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * <p>
  * banner信息表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@TableName("banner")
public class BannerEntity extends BaseEntity {

    /**
     * banner名称
     */
    @TableField("banner_name")
    private String bannerName;

    /**
     * banner位置
     */
    @TableField("banner_position")
    private Integer bannerPosition;

    /**
     * 编号
     */
    @TableField("banner_no")
    private Long bannerNo;

    /**
     * 图片
     */
    @TableField("banner_img")
    private String bannerImg;

    /**
     * 有效期开始时间
     */
    @TableField("banner_validate_start")
    private Date bannerValidateStart;

    /**
     * 有效期结束时间
     */
    @TableField("banner_validate_end")
    private Date bannerValidateEnd;

    /**
     * h5链接
     */
    @TableField("banner_h5_link")
    private String bannerH5Link;

    /**
     * app链接
     */
    @TableField("banner_link")
    private String bannerLink;

    /**
     * banner状态
     */
    @TableField("banner_status")
    private Integer bannerStatus;

    /**
     * 是否为默认banner
     */
    @TableField("if_default")
    private Integer ifDefault;


}
