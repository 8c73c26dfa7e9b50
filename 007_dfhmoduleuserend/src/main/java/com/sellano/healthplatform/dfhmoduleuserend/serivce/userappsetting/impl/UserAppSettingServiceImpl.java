/*
 * Backs the user end's account settings: real-name verification, message opt-in, health-record
 * consent, avatar, the settings view and account cancellation. Each interface method first loads
 * the customer through getCustomer. The writes change fields on that entity and save it through
 * CustomerRepository, except the consent, which lives on a separate AppSettingEntity row.
 * Real-name saving and cancellation also change family data through FamilyService, so they run in
 * transactions that roll back on any exception.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.userappsetting.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.pinyin.PinyinUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.AppSettingRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.AppSettingEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.AppSettingVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.userappsetting.UserAppSettingService;

import java.util.Date;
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

    @Resource
    private AppSettingRepository appSettingRepository;

    /**
     * All customer fields are written in one updateById before the family copy of the name is
     * updated. Because any exception rolls back the transaction, a failure in the family step also
     * undoes the customer update. The returned flag is the result of the customer update only.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean saveRealNameAuth(Long customerId, String realName, String idCard) {
        if (Objects.isNull(customerId) || StrUtil.isBlank(realName) || StrUtil.isBlank(idCard)) {
            throw new CustomException("参数信息有误");
        }
        Customer customer = getCustomer(customerId);
        customer.setName(realName);
        customer.setRealName(realName);
        customer.setIdCard(idCard);
        // The name was just set to the non-blank realName, so the pinyin is always built from
        // realName and the empty-string fallback is not reached.
        customer.setNamePinyin(PinyinUtil.getPinyin(ObjectUtil.isNotNull(customer.getName()) ? customer.getName() : ""));
        // 根据身份证号获取用户的性别，男性为1，女性为2
        Integer sex = IdcardUtil.getGenderByIdCard(idCard) == 1 ? 1 : 2;
        // Any gender code from IdcardUtil other than 1 is stored as 2.
        customer.setSex(sex);
        // 根据身份证获取用户的出生年月日
        Date date = DateUtil.parse(IdcardUtil.getBirth(customer.getIdCard()), "yyyyMMdd");
        // The birthday is read from the stored id card, which is the idCard argument set above,
        // parsed as yyyyMMdd.
        customer.setBirthday(date);
        // 当实名认证修改后，将客户的个人档案缓存清除
        customer.setFormData("");
        boolean flag = customerRepository.updateById(customer);
        // 实名认证后修改名字后，应该去库中查询自己所属于哪一家庭，并更新家庭中的名字
        familyService.realNameUpdateFamilyName(customer.getId(), customer.getName());
        return flag;
    }

    public static void main(String[] args) {
        String idCard = "110101199001010000";
        System.out.println(IdcardUtil.getGenderByIdCard(idCard) == 1 ? 1 : 2);
        Date date = DateUtil.parse(IdcardUtil.getBirth(idCard), "yyyyMMdd");
        System.out.println(date);
    }

    @Override
    public Boolean saveIfReceiveMessage(Long customerId, Integer ifReceiveMessage) {
        if (Objects.isNull(customerId) || Objects.isNull(ifReceiveMessage)) {
            throw new CustomException("参数信息有误");
        }
        Customer customer = getCustomer(customerId);
        // The flag is stored exactly as given, with no range check.
        customer.setIfReceiveMessage(ifReceiveMessage);
        return customerRepository.updateById(customer);
    }

    /**
     * The consent URL goes on the customer's app_setting row, which is created on the first save.
     */
    @Override
    public Boolean saveHealthRecordConsent(Long customerId, String url) {
        if (Objects.isNull(customerId) || StrUtil.isBlank(url)) {
            throw new CustomException("参数信息有误");
        }
        // Called only to make sure the customer exists; the result is discarded.
        getCustomer(customerId);
        // Because of limit 1, if several non-deleted rows exist for the customer, only one of them
        // is read and updated.
        AppSettingEntity appSetting = appSettingRepository.lambdaQuery()
                .eq(AppSettingEntity::getCustomerId, customerId)
                .eq(AppSettingEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .last("limit 1")
                .one();
        if (Objects.isNull(appSetting)) {
            appSetting = new AppSettingEntity().setCustomerId(customerId);
            appSetting.setIsDel(BaseEntity.STATS_NORMAL);
        }
        appSetting.setHealthRecordConsent(url);
        // saveOrUpdate inserts a newly built entity and updates one that was loaded.
        return appSettingRepository.saveOrUpdate(appSetting);
    }

    @Override
    public Boolean saveAvatar(Long customerId, String avatar) {
        if (Objects.isNull(customerId) || StrUtil.isBlank(avatar)) {
            throw new CustomException("参数信息有误");
        }
        Customer customer = getCustomer(customerId);
        customer.setAvatar(avatar);
        return customerRepository.updateById(customer);
    }

    /**
     * Read-only. A null or unknown id ends in the CustomException from getCustomer rather than a
     * null result.
     */
    @Override
    public AppSettingVO findAppSetting(Long customerId) {
        Customer customer = getCustomer(customerId);
        return builderAppSettingVO(customer);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean cancelUser(Long customerId) {
        Customer customer = getCustomer(customerId);
        // 客户状态 1 注销
        customer.setCustomerStatus(1);
        boolean flag = customerRepository.updateById(customer);
        // A failed update throws here, so the transaction stops before family data or the login is
        // touched.
        if (!flag) {
            throw new CustomException("客户注销失效");
        }
        // The logout request is keyed by the customer's phone and the user-end platform value.
        LoginDto dto = new LoginDto();
        dto.setPhone(customer.getTelephone());
        dto.setPlatform(LoginEnums.USER_END.getValue());
        flag = familyService.customerLogoutFamilyRemoval(customerId);
        if (!flag) {
            throw new CustomException("注销家庭信息失败");
        }
        // Logout runs last, after both database changes have succeeded. An earlier failure throws
        // before this call and rolls back the status change.
        loginService.loginOut(dto);
        return true;
    }

    /**
     * Maps the customer to the settings view. isRealName is true only when both realName and
     * idCard are non-blank, and the sales name is filled in only if a staff row exists for saleId.
     */
    private AppSettingVO builderAppSettingVO(Customer customer) {
        AppSettingVO vo = new AppSettingVO();
        vo.setCustomerId(customer.getId());
        vo.setAvatar(customer.getAvatar());
        vo.setPhone(customer.getTelephone());
        vo.setIfReceiveMessage(customer.getIfReceiveMessage());
        vo.setRealName(customer.getRealName());
        vo.setIdCard(customer.getIdCard());
        vo.setIfReceiveMessage(customer.getIfReceiveMessage());
        vo.setIsRealName(false);
        // 如果有姓名及身份证代表已经实名认证
        if (StrUtil.isNotBlank(customer.getRealName()) && StrUtil.isNotBlank(customer.getIdCard())) {
            vo.setIsRealName(true);
        }
        vo.setSaleId(customer.getSaleId());
        StaffEntity staffEntity = staffRepository.getById(vo.getSaleId());
        if (Objects.nonNull(staffEntity)) {
            vo.setSaleIdName(staffEntity.getStaffName());
        }
        return vo;
    }

    /**
     * Shared loader for every interface method. It turns a null id or a missing customer into a
     * CustomException, so callers can use the result without null checks.
     */
    private Customer getCustomer(Long customerId) {
        if (Objects.isNull(customerId)) {
            throw new CustomException("参数信息有误");
        }
        Customer customer = customerRepository.getById(customerId);
        if (Objects.isNull(customer)) {
            throw new CustomException("客户信息不存在");
        }
        return customer;
    }
}
