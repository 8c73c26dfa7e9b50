/*
 * Maps one customer_benefits row for MyBatis-Plus, with Lombok accessors whose setters return this
 * so they can be chained. Audit columns are auto-filled, is_del makes deletes logical (set to 1)
 * and hides deleted rows from queries, and packageName is carried without being stored.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@Accessors(chain = true)
@TableName("customer_benefits")
@Data
public class CustomerBenefits implements Serializable {

    /**
     * IdType.AUTO leaves the key to database auto-increment, so it is null until insert, after
     * which MyBatis-Plus writes the generated value back here.
     */
    @TableId(value = "id", type = IdType.AUTO)//数据库id自增
    private Long id;

    private Long customerPackageId;

    private Long orderBenefitsId;

    private Integer benefitsType;

    private Long dataId;

    private String benefitsName;

    private Integer benefitsNum;

    private Integer remainingNum;

    private Integer refundNum;

    private Integer usedNum;

    private Integer ifUnLimitNum;

    private Date expiredDate;

    /** 创建人 **/
    @TableField(value = "creator_id", fill = FieldFill.INSERT)
    private Long creatorId;
    /** 更新人 **/
    @TableField(value = "update_name", fill = FieldFill.INSERT_UPDATE)
    private String updateName;
    /**
     * Filled only on INSERT, unlike the update fields around it that are refilled on every write.
     */
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;
    /** 修改时间 **/
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    /** 0 代表没有删除；1已经删除 **/
    @TableField("is_del")
    @TableLogic(value = "0",delval = "1")
    private Integer isDel;

    private String snapshot;

    private Integer serviceWay;

    private Long familyId;

    private Long customerId;

    /**
     * exist = false keeps this out of generated SQL, so it stays null unless set in code.
     */
    @TableField(exist = false)
    private String packageName;

}
