/*
 * Maps a row of the family table through MyBatis-Plus, carrying the family's name, main customer
 * id, member level and membership dates plus purchase and consumption counters. The update-ignored
 * fields are written even when null, so setting memberLevelId or a membership date to null clears
 * that column on update. The fields at the end map to no column and carry related objects for
 * callers to fill after loading.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.shop.ShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Equality and hash code cover only the fields declared here, not those inherited from BaseEntity.
 */
@TableName("family")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class Family extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 家庭称呼
     */
    private String familyName;

    /**
     * 主会员id
     */
    private Long mainCustomerId;

    /**
     * 会员等级id
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Long memberLevelId;

    /**
     * 会员开始时间
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Date memberStartDate;

    /**
     * 会员结束时间
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Date memberEndDate;

    private Long buyNum;

    private Long consumeValue;

    private Long totalConsumeValue;


    @TableField(exist = false)
    private String memberLevelName;

    @TableField(exist = false)
    private MemberLevel memberLevel;

    @TableField(exist = false)
    private Customer mainCustomer;

    @TableField(exist = false)
    private ShopEntity shop;

    @TableField(exist = false)
    private SysOrganizationEntity organizationEntity;
}
