/*
 * Maps one row of the wx_cp_tripartite_auth table through MyBatis-Plus. Each field is bound to its
 * snake_case column by @TableField, alongside whatever BaseEntity adds. Lombok @Data generates the
 * accessors, equals, hashCode and toString, and @Accessors(chain = true) makes each setter return
 * this so several setters can be chained when building a row.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.wxcptripartiteauth;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 套件授权
 */
@Data
@Accessors(chain = true)
@TableName("wx_cp_tripartite_auth")
public class WxCpTripartiteAuthEntity extends BaseEntity implements Serializable {
    /**
     * Declared explicitly so the serialized form does not depend on a version id computed from the
     * class structure.
     */
    private static final long serialVersionUID = 1L;

	/**
	 *  第三方套件suite_id
	 */
    @TableField("suite_id")
	private String suiteId;
	/**
	 *  授权码信息
	 */
    @TableField("auth_code_info")
	private String authCodeInfo;
	/**
	 *  第三方应用永久授权码
	 */
    @TableField("auth_permanent_code")
	private String authPermanentCode;
	/**
	 *  授权方corpid
	 */
    @TableField("auth_corp_id")
	private String authCorpId;
	/**
	 *  授权企业在当前套件下的应用
	 */
    @TableField("auth_agent_id")
	private String authAgentId;
	/**
	 *  授权方企业名
	 */
    @TableField("auth_corp_name")
	private String authCorpName;
	/**
	 *  企业套件密钥
	 */
    @TableField("auth_corp_secret")
	private String authCorpSecret;
	/**
	 *  授权状态
	 */
    @TableField("auth_status")
	private Integer authStatus;

}
