/*
 * Guards the shared login before delegating to LoginService. A phone number on the whitelist skips
 * every check. Any other phone must belong to a registered staff record that holds at least one
 * role for the requesting platform. Each rejection is thrown as a CustomException with a message
 * meant for the user.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.login.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.sellano.healthplatform.dfhmoduledoctorend.service.login.DoctorEndService;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;
import com.sellano.healthplatform.dfhmoduleframework.utils.PhoneWhitelistUtil;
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
public class DoctorEndServiceImpl implements DoctorEndService {

    @Resource
    private LoginService loginService;

    @Resource
    private StaffRepository staffRepository;

    @Resource
    private StaffRoleRepository staffRoleRepository;

    @Override
    public LoginStaffVO login(LoginDto loginDto) {
        // The platform is resolved before the whitelist check, but only the non-whitelisted path
        // uses its code.
        LoginEnums loginEnums = LoginEnums.getValue(loginDto.getPlatform());
        // Whitelisted phones skip both the registration check and the role check.
        if(!PhoneWhitelistUtil.list.contains(loginDto.getPhone())) {
            StaffEntity staffEntity = staffRepository.getByPhone(loginDto.getPhone());
            if (Objects.isNull(staffEntity)) {
                throw new CustomException("该⼿机号未注册，请联系管理员开通后使⽤！");
            }
            // Roles are filtered by staff id and by the platform's code, so staff with roles only
            // on another client are refused.
            List<StaffRoleEntity> staffRoleEntities = staffRoleRepository.getByStaffIdAndClient(staffEntity.getId(), loginEnums.getCode());
            if (CollectionUtil.isEmpty(staffRoleEntities)) {
                throw new CustomException("暂无权限");
            }
        }
        // Authentication and the returned staff information come from LoginService.
        return loginService.login(loginDto);
    }
}
