/*
 * Builds the customer-facing views of a customer and passes other calls straight to the customer
 * and points services. The profile view gathers the family, member level, benefit counts, shop,
 * staff and family members, and the benefits view adds progress toward each member level. The
 * member level is reached through the customer's family, and the family's consume value is
 * compared against each level's consumption threshold. Both views end in the same next-level step.
 * A member below the top gets a remaining amount, a top-level member gets -1 and a relegation
 * amount, and a non-member gets the first level's full threshold.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.CashierService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IPointsConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberBenefitInfoPageVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelBenefitsVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.ViewInviteVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HomePagePointsConfigVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.crm.UserCustomerService;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class UserCustomerServiceImpl implements UserCustomerService {


    /**
     * This mapper is used only for the multi-table join query; all other data comes through the
     * injected services.
     */
    private final CustomerRepository baseMapper;
    private final CustomerService customerService;
    private final MemberLevelService memberLevelService;
    private final BenefitsService benefitsService;
    private final StaffService staffService;
    private final IPointsConfigService pointsService;
    private final CashierService cashierService;
    private final ShopService shopService;

    @Override
    public CustomerVO userGetCustomerById(Long id) {
        // The left joins keep the customer row when the family or level is missing. The level is
        // joined on Family's memberLevelId, so a customer without a family row gets no level.
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper();
        queryWrapper.selectAll(Customer.class)
                .selectAssociation(Family.class, Customer::getFamily)
                .leftJoin(Family.class, Family::getId, Customer::getFamilyId)
                .selectAssociation(MemberLevel.class, Customer::getMemberLevel)
                .leftJoin(MemberLevel.class, MemberLevel::getId, Family::getMemberLevelId)
        ;
        queryWrapper.eq(Customer::getId, id);
        // selectJoinOne maps the joined Family and MemberLevel columns into the customer's family
        // and memberLevel associations.
        Customer customer = baseMapper.selectJoinOne(Customer.class, queryWrapper);
        // An unknown id ends here with a CustomException rather than an empty view.
        if (ObjectUtil.isNull(customer)) {
            throw new CustomException("查询客户信息为空");
        }
        CustomerVO customerVO = new CustomerVO();
        // This copies the top-level properties; the nested entities are converted to their VO
        // types one by one below.
        BeanUtils.copyProperties(customer, customerVO);
        if (ObjectUtil.isNotNull(customer.getFamily())) {
            FamilyVO f = new FamilyVO();
            BeanUtils.copyProperties(customer.getFamily(), f);
            customerVO.setFamily(f);
        }
        if (ObjectUtil.isNotNull(customer.getMemberLevel())) {
            MemberLevelVO m = new MemberLevelVO();
            BeanUtils.copyProperties(customer.getMemberLevel(), m);
            customerVO.setMemberLevel(m);
            //查询当前等级之前的所有命中的权益
            Page<CustomerBenefits> membershipBenefitsPage = benefitsService.myBenefitsPageAll(0, customerVO.getId(), 1, 9999);
            if (null != membershipBenefitsPage.getRecords()) {
                //设置命中的所有权益个数
                customerVO.setMembershipBenefits((int) membershipBenefitsPage.getTotal());
            }
        }

        //查询用户当前权益
        Page<CustomerBenefits> customerBenefitsPage = benefitsService.myBenefitsPage(0, customerVO.getId(), 1, 9999, null);
        if (null != customerBenefitsPage.getRecords()) {
            //设置命中的所有权益个数
            customerVO.setBenefitsSize((int) customerBenefitsPage.getTotal());
        }
        if (Objects.nonNull(customer.getShopId())){
            // The customer's shopId is passed as a system organization id to find the shop.
            ShopVO shopVO = shopService.getShopBySysOrganizationId(customer.getShopId());
            if (ObjectUtil.isNotNull(shopVO)) {
                customerVO.setShop(shopVO);
            }
        }
        if (ObjectUtil.isNotNull(customer.getStaff())) {
            StaffVO s = new StaffVO();
            BeanUtils.copyProperties(customer.getStaff(), s);
            customerVO.setStaff(s);
        }
        if (ObjectUtil.isNotNull(customer.getOrganizationEntity())) {
            SysOrganizationVO s = new SysOrganizationVO();
            BeanUtils.copyProperties(customer.getOrganizationEntity(), s);
            customerVO.setOrganizationEntity(s);
        }


        //查询该用户的下个等级专享权益及消费能力
        if (ObjectUtil.isNotNull(customerVO.getMemberLevel())) {
            //已经是会员
            MemberLevel nextMembelLevel = memberLevelService.nextLevel(customerVO.getMemberLevel().getSort());
            if (ObjectUtil.isNotNull(nextMembelLevel)) {
                // Remaining spend is the next threshold minus the family consume value minus the
                // current threshold. For example, next 5000, current 2000 and consumed 1200 give
                // 1800. The VO threshold is parsed with new Long, so a non-numeric value throws
                // NumberFormatException.
                Long nextMembelConsumption = new Long(nextMembelLevel.getConsumption()) - (null != customerVO.getFamily().getConsumeValue() ? customerVO.getFamily().getConsumeValue().longValue() : 0L) - new Long(customerVO.getMemberLevel().getConsumption());
                customerVO.setNextMembelConsumption(nextMembelConsumption);
                customerVO.setNextMembelLevelName(nextMembelLevel.getMemberName());
                MemberLevelVO memberLevelVO = new MemberLevelVO();
                BeanUtils.copyProperties(nextMembelLevel, memberLevelVO);
                customerVO.setNextMembelLevel(memberLevelVO);
            } else {
                // -1 stands in for the remaining amount when no higher level exists.
                customerVO.setNextMembelConsumption(-1L);
                customerVO.setNextMembelLevelName("您已经是最高级会员");
                // 设置降定价格
                Long relegationMemberConsumption = new Long(customerVO.getMemberLevel().getConsumption()) - (null != customerVO.getFamily().getConsumeValue() ? customerVO.getFamily().getConsumeValue().longValue() : 0L);
                customerVO.setRelegationMemberConsumption(relegationMemberConsumption);

            }

        } else {
            //非会员
            MemberLevel memberLevel = memberLevelService.firstLevel();
            MemberLevelVO memberLevelVO = new MemberLevelVO();
            BeanUtils.copyProperties(memberLevel, memberLevelVO);
            // A non-member's remaining amount is the whole first-level threshold, with no consume
            // value subtracted.
            customerVO.setNextMembelConsumption(Long.valueOf(memberLevel.getConsumption()));
            customerVO.setNextMembelLevelName(memberLevel.getMemberName());
            customerVO.setNextMembelLevel(memberLevelVO);
        }

        //查询用户所对接的专属销售
        if (ObjectUtil.isNotNull(customerVO.getSaleId())) {
            // This replaces any staff copied earlier from the entity, so the assigned salesperson
            // wins whenever saleId is set.
            StaffVO staff = staffService.getStaffById(customerVO.getSaleId());
            customerVO.setStaff(staff);
        }

        //查询所属家庭的家人
        List<Customer> memberCustomerList = customerService.getMemberCustomerList(customer.getFamilyId());
        if(ObjectUtil.isNotNull(memberCustomerList)){
            List<CustomerVO> customerVOS = BeanUtil.copyToList(memberCustomerList, CustomerVO.class);
            customerVO.setCustomerList(customerVOS);
        }
        return customerVO;
    }


    /**
     * 业务赠送积分接口（公共方法）
     *
     * @param configItem 赠送类型（枚举）
     * @param instanceId 客户ID
     * @param orderId    订单ID
     * @param countTime  赠送时间
     * @return
     */
    @Override
    public int grantPoints(String configItem, Long instanceId, Long orderId, Date countTime) {
        // This is pure delegation; the points rules and the meaning of the returned int live in
        // IPointsConfigService.
        return pointsService.grantPoints(configItem, instanceId, orderId, countTime);
    }

    /**
     * 获取全部会员等级的权益
     *
     * @return
     */
    @Override
    public List<MemberLevelBenefitsVO> findAllMembelLevelBenefits() {
        List<MemberLevelBenefitsVO> memberLevelBenefitsVOList = new ArrayList<>();
        List<MemberLevel> memberLevelList = memberLevelService.findMemberLevelList();
        if (ObjectUtil.isNotNull(memberLevelList) && !memberLevelList.isEmpty()) {
            // Output order follows the service's list order, and findMemberAndCustomerBenefits
            // relies on it when it matches list positions to sort values.
            memberLevelList.forEach(
                    memberLevel -> {
                        MemberLevelBenefitsVO memberLevelBenefitsVO = new MemberLevelBenefitsVO();
                        BeanUtils.copyProperties(memberLevel, memberLevelBenefitsVO);
                        // A level without a package id, or whose package lookup returns null,
                        // keeps packageEntity unset.
                        if (null != memberLevel.getPackageId()) {
                            PackageEntity packageEntity = cashierService.packageDetail(memberLevel.getPackageId());
                            if (ObjectUtil.isNotNull(packageEntity)) {
                                memberLevelBenefitsVO.setPackageEntity(packageEntity);
                            }
                        }
                        memberLevelBenefitsVOList.add(memberLevelBenefitsVO);
                    }
            );
        }
        // The list is empty, not null, when there are no levels.
        return memberLevelBenefitsVOList;
    }

    /**
     * 查询会员等级和当前用户已有的权益信息
     *
     * @param customerId
     * @return
     */
    @Override
    public MemberBenefitInfoPageVo findMemberAndCustomerBenefits(Long customerId) {
        //全部会员等级及其权益
        List<MemberLevelBenefitsVO> allMembelLevelBenefits = findAllMembelLevelBenefits();
        // All benefit records are fetched in one page and returned later as customerBenefits.
        Page<CustomerBenefits> customerBenefitsPage = benefitsService.myBenefitsPageAll(0, customerId, 1, 9999);
        Customer customer = customerService.getCustomerById(customerId);
        MemberBenefitInfoPageVo vo = new MemberBenefitInfoPageVo();
        BeanUtils.copyProperties(customer, vo);
        FamilyVO f = new FamilyVO();
        // The family and level VOs are always set, even when empty, so the code below tests
        // m.getId() to tell members from non-members.
        if (null != customer.getFamily()) {
            BeanUtils.copyProperties(customer.getFamily(), f);
        }
        vo.setFamily(f);
        MemberLevelVO m = new MemberLevelVO();
        if (null != customer.getMemberLevel()) {
            BeanUtils.copyProperties(customer.getMemberLevel(), m);
        }
        vo.setMemberLevel(m);


        //当前等级所需消费值
        String customerConsumption = "0";
        // A non-member has no threshold, so progress is measured from 0.
        if (null != m && null != m.getConsumption()) {
            customerConsumption = m.getConsumption();
        }
        //各等级消费进度百分比
        List<Double> requiredConsumptionsPercentage = new ArrayList<>();
        //根据用户当前等级和消费能力，计算各等级进度
        for (int i = 0; i < allMembelLevelBenefits.size(); i++) {
            // Index i is compared with the customer's sort value. With sort 2, entries 0 and 1
            // count as reached, and a member with a null sort sees every entry as reached.
            MemberLevelBenefitsVO level = allMembelLevelBenefits.get(i);
            // 当前用户已有等级，且该等级已达到
            if (
                    null != m.getId() && (null == m.getSort() || m.getSort() > i)
            ) {
                // 该会员等级已经获得 --> 百分比为100% -->
                requiredConsumptionsPercentage.add(100D);
                // -1 in both consume fields marks a level that has already been reached.
                level.setTotalNextLevelConsumeValue(-1L);
                level.setNextLevelConsumeValue(-1L);
                level.setNextLevelPercentage(100D);
            } else {
                //下个等级
                //再下一级所需要消费值
                BigDecimal consumption = new BigDecimal(level.getConsumption()).subtract(new BigDecimal(customerConsumption));
                //消费能力
                BigDecimal consumeValue = new BigDecimal(null != f.getConsumeValue() ? f.getConsumeValue().longValue() : 0);
                //再消费多少到达下一个等级
                BigDecimal consumptionSubtract = consumption.subtract(consumeValue);
                // The percentage is the consume value divided by (level threshold minus current
                // threshold), times 100. For example, threshold 5000, current 2000 and consumed
                // 1200 give 3000 needed, 1800 remaining and 40%. With double division, a zero gap
                // gives Infinity, or NaN when the consume value is also 0. The value can also go
                // above 100.
                double v = consumeValue.doubleValue() / consumption.doubleValue() * 100;
                //所需所有消费能力的百分比
                requiredConsumptionsPercentage.add(v);

                //再消费多少到达下一个等级
                level.setNextLevelConsumeValue(consumptionSubtract.longValue());
                level.setNextLevelPercentage(v);
                // The total is the gap from the current threshold, while the remaining amount also
                // subtracts what the family has already consumed.
                level.setTotalNextLevelConsumeValue(consumption.longValue());
            }
        }

        // The percentage list is only printed here; clients get the per-level values set above.
        System.out.println("百分比，从L2等级开始，后续所有等级所需消费值依次为：" + requiredConsumptionsPercentage);
        //已有权益
        vo.setCustomerBenefits(customerBenefitsPage.getRecords());

        //全部会员等级及其权益进度
        vo.setMemberLevelBenefitsList(allMembelLevelBenefits);
        //查询该用户的下个等级专享权益及消费能力
        if (ObjectUtil.isNotNull(vo.getMemberLevel()) && null != vo.getMemberLevel().getId()) {
            //已经是会员
            MemberLevel nextMembelLevel = memberLevelService.nextLevel(vo.getMemberLevel().getSort());
            // Unlike userGetCustomerById, a member below the top level also gets a relegation
            // amount here.
            if (ObjectUtil.isNotNull(nextMembelLevel)) {
                Long nextMembelConsumption = new Long(nextMembelLevel.getConsumption()) - (null != vo.getFamily().getConsumeValue() ? vo.getFamily().getConsumeValue().longValue() : 0L) - new Long(vo.getMemberLevel().getConsumption());
                vo.setNextMembelConsumption(nextMembelConsumption);
                vo.setNextMembelLevelName(nextMembelLevel.getMemberName());
                MemberLevelVO memberLevelVO = new MemberLevelVO();
                BeanUtils.copyProperties(nextMembelLevel, memberLevelVO);
                vo.setNextMembelLevel(memberLevelVO);

                // 设置降定价格
                Long relegationMemberConsumption = new Long(vo.getMemberLevel().getConsumption()) - (null != vo.getFamily().getConsumeValue() ? vo.getFamily().getConsumeValue().longValue() : 0L);
                // The relegation amount is the current threshold minus the family consume value,
                // with a missing consume value counted as 0.
                vo.setRelegationMemberConsumption(relegationMemberConsumption);

            } else {
                vo.setNextMembelConsumption(-1L);
                vo.setNextMembelLevelName("您已经是最高级会员");

                // At the top level the relegation amount is set only when both the threshold and
                // the consume value are present; otherwise it stays unset.
                if (
                        null != vo.getMemberLevel() &&
                                null != vo.getMemberLevel().getConsumption() &&
                                null != vo.getFamily() &&
                                null != vo.getFamily().getConsumeValue()
                ) {
                    // The consume value is subtracted directly here, because the check above has
                    // already ruled out null.
                    Long relegationMemberConsumption = new Long(vo.getMemberLevel().getConsumption()) - vo.getFamily().getConsumeValue();
                    vo.setRelegationMemberConsumption(relegationMemberConsumption);
                }

            }

        } else {
            //非会员
            MemberLevel memberLevel = memberLevelService.firstLevel();
            // This is the same non-member fallback as in userGetCustomerById: the first level's
            // full threshold is the remaining amount.
            MemberLevelVO memberLevelVO = new MemberLevelVO();
            BeanUtils.copyProperties(memberLevel, memberLevelVO);
            vo.setNextMembelConsumption(Long.valueOf(memberLevel.getConsumption()));
            vo.setNextMembelLevelName(memberLevel.getMemberName());
            vo.setNextMembelLevel(memberLevelVO);
        }


        return vo;
    }

    @Override
    public HomePagePointsConfigVO getPointsConfig(Long customerId, String date) {
        return pointsService.getPointsConfig(customerId,date);
    }

    @Override
    public Page<CustomerVO> getFamilyCustomerById(Long id, Integer pageSize, Integer pageIndex) {
        // The parameters go in pageSize-then-pageIndex order, the reverse of
        // getMemberCustomerPage, and are passed on unchanged.
        return customerService.getFamilyCustomerById(id,pageSize,pageIndex);
    }

    @Override
    public Boolean inviteCustomerShareHealth(Long applicantId, Long authorizerId) {
        return customerService.inviteCustomerShareHealth(applicantId,authorizerId);

    }

    @Override
    public ViewInviteVO viewInviteShareHealth(Long id) {
        return customerService.viewInviteShareHealth(id);
    }

    @Override
    public Boolean agreeInviteShareHealth(Long id, Integer status) {
        return customerService.agreeInviteShareHealth(id,status);

    }

    @Override
    public Boolean ifRealName(Long customerId) {
        // A null id is rejected here, before the customer service is called.
        if (Objects.isNull(customerId)){
            throw new  CustomException("参数信息有误");
        }
        return customerService.ifRealName(customerId);

    }

    @Override
    public Boolean updatePersonalInfo(CustomerDTO dto) {
        // An update needs a dto that has an id; if either is missing, a CustomException is thrown.
        if (Objects.isNull(dto) || Objects.isNull(dto.getId())) {
            throw new  CustomException("参数信息有误");
        }
        return customerService.updatePersonalInfo(dto);
    }

    @Override
    public Page<CustomerVO> getMemberCustomerPage(Long familyId, Integer pageIndex, Integer pageSize) {
        Page<Customer> customerPage = customerService.getMemberCustomerPage(familyId, pageIndex, pageSize);
        // The page is rebuilt with CustomerVO records, copying total, current, size, pages and
        // countId so the paging data survives the conversion.
        Page<CustomerVO> customerVOPage = new Page<>();
        List<CustomerVO> customerVOS = BeanUtil.copyToList(customerPage.getRecords(), CustomerVO.class);
        customerVOPage.setRecords(customerVOS);
        customerVOPage.setCountId(customerPage.getCountId());
        customerVOPage.setTotal(customerPage.getTotal());
        customerVOPage.setCurrent(customerPage.getCurrent());
        customerVOPage.setPages(customerPage.getPages());
        customerVOPage.setSize(customerPage.getSize());
        return customerVOPage;
    }

    /**
     * 验证当前时间是否可以获赠积分
     * @param dto
     * @return
     */
    @Override
    public int verifyTodayCanGrantPoint(CustomerPointDTO dto) {
        // This delegates to the points service, which decides whether points can still be granted
        // at the current time.
        return pointsService.verifyTodayCanGrantPoint(dto);
    }
}
