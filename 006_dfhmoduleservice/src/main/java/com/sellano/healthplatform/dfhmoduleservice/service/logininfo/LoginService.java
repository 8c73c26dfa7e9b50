package com.sellano.healthplatform.dfhmoduleservice.service.logininfo;

import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.RegisterCustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.SendCodeDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginCustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginStaffVO;

/**
 * 登录相关接口
 */
public interface LoginService {

    /*
     * 员工登录
     * */
    LoginStaffVO login(LoginDto dto);

    /*
     *  员工发送验证码，先校验手机号对应的员工
     */
    String staffSendCode(SendCodeDTO dto);

    /*
     * 发送短信验证码
     * */
    String sendCode(SendCodeDTO dto);

    /*
     * 退出登录
     * */
    void loginOut(LoginDto dto);

    /*
     * 销售登录
     * */
    LoginStaffVO salesLoginH5(LoginDto dto);

    /*
     * 验证客户是否存在
     * */
    Boolean validationCustomerExist(Long phone);

    /*
     * 客户登录
     * */
    LoginCustomerVO customerLogin(LoginDto dto);

    /*
     * 验证码登录
     * */
    LoginCustomerVO customerPhoneLogin(LoginDto dto);

    /*
     * 注册
     * */
    Boolean registerCustomer(RegisterCustomerDTO dto);

    /**
     * 验证邀请码
     */
    Boolean validationInvitationCode(String invitationCode);


    /**
     * 验证验证码
     */
    Boolean validationCode(String platform, Long phone, String code);
}
