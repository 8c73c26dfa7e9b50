package com.sellano.healthplatform.dfhmoduleoperationend.service.operationlogin;

import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginStaffVO;

/**
 * 运营端登录
 */
public interface OperationLoginService {
	/**
	 * 运营端登录
	 * @param dto
	 * @return
	 */
	LoginStaffVO operationLogin( LoginDto dto );
}
