/*
 * Body for editing a customer. It has the same fields as the add body, but its only constraint is
 * a non-null id under EditGroup; name and telephone are unchecked, so they may arrive null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import javax.validation.constraints.NotNull;
import lombok.Data;

/**
 * 客户修改DTO
 */
@Data
public class UpdateCustomerDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Checked only when EditGroup is requested; a null id then fails with the attached message,
     * but an id that matches no customer is not caught here.
     */
    @ApiModelProperty(value = "客户ID")
    @NotNull(message = "客户ID不能为空", groups = {EditGroup.class})
    private Long id;

    @ApiModelProperty(value = "姓名")
    private String name;

    /**
     * telephone is a Long, as in the add body, so formatting such as leading zeros is lost.
     */
    @ApiModelProperty(value = "电话")
    private Long telephone;

    @ApiModelProperty(value = "绑定的销售ID")
    private Long saleId;

    @ApiModelProperty(value = "店铺ID")
    private Long shopId;

    @ApiModelProperty(value = "性别：1男2女")
    private Integer sex;

    @ApiModelProperty(value = "生日")
    private Date birthday;

    @ApiModelProperty(value = "民族")
    private String nation;

    @ApiModelProperty(value = "身份证号")
    private String idCard;

    @ApiModelProperty(value = "实名")
    private String realName;

    @ApiModelProperty(value = "省份")
    private Long provinceId;

    @ApiModelProperty(value = "城市")
    private Long cityId;

    @ApiModelProperty(value = "区/县")
    private Long districtId;

    @ApiModelProperty(value = "详细地址")
    private String address;

    /**
     * The code lists given for source, status and customerType are documentation only; no
     * constraint limits the values to them.
     */
    @ApiModelProperty(value = "来源：1美团2抖音3大众点评4赶集")
    private Integer source;

    @ApiModelProperty(value = "客户状态：1潜在客户2意向客户3高度意向4无意向5非目标客户")
    private Long status;

    @ApiModelProperty(value = "收入区间")
    private Long salaryRange;

    @ApiModelProperty(value = "行业")
    private Long industry;

    @ApiModelProperty(value = "学历")
    private Long education;

    @ApiModelProperty(value = "对保健品态度")
    private Long healthProductAttitude;

    @ApiModelProperty(value = "是否在其他吃保健品:0否1是")
    private Long otherHealthProduct;

    @ApiModelProperty(value = "吃其他保健品种类")
    private Long healthProductNum;

    @ApiModelProperty(value = "客户类型:0:新客户1:会员客户2：老客户")
    private Long customerType;

    @ApiModelProperty(value = "流失原因")
    private String lossReason;

    @ApiModelProperty(value = "备注")
    private String notes;
}
