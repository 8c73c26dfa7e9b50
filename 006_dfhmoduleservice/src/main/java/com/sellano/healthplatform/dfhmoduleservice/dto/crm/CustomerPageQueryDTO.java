/*
 * Holds the filter and paging values for a paged customer query. It has no validation or logic, so
 * every field may arrive null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @description 客户对象-分页查询DTO
 */

@Data
@ApiModel(value = "客户对象-分页查询DTO", description = "客户实体-分页查询DTO")
public class CustomerPageQueryDTO {
    @ApiModelProperty(value = "客户名称", name = "name")
    private String name;
    @ApiModelProperty(value = "联系电话", name = "telephone")
    private String telephone;
    @ApiModelProperty(value = "姓名-电话 模糊搜索", name = "telephoneOrName")
    private String telephoneOrName;
    @ApiModelProperty(value = "排序标志", name = "sortFlag")
    private Long sortFlag;
    /**
     * Null and an empty list are kept apart only by whatever code reads this DTO.
     */
    @ApiModelProperty(value = "标签列表", name = "tags")
    private List<String> tags;
    @ApiModelProperty(value = "医生", name = "doctor")
    private String doctor;
    @ApiModelProperty(value = "医生ID", name = "doctorId")
    private Long doctorId;
    @ApiModelProperty(value = "销售", name = "sale")
    private String sale;
    @ApiModelProperty(value = "销售Id", name = "saleId")
    private Long saleId;
    @ApiModelProperty(value = "店铺", name = "shopId")
    private Long shopId;
    /**
     * shopId and shopIdList are carried independently, and nothing here reconciles a single shop
     * with the list.
     */
    @ApiModelProperty(value = "店铺id列表", name = "shopIdList")
    private List<Long> shopIdList;
    @ApiModelProperty(value = "会员等级", name = "memberLevelId")
    private Long memberLevelId;
    /**
     * The example value only shapes the Swagger documentation. There is no default, so an omitted
     * page index stays null.
     */
    @ApiModelProperty(value = "页码", name = "pageIndex", example = "1")
    private Long pageIndex;
    /**
     * Like pageIndex, the example 20 is not a default, and an omitted page size stays null.
     */
    @ApiModelProperty(value = "每页数量", name = "pageSize", example = "20")
    private Long pageSize;
    @ApiModelProperty(value = "主动健康规划师", name = "plan")
    private String plan;
    @ApiModelProperty(value = "客户类型", name = "customerType")
    private Long customerType;
}
