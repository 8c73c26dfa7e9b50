/*
 * Describes one second-level content category: its id, the id of its parent category, a name and a
 * sort value, held in a serializable bean.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * <p>
 * 内容分类 - 二级分类
 * </p>
 */
@ApiModel(value="ContentClassesSublistVo内容分类 - 二级分类vo对象", description="内容分类 - 二级分类")
public class ContentClassesSublistVo implements Serializable {

    /**
     * Fixed so serialized instances stay readable after recompiling while the fields stay
     * compatible.
     */
    private static final long serialVersionUID=1L;

    /**
     * 二级分类id
     */
    @ApiModelProperty(value = "二级分类id")
    private Integer id;

    /**
     * 内容分类ID
     */
    @ApiModelProperty(value = "内容分类ID")
    private String contentClassesId;

    /**
     * 分类名称
     */
    @ApiModelProperty(value = "分类名称")
    private String classesName;

    /**
     * 排序
     */
    @ApiModelProperty(value = "排序")
    private Integer sort;


    public Integer getId() {
        return id;
    }

    /**
     * Returns the parent id as a String, whereas ContentClassesVo.id is an Integer, so matching
     * the two needs a conversion.
     */
    public String getContentClassesId() {
        return contentClassesId;
    }

    public String getClassesName() {
        return classesName;
    }

    /**
     * Boxed, so it may be null, and any ordering by it must decide where nulls go.
     */
    public Integer getSort() {
        return sort;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setContentClassesId(final String contentClassesId) {
        this.contentClassesId = contentClassesId;
    }

    public void setClassesName(final String classesName) {
        this.classesName = classesName;
    }

    public void setSort(final Integer sort) {
        this.sort = sort;
    }

}
