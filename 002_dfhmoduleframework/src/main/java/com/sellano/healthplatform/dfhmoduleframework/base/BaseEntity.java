package com.sellano.healthplatform.dfhmoduleframework.base;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Columns shared by the tables whose entities extend this class: id, view_id, creator_id,
 * update_name, create_time, update_time and is_del. Deletion is a soft delete done by the callers:
 * is_del is a plain column (no @TableLogic), so every query filters on STATS_NORMAL itself and
 * can still count deleted rows.
 */
@Data
@Accessors(chain = true)
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 未删除
     */
    public static final Integer STATS_NORMAL = 0;

    /**
     * 已删除
     */
    public static final Integer STATS_DELETE = 1;

    /**
     * 是（启用）
     */
    public static final Integer YES = 1;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 唯一id（对外展示）
     */
    @TableField("view_id")
    private String viewId;

    /**
     * 创建人id
     */
    @TableField(value = "creator_id", fill = FieldFill.INSERT)
    private Long creatorId;

    /**
     * 修改人
     */
    @TableField(value = "update_name", fill = FieldFill.INSERT_UPDATE)
    private String updateName;

    /**
     * 创建时间
     */
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 修改时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * 是否删除 0：未删除 1：已删除
     */
    @TableField("is_del")
    private Integer isDel;
}
