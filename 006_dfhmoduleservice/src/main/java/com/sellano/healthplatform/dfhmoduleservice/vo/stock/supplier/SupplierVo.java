/*
 * Describes one supplier of an organization for the stock screens: its numbers, licences, region,
 * address, contact and status. Province, city and district are Long ids, so showing their names
 * needs a separate lookup. organizationId stays a String, and Lombok's @Data generates all
 * accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.supplier;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 供应商
 */
@Data
public class SupplierVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * viewId
     */
    private String viewId;

    /**
     * 供应商编号
     */
    private String supplierNumber;

    /**
     * 机构id
     */
    private String organizationId;

    /**
     * 供应商名称
     */
    private String name;

    /**
     * 营业执照号
     */
    private String licenseNumber;

    /**
     * 许可证号
     */
    private String permissionNumber;

    /**
     * 省id
     */
    private Long provinceId;

    /**
     * 市id
     */
    private Long cityId;

    /**
     * 区id
     */
    private Long districtId;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 联系人
     */
    private String contactPerson;

    /**
     * 联系电话
     */
    private String telphone;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 创建时间
     */
    private Date createTime;
}
