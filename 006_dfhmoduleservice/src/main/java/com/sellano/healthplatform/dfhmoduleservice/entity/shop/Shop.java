/*
 * Maps one row of the "Shop" table to a MyBatis-Plus entity, binding each field to its column
 * through @TableField. Lombok generates getters and setters that return this for chaining, and
 * equals/hashCode that compare only the fields declared here and ignore those inherited from
 * BaseEntity. Location is held as three integer ids plus a free-text address, and opening hours as
 * two Date values.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.shop;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 门店表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("Shop")
public class Shop extends BaseEntity implements Serializable {

    /**
     * Fixed serialization version: changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Bound to the shop_num column; no format or uniqueness rule is checked here.
     */
    @TableField("shop_num")
    private String shopNum;

    /**
     * 门店名称
     */
    @TableField("shop_name")
    private String shopName;

    /**
     * 省份
     */
    @TableField("province_id")
    private Integer provinceId;

    /**
     * 城市
     */
    @TableField("city_id")
    private Integer cityId;

    /**
     * 区县id
     */
    @TableField("district_id")
    private Integer districtId;

    /**
     * 详细地址
     */
    @TableField("address")
    private String address;

    /**
     * 门店封面
     */
    @TableField("shop_cover")
    private String shopCover;

    /**
     * 营业类型
     */
    @TableField("shop_type")
    private Integer shopType;

    /**
     * 营业开始时间
     */
    @TableField("shop_start_time")
    private Date shopStartTime;

    /**
     * 营业结束时间
     */
    @TableField("shop_end_time")
    private Date shopEndTime;

    /**
     * 门店电话
     */
    @TableField("shop_telephone")
    private String shopTelephone;

    /**
     * 门店简介
     */
    @TableField("shop_intro")
    private String shopIntro;

    /**
     * 状态
     */
    @TableField("status")
    private Integer status;


}
