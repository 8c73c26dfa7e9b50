/*
 * Carries one diet check-in record to API callers: which food was eaten, at which meal, how much
 * and with what heat, and when it was logged. Lombok @Data generates the accessors, equals,
 * hashCode and toString, and Swagger reads the @ApiModelProperty labels.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 饮食打卡记录VO
 */
@Data
public class UserNutritionRecordVO implements Serializable {
    /**
     * Fixed serial version, so serialized copies still match this class as long as its fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "记录ID")
    private Long id;

    @ApiModelProperty(value = "用户（客户）ID")
    private Long userId;

    @ApiModelProperty(value = "食物ID")
    private Long foodId;

    @ApiModelProperty(value = "食物名称")
    private String foodName;

    @ApiModelProperty(value = "食物类型")
    private Integer foodType;

    /**
     * The meal codes 1 to 4 named in the label are not checked here, so any Integer or null is
     * accepted.
     */
    @ApiModelProperty(value = "餐别：1早餐 2午餐 3晚餐 4加餐")
    private Integer mealCategory;

    /**
     * The amount is held as text, as is unitWeight, so a caller must parse both before doing
     * arithmetic with foodHeat.
     */
    @ApiModelProperty(value = "食用量")
    private String weight;

    @ApiModelProperty(value = "食物单位重量")
    private String unitWeight;

    @ApiModelProperty(value = "食物热量")
    private Long foodHeat;

    @ApiModelProperty(value = "记录时间")
    private Date recordTime;
}
