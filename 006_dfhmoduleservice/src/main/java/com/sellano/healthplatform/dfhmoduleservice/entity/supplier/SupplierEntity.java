/*
 * Maps one supplier: its number, the organization it belongs to, name, business licence and permit
 * numbers, province, city and district ids with a street address, remarks, contact person and
 * phone, and a status where 1 means enabled. Purchase stock-in documents refer to a supplier by a
 * viewId String.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.supplier;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 供应商
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("supplier")
public class SupplierEntity extends BaseEntity {

    /**
     * The three region ids are separate Long columns, apart from the free-text address. The phone
     * column is named telphone, so hand-written SQL must use that spelling.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 供应商编号
     */
    @TableField("supplier_number")
    private String supplierNumber;

    /**
     * 机构id
     */
    @TableField("organization_id")
    private String organizationId;

    /**
     * 供应商名称
     */
    @TableField("name")
    private String name;

    /**
     * 营业执照号
     */
    @TableField("license_number")
    private String licenseNumber;

    /**
     * 许可证号
     */
    @TableField("permission_number")
    private String permissionNumber;

    /**
     * 省id
     */
    @TableField("province_id")
    private Long provinceId;

    /**
     * 市id
     */
    @TableField("city_id")
    private Long cityId;

    /**
     * 区id
     */
    @TableField("district_id")
    private Long districtId;

    /**
     * 详细地址
     */
    @TableField("address")
    private String address;

    /**
     * 备注
     */
    @TableField("remarks")
    private String remarks;

    /**
     * 联系人
     */
    @TableField("contact_person")
    private String contactPerson;

    /**
     * 联系电话
     */
    @TableField("telphone")
    private String telphone;

    /**
     * 状态 1 启用
     */
    @TableField("status")
    private Integer status;
}
