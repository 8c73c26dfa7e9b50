/*
 * Maps the points_config table through MyBatis-Plus: each row pairs a config item code and its
 * display name with a points amount, a daily ceiling and a monthly ceiling.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * With callSuper = true, equals and hashCode also compare the fields inherited from BaseEntity,
 * not just those declared here.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@TableName("points_config")
public class PointsConfigEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 唯一标识
     */
    @TableId(value = "id")
    private Long id;
    /**
     * 配置项目
     */
    private String configItem;
    /**
     * 配置项目名称
     */
    private String configItemName;
    /**
     * 积分
     */
    private Integer points;
    /**
     * 日上限
     */
    private Integer dailyCeiling;
    /**
     * 月上限
     */
    private Integer monthlyCeiling;

}
