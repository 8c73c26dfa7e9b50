/*
 * Holds the filters and paging values for a paged family query, with Lombok's @Data generating
 * accessors and Swagger annotations documenting each field; no field carries a validation
 * constraint, so any of them may arrive null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * CRM-家庭实体-分页查询DTO
 */
@Data
@ApiModel(value = "家庭实体-分页查询DTO", description = "家庭实体-分页查询DTO")
public class FamilyPageQueryDTO {
    @ApiModelProperty(value = "账户名称", name = "name")
    private String name;

    @ApiModelProperty(value = "户主名称", name = "customerName")
    private String customerName;

    @ApiModelProperty(value = "户主联系电话", name = "phone")
    private String phone;

    @ApiModelProperty(value = "成员名称", name = "memberName")
    private String memberName;

    @ApiModelProperty(value = "会员等级", name = "memberLevelId")
    private Long memberLevelId;

    @ApiModelProperty(value = "所属组织", name = "affiliatedOrganization")
    private Long affiliatedOrganization;

    /**
     * Sits alongside the single affiliatedOrganization value; both are plain fields with no rule
     * here linking them.
     */
    @ApiModelProperty(value = "所属组织List", name = "affiliatedOrganizationList")
    private List<Long> affiliatedOrganizationList;

    /**
     * Both paging fields are boxed Longs, so an omitted value stays null instead of defaulting to
     * zero.
     */
    @ApiModelProperty(value = "页码", name = "pageIndex", example = "1")
    private Long pageIndex;

    @ApiModelProperty(value = "每页数量", name = "pageSize", example = "20")
    private Long pageSize;
}
