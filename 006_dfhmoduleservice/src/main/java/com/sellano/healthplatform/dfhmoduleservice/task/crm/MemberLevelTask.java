/*
 * Runs once a day just after midnight to re-grade families whose membership has expired as of the
 * run time. For each such family that still has a level, it picks the level that the family's
 * stored consume value can buy. It then renews the membership for 365 days and takes that level's
 * cost out of the family value, and out of each active member's value in proportion. When no level
 * fits, it drops the level, the family's packages and their benefits. Member rows are saved per
 * family and all families in one batch at the end, inside the transaction that the class-level
 * annotation opens.
 */
package com.sellano.healthplatform.dfhmoduleservice.task.crm;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Component
@RequiredArgsConstructor
@Transactional(rollbackFor = Exception.class)
@EnableScheduling
public class MemberLevelTask {

    private final FamilyService familyService;

    private final CustomerRepository customerRepository;

    private final MemberLevelService memberLevelService;

    private final BenefitsService benefitsService;

    /**
     * Injected by field as a lazy proxy, so the real repository is resolved on first use; only the
     * final fields above go through the Lombok-generated constructor.
     */
    @Lazy
    @Autowired
    private CustomerPackageRepository customerPackageRepository;

    @Lazy
    @Autowired
    private CustomerBenefitsRepository customerBenefitsRepository;

