/*
 * Puts one validation step in front of both sales-end login paths before the request reaches
 * LoginService. For phone numbers outside the whitelist, validation requires a staff record for
 * the phone and at least one role for the resolved platform. Every failure throws CustomException,
 * so LoginService is reached only after validation passes.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.login.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;
import com.sellano.healthplatform.dfhmoduleframework.utils.PhoneWhitelistUtil;
import com.sellano.healthplatform.dfhmodulesalesend.service.login.SalesEndService;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffrole.StaffRoleRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffrole.StaffRoleEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginStaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SalesEndServiceImpl implements SalesEndService {
    @Resource
    private LoginService loginService;

    @Resource
    private StaffRoleRepository staffRoleRepository;

    @Resource
    private StaffRepository staffRepository;

    @Override
    public LoginStaffVO login(LoginDto loginDto) {
        // Validation has to run first: it throws on failure, so the login call never starts.
        this.loginValidation(loginDto);
        return loginService.login(loginDto);
    }

    @Override
    public LoginStaffVO salesLoginH5(LoginDto loginDto) {
        this.loginValidation(loginDto);
        return loginService.salesLoginH5(loginDto);
    }

    /**
     * Whitelisted phone numbers skip both the registration check and the role check.
     */
    private void loginValidation(LoginDto dto){
        // 登录平台
        LoginEnums loginEnums = LoginEnums.getValue(dto.getPlatform());
        if(!PhoneWhitelistUtil.list.contains(dto.getPhone())){
            StaffEntity staffEntity = staffRepository.getByPhone(dto.getPhone());
             if(Objects.isNull(staffEntity)){
                 throw new CustomException("该⼿机号未注册，请联系管理员开通后使⽤！");
             }

            // 导购端都认为是salesEnd
            if(LoginEnums.salesList.contains(loginEnums.getCode())){
                loginEnums = LoginEnums.SALES_END;
            }

            // 查询该⾝份是否有该平台登录权限
            List<StaffRoleEntity> staffRoleEntities = staffRoleRepository.getByStaffIdAndClient(staffEntity.getId(), loginEnums.getCode());
            // An empty role list for this staff id and platform code means the staff member has no
            // permission on that platform.
            if(CollectionUtil.isEmpty(staffRoleEntities)){
                throw new CustomException("暂无权限");
            }
        }
    }
}
