/*
 * Carries one customer tag configuration between layers and out to API callers: its classification
 * levels, update settings, source table and field mapping, and its detail entries. Lombok
 * generates accessors, equals/hashCode, toString, both constructors and a builder.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ApiModel("客户标签配置VO")
public class CustomerTagConfigVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("标签类型")
    private Integer tagType;

    @ApiModelProperty("标签类别")
    private String tagCategoryCode;
    
    @ApiModelProperty("标签类别")
    private String tagCategory;

    @ApiModelProperty("一级分类")
    private Integer firstClassify;
    
    @ApiModelProperty("二级分类")
    private Integer secondClassify;
    
    @ApiModelProperty("三级分类")
    private Integer thirdClassify;
    
    @ApiModelProperty("更新周期")
    private Integer updateCycle;
    
    @ApiModelProperty("更新逻辑")
    private Integer updateLogic;
    
    @ApiModelProperty("数据库")
    private String dataBase;
    
    @ApiModelProperty("映射表")
    private String refTable;
    
    @ApiModelProperty("映射字段")
    private String refField;
    
    @ApiModelProperty("映射字段值")
    private String refFieldValue;
    
    @ApiModelProperty("应用场景")
    private String applyScene;
    
    @ApiModelProperty("是否常用标签")
    private Integer ifCommonLabel;
    
    @ApiModelProperty("启用状态")
    private Integer enable;
    
    /**
     * These two fields have no Swagger annotation, so they show without a description in the
     * generated API docs.
     */
    private Integer creatorId;
    private String updateName;


    /**
     * No default is declared, so an instance built without this list holds null rather than an
     * empty list.
     */
    @ApiModelProperty("标签列表")
    private List<CustomerTagConfigDetailVO> detailList;
}
