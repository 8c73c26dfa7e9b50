/*
 * Carries a search string and a shop id list, with Lombok accessors and a no-argument constructor.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@NoArgsConstructor
@Data
public class VagueCustomerDTO {

    private String search;

    private List<Long> shopIdList;
}
