/*
 * Carries one shop's details to callers, pairing stored province, city and district IDs with their
 * display names, a combined address string, opening hours, status, owning and parent organisation,
 * and a payment merchant code. Lombok's Data generates getters, setters, equals, hashCode and
 * toString for every field declared here. Because Accessors is set to chain, each generated setter
 * returns this rather than void, so fields can be filled in one expression such as new
 * ShopVO().setShopName(name).setCityId(id). The Swagger annotations only label each field in the
 * generated API documentation.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.shop;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description: 店鋪信息
 */
@Data
@Accessors(chain = true)
public class ShopVO extends BaseEntity implements Serializable {
    /**
     * Fixing this value keeps Java serialization treating edited versions of the class as
     * compatible; changing it makes earlier serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /** 店鋪編號 */
    @ApiModelProperty(value = "店铺编号")
    private String shopNum;
    /** 店鋪名稱 */
    @ApiModelProperty(value = "店铺名称")
    private String shopName;
    /** 省份ID */
    @ApiModelProperty(value = "省份ID")
    private Integer provinceId;
    /** 城市ID */
    @ApiModelProperty(value = "城市ID")
    private Integer cityId;
    /** 區縣ID */
    @ApiModelProperty(value = "区县ID")
    private Integer districtId;
    /** 詳細地址 */
    @ApiModelProperty(value = "详细地址")
    private String address;
    /** 店鋪封面 */
    @ApiModelProperty(value = "店铺封面")
    private String shopCover;
    /** 店鋪類型 參開數據字典 */
    @ApiModelProperty(value = "店铺类型 參開数据字典")
    private Integer shopType;
    /** 店鋪營業開始時間 */
    @ApiModelProperty(value = "店铺营业开始时间")
    private Date shopStartTime;
    /** 店鋪營業結中時間 */
    @ApiModelProperty(value = "店铺营业结中时间")
    private Date shopEndTime;
    /** 店鋪聯系電話 */
    @ApiModelProperty(value = "店铺联系电话")
    private String shopTelephone;
    /** 店鋪簡介 */
    @ApiModelProperty(value = "店铺简介")
    private String shopIntro;
    /** 狀態 是否啟用 */
    @ApiModelProperty(value = "状态 是否启用")
    private Integer status;
    /** 組織id */
    @ApiModelProperty(value = "组织id")
    private Long sysOrganizationId;
    /** 上級組織viewId */
    @ApiModelProperty(value = "上级id")
    private String parentId;
    /** 上級組織名稱 */
    @ApiModelProperty(value = "上级组织名称")
    private String parentName;
    /** 省份名稱 */
    @ApiModelProperty(value = "省份名称")
    private String provinceName;
    /** 城市名稱 */
    @ApiModelProperty(value = "城市名称")
    private String cityName;
    /** 區縣名稱 */
    @ApiModelProperty(value = "区县名称")
    private String districtName;
    /** 省市區加詳細地址 */
    @ApiModelProperty(value = "完整地址")
    private String addressFull;
    /** 門店對應的支付商戶編碼 */
    @ApiModelProperty(value = "支付商户编码")
    private String payApplyMerchant;
}
