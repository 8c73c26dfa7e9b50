/*
 * Maps one row of the customer_tag_config_detail table through MyBatis-Plus, holding a tag name
 * and value under a config id.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Lombok gives both a builder and plain constructors, and chained setters return this object.
 */
@TableName("customer_tag_config_detail")
@Data
@Accessors(chain = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CustomerTagConfigDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId("id")
    private Long id;

    private Long configId;

    private String tagName;

    private String tagValue;
}
