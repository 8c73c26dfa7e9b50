/*
 * Maps one row of the green_way_order table to a MyBatis-Plus entity built on BaseEntity, with
 * each stored field bound to its column through @TableField and described for Swagger, where
 * position sets the order of fields in the generated docs. Fields marked exist = false are not
 * columns, so MyBatis-Plus leaves them out of its generated SQL and they stay null until code
 * fills them.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.greenway;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.vo.greenway.GwoRecordsVo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 绿通订单表
 * </p>
 */
@Data
@TableName("green_way_order")
public class GwOrderEntity extends BaseEntity {

    @TableField("green_way_num")
    @ApiModelProperty(value = "绿通编号",position = 2)
    private String greenWayNum;

    @TableField("benefits_id")
    @ApiModelProperty(value = "权益ID",position = 3)
    private Long benefitsId;

    @TableField("benefits_name")
    @ApiModelProperty(value = "权益名称",position = 4)
    private String benefitsName;

    @TableField("customer_id")
    @ApiModelProperty(value = "就诊人ID",position = 5)
    private Long customerId;

    @TableField("customer_name")
    @ApiModelProperty(value = "就诊人姓名",position = 6)
    private String customerName;

    /**
     * Not a column, so age is never written or read by MyBatis-Plus and holds a value only if set
     * in memory.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "就诊人年龄",position = 30)
    private Long age;

    @TableField("relation")
    @ApiModelProperty(value = "与申请人关系",position = 7)
    private Integer relation;

    @TableField("id_card")
    @ApiModelProperty(value = "身份证号",position = 8)
    private String idCard;

    @TableField("sex")
    @ApiModelProperty(value = "性别",position = 9)
    private Integer sex;

    @TableField("telephone")
    @ApiModelProperty(value = "就诊人手机号",position = 10)
    private String telephone;

    @TableField("contact_relation")
    @ApiModelProperty(value = "联系人与申请人关系",position = 11)
    private Integer contactRelation;

    @TableField("contact_name")
    @ApiModelProperty(value = "联系人姓名",position = 12)
    private String contactName;

    @TableField("contact_telephone")
    @ApiModelProperty(value = "联系人手机号",position = 13)
    private String contactTelephone;

    @TableField("hospital")
    @ApiModelProperty(value = "期望就诊医院",position = 14)
    private String hospital;

    @TableField("department")
    @ApiModelProperty(value = "期望就诊科室",position = 15)
    private String department;

    @TableField("reservation_time")
    @ApiModelProperty(value = "期望就诊时间",position = 16)
    private Date reservationTime;

    /**
     * The backticks quote the column name because desc is an SQL keyword; without them the
     * generated SQL would not parse.
     */
    @TableField("`desc`")
    @ApiModelProperty(value = "订单描述",position = 17)
    private String desc;

    /**
     * Only the codes 1 to 7 in the description have meaning, but as a plain Integer any value, or
     * null, can be stored.
     */
    @TableField("status")
    @ApiModelProperty(value = "状态 1 待处理 2 协调中 3 预约完成 4 服务中 5 服务完成 6 取消订单 7 爽约",position = 18)
    private Integer status;

    @TableField("if_hang_up")
    @ApiModelProperty(value = "是否挂起",position = 19)
    private Integer ifHangUp;

    /**
     * The actual hospital, department and time sit in columns apart from the expected ones, so a
     * row keeps both the request and what was finally arranged.
     */
    @TableField("actual_hospital")
    @ApiModelProperty(value = "实际就诊医院",position = 20)
    private String actualHospital;

    @TableField("actual_department")
    @ApiModelProperty(value = "实际就诊科室",position = 21)
    private String actualDepartment;

    @TableField("actual_reservation_time")
    @ApiModelProperty(value = "实际就诊时间",position = 22)
    private Date actualReservationTime;

    /**
     * Not a column; the list stays null unless communication records are loaded and set
     * separately.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "沟通记录列表",position = 29)
    private List<GwoCommunicateEntity> communicateList;

    @TableField(exist = false)
    @ApiModelProperty(value = "订单操作记录",position = 30)
    private List<GwoRecordsVo> orderRecords;

    /**
     * Not a column; filled only when customer data is attached in memory.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "客户信息",position = 31)
    private Customer customer;
}
