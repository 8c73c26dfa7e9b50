/*
 * Serializable query filter for organizations. It holds a name, a code, a single ID, an ID to
 * exclude, a list of IDs, a hidden list of parent IDs, and paging values.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class FindSysOrganizationDTO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Hidden from the API docs. It holds parent IDs as strings, while organizationIds uses Long
	 * values.
	 */
	@ApiModelProperty(value = "parentIds",hidden = true)
	private List<String> parentIdsList;
	/**
	 * 组织名称
	 */

	@ApiModelProperty(value = "组织名称")
	private String sysOrganizationName;
	
	/**
	 * 组织Code
	 */

	@ApiModelProperty(value = "组织Code")
	private String sysOrganizationCode;

	@ApiModelProperty(value = "排除ID")
	private String notId;
	/**
	 * id
	 */

	@ApiModelProperty(value = "id")
	private String sysOrganizationId;

	/**
	 * 组织id集合
	 */
	@ApiModelProperty(value = "组织id集合")
	private List<Long> organizationIds;

	/**
	 * Primitive int, so an unset page index or page size reads as 0 rather than null.
	 */
	@ApiModelProperty(value = "页数")
	private int pageIndex;
	
	@ApiModelProperty(value = "条数")
	private int pageSize;
}
