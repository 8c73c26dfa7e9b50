/*
 * Logs a customer in through the shared login service and then sets up the customer's IM account
 * on a background task, so the login response does not wait for it. Each login method calls the
 * login service synchronously and starts ToInitImInfo with the returned customer id. It then
 * returns at once. The background task looks up one fixed application code, saves or fetches the
 * customer's IM account under that application, and pushes the account's SDK account to the
 * application's SDK id. Any failure in that task is only logged and never reaches the login
 * caller.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.customerlogin.impl;

import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveAccountBO;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginCustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMApplicationService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.customerlogin.CustomerLoginService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CustomerLoginServiceImpl implements CustomerLoginService {

    private static final Logger log = LoggerFactory.getLogger(CustomerLoginServiceImpl.class);

    @Resource
    private LoginService loginService;

    @Resource
    private IMApplicationService imApplicationService;

    @Resource
    private IMAccountService imAccountService;

    @Resource
    private IMPushAccountService imPushAccountService;

    @Override
    public LoginCustomerVO userLogin(LoginDto dto) {
        // The background task reads the customer id from this result, so the login call must
        // finish first; the task is not awaited, and the caller gets this result even if IM setup
        // fails later.
        LoginCustomerVO login = loginService.customerLogin(dto);
        // 异步处理
        CompletableFuture.runAsync(() -> this.ToInitImInfo(login.getId()))
                .exceptionally(e -> { log.error("IM init failed for user {}", login.getId(), e); return null; });
        return login;
    }

    @Override
    public LoginCustomerVO userPhoneLogin(LoginDto dto) {
        // Same flow as userLogin; only the login service method differs.
        LoginCustomerVO login = loginService.customerPhoneLogin(dto);
        // 异步处理
        CompletableFuture.runAsync(() -> this.ToInitImInfo(login.getId()))
                .exceptionally(e -> { log.error("IM init failed for user {}", login.getId(), e); return null; });
        return login;
    }

    /**
     * Runs on the common ForkJoin pool, because runAsync is given no executor; any exception
     * thrown here ends the task and goes to the exceptionally handler, which logs it with the user
     * id.
     */
    private void ToInitImInfo(Long userId) {
        // 非阻塞，不影响登录使用
        // 通过app_code获取到app应用id
        ImApplicationEntity application = imApplicationService.findAppByAppcode("EHOS_PATIENT");
        // The user id is passed as its decimal string, so 42L becomes "42".
        IMSaveAccountBO accountBO = new IMSaveAccountBO(application.getId(), application.getAppCode(), userId.toString(), "", "");
        ImAccountEntity imAccountEntity = imAccountService.saveOrQueryAccount(accountBO);
        String sdkAccount = imAccountEntity.getSdkAccount();
        List<String> accounts = new ArrayList<>();
        accounts.add(sdkAccount);
        // The list always holds exactly one entry, this customer's SDK account, and it is pushed
        // under the application's SDK id rather than its database id.
        imPushAccountService.pushAccount(application.getAppSdkId(), accounts);
    }

}
