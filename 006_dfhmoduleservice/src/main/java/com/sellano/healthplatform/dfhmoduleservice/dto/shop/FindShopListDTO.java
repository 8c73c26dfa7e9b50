/*
 * Carries the filters for a paged shop list: a name, page index and size, organization ids, an
 * address range given as nested string lists, and separate province, city and district id lists.
 * The address range and the three id lists are independent fields; setting one does not fill the
 * others. @Data adds equals, hashCode and toString; the accessors are written out explicitly.
 * Every setter stores the given reference unchanged.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.shop;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * FindShopListDTO  DTO实体类
 **/
@Data
public class FindShopListDTO implements Serializable{

    /**
     * Fixed at 1 so serialized instances stay readable across builds that keep the same fields.
     */
    private static final long serialVersionUID=1L;

    /**  店铺名称*/
    @ApiModelProperty("店铺名称")
    private String shopName;

    /**  页数*/
    @ApiModelProperty("页数")
    private int pageIndex;

    /**  条数*/
    @ApiModelProperty("条数")
    private int pageSize;

    /**  组织筛选*/
    @ApiModelProperty("组织筛选")
    private List<Long> organizationIds;

    /**  城市筛选*/
    @ApiModelProperty("城市筛选")
    private List<List<String>> addressRange;

    /**
     * Has no Swagger annotation, unlike the fields above, so it carries no description in the API
     * docs; the ids are Strings, while ShopDTO holds region ids as Integer.
     */
    private List<String> provinceIds;

    private List<String> cityIds;

    private List<String> districtIds;

    public String getShopName() {
        return shopName;
    }

    /**
     * pageIndex and pageSize are primitive int, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Long> getOrganizationIds() {
        return organizationIds;
    }

    /**
     * Each element is itself a list of strings; nothing here checks the inner lists' length or
     * content.
     */
    public List<List<String>> getAddressRange() {
        return addressRange;
    }

    public List<String> getProvinceIds() {
        return provinceIds;
    }

    public List<String> getCityIds() {
        return cityIds;
    }

    public List<String> getDistrictIds() {
        return districtIds;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrganizationIds(List<Long> organizationIds) {
        this.organizationIds = organizationIds;
    }

    public void setAddressRange(List<List<String>> addressRange) {
        this.addressRange = addressRange;
    }

    public void setProvinceIds(List<String> provinceIds) {
        this.provinceIds = provinceIds;
    }

    public void setCityIds(List<String> cityIds) {
        this.cityIds = cityIds;
    }

    public void setDistrictIds(List<String> districtIds) {
        this.districtIds = districtIds;
    }
}
