/*
 * Holds the inputs of a message query (device number, user, client code, optional section code for
 * paging one tab, account id); Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class UmQueryMsgReqVO {
    @ApiModelProperty(value = "【必填】客户端设备号，因后台查询机制变化，用于防止更换手机查不出消息内容的情况", example = "【必填】例：客户端设备号")
    private String deviceNum;

    @ApiModelProperty(value = "【必填】userId", example = "【必填】userId")
    private String userId;

    @ApiModelProperty(value = "【必填】应用编码", example = "【必填】应用编码")
    private String clientCode;


    @ApiModelProperty(value = "【选填】此字段是作为具体选项卡下分页使用，值为选项卡的sectionCode", example = "【选填】此字段是作为具体选项卡下分页使用，值为选项卡的sectionCode")
    private String sectionCode;

    /**
     * Not annotated, so Swagger shows it with no description.
     */
    private String accountId;
}
