/*
 * Maps one row of the customer_tag_config table to a MyBatis-Plus entity, with Lombok generating
 * accessors, a builder and both constructors. Fields with a fill setting are set by the
 * framework's fill handler rather than by callers: createTime on insert, updateName and updateTime
 * on insert and update. The detail list is not a column and travels only in memory.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
@TableName("customer_tag_config")
public class CustomerTagConfig implements Serializable {

    /**
     * A fixed version keeps serialized instances readable after recompiling.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No id type is given, so the global id strategy decides how ids are assigned.
     */
    @TableId("id")
    private Long id;

    /**
     * 标签类型 1.固有标签 2 组合标签
     */
    private Integer tagType;

    /**
     * 标签分类编码(标签类型是固有标签时，和筛选项枚举编码对应)
     */
    private String tagCategoryCode;

    /**
     * 标签分类名字
     */
    private String tagCategory;

    /**
     * 一级适用分类
     */
    private Integer firstClassify;

    /**
     * 二级适用分类
     */
    private Integer secondClassify;

    /**
     * 三级适用分类
     */
    private Integer thirdClassify;

    /**
     * 更新周期, 1日 2周 3月 4季度 5年
     */
    private Integer updateCycle;

    /**
     * 更新逻辑 1临床数据日期属性 2接口默认日期属性
     */
    private Integer updateLogic;

    /**
     * 数据库名字
     */
    private String dataBase;

    /**
     * 关联表名
     */
    private String refTable;

    /**
     * 关联字段
     */
    private String refField;

    /**
     * 关联字段值
     */
    private String refFieldValue;

    /**
     * 可用场景，1专病排序 2注册排序 3注册显示
     */
    private String applyScene;

    /**
     * 是不是通用标签(全部病种通用) 0 不是 1 是
     */
    private Integer ifCommonLabel;

    /**
     * 禁用启用 0 禁用 1 启用
     */
    private Integer enable;

    /**
     * 删除状态 0未删除 1已删除
     */
    private Integer isDel;

    /**
     * 创建人id
     */
    private Long creatorId;

    /**
     * 添加时间
     */
    @TableField(fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 修改人
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private String updateName;

    /**
     * 修改时间
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * Excluded from every generated SQL statement, so it stays null unless code fills it, and
     * saving the entity never writes it.
     */
    @TableField(exist = false)
    private List<CustomerTagConfigDetail> detailList;
}
