/*
 * Implements those settings operations against the customer store. Each write method checks its
 * arguments, loads the customer through getCustomer, changes one or more fields and returns the
 * result of updateById. Reading builds an AppSettingVO from the loaded customer plus the assigned
 * salesperson's name. Cancellation runs in one transaction: it deletes the customer, clears
 * family-unit data and only then logs the phone out of the user-end platform.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.impl;

import cn.hutool.core.util.StrUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.AppSettingVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.UserAppSettingService;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserAppSettingServiceImpl implements UserAppSettingService {
    @Resource
    private CustomerRepository customerRepository;
    @Resource
    private StaffRepository staffRepository;
    @Resource
    private LoginService loginService;
    @Resource
    private FamilyService familyService;


    @Override
    public Boolean saveRealNameAuth(Long customerId, String realName, String idCard) {
        // StrUtil.isBlank rejects null, empty and whitespace-only text, so a realName of "  "
        // fails here before any lookup.
        if(Objects.isNull(customerId) || StrUtil.isBlank(realName) || StrUtil.isBlank(idCard)) {
            throw new CustomException("\u53c2\u6570\u4fe1\u606f\u6709\u8bef");
        }
        Customer customer = getCustomer(customerId);

        // The display name is overwritten with the verified name, so after this call name and
        // realName hold the same value.
        customer.setName(realName);
        customer.setRealName(realName);
        customer.setIdCard(idCard);

        // A false update result is passed back to the caller rather than thrown.
        return customerRepository.updateById(customer);
    }



    /**
     * Shared lookup for every public method. The null check matters for findAppSetting and
     * cancelUser, which do not check the id themselves. It throws on a null id or a missing
     * record, so callers never get null.
     */
    private Customer getCustomer(Long customerId) {
        if(Objects.isNull(customerId)) {
            throw new CustomException("\u53c2\u6570\u4fe1\u606f\u6709\u8bef");
        }
        Customer customer = customerRepository.getById(customerId);
        if(Objects.isNull(customer)) {
            throw new CustomException("\u5ba2\u6237\u4fe1\u606f\u4e0d\u5b58\u5728");
        }
        return customer;
    }

    @Override
    public Boolean saveIfReceiveMessage(Long customerId, Integer ifReceiveMessage) {
        if(Objects.isNull(customerId) || Objects.isNull(ifReceiveMessage)) {
            throw new CustomException("\u53c2\u6570\u4fe1\u606f\u6709\u8bef");
        }
        Customer customer = getCustomer(customerId);
        // Any non-null Integer is stored; no range is enforced here.
        customer.setIfReceiveMessage(ifReceiveMessage);
        return customerRepository.updateById(customer);
    }

    @Override
    public Boolean saveAvatar(Long customerId, String avatar) {
        if(Objects.isNull(customerId) || StrUtil.isBlank(avatar)) {
            throw new CustomException("\u53c2\u6570\u4fe1\u606f\u6709\u8bef");
        }
        Customer customer = getCustomer(customerId);
        customer.setAvatar(avatar);
        return customerRepository.updateById(customer);
    }

    @Override
    public AppSettingVO findAppSetting(Long customerId) {
        Customer customer = getCustomer(customerId);
        return builderAppSettingVO(customer);
    }

    /**
     * rollbackFor = Exception.class rolls back on checked exceptions as well, so any exception
     * thrown below undoes the customer deletion.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean cancelUser(Long customerId) {
        // The customer is loaded before deletion so its telephone is still available for the
        // logout request.
        Customer customer = this.getCustomer(customerId);
        boolean flag = customerRepository.removeById(customer.getId());
        // A false result throws at once, so nothing after this point runs.
        if(!flag) {
            throw new CustomException("\u5ba2\u6237\u6ce8\u9500\u5931\u6548");
        }
        //退出登录
        LoginDto dto = new LoginDto();
        // Logout identifies the session by phone and platform, not by customer id.
        dto.setPhone(customer.getTelephone());
        dto.setPlatform(LoginEnums.USER_END.getValue());
        //销毁家庭单元联系人信息
        flag = familyService.customerLogoutFamilyRemoval(customerId);
        if(!flag) {
            throw new CustomException("\u6ce8\u9500\u5bb6\u5ead\u4fe1\u606f\u5931\u8d25");
        }
        // Runs last, so a failure in either removal leaves the login untouched.
        loginService.loginOut(dto);
        return true;
    }

    private AppSettingVO builderAppSettingVO(Customer customer) {
        AppSettingVO vo = new AppSettingVO();
        vo.setCustomerId(customer.getId());
        vo.setAvatar(customer.getAvatar());
        vo.setPhone(customer.getTelephone());
        vo.setIfReceiveMessage(customer.getIfReceiveMessage());
        vo.setRealName(customer.getRealName());
        vo.setIdCard(customer.getIdCard());
        vo.setIfReceiveMessage(customer.getIfReceiveMessage());
        // The flag is true only when both fields are non-blank: realName "A" with idCard "" gives
        // false.
        vo.setIsRealName(false);
        if(StrUtil.isNotBlank(customer.getRealName()) && StrUtil.isNotBlank(customer.getIdCard())) {
            vo.setIsRealName(true);
        }
        vo.setSaleId(customer.getSaleId());
        // The staff record is looked up by the customer's saleId; when none is found, saleIdName
        // stays unset.
        StaffEntity staffEntity = staffRepository.getById(vo.getSaleId());
        if(Objects.nonNull(staffEntity)) {
            vo.setSaleIdName(staffEntity.getStaffName());
        }
        return vo;
    }


}
