/*
 * Maps one row of the sms_template table through MyBatis-Plus, describing a message template: its
 * code, content, signature, provider template id, and the ruleTimes and convertRule settings. A
 * send history row refers to a template through its tempFkId. The id comes from the database
 * auto-increment, and Lombok supplies the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.sms;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * @类名 SmsTemplateEntity
 * @描述 短信模板表
 */
@TableName("sms_template")
@Data
public class SmsTemplateEntity implements Serializable {
    /**
     * Kept constant for the same reason as in the send history entity: a new value breaks
     * deserialization of template objects serialized under the old one.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 业务名称
     */
    private String busiName;
    /**
     * 模板编码
     */
    private String tempCode;
    /**
     * 模板内容
     */
    private String tempContent;
    /**
     * 模板描述
     */
    private String tempDesc;
    /**
     * 模板ID
     */
    private String tempId;
    /**
     * 短信模板名称
     */
    private String tempName;
    /**
     * 签名ID或签名内容
     */
    private String tempSign;
    /**
     * 规则次数
     */
    private Integer ruleTimes;
    /**
     * 转换规则
     */
    private String convertRule;
    /**
     * 是否已删除
     */
    private Long isDel;
    /**
     * 创建人id
     */
    private Long creatorId;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 修改者名称
     */
    private String updateName;
    /**
     * 修改时间
     */
    private Date updateTime;
}
