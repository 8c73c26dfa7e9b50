/*
 * Maps user_sport_record: one exercise logged by a user, with the sport's id, name and type, the
 * amount val in unit, the minutes spent, an image and the record time. heat is text while val is
 * BigDecimal, so summing calories needs parsing: joined as strings, "120" and "80" give "12080",
 * not 200.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 用户运动打卡记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("user_sport_record")
@Accessors(chain = true)
public class UserSportRecordEntity extends BaseEntity {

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
     * 消耗热量
     */
    private String heat;

    /**
     * 运动id
     */
    private Long sportId;

    /**
     * 运动名称
     */
    private String sportName;

    /**
     * 运动类型
     */
    private Integer sportType;

    /**
     * 运动量
     */
    private BigDecimal val;

    /**
     * 单位
     */
    private String unit;

    /**
     * 运动时长（分钟）
     */
    private Integer minCount;

    /**
     * 运动图片
     */
    private String img;

    /**
     * 记录时间
     */
    private Date recordTime;
}
