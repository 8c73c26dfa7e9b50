/*
 * Maps the header of a write-off, with a number string and the customer id, name and phone copied
 * into the row. writeOffRecordDetailEntityList and customer are not columns. Detail rows and the
 * full Customer must be loaded or saved separately, and an insert of this header writes neither.
 * The audit columns are auto-filled, and is_del keeps deleted records out of MyBatis-Plus queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.commerce;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 核销记录
 */
@Data
@Accessors(chain = true)
@TableName("write_off_record")
public class WriteOffRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 核销单号
     */
    private String writeOffNum;

    /**
     * 顾客id
     */
    private Long customerId;

    /**
     * 顾客姓名
     */
    private String customerName;

    /**
     * 顾客手机号
     */
    private String telephone;

    /**
     * 核销明细
     */
    @TableField(exist = false)
    private List<WriteOffRecordDetailEntity> writeOffRecordDetailEntityList;

    /**
     * 顾客信息
     */
    @TableField(exist = false)
    private Customer customer;

    /**
     * 创建人id
     */
    @TableField(value = "creator_id", fill = FieldFill.INSERT)
    private Long creatorId;

    /**
     * 更新人
     */
    @TableField(value = "update_name", fill = FieldFill.INSERT_UPDATE)
    private String updateName;

    /**
     * 创建时间
     */
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * 是否删除 0 正常 1 删除
     */
    @TableField("is_del")
    @TableLogic(value = "0", delval = "1")
    private Integer isDel;
}
