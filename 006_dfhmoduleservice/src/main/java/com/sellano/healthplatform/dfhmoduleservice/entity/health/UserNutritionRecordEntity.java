/*
 * Maps user_nutrition_record: one food logged by a user for a meal, with the user's name and
 * phone, the food's id, name and type, the amount eaten, the unit weight and the record time.
 * weight and unitWeight are text, so totals must parse them first. The phone here is text, while
 * Customer stores it as a number, and these copies are separate columns rather than a link to
 * Customer.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import java.util.Date;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 用户饮食打卡记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("user_nutrition_record")
@Accessors(chain = true)
public class UserNutritionRecordEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The id strategy comes from the global setting.
     */
    @TableId(value = "id")
    private Long id;

    /**
     * 用户（客户）id
     */
    private Long userId;

    /**
     * 用户姓名
     */
    private String userName;

    /**
     * 用户电话
     */
    private String telphone;

    /**
     * 食物id
     */
    private Long foodId;

    /**
     * 食物名称
     */
    private String foodName;

    /**
     * 食物类型
     */
    private Integer foodType;

    /**
     * 餐别：1早餐 2午餐 3晚餐 4加餐
     */
    private Integer mealCategory;

    /**
     * 食用量
     */
    private String weight;

    /**
     * 食物单位重量
     */
    private String unitWeight;

    /**
     * 记录时间
     */
    private Date recordTime;
}
