/*
 * Declares the contract for storing one customer feedback entry, given as a DTO.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.customerfeedback;

import com.sellano.healthplatform.dfhmoduleservice.dto.customerfeedback.CustomerFeedbackDTO;

public interface CustomerFeedbackService {
    /**
     * 插入客户反馈
     */
    Boolean insertCustomerFeedback(CustomerFeedbackDTO dto);

}
