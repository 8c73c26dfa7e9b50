/*
 * One health material record for a customer, also identified by a telephone string, with its type,
 * its acquisition time and its attached files.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthMaterialsFileEntity;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 健康资料DTO
 */
@Data
public class HealthMaterialsDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "健康资料ID")
    private Long id;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "客户电话")
    private String telephone;

    @ApiModelProperty(value = "资料名称")
    private String name;

    @ApiModelProperty(value = "资料类型")
    private Long fileType;

    @ApiModelProperty(value = "资料获取时间")
    private Date acquireTime;

    /**
     * The elements are HealthMaterialsFileEntity instances, so the file data is bound directly
     * into entity objects.
     */
    @ApiModelProperty(value = "资料文件")
    private List<HealthMaterialsFileEntity> healthMaterialsFileDTOList;
}
