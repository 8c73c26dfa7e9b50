/*
 * Holds one points rule for display: action code and name, points per action, daily and monthly
 * caps, and today's earned points. Lombok supplies accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import lombok.Data;

import java.io.Serializable;

/**
 * 积分配置 视图对象
 */
@Data
public class PointsConfigVO implements Serializable
{
    /**
     * Fixed serialization version, so Java serialization does not derive one from the class's
     * structure.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 积分ID
     */
    private Long id;

    /**
     * 积分行为编码
     */
    private String configItem;

    /**
     * 积分行为名称
     */
    private String configItemName;

    /**
     * 积分
     */
    private Integer points;

    /**
     * 每日上限
     */
    private Integer dailyCeiling;

    /**
     * 每月上限
     */
    private Integer monthlyCeiling;

    /**
     * 今日积分
     */
    private Integer todayPoints;

    /**
     * 说明
     */
    private String remark;

}
