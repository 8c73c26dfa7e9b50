/*
 * Declares the signing operations between a customer and a doctor team: creating a signing,
 * reading a customer's signing, and assembling the signed team's details.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.customersigning;

import com.sellano.healthplatform.dfhmoduleservice.dto.customersigning.CustomerSigningDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customersigning.CustomerSigningVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customersigning.GetDoctorTeamInfoVO;

public interface CustomerSigningService {
    /**
     * 插入客户签约
     */
    Boolean insertCustomerSigning(CustomerSigningDTO dto);

    /**
     * 获取客户签约
     */
    CustomerSigningVO getByCustomerId(Long customerId);

    /**
     * Returns the signed team's details combined with its doctor's staff information.
     */
    GetDoctorTeamInfoVO getDoctorTeamInfoByCustomerId(Long customerId);
}
