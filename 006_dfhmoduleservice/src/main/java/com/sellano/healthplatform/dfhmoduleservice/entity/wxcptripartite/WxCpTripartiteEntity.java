/*
 * Maps a row of wx_cp_tripartite, the settings of one WeCom third-party suite: its id and secret,
 * the latest suite_ticket pushed by WeCom, and the parameters of the web authorization request,
 * namely the redirect address, response_type, scope and the state value that comes back on the
 * callback. suiteTicket changes with each push, so a stored value is only as fresh as the last
 * save.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.wxcptripartite;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 企业微信第三方应用（suite）配置表，suiteId 在未删除行中唯一
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("wx_cp_tripartite")
public class WxCpTripartiteEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 第三方应用id
     */
    @TableField("suite_id")
    private String suiteId;

    /**
     * 第三方应用secret
     */
    @TableField("suite_secret")
    private String suiteSecret;

    /**
     * 企业微信每十分钟推送的 suite_ticket
     */
    @TableField("suite_ticket")
    private String suiteTicket;

    /**
     * 授权完成回调地址
     */
    @TableField("redirect_url")
    private String redirectUrl;

    /**
     * 网页授权 response_type，固定 code
     */
    @TableField("response_type")
    private String responseType;

    /**
     * 网页授权 scope
     */
    @TableField("scope")
    private String scope;

    /**
     * 回调原样带回的 state
     */
    @TableField("state")
    private String state;
}
