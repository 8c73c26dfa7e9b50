/*
 * Redemption request for one customer at one organization, listing the entitlement items to redeem
 * with a count for each in the nested item list.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 核销参数
 */
@Data
public class WriteOffDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 顾客id
     */
    private Long customerId;

    /**
     * 机构id
     */
    private Long organizationId;

    /**
     * 核销项
     */
    private List<WriteOffItemDTO> writeOffItemDTOList;
}
