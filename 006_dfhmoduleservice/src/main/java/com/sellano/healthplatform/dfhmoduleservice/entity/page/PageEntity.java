/*
 * Maps one row of the page table for MyBatis-Plus, with the id field as primary key on column id.
 * Lombok generates getters, setters that return this so calls can be chained, and equals and
 * hashCode that also compare the fields inherited from BaseEntity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.page;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * The show-introduction flag, page type and status are stored as Integer codes, and answer
 * duration as a String.
 */
@TableName("page")
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class PageEntity extends BaseEntity {

    /**
     * A fixed version id keeps serialized instances readable after recompiling, as long as field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id")
    private Long id;

    /**
     * 页面名称
     */
    private String pageName;

    /**
     * 页面图标
     */
    private String pageIcon;

    /**
     * 页面说明
     */
    private String pageExplain;

    /**
     * 页面介绍
     */
    private String pageIntroduction;

    /**
     * 是否显示页面介绍
     */
    private Integer ifShowIntroduction;

    /**
     * 页面类型
     */
    private Integer pageType;

    /**
     * 基础信息
     */
    private String pageBase;

    /**
     * 状态
     */
    private Integer pageStatus;

    /**
     * 二维码图片
     */
    private String qrCodeImg;

    /**
     * 创建人
     */
    private String creator;

    /**
     * 页面备注
     */
    private String pageRemark;

    /**
     * 答题时长
     */
    private String answerDuration;

    /**
     * 问题数量
     */
    private Integer questionSum;
}
