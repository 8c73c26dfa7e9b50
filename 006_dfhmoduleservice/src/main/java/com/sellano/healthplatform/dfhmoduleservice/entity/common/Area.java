/*
 * Maps an administrative area row: province, city or district, with a code, a parent code, a name,
 * a level string, a center coordinate string and a city code. Children are linked by parent_adcode
 * rather than by id. leaf and districts are not columns and exist only to return a filled tree.
 * Because districts is a List<Area>, the equals, hashCode and toString generated by @Data recurse
 * through the whole subtree.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.common;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 行政区划（省、市、区县）。省份的 parentAdcode 为空，其下级以上级的 adcode 为 parentAdcode；
 * districts 为下级列表，不是表字段。
 */
@Data
@TableName("areas")
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key used only for the row itself. Parent and child links go through adcode.
     * There is no logical-delete or fill annotation, so deletes are physical.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    // 区划代码
    @TableField("adcode")
    private String adcode;

    // 上级区划代码
    @TableField("parent_adcode")
    private String parentAdcode;

    // 名称
    @TableField("name")
    private String name;

    // 级别 province/city/district
    @TableField("level")
    private String level;

    // 中心经纬度
    @TableField("center")
    private String center;

    // citycode
    @TableField("citycode")
    private String citycode;

    // 下级个数，查询时计算，0 表示没有下级
    @TableField(exist = false)
    private Integer leaf;

    // 下级列表
    @TableField(exist = false)
    private List<Area> districts;
}
