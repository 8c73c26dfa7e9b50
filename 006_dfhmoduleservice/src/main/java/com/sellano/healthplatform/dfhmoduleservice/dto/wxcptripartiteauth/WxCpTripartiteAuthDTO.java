/*
 * An authorization record for a suite and a corporation, with chained setters that return this so
 * calls can be strung together. Because @Data is used without callSuper, the generated equals and
 * hashCode ignore the fields inherited from BaseEntity.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.wxcptripartiteauth;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class WxCpTripartiteAuthDTO extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("suite_id")
    private String suiteId;

    @ApiModelProperty("auth_code_info")
    private String authCodeInfo;

    @ApiModelProperty("auth_permanent_code")
    private String authPermanentCode;

    @ApiModelProperty("auth_corp_id")
    private String authCorpId;

    @ApiModelProperty("auth_agent_id")
    private String authAgentId;

    @ApiModelProperty("auth_corp_name")
    private String authCorpName;

    /**
     * The boxed Integer can be null, which keeps an unset status apart from any numeric status.
     */
    @ApiModelProperty("auth_status")
    private Integer authStatus;

}
