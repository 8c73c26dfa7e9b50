/*
 * Declares the doctor-end login contract: a login request goes in, and the logged-in staff
 * member's information comes back.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.login;

import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginStaffVO;

public interface DoctorEndService {

    /**
     * 登录
     * @param loginDto 登录参数
     * @return 登录员工信息
     */
    LoginStaffVO login(LoginDto loginDto);
}
