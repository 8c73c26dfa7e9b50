/*
 * Carries the fields for adding or editing a supplier. The NotBlank rules on organization and name
 * take effect only where the object is validated. Address fields are split into province, city and
 * district ids plus free text, and status 1 marks the supplier as enabled.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.supplier;

import javax.validation.constraints.NotBlank;
import lombok.Data;

import java.io.Serializable;

/**
 * 供应商新增/修改参数
 */
@Data
public class SupplierDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 供应商viewId（修改时必填）
     */
    private String viewId;

    /**
     * 供应商编号
     */
    private String supplierNumber;

    /**
     * 机构id
     */
    @NotBlank(message = "机构不能为空")
    private String organizationId;

    /**
     * 供应商名称
     */
    @NotBlank(message = "供应商名称不能为空")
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
     * 状态 1 启用
     */
    private Integer status;
}
