/*
 * Holds one row of health_archives_authorize, pairing an applicant with the authorizer asked to
 * share archives, together with a family id and the agreement state. Fluent setters return this
 * for chaining. Lombok supplies getters, equals, hashCode and toString, and equality includes the
 * BaseEntity fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 健康档案授权表
 */
@Data
@TableName("health_archives_authorize")
@EqualsAndHashCode(callSuper = true)
public class HealthArchivesAuthorizeEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 主键ID
	 */
	@TableId(value = "id")
	private Long id;
	
	/**
	 * 申请人id
	 */
	private Long applicantId;
	
	/**
	 * 授权人id
	 */
	private Long authorizerId;

	/**
	 * Like every other field without a column annotation, familyId is mapped to its column by the
	 * MyBatis-Plus naming rules.
	 */
	private Long familyId;

	/**
	 * 是否同意 0;未授权 1:同意 2：不同意
	 */
	private Integer ifAgree;
	
	/**
	 * 授权时间
	 */
	private Date authorizerTime;
	
	/**
	 * 创建人名称
	 */
	private String creatorName;
	

	/**
	 * 设置：主键ID
	 */
	public HealthArchivesAuthorizeEntity setId(Long id) {
		this.id = id;
		return this;
	}

	/**
	 * 设置：申请人id
	 */
	public HealthArchivesAuthorizeEntity setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
		return this;
	}

	/**
	 * 设置：授权人id
	 */
	public HealthArchivesAuthorizeEntity setAuthorizerId(Long authorizerId) {
		this.authorizerId = authorizerId;
		return this;
	}

	public HealthArchivesAuthorizeEntity setFamilyId(Long familyId) {
		this.familyId = familyId;
		return this;
	}

	/**
	 * 设置：是否同意 0;未授权 1:同意 2：不同意
	 */
	public HealthArchivesAuthorizeEntity setIfAgree(Integer ifAgree) {
		// The value is stored as given, and 0, 1 and 2 are the documented states. Nothing here
		// rejects other values or updates authorizerTime along with it.
		this.ifAgree = ifAgree;
		return this;
	}

	/**
	 * 设置：授权时间
	 */
	public HealthArchivesAuthorizeEntity setAuthorizerTime(Date authorizerTime) {
		this.authorizerTime = authorizerTime;
		return this;
	}

	/**
	 * 设置：创建人名称
	 */
	public HealthArchivesAuthorizeEntity setCreatorName(String creatorName) {
		this.creatorName = creatorName;
		return this;
	}
}
