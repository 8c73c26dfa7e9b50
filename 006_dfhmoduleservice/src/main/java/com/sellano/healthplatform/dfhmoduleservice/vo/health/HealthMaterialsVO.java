/*
 * Serializable view of one health-material record for a customer, bundling its metadata with the
 * list of attached file entities; Lombok @Data generates the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthMaterialsFileEntity;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 健康资料VO
 */
@Data
public class HealthMaterialsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "健康资料ID")
    private Long id;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "资料名称")
    private String name;

    @ApiModelProperty(value = "资料类型")
    private Long fileType;

    @ApiModelProperty(value = "资料获取时间")
    private Date acquireTime;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    /**
     * Holds entity objects directly, so serializing this VO also serializes every field of each
     * file entity. The list can be null or empty.
     */
    @ApiModelProperty(value = "资料文件")
    private List<HealthMaterialsFileEntity> healthMaterialsFileEntityList;
}