    /**
     * 定时刷新会员等级 每日凌晨
     */
    @Scheduled(cron = "1 0 0 1/1 * ? ")
    public void refreshLevel(){
        //查找将要过期会员
        List<Family> familyList = familyService.findFamilyListByMemberExpiration(DateUtil.date());
        if(CollUtil.isNotEmpty(familyList)){
            familyList.forEach(family -> {
                // Only this family's customers with status 0 share the value; their order in this
                // list decides which one absorbs the rounding remainder below.
                List<Customer> customerList = customerRepository.list(new LambdaQueryWrapper<Customer>().eq(Customer::getFamilyId, family.getId()).eq(Customer::getCustomerStatus, 0));

                //如果家庭当前有等级 说明者是查找降级
                MemberLevel levelServiceById = memberLevelService.getById(family.getMemberLevelId());
                // Families without a current level are left as loaded and are only written back
                // unchanged by the final batch update.
                if (ObjectUtil.isNotNull(levelServiceById)){

                    // Denominator for the per-customer shares: the family's stored total if
                    // present, else the sum of its customers' non-null values. It is read before
                    // the stored total is overwritten two lines down.
                    Long totalConsumeValue = Optional.ofNullable(family.getTotalConsumeValue())
                            .orElseGet(() -> customerList.stream().map(Customer::getConsumeValue)
                                    .filter(ObjectUtil::isNotNull).mapToLong(Long::longValue).sum());

                    // The family's own value, not the customers' sum, decides the level; null
                    // counts as 0.
                    Long sumConsumption = Optional.ofNullable(family.getConsumeValue()).orElse(0L);
                    family.setConsumeValue(sumConsumption);
                    family.setTotalConsumeValue(sumConsumption);
                    //查询当前应该等级 直接根据消费价值换等级
                    MemberLevel level = memberLevelService.getByConsumption(sumConsumption);
                    if (ObjectUtil.isNotNull(level)){
                        // Benefits for the new level's package are generated before the family's
                        // level id is switched to it.
                        benefitsService.generateMemberBenefits(family.getId(), level.getPackageId());
                        family.setMemberLevelId(level.getId());
                        //更新会员时间
                        family.setMemberStartDate(DateUtil.date());
                        // The renewal runs from the run time to 365 days later, not from the old
                        // end date.
                        family.setMemberEndDate(DateUtil.offsetDay(DateUtil.date(), 365));
                        //兑换所消费的价值
                        Integer levelConsumption = Integer.valueOf(level.getConsumption());
                        Long levelConsumption1 = Long.valueOf(level.getConsumption());
                        // The family keeps only the surplus, e.g. a value of 3500 with a level
                        // costing 3000 leaves 500.
                        family.setConsumeValue(sumConsumption - Long.valueOf(level.getConsumption()));
                        // Running remainder of the level cost still to charge; each non-last
                        // customer's share is taken off it, so the last customer pays whatever
                        // rounding left.
                        Long consumption = Long.valueOf(level.getConsumption());
                        for (int i = 0; i < customerList.size(); i++) {
                            Customer item = customerList.get(i);
                            Long consumeValue = item.getConsumeValue();
                            if (!ObjectUtil.isNotNull(consumeValue) || consumeValue == 0) continue;
                            if (i == customerList.size() -1){
                                item.setConsumeValue(consumeValue - consumption);
                            }else {
                                // Share = round(cost × value ÷ total). Example: cost 1000, total
                                // 3000, values 1000 then 2000: the first loses round(333.3) = 333,
                                // leaving a remainder of 667, so the last drops from 2000 to 1333
                                // and exactly 1000 is charged. A customer with a null or zero
                                // value takes no share, and when that customer is the last entry
                                // the remainder is not charged to anyone.
                                int subtract = (int) Math.round((double)levelConsumption1 * consumeValue / totalConsumeValue);
                                consumption -= subtract;
                                item.setConsumeValue(consumeValue - subtract);
                            }
                        }
                        customerRepository.updateBatchById(customerList);

                    }else {
                        // No level matches the value, so the membership fields are cleared and
                        // everything granted through the family's packages is removed.
                        family.setMemberLevelId(null);
                        family.setMemberStartDate(null);
                        family.setMemberEndDate(null);
                        //查询当前客户包
                        List<CustomerPackage> list = customerPackageRepository.lambdaQuery().eq(CustomerPackage::getFamilyId, family.getId()).list();
                        if(CollUtil.isNotEmpty(list)){
                            // The ids come from the list loaded above, so deleting the packages
                            // first does not change the benefit lookup that follows.
                            customerPackageRepository.removeByIds(list.stream().map(CustomerPackage::getId).collect(Collectors.toList()));
                            //查询客户权益
                            List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery().in(CustomerBenefits::getCustomerPackageId, list.stream().map(CustomerPackage::getId).collect(Collectors.toList())).list();
                            customerBenefitsRepository.removeByIds(customerBenefitsList.stream().map(CustomerBenefits::getId).collect(Collectors.toList()));
                        }

                        // Both stay 0, so every computed share is round(0 × value ÷ total) = 0 and
                        // the last entry subtracts 0.
                        Long consumption = 0L;
                        Long levelConsumption = 0L;
                        for (int i = 0; i < customerList.size(); i++) {
                            Customer item = customerList.get(i);
                            Long consumeValue = item.getConsumeValue();
                            if (!ObjectUtil.isNotNull(consumeValue) || consumeValue == 0) continue;
                            // When the family value is zero, every contributing customer is reset
                            // to 0; otherwise nothing is redeemed and they keep their values.
                            if (ObjectUtil.isNull(sumConsumption) || (ObjectUtil.isNotNull(sumConsumption) && sumConsumption == 0)){
                                item.setConsumeValue(0L);
                            }else {
                                if (i == customerList.size() -1){
                                    item.setConsumeValue(consumeValue - consumption);
                                }else {
                                    int subtract = (int) Math.round((double)levelConsumption * consumeValue / totalConsumeValue);
                                    consumption -= subtract;
                                    item.setConsumeValue(consumeValue - subtract);
                                }
                            }

                        }
                        // Written as one batch for this family's active customers, even when no
                        // value changed.
                        customerRepository.updateBatchById(customerList);
                    }
                }
            });

            // All expiring families are written together after the loop, carrying the values,
            // level ids and dates set above.
            familyService.updateBatchById(familyList);

        }
    }

}
