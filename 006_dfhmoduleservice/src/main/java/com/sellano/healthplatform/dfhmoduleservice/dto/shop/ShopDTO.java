/*
 * Describes one shop: organization and parent ids, number, name, location as three Integer region
 * ids plus a free-text address, cover, type, opening and closing times as strings, phone, intro,
 * status and IP. @Accessors(chain = true) and the hand-written setters both return this, so calls
 * chain, e.g. new ShopDTO().setShopName("A").setStatus(1). The class extends BaseEntity, but
 * Lombok's @Data leaves out superclass fields by default. Because of that, equals, hashCode and
 * toString look only at the fields declared here. Two instances that differ only in inherited
 * fields compare equal.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.shop;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * shop  DTO实体类
 **/
@Data
@Accessors(chain = true)
public class ShopDTO extends BaseEntity implements Serializable {
    /**
     * Fixed at 1; changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID=1L;

    /**  组织id*/
    @ApiModelProperty(value = "组织id",required = true)
    private Long sysOrganizationId;

    /**  上级id*/
    @ApiModelProperty("上级id")
    private String parentId;

    /**  店铺编号*/
    @ApiModelProperty("店铺编号")
    private String shopNum;

    /**  店铺名称*/
    @ApiModelProperty("店铺名称")
    private String shopName;

    /**  省份ID*/
    @ApiModelProperty("省份ID")
    private Integer provinceId;

    /**  城市ID*/
    @ApiModelProperty("城市ID")
    private Integer cityId;

    /**  区县ID*/
    @ApiModelProperty("区县ID")
    private Integer districtId;

    /**  详细地址*/
    @ApiModelProperty("详细地址")
    private String address;

    /**  店铺封面*/
    @ApiModelProperty("店铺封面")
    private String shopCover;

    /**  店铺类型 參開数据字典*/
    @ApiModelProperty("店铺类型 參開数据字典")
    private Integer shopType;

    /**  店铺营业开始时间*/
    @ApiModelProperty("店铺营业开始时间")
    private String shopStartTime;

    /**  店铺营业结中时间*/
    @ApiModelProperty("店铺营业结中时间")
    private String shopEndTime;

    /**  店铺联系电话*/
    @ApiModelProperty("店铺联系电话")
    private String shopTelephone;

    /**  店铺简介*/
    @ApiModelProperty("店铺简介")
    private String shopIntro;

    /**  状态 是否启用*/
    @ApiModelProperty("状态 是否启用")
    private Integer status;

    /**  门店ip*/
    @ApiModelProperty("门店ip")
    private String shopIp;

    /**
     * The API docs mark this as required, but neither the getter nor the setter rejects null.
     */
    public Long getSysOrganizationId() {
        return sysOrganizationId;
    }

    /**
     * parentId is a String while sysOrganizationId is a Long, so comparing the two needs a
     * conversion.
     */
    public String getParentId() {
        return parentId;
    }

    public String getShopNum() {
        return shopNum;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Region ids are Integer here, while FindShopListDTO filters by String id lists, so matching
     * them needs a conversion.
     */
    public Integer getProvinceId() {
        return provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public String getAddress() {
        return address;
    }

    public String getShopCover() {
        return shopCover;
    }

    public Integer getShopType() {
        return shopType;
    }

    /**
     * Times are plain strings with no parsing here; comparing them as text works only for
     * fixed-width formats, e.g. "9:00" sorts after "10:00" because '9' > '1'.
     */
    public String getShopStartTime() {
        return shopStartTime;
    }

    public String getShopEndTime() {
        return shopEndTime;
    }

    public String getShopTelephone() {
        return shopTelephone;
    }

    public String getShopIntro() {
        return shopIntro;
    }

    /**
     * Integer, so null when unset; the field comment calls it an enabled flag, but the allowed
     * values are not checked here.
     */
    public Integer getStatus() {
        return status;
    }

    public String getShopIp() {
        return shopIp;
    }

    /**
     * Returns this so calls can be chained; the value is stored as given, with no null check.
     */
    public ShopDTO setSysOrganizationId(Long sysOrganizationId) {
        this.sysOrganizationId = sysOrganizationId;
        return this;
    }

    public ShopDTO setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public ShopDTO setShopNum(String shopNum) {
        this.shopNum = shopNum;
        return this;
    }

    public ShopDTO setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public ShopDTO setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
        return this;
    }

    public ShopDTO setCityId(Integer cityId) {
        this.cityId = cityId;
        return this;
    }

    public ShopDTO setDistrictId(Integer districtId) {
        this.districtId = districtId;
        return this;
    }

    public ShopDTO setAddress(String address) {
        this.address = address;
        return this;
    }

    public ShopDTO setShopCover(String shopCover) {
        this.shopCover = shopCover;
        return this;
    }

    public ShopDTO setShopType(Integer shopType) {
        this.shopType = shopType;
        return this;
    }

    public ShopDTO setShopStartTime(String shopStartTime) {
        this.shopStartTime = shopStartTime;
        return this;
    }

    public ShopDTO setShopEndTime(String shopEndTime) {
        this.shopEndTime = shopEndTime;
        return this;
    }

    public ShopDTO setShopTelephone(String shopTelephone) {
        this.shopTelephone = shopTelephone;
        return this;
    }

    public ShopDTO setShopIntro(String shopIntro) {
        this.shopIntro = shopIntro;
        return this;
    }

    public ShopDTO setStatus(Integer status) {
        this.status = status;
        return this;
    }

    /**
     * Stored as given; no format check is done on the address.
     */
    public ShopDTO setShopIp(String shopIp) {
        this.shopIp = shopIp;
        return this;
    }
}
