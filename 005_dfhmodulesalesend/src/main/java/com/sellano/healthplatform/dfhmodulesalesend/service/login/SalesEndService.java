/*
 * Declares the two sales-end login entry points, one for standard login and one for the H5 page.
 * Both take a LoginDto and return the logged-in staff view.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.login;

import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginStaffVO;

public interface SalesEndService {

    /**
     * 用户登录
     * @param loginDto
     */
    LoginStaffVO login(LoginDto loginDto);

    /**
     * 导购端H5登录
     * @param loginDto
     * @return
     */
    LoginStaffVO salesLoginH5(LoginDto loginDto);
}
