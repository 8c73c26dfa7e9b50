/*
 * Holds a third-party authorization record for a suite and an authorizing corp: auth code info,
 * permanent code, corp ID and name, and an integer status. With chained accessors, each setter
 * returns this object, so new WxCpTripartiteAuthVO().setSuiteId(s).setAuthCorpId(c) builds one in
 * a single expression.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.wxcptripartiteauth;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * @description vo类
 */
@Data
@Accessors(chain = true)
public class WxCpTripartiteAuthVO extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "suite_id")
    private String suiteId;


    @ApiModelProperty(value = "auth_code_info")
    private String authCodeInfo;
    @ApiModelProperty(value = "auth_permanent_code")
    private String authPermanentCode;
    /**
     * auth_corp_id
     */
    @ApiModelProperty(value = "auth_corp_id")
    private String authCorpId;

    /**
     * auth_corp_name
     */
    @ApiModelProperty(value = "auth_corp_name")
    private String authCorpName;
    /**
     * auth_status
     */
    @ApiModelProperty(value = "auth_status")
    private Integer authStatus;


}
