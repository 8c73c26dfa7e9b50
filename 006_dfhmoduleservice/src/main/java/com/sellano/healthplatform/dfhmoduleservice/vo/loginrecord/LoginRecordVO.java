/*
 * Carries one login record: the user, a numeric role code, the login end, the device number and
 * type, the login IP and a status code, on top of whatever fields BaseEntity contributes.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.loginrecord;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@ToString
public class LoginRecordVO extends BaseEntity {

    /**
     * 用户Id
     */
    @ApiModelProperty("用户Id")
    private Long userId;

    /**
     * 1医生 2药师 3运动管理师 4营养师 5主动建康规划师 6运营
     */
    @ApiModelProperty("1医生 2药师 3运动管理师 4营养师 5主动建康规划师 6运营")
    private Integer userType;

    /**
     * 登录端
     */
    @ApiModelProperty("登录端")
    private Integer end;

    /**
     * 设备号
     */
    @ApiModelProperty("设备号")
    private String deviceNumber;

    /**
     * 设备类型
     */
    @ApiModelProperty("设备类型")
    private String deviceType;

    /**
     * 登录IP
     */
    @ApiModelProperty("登录IP")
    private String loginIp;

    /**
     * 状态：0登录 1退出 2休息中 3停诊
     */
    @ApiModelProperty("状态：0登录 1退出 2休息中 3停诊")
    private Integer recordStatus;
}
