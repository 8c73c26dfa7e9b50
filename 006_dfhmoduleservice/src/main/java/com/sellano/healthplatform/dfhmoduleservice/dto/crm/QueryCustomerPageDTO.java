/*
 * Carries the filter and paging input for a paged customer query. The optional criteria are
 * customer type, sort flag, sales id, shop, follow flag, source, status, salary range, keyword and
 * tags, followed by a page index and page size. Lombok's @Data generates the accessors, equals,
 * hashCode and toString. The Swagger annotations only describe the fields for the API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * Reference-type filters stay null when a request omits them, but pageIndex and pageSize are
 * primitive ints and default to 0. No validation constraints are declared, so page ranges are left
 * to whatever reads this object.
 */
@ApiModel(value = "客户对象-分页查询DTO",description = "客户实体-分页查询DTO")
@Data
public class QueryCustomerPageDTO {

    /**
     * 客户类型
     */
    @ApiModelProperty(value = "客户类型",name = "customerType")
    private String customerType;

    /**
     * 排序标志
     */
    @ApiModelProperty(value = "排序标志",name = "sortFlag")
    private Integer sortFlag;

    /**
     * 销售
     */
    @ApiModelProperty(value = "销售",name = "saleId")
    private Integer saleId;

    /**
     * 门店ID
     */
    @ApiModelProperty(value = "门店ID",name = "shopId")
    private Long shopId;

    /**
     * 是否关注 1关注 0
     */
    @ApiModelProperty(value = "是否关注 1关注 0",name = "follow")
    private Integer follow;

    /**
     * 客户来源
     */
    @ApiModelProperty(value = "客户来源",name = "source")
    private String source;

    /**
     * 客户状态
     */
    @ApiModelProperty(value = "客户状态",name = "status")
    private String status;

    /**
     * 收入区间
     */
    @ApiModelProperty(value = "收入区间",name = "salaryRange")
    private String salaryRange;

    /**
     * 关键字搜索
     */
    @ApiModelProperty(value = "关键字搜索",name = "keyWord")
    private String keyWord;


    /**
     * 标签列表
     */
    @ApiModelProperty(value = "标签列表", name = "tags")
    private List<String> tags;

    /**
     * 页码
     */
    @ApiModelProperty(value = "页码",name = "pageIndex",example = "1")
    private int pageIndex;

    /**
     * 每页数量
     */
    @ApiModelProperty(value = "每页数量",name = "pageSize",example = "20")
    private int pageSize;
}
