/*
 * Serializable transfer object for one customer tag configuration: its type and category, three
 * classification levels, update cycle and logic, the database, table and field it maps to, apply
 * scene, common-label and enable flags, creator and updater, and the nested
 * CustomerTagConfigDetailVO entries. Lombok supplies accessors, equals/hashCode, toString, a
 * builder and both constructors, and detailList stays null unless it is set. The Swagger
 * annotations describe the fields in generated API docs, where creatorId and updateName get no
 * description.
 */
package com.sellano.healthplatform.dfhmodulesalesend.vo.crm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * <b> 客户标签配置VO </b>
 *
 */
@ApiModel(value = "客户标签配置VO")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CustomerTagConfigVO implements Serializable {

    /**
     * An explicit version id means Java serialization checks this constant instead of a hash
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /** id */
    @ApiModelProperty(value = "id")
    private Long id;

    /** 标签类型 */
    @ApiModelProperty(value = "标签类型")
    private Integer tagType;

    /** 标签类别 */
    @ApiModelProperty(value = "标签类别")
    private String tagCategory;

    /** 一级分类 */
    @ApiModelProperty(value = "一级分类")
    private Integer firstClassify;

    /** 二级分类 */
    @ApiModelProperty(value = "二级分类")
    private Integer secondClassify;

    /** 三级分类 */
    @ApiModelProperty(value = "三级分类")
    private Integer thirdClassify;

    /** 更新周期 */
    @ApiModelProperty(value = "更新周期")
    private Integer updateCycle;

    /** 更新逻辑 */
    @ApiModelProperty(value = "更新逻辑")
    private Integer updateLogic;

    /** 数据库 */
    @ApiModelProperty(value = "数据库")
    private String dataBase;

    /** 映射表 */
    @ApiModelProperty(value = "映射表")
    private String refTable;

    /** 映射字段 */
    @ApiModelProperty(value = "映射字段")
    private String refField;

    /** 应用场景 */
    @ApiModelProperty(value = "应用场景")
    private String applyScene;

    /** 是否常用标签 */
    @ApiModelProperty(value = "是否常用标签")
    private Integer ifCommonLabel;

    /** 启用状态 */
    @ApiModelProperty(value = "启用状态")
    private Integer enable;

    /** 创建人id */
    private Integer creatorId;

    /** 更新人 */
    private String updateName;

    /** 标签列表 */
    @ApiModelProperty(value = "标签列表")
    private List<CustomerTagConfigDetailVO> detailList;

}
