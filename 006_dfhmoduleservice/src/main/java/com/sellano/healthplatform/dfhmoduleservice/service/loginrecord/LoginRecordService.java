/*
 * Contract for reading a user's most recent login record, either by user id together with user
 * type or by id alone, and for storing a new login record.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.loginrecord;

import com.sellano.healthplatform.dfhmoduleservice.dto.loginrecord.LoginRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.loginrecord.LoginRecordEntity;

public interface LoginRecordService {
    LoginRecordEntity getLastLoginDevice(Long userId, Integer userType);

    LoginRecordEntity getLastLoginDevice(Long customerId);

    Boolean insertLoginRecord(LoginRecordDTO loginRecordDTO);

}
