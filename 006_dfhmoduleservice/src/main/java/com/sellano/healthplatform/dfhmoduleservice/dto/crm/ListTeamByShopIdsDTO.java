/*
 * Carries shop ids for a doctor-team lookup; they are Integer, whereas several other bodies here
 * hold shop ids as Long.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * 按店铺查询医生团队DTO
 */
@Data
public class ListTeamByShopIdsDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "店铺ID列表")
    private List<Integer> shopIdList;
}
