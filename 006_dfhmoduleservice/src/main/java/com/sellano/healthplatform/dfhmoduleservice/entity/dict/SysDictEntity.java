/*
 * Maps sys_dict rows, each holding a list type, the list's display name, a value, its label, an
 * extra value and a sort number. Every column is named explicitly, so renaming a Java field does
 * not change the mapping. The class declares no id field of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.dict;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 数据字典表：同一 type 下每行一个值与其描述，按 sort 排序
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("sys_dict")
public class SysDictEntity extends BaseEntity implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable while the class shape stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 分类
     */
    @TableField("type")
    private String type;

    /**
     * 分类名称
     */
    @TableField("dict_name")
    private String dictName;

    /**
     * 数据字典值
     */
    @TableField("dict_value")
    private String dictValue;

    /**
     * 数据字典值描述
     */
    @TableField("dict_label")
    private String dictLabel;

    /**
     * 附加字段
     */
    @TableField("append_value")
    private String appendValue;

    /**
     * 排序
     */
    @TableField("sort")
    private Integer sort;
}
