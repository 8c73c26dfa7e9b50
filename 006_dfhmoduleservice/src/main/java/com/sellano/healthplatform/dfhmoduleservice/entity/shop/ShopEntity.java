/*
 * Maps one row of the "shop" table to a Java object through MyBatis-Plus, with each field bound to
 * its column by @TableField. Lombok generates the accessors, equals, hashCode and toString, so the
 * class holds state only and carries no behaviour of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.shop;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * With callSuper false, equals and hashCode compare only the fields declared here, so two shops
 * that differ only in inherited BaseEntity fields count as equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
@TableName("shop")
public class ShopEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID=1L;

    @TableField("shop_num")
    private String shopNum;

    @TableField("shop_name")
    private String shopName;

    @TableField("province_id")
    private Integer provinceId;

    @TableField("city_id")
    private Integer cityId;

    @TableField("district_id")
    private Integer districtId;

    @TableField("address")
    private String address;

    @TableField("shop_cover")
    private String shopCover;

    @TableField("shop_type")
    private Integer shopType;

    /**
     * Opening and closing times are plain strings; no time format is enforced here.
     */
    @TableField("shop_start_time")
    private String shopStartTime;

    @TableField("shop_end_time")
    private String shopEndTime;

    @TableField("shop_telephone")
    private String shopTelephone;

    @TableField("shop_intro")
    private String shopIntro;

    @TableField("status")
    private Integer status;

    @TableField("sys_organization_id")
    private Long sysOrganizationId;

    @TableField("parent_id")
    private String parentId;

    @TableField("shop_ip")
    private String shopIp;

    /**
     * Longitude and latitude are also kept as strings, so any distance or map arithmetic must
     * parse them first.
     */
    @TableField("lon")
    private String lon;

    @TableField("lat")
    private String lat;

    @TableField("pay_apply_merchant")
    private String payApplyMerchant;

}
