/*
 * Contract for closing a customer's nutrition analysis history and for querying that history, as
 * one record or as a list.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health;

import com.sellano.healthplatform.dfhmoduleservice.dto.health.AnalyseHistoryDTO;

public interface IAnalyzeConfigService {
    Boolean userNutritionAnalyseHistoryClose(Long customerId);

    Object findAnalyseHistory(AnalyseHistoryDTO dto);

    Object findAnalyseHistoryList(AnalyseHistoryDTO dto);
}
