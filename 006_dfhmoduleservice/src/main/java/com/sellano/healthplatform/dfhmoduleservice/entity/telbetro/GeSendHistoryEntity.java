/*
 * Maps a row of ge_send_history, a log of one GoEasy push: who received it, the business code, the
 * message sent, and the code and message GoEasy returned.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.telbetro;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

@TableName("ge_send_history")
@Data
public class GeSendHistoryEntity extends BaseEntity {

    /**
     * 接收人
     */
    @TableField("user_id")
    private String userId;

    /**
     * 业务编码
     */
    @TableField("busi_code")
    private String busiCode;

    /**
     * 推送内容
     */
    @TableField("ge_orig_msg")
    private String geOrigMsg;

    /**
     * GoEasy返回码
     */
    @TableField("ge_code")
    private Integer geCode;

    /**
     * GoEasy返回消息
     */
    @TableField("ge_msg")
    private String geMsg;
}
