/*
 * Receives the WeChat Work getuserdetail reply. Because the field names equal the reply's keys, a
 * JSON mapper fills the fields directly, and an errcode of 0 marks a successful reply.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.wx;

import lombok.Data;

import java.io.Serializable;

/**
 *
 * @description 企微 getuserdetail 应答，字段名与应答的键相同
 */
@Data
public class WxCpGetUserDetailVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     *  错误码
     */
    private Integer errcode;
    /**
     *  错误信息
     */
    private String errmsg;
    /**
     *  企业ID（第三方应用应答才有）
     */
    private String corpid;
    /**
     *  成员UserID
     */
    private String userid;
    /**
     *  手机号
     */
    private String mobile;

}
