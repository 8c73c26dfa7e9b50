/*
 * Holds one data-dictionary entry for list responses: its category, value, name, label, extra
 * value and sort position. Lombok generates the accessors, and Serializable lets the object be
 * serialized.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.dict;

import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 字典列表
 */
@Data
public class SysDictListVo implements Serializable {


    /**
     * 分类
     */
    @TableField(value = "type")
    private String type;

    /**
     * 数据字典值
     */
    @ApiModelProperty(value="数据字典值")
    private String dictValue;

    @ApiModelProperty(value="dict_name")
    private String dictName;

    /**
     * 数据字典值描述
     */
    @ApiModelProperty(value="数据字典值描述")
    private String dictLabel;
    /**
     * Free-form extra text; no format is enforced here.
     */
    @ApiModelProperty(value="附加字段")
    private String appendValue;
    @ApiModelProperty(value="排序")
    private Integer sort;

}
