/*
 * Declares two customer login entry points, one general and one by phone, each taking a LoginDto
 * and returning the logged-in customer as a LoginCustomerVO.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.customerlogin;

import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginCustomerVO;

public interface CustomerLoginService {

    LoginCustomerVO userLogin(LoginDto dto);

    LoginCustomerVO userPhoneLogin(LoginDto dto);
}
