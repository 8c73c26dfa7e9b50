/*
 * Records that a salesperson follows a customer, carrying the customer, sale and creator ids, a
 * deletion flag and the updater's name. Lombok generates accessors, toString, equals and hashCode,
 * and the class is Serializable so instances can be written to Java object streams. AddGroup
 * checks every field but id, and EditGroup checks all six.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ApiModel(value = "客户关注DTO")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class CustomerFocusDTO implements Serializable{

	@NotNull(message = "客户标签ID不能为空", groups = {EditGroup.class})
	@ApiModelProperty(value = "客户标签ID" )
	private Long id;

	@NotNull(message = "客户ID不能为空",groups = {AddGroup.class,EditGroup.class})
	@ApiModelProperty(value = "客户ID" )
	private Long customerId;

	@NotNull(message = "销售ID不能为空", groups = {AddGroup.class,EditGroup.class})
	@ApiModelProperty(value = "销售ID" )
	private Long saleId;

	@NotNull(message = "创建者ID不能为空", groups = {AddGroup.class,EditGroup.class})
	@ApiModelProperty(value = "创建者ID" )
	private Long creatorId;

	/**
	 * Kept as a Long and checked only for non-null, so any number passes; it has no Swagger
	 * description.
	 */
	@NotNull(message = "0:正常1:删除/注销不能为空", groups = {AddGroup.class,EditGroup.class})
	private Long isDel;

	@NotBlank(message = "修改人不能为空", groups = {AddGroup.class,EditGroup.class})
	@ApiModelProperty(value = "修改人" )
	private String updateName;
}
