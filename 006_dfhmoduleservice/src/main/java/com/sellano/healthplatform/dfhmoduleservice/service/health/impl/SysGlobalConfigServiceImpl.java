/*
 * Checks whether a customer's family member level meets the level configured for a global config
 * item, by comparing the two levels' sort values. Gaps in the configuration let the customer pass,
 * while gaps in the customer's own data fail the check.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.sellano.healthplatform.dfhmoduleservice.dao.health.SysGlobalConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.ISysGlobalConfigService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员值设置 服务实现类
 * </p>
 *
 */
@Service
public class SysGlobalConfigServiceImpl implements ISysGlobalConfigService {

    private final SysGlobalConfigRepository baseMapper;
    private final MemberLevelService memberLevelService;
    private final CustomerService customerService;

    public SysGlobalConfigServiceImpl(final SysGlobalConfigRepository baseMapper, final MemberLevelService memberLevelService, final CustomerService customerService) {
        this.baseMapper = baseMapper;
        this.memberLevelService = memberLevelService;
        this.customerService = customerService;
    }

    @Override
    public boolean memberLevelMeetRequire(String configItem, Long customerId) {
        // 获取要求的级别id
        String memberLevelId = baseMapper.getValueByConfigItem(configItem);
        // No configured level means there is no requirement, so every customer passes.
        if (StrUtil.isBlank(memberLevelId)) {
            return true;
        }

        // 获取要求级别
        Long levelId = Long.valueOf(memberLevelId);
        MemberLevel level = memberLevelService.getById(levelId);
        // A configured level that cannot be found, or that has no sort value, is also treated as
        // no requirement.
        if (ObjectUtil.isNull(level)) {
            return true;
        }
        Long sort = level.getSort();
        if (ObjectUtil.isNull(sort)) {
            return true;
        }
        // 获取当前会员等级
        Customer customer = customerService.getCustomerById(customerId);
        // The customer's level comes from their family record; a missing customer, family or level
        // id fails the check.
        if (ObjectUtil.isNull(customer) || ObjectUtil.isNull(customer.getFamily()) || ObjectUtil.isNull(customer.getFamily().getMemberLevelId())) {
            return false;
        }

        MemberLevel memberLevel = memberLevelService.getById(customer.getFamily().getMemberLevelId());
        if (ObjectUtil.isNull(memberLevel)) {
            return false;
        }
        Long levelSort = memberLevel.getSort();
        if (ObjectUtil.isNull(levelSort)) {
            return false;
        }
        // 判断当前级别是否不低于要求级别
        return levelSort >= sort;

    }
}
