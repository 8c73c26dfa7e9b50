/*
 * Chainable entity for the agreement_config table, holding one agreement's type, name, file URL
 * and version; setters return this, and equals/hashCode include BaseEntity's fields. BigDecimal
 * equals is scale-sensitive, so 1.0 and 1.00 are unequal although compareTo returns 0.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * 协议配置
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName(value = "agreement_config")
public class AgreementConfigEntity extends BaseEntity {
    /**
     * Fixed serial version for Serializable support inherited through BaseEntity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId("id")
    private Long id;

    /**
     * 协议类型
     */
    private Integer agreementType;

    /**
     * 协议名称
     */
    private String agreementName;

    /**
     * 协议文件
     */
    private String url;

    /**
     * 协议版本
     */
    private BigDecimal agreementVersion;

    /**
     * 创建人
     */
    private String creatorName;
}
