/*
 * Maps each row of the mos_drug_extend table through MyBatis-Plus, holding review, delivery and
 * courier shipment details tied to a parent record by mainId, with the primary key in the id
 * column. The class has no logic of its own. Lombok generates the accessors, setters that return
 * this so calls can be chained, and equals and hashCode that also compare the fields inherited
 * from BaseEntity. Courier cost is a BigDecimal, so amounts keep exact decimal values.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 药品目录扩展表
 * 
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@TableName("mos_drug_extend")
public class MosDrugExtendEntity extends BaseEntity {

	/**
	 * The version is fixed at 1, so an instance serialized earlier no longer deserializes if this
	 * value changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId("id")
	private Long id;

	/**
	 * 主表id
	 */
	private Long mainId;

	/**
	 * 审核人
	 */
	private String verifier;

	/**
	 * 审核人ID
	 */
	private Long verifierCode;

	/**
	 * 审核时间
	 */
	private Date verifyTime;


	/**
	 * 审核备注
	 */
	private String verifyRemark;

	/**
	 * 审核签名
	 */
	private String verifySign;

	/**
	 * 审核状态
	 */
	private Integer auditStatus;

	/**
	 * 配送人员
	 */
	private String deployer;

	/**
	 * 配送时间
	 */
	private Date deployTime;


	/**
	 * 配送说明
	 */
	private String deployRemark;

	/**
	 * 快递公司
	 */
	private String courierCompany;

	/**
	 * 快递公司code
	 */
	private String courierCompanyCode;

	/**
	 * 快递单号
	 */
	private String courierNum;

	/**
	 * 快递费用
	 */
	private BigDecimal courierPrice;

	/**
	 * 寄件人
	 */
	private String sender;

	/**
	 * 寄件时间
	 */
	private Date sendTime;


	/**
	 * 寄件说明
	 */
	private String sendRemark;

	/**
	 * 收货时间
	 */
	private Date receiptTime;

	/**
	 * 审核人电话
	 */
	private String verifierPhone;
	/**
	 * 审核人科室名称
	 */
	private String verifierDeptName;
	/**
	 * 审核人医院名称
	 */
	private String verifierOrganName;

}
