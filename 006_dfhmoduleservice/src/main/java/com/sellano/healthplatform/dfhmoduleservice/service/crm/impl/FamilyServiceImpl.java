/*
 * Manages family records and keeps them in step with their member customers. Plain create, read,
 * update and delete calls go straight to the family repository. The heavier methods coordinate the
 * customer service, the member-level service and order statistics. A consumption change first
 * updates the customer's value, then re-ranks the family up or down, then rewrites each member's
 * customer type and the family's purchase count. When a member deregisters, their consumption
 * value is split among the remaining members and the first remaining member becomes head of
 * family.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.FamilyRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderScanService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
public class FamilyServiceImpl implements FamilyService {
    private static final Logger log = LoggerFactory.getLogger(FamilyServiceImpl.class);
    @Autowired
    private FamilyRepository baseMapper;
    @Lazy
    @Autowired
    private CustomerService customerService;
    @Autowired
    private MemberLevelServiceImpl memberLevelService;
    @Autowired
    private OrderScanService orderScanService;

    @Override
    public Family getById(Long id) {
        return baseMapper.getById(id);
    }

    @Override
    public Boolean insertFamily(Family family) {
        // A new view id is generated on every insert, overwriting any value the caller set.
        family.setViewId(IdUtil.genId());
        return baseMapper.save(family);
    }

    @Override
    public Boolean deleteFamilyById(Long id) {
        return baseMapper.removeById(id);
    }

    @Override
    public Boolean updateFamily(Family family) {
        return baseMapper.updateById(family);
    }

    /**
     * 计算家庭及会员用户的消费值
     *
     * @param customerId   会员用户ID
     * @param familyId     家庭ID
     * @param consumeValue 会员用户：消费值 (会员用户)
     * @return 处理结果及升级标识
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public JSONObject calculateFamilyConsumeValue(Long customerId, Long familyId, Long consumeValue) {
        // 是否升级
        JSONObject flag = new JSONObject();
        // isUpgrade starts as false so the key is present even on paths that never reach the
        // upgrade check.
        flag.put("isUpgrade", false);
        //处理会员用户
        if (null != customerId) {
            //结构返回标识
            Boolean aBoolean = customerService.calculateCustomerConsumeValue(customerId, consumeValue);
            //根据会员ID获取会员
            if (aBoolean) {
                // The family is resolved from the reloaded customer; the familyId argument is not
                // used on this path.
                Customer customerById = customerService.getCustomerById(customerId);
                //获取家庭下所有成员
                List<Customer> familyMemberList = customerService.getFamilyMemberList(customerById.getFamilyId());
                // The sign of consumeValue picks the direction: zero or positive runs an upward
                // re-rank and reports the family's level package, while a negative value such as
                // -50 passes "down".
                if (consumeValue >= 0) {
                    //重算等级
                    Boolean aBoolean1 = memberLevelService.memberLevelRelegation(customerById.getFamilyId(), "up");
                    Family family = baseMapper.getById(customerById.getFamilyId());
                    if (ObjectUtil.isNotNull(family)) {
                        //查询家庭荣耀等级
                        MemberLevel memberLevel = memberLevelService.getByConsumption(family.getConsumeValue());
                        if (null != memberLevel) {
                            flag.put("packageId", memberLevel.getPackageId());
                        }
                        // isUpgrade and familyId are set only when the family row exists; flag is
                        // set either way.
                        flag.put("isUpgrade", aBoolean1);
                        flag.put("familyId", customerById.getFamilyId());
                    }
                    flag.put("flag", aBoolean1);
                } else {
                    //重算等级
                    Boolean aBoolean1 = memberLevelService.memberLevelRelegation(customerById.getFamilyId(), "down");
                    flag.put("flag", aBoolean1);
                }


                // 家庭成员的身份标识   0：普通用户   1：等级排序不大于1的会员    2：更高等级的会员
                Integer userType = 0;
                //累计订单量
                Long total = 0L;
                // 整个家庭的金额
                Double totalPrice = 0.0;
                // 整个家庭的消费值
                Double totalGiftGrowthValue = 0.0;
                // Each member's order totals are summed into family-wide counters, and each
                // member's customer type is rewritten from the family's current member level.
                for (Customer customer : familyMemberList) {
                    // 查询当前用户的消费金额、订单数
                    Map<String, Object> map = orderScanService.orderCustomerTotal(customer.getId());
                    if (null != map) {
                        if (null != map.get("totalNum")) {
                            // 数量累加
                            total += Long.parseLong(map.get("totalNum").toString());
                            if (Integer.parseInt(map.get("totalNum").toString()) > 0) {
                                // 普通用户
                                userType = 0;
                            }
                        }
                        if (null != map.get("totalPrice")) {
                            // 整个家庭的金额
                            totalPrice += Double.parseDouble(map.get("totalPrice").toString());
                        }
                        if (null != map.get("totalGiftGrowthValue")) {
                            //以家庭为维度的消费值累加
                            totalGiftGrowthValue += Double.parseDouble(map.get("totalGiftGrowthValue").toString());
                        }
                    }
                    // 查询整个家庭的会员等级
                    Family familyC = baseMapper.getById(customerById.getFamilyId());
                    // With a member level, a sort of 1 or lower gives type 1 and a higher sort
                    // gives type 2; without one, the type keeps its value from earlier in the
                    // loop, which is 0 at the start.
                    if(null != familyC.getMemberLevelId()){
                        MemberLevel memberLevelServiceById = memberLevelService.getById(familyC.getMemberLevelId());
                        if(memberLevelServiceById.getSort() <= 1){
                            userType = 1;
                        }else {
                            userType = 2;
                        }
                    }
                    // 更新当前用户身份标识
                    customer.setCustomerType((long) userType);
                    customerService.updateCustomer(customer);
                }
                // 重新累计家庭用户订单量
                Family family = baseMapper.getById(customerById.getFamilyId());
                family.setBuyNum(total);

                // Total price and growth value are summed only for these log lines and are not
                // stored.
                log.info("家庭总购买次数 :: " + total);
                log.info("家庭总购买金额 :: " + totalPrice);
                log.info("家庭总消费值 :: " + totalGiftGrowthValue);


                baseMapper.updateById(family);
                return flag;
            }
        } else if (null != familyId) {
            Family family = baseMapper.getById(familyId);
            Long sum = family.getConsumeValue() + consumeValue;
            family.setConsumeValue(sum);
            flag.put("flag", baseMapper.updateById(family));
            return flag;
        }
        // Reached when both ids are null or the customer's value update reports false.
        flag.put("flag", false);
        return flag;
    }

    @Override
    public Family getFamilyById(Long id) {
        return baseMapper.getById(id);
    }

    @Override
    public Page<Family> findFamilyList(Page<Family> pageVo, MPJLambdaWrapper<Family> queryWrapper) {
        return baseMapper.selectJoinListPage(pageVo, Family.class, queryWrapper);
    }

    @Override
    public List<Family> findFamilyListByMemberLevelId(Long memberLevelId) {
        return baseMapper.list(new QueryWrapper<Family>().eq("member_level_id", memberLevelId));
    }

    @Override
    public List<Family> findFamilyListByMemberExpiration(Date expirationTime) {
        return baseMapper.findFamilyListByMemberExpiration(expirationTime);
    }

    @Override
    public boolean updateBatchById(List<Family> familyList) {
        return baseMapper.updateBatchById(familyList);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean customerLogoutFamilyRemoval(Long customerId) {
        //获取注销会员信息
        Customer customer = customerService.getLogoutCustomerInfo(customerId);
        //查询返回会员
        log.info(JSONObject.toJSONString(customer));
        // A null customer yields false without touching the family.
        if (null != customer) {
            //获取家庭所有成员
            List<Customer> memberCustomerList = customerService.getMemberCustomerList(customer.getFamilyId());
            //查询当前家庭信息
            Family family = getById(customer.getFamilyId());
            //如果家庭成员为0
            if (memberCustomerList.isEmpty()) {
                // With no members left, the family row is deleted if present, and the member rows
                // are left as they are.
                if (!ObjectUtils.isEmpty(family)) {
                    //删除家庭,不删除会员
                    return deleteFamilyById(family.getId());
                }
                return true;
            } else {
                //计算每个成员应增加的数值
                Integer dividend = Math.toIntExact(customer.getConsumeValue());
                // 家庭成员数
                Integer divisor = memberCustomerList.size();
                // 计算一数值(商)
                int quotient = dividend / divisor;
                // 计算二数值(余数)
                int remainder = dividend % divisor;
                //更新会员的消费值
                for (Customer c : memberCustomerList) {
                    // The departing customer's value is split evenly: every member gets the
                    // quotient, and the first members in list order get one extra unit each until
                    // the remainder runs out, so 10 over 3 members gives 4, 3, 3. Math.toIntExact
                    // throws if the value exceeds the int range. Every member's head flag is
                    // cleared here.
                    c.setIfMainCustomer(0L);
                    // 给家庭成员更新商
                    c.setConsumeValue(c.getConsumeValue() + quotient);
                    // 如果余数大于0 每一个加一份
                    if (remainder > 0) {
                        c.setConsumeValue(c.getConsumeValue() + 1);
                        remainder--;
                    }
                }
                //设置家庭第一位成员为家长
                family.setMainCustomerId(memberCustomerList.get(0).getId());
                // The first member in list order becomes head, both on the family and on the
                // member flag that is saved with the list below.
                memberCustomerList.get(0).setIfMainCustomer(1L);
                customer.setIfMainCustomer(0L);
                // The departing customer is saved at once with its head flag cleared, before the
                // family and member updates.
                customerService.updateCustomer(customer);
                //更新家庭
                if (updateFamily(family)) {
                    //更新家庭成员的消费值
                    return customerService.updateCustomerList(memberCustomerList);
                }
                // Reached only when the family update fails; the new member values are logged but
                // not saved.
                log.info(JSONArray.toJSONString(memberCustomerList));
                return false;
            }
        }
        return false;
    }

    @Override
    public Boolean realNameUpdateFamilyName(Long customerId, String customerName) {
        //获取当前会员信息
        Customer customer = customerService.getById(customerId);
        //如果当前会员存在并且为家庭主会员
        if (!ObjectUtils.isEmpty(customer) && null != customer.getIfMainCustomer() && customer.getIfMainCustomer() == 1) {
            // Only the head member renames the family; a head member with no family id or a
            // missing family row raises CustomException instead of returning false.
            if (null == customer.getFamilyId()) {
                throw new CustomException("家庭ID不能为空");
            }
            Family family = baseMapper.getById(customer.getFamilyId());
            if (ObjectUtils.isEmpty(family)) {
                throw new CustomException("家庭不能为null");
            }
            family.setFamilyName(customerName);
            return baseMapper.updateById(family);
        } else {
            return false;
        }
    }


}
