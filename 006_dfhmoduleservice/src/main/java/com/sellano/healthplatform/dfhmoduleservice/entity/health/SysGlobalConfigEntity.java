/*
 * Maps sys_global_config: one row per configuration item, with its content kept as JSON text.
 * Callers parse configDetail themselves, and nothing in this class checks that the text is valid
 * JSON.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 系统全局配置；configDetail 为 JSON 文本
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_global_config")
@Accessors(chain = true)
public class SysGlobalConfigEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The id strategy comes from the global setting.
     */
    @TableId(value = "id")
    private Long id;

    /**
     * 配置项
     */
    private String configItem;

    /**
     * 配置内容（JSON）
     */
    private String configDetail;
}
