/*
 * Holds one login or logout event for API responses: the customer's account id, device number and
 * type, IP, business code, token and event type, all as strings, with Lombok @Data supplying the
 * accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "登录记录VO")
public class UcLoginRecordVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增长主键Id")
    private String id;
    @ApiModelProperty("账户Id 对应uc_account表的account_id")
    private String customerId;
    @ApiModelProperty("设备号")
    private String deviceNumber;
    @ApiModelProperty("设备类型")
    private String deviceType;
    @ApiModelProperty("登录IP")
    private String loginIp;
    @ApiModelProperty("登录业务CODE")
    private String loginBussinessCode;
    @ApiModelProperty("登录TOKEN")
    private String loginToken;
    /**
     * The 0 and 1 codes travel as text rather than numbers.
     */
    @ApiModelProperty("登录类型：0【登录】1【退出】")
    private String loginType;


}
