/*
 * Maps one row of the sport table through MyBatis-Plus, holding an exercise's descriptive fields
 * and its energy figures such as MET value, resting energy, oxygen uptake by sex and oxygen
 * consumption.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * Lombok generates accessors, toString, equals and hashCode; callSuper makes equality also compare
 * BaseEntity state, and chained setters return the entity so several setters can be called in one
 * expression.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sport")
@Accessors(chain = true)
public class SportEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key bound to the id column; with no id type given, MyBatis-Plus uses its configured
     * default strategy when inserting.
     */
    @TableId(value = "id")
    private Long id;

    /**
     * 名称
    */
    private String name;

    /**
     * 图片
     */
    private String img;

    /**
     * 英文名称
     */
    private String enName;

    /**
     * 汉语拼音名称
     */
    private String pinyin;

    /**
     * 同义词（别名）
     */
    private String synonym;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 身体部位
     */
    private Integer bodyPart;

    /**
     * 器械
     */
    private String apparatus;

    /**
     * 强度
     */
    private Integer intensity;

    /**
     * 说明
     */
    private String description;

    /**
     * 单位
     */
    private String unit;

    /**
     * 最小单位量
     */
    private BigDecimal minCount;

    /**
     * 代谢当量
     */
    private BigDecimal mets;

    /**
     * 静息能量消耗
     */
    private BigDecimal rer;

    /**
     * 最大摄氧量(男) UptakeOxyMale
     */
    private BigDecimal uptakeOxyMale;

    /**
     * 最大摄氧量(女) UptakeOxyFemale
     */
    private BigDecimal uptakeOxyFemale;

    /**
     * 项目耗氧量
     */
    private BigDecimal oxyConsume;

    /**
     * 是否常用
     */
    private Integer isCommon;

    /**
     * 本地运动视频
     */
    private String localUrl;
}
