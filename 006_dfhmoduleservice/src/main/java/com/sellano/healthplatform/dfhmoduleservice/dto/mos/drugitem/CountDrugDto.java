/*
 * Lombok @Data holder for two int counts, both defaulting to zero.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem;

import lombok.Data;

@Data
public class CountDrugDto {
    /*剂数(drugItemCount)*/
    private int drugItemCount;
    /*维持停嘱*/
    private int stopCount;
}
