/*
 * Manages customer families for the operations side. It creates a family around a main customer,
 * moves a member out into a family of their own, re-totals a family, changes the main customer and
 * merges two families. It also lists families page by page, with member level, main customer,
 * organization, shop and order totals joined in. Family rows are written through FamilyService,
 * while each customer's familyId and ifMainCustomer flag are written through CustomerService, so
 * most operations update both. A family's consumeValue is the sum of its members' consumeValue;
 * merging also asks FamilyService.calculateFamilyConsumeValue to recompute it.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendFamilyService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FamilyDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FamilyPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.entity.shop.ShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderScanService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p>
 * 家庭表 服务实现类
 * </p>
 *
 */
@Service
public class OperationendFamilyServiceImpl implements OperationendFamilyService {
    /**
     * Used only by mergeFamily, which logs both member lists as JSON before writing them.
     */
    private static final Logger log = LoggerFactory.getLogger(OperationendFamilyServiceImpl.class);
    @Autowired
    private FamilyService familyService;
    @Autowired
    private CustomerService customerService;
    @Autowired
    private MemberLevelService memberLevelService;
    @Autowired
    private OperationendMemberLevelServiceImpl operationendMemberLevelService;
    @Autowired
    private BenefitsService benefitsService;
    @Autowired
    private ShopService shopService;
    @Autowired
    private OrderScanService orderScanService;

    /**
     * 家庭关联客户信息
     *
     * @param familyDTO 家庭信息
     * @return
     */
    @Override
    public Boolean insertFamily(FamilyDTO familyDTO) {
        // The DTO's matching properties are copied onto a new Family, and isDel is set to 0. If
        // the family insert returns false, no customer is touched and false is returned.
        Family family = new Family();
        BeanUtils.copyProperties(familyDTO, family);
        family.setIsDel(0);
        if (familyService.insertFamily(family)) {
            // The main customer is linked to the new family with flag 1. family.getId() is read
            // after insertFamily, so the insert must fill in the generated id.
            Customer customer = new Customer();
            customer.setId(familyDTO.getMainCustomerId());
            customer.setFamilyId(family.getId());
            customer.setIfMainCustomer(1L);
            customerService.updateCustomer(customer);
            // A null or empty memberList skips the batch update, leaving the main customer as the
            // only member.
            if (!(Objects.isNull(familyDTO.getMemberList()) || familyDTO.getMemberList().isEmpty())) {
                List<Customer> customerList = familyDTO.getMemberList().stream().map(coustomerId -> {
                    Customer tempCustomer = new Customer();
                    tempCustomer.setId(coustomerId);
                    tempCustomer.setFamilyId(family.getId());
                    // Every listed member other than the main customer is marked as not main, so
                    // the main customer keeps their flag at 1 even when listed here.
                    tempCustomer.setIfMainCustomer(Objects.equals(coustomerId, familyDTO.getMainCustomerId()) ? 1L : 0L);
                    return tempCustomer;
                }).collect(Collectors.toList());
                customerService.updateCustomerList(customerList);
            }
            return true;
        }
        return false;
    }

    /**
     * 删除家庭成员
     *
     * @param id         家庭id
     * @param customerId 被删去的成员id
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteFamilyMember(Long id, Long customerId) {
        // Moves the customer out by giving them a new family of their own, named after them, with
        // them as creator and main customer. The family's consumeValue starts as the customer's
        // own value.
        Customer customer = customerService.getById(customerId);
        Family family = new Family();
        family.setFamilyName(customer.getName());
        family.setMainCustomerId(customer.getId());
        family.setConsumeValue(customer.getConsumeValue());
        // The level is picked by the customer's consumption. When no level matches, memberLevelId
        // is left unset on the new family.
        MemberLevel memberLevel = operationendMemberLevelService.getByConsumption(customer.getConsumeValue());
        if (null != memberLevel) {
            family.setMemberLevelId(memberLevel.getId());
        }
        family.setIsDel(0);
        family.setCreatorId(customer.getId());
        family.setCreateTime(new Date());
        Boolean insertFamily = familyService.insertFamily(family);
        if (insertFamily) {
            // The customer loaded above is written back with the new familyId and flag 1. Because
            // the method is transactional, the family insert is rolled back if this update throws.
            customer.setFamilyId(family.getId());
            customer.setIfMainCustomer(1L);
            return customerService.updateCustomer(customer);
        }
        return false;
    }

    /**
     * 变更家庭信息（姓名）
     *
     * @param familyDTO 家庭信息
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateFamily(FamilyDTO familyDTO) {
        Family family = new Family();
        // The DTO's consumeValue is replaced by a fresh total, so a caller cannot set it directly.
        BeanUtils.copyProperties(familyDTO, family);
        //预计算家庭消费值
        BigDecimal consumeValue = new BigDecimal("0");
        // The total is the sum of the members' consumeValue. For example, members holding 120 and
        // 80 give 200, which is stored through longValue.
        List<Customer> customerList = customerService.getFamilyMemberList(family.getId());
        for (Customer r : customerList) {
            consumeValue = consumeValue.add(new BigDecimal(r.getConsumeValue()));
        }
        family.setConsumeValue(consumeValue.longValue());
        return familyService.updateFamily(family);
    }

    /**
     * 更换主要客户
     *
     * @param customerId 更换的客户
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateFamilyMainCustomer(Long customerId) {
        // The customer's current familyId decides which family gets the new main customer.
        Customer customer = customerService.getById(customerId);
        Family family = familyService.getById(customer.getFamilyId());
        List<Customer> familyMemberList = customerService.getFamilyMemberList(family.getId());
        // Every member, including the new main customer, is first reset to flag 0. Only afterwards
        // does the chosen customer get flag 1, so exactly one member ends up marked.
        familyMemberList.forEach(r -> {
            r.setIfMainCustomer(0L);
            customerService.updateCustomer(r);
        });
        family.setMainCustomerId(customer.getId());
        if (familyService.updateFamily(family)) {
            // This write uses the customer object loaded at the start, not the reset copy from the
            // loop, so flag 1 is what it stores.
            customer.setIfMainCustomer(1L);
            return customerService.updateCustomer(customer);
        }
        return false;
    }

    /**
     * 根据id查询家庭
     *
     * @param id
     * @return
     */
    @Override
    public FamilyVO getFamilyById(Long id) {
        Family family = familyService.getFamilyById(id);
        FamilyVO familyVO = new FamilyVO();
        BeanUtils.copyProperties(family, familyVO);
        return familyVO;
    }

    /**
     * 分页查询家庭列表
     *
     * @param familyPageQueryDTO
     * @return
     */
    @Override
    public Page<FamilyVO> findFamilyList(FamilyPageQueryDTO familyPageQueryDTO) {
        Page<Family> pageVo = new Page<>(familyPageQueryDTO.getPageIndex(), familyPageQueryDTO.getPageSize());
        MPJLambdaWrapper<Family> queryWrapper = new MPJLambdaWrapper<>();
        // The join chain runs Family to MemberLevel by memberLevelId and to the main Customer by
        // mainCustomerId. The organization is joined on that main customer's shopId, and the shop
        // on the organization id. Each join fills one association on Family.
        queryWrapper.selectAll(Family.class)
                .selectAssociation(MemberLevel.class, Family::getMemberLevel)
                .leftJoin(MemberLevel.class, MemberLevel::getId, Family::getMemberLevelId)
                .selectAssociation(Customer.class, Family::getMainCustomer)
                .leftJoin(Customer.class, Customer::getId, Family::getMainCustomerId)
                .selectAssociation(SysOrganizationEntity.class, Family::getOrganizationEntity)
                .leftJoin(SysOrganizationEntity.class, SysOrganizationEntity::getId, Customer::getShopId)
                .selectAssociation(ShopEntity.class, Family::getShop)
                .leftJoin(ShopEntity.class, ShopEntity::getSysOrganizationId, SysOrganizationEntity::getId);
        // The wrapper joins the filters below with AND, so a family must pass every filter that is
        // given. Blank strings count as absent.
        if (null != familyPageQueryDTO.getName() && !"".equals(familyPageQueryDTO.getName())) {
            queryWrapper.like(Family::getFamilyName, familyPageQueryDTO.getName());
        }
        if (null != familyPageQueryDTO.getMemberLevelId()) {
            queryWrapper.eq(Family::getMemberLevelId, familyPageQueryDTO.getMemberLevelId());
        }
        if (null != familyPageQueryDTO.getAffiliatedOrganization()) {
            // A single organization id is wrapped in a list so it can use the same family-id
            // lookup as the list filter below.
            List<Long> affiliatedOrganizationIds = new ArrayList<>();
            affiliatedOrganizationIds.add(familyPageQueryDTO.getAffiliatedOrganization());
            List<Long> customerFamilyId = customerService.getCustomerFamilyIdByShopId(affiliatedOrganizationIds);
            if (null != customerFamilyId && !(customerFamilyId.isEmpty())) {
                queryWrapper.in(Family::getId, customerFamilyId);
            } else {
                // When no family belongs to the organization, a condition that Family id equals
                // the empty string is added instead of an empty IN list.
                queryWrapper.eq(Family::getId, "");
            }
        }
        // The same lookup is done for a list of organizations. Unlike the other filters, this one
        // also has an outer else branch, so a missing or empty list adds the empty-string id
        // condition too.
        if (!CollectionUtils.isEmpty(familyPageQueryDTO.getAffiliatedOrganizationList())) {
            List<Long> customerFamilyId = customerService.getCustomerFamilyIdByShopId(familyPageQueryDTO.getAffiliatedOrganizationList());
            System.out.println(customerFamilyId.size() + "测试");
            if (null != customerFamilyId && !(customerFamilyId.isEmpty())) {
                queryWrapper.in(Family::getId, customerFamilyId);
            } else {
                queryWrapper.eq(Family::getId, "");
            }
        } else {
            queryWrapper.eq(Family::getId, "");
        }
        if (null != familyPageQueryDTO.getPhone() && !"".equals(familyPageQueryDTO.getPhone())) {
            //有手机号筛选
            List<Customer> customerList = customerService.getMainCustomerByPhone(familyPageQueryDTO.getPhone());
            List<Long> collect = customerList.stream().map(Customer::getFamilyId).collect(Collectors.toList());
            if (!collect.isEmpty()) {
                queryWrapper.in(Family::getId, collect);
            } else {
                queryWrapper.eq(Family::getId, "");
            }
        }
        if (null != familyPageQueryDTO.getCustomerName() && !"".equals(familyPageQueryDTO.getCustomerName())) {
            //有客户姓名筛选
            List<Customer> customerList = customerService.getMainCustomerByName(familyPageQueryDTO.getCustomerName());
            List<Long> collect = customerList.stream().map(Customer::getFamilyId).collect(Collectors.toList());
            if (!collect.isEmpty()) {
                queryWrapper.in(Family::getId, collect);
            } else {
                queryWrapper.eq(Family::getId, "");
            }
        }
        if (null != familyPageQueryDTO.getMemberName() && !"".equals(familyPageQueryDTO.getMemberName())) {
            //有成员姓名筛选
            List<Customer> customerList = customerService.getMemberCustomerByName(familyPageQueryDTO.getMemberName());
            List<Long> collect = customerList.stream().map(Customer::getFamilyId).collect(Collectors.toList());
            if (!collect.isEmpty()) {
                queryWrapper.in(Family::getId, collect);
            } else {
                queryWrapper.eq(Family::getId, "");
            }
        }
        // Newest families come first. The page and count come from FamilyService.findFamilyList
        // using this wrapper.
        queryWrapper.orderByDesc(Family::getCreateTime);
        Page<Family> familyPage = familyService.findFamilyList(pageVo, queryWrapper);
        Page<FamilyVO> familyVOPage = new Page<>();
        List<Family> familyList = familyPage.getRecords();
        List<FamilyVO> familyVOList = BeanUtil.copyToList(familyList, FamilyVO.class);
        // Each row is filled in after the page query. Main customer name, phone and shop name come
        // from the joined main customer and organization, and the level name from the joined
        // MemberLevel.
        familyVOList.stream().forEach(familyVO -> {
            if (!Objects.isNull(familyVO.getMainCustomer())) {
                familyVO.setMainCustomerName(familyVO.getMainCustomer().getName());
                familyVO.setMainCustomerPhone(familyVO.getMainCustomer().getTelephone());
                if (!ObjectUtils.isEmpty(familyVO.getOrganizationEntity())) {
                    familyVO.setShopName(familyVO.getOrganizationEntity().getName());
                }

            }
            if (!Objects.isNull(familyVO.getMemberLevel())) {
                familyVO.setMemberLevelName(familyVO.getMemberLevel().getMemberName());
            }
            // Members are fetched again per family, and the main customer is filtered out of this
            // list. So customerMemberList and the totals below cover only the other members.
            List<Customer> familyMemberList = customerService.getMemberCustomerList(familyVO.getId());
            if (!Objects.isNull(familyMemberList)) {
                familyMemberList = familyMemberList.stream().filter(customer -> !customer.getId().equals(familyVO.getMainCustomerId())).collect(Collectors.toList());
                List<CustomerVO> customerVOS = BeanUtil.copyToList(familyMemberList, CustomerVO.class);
                familyVO.setCustomerMemberList(customerVOS);

                // Order totals are summed per member from orderScanService. Null maps and null
                // keys are skipped. For example, members with totalNum 3 and 2 and totalPrice 10.5
                // and 4.5 give "5" and "15.0".
                Long total = 0L;
                Double totalPrice = 0.0;
                Double totalGiftGrowthValue = 0.0;
                for (Customer customer : familyMemberList) {
                    Map<String, Object> map = orderScanService.orderCustomerTotal(customer.getId());
                    if (null == map) {
                        continue;
                    }
                    if (null != map.get("totalNum")) {
                        total += Long.parseLong(map.get("totalNum").toString());
                    }
                    if (null != map.get("totalPrice")) {
                        totalPrice += Double.parseDouble(map.get("totalPrice").toString());
                    }
                    if (null != map.get("totalGiftGrowthValue")) {
                        totalGiftGrowthValue += Double.parseDouble(map.get("totalGiftGrowthValue").toString());
                    }
                }
                familyVO.setTotalNum(String.valueOf(total));
                familyVO.setTotalPrice(String.valueOf(totalPrice));
                familyVO.setTotalGiftGrowthValue(String.valueOf(totalGiftGrowthValue));

            }
        });
        // A new Page receives the converted records, and the paging fields are copied from the
        // Family page so the VO page reports the same total, current page, page count and size.
        familyVOPage.setRecords(familyVOList);
        familyVOPage.setCountId(familyPage.getCountId());
        familyVOPage.setTotal(familyPage.getTotal());
        familyVOPage.setCurrent(familyPage.getCurrent());
        familyVOPage.setPages(familyPage.getPages());
        familyVOPage.setSize(familyPage.getSize());
        return familyVOPage;
    }

    /**
     * 家庭合并
     *
     * @param familyId
     * @param mergeFamilyId
     * @param mainCustomerId
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean mergeFamily(Long familyId, Long mergeFamilyId, Long mainCustomerId) {
        //转移合并家庭成员
        List<Customer> familyMemberList = customerService.getFamilyMemberList(familyId);
        // Merges mergeFamilyId into familyId. Both member lists are loaded before any write, and
        // the surviving family's consumeValue is rebuilt as the sum over both lists.
        List<Customer> mergeFamilyMemberList = customerService.getFamilyMemberList(mergeFamilyId);
        Family family = familyService.getById(familyId);
        Long consumeValue = 0L;
        for (Customer customer : familyMemberList) {
            // Across both lists only the customer whose id equals mainCustomerId gets flag 1. That
            // customer may come from either family.
            if (customer.getId().equals(mainCustomerId)) {
                customer.setIfMainCustomer(1L);
            } else {
                customer.setIfMainCustomer(0L);
            }
            consumeValue += customer.getConsumeValue();
        }
        for (Customer customer : mergeFamilyMemberList) {
            if (customer.getId().equals(mainCustomerId)) {
                customer.setIfMainCustomer(1L);
            } else {
                customer.setIfMainCustomer(0L);
            }
            // Only members of the merged family change familyId. Members of the surviving family
            // keep theirs.
            customer.setFamilyId(familyId);
            consumeValue += customer.getConsumeValue();
        }
        family.setConsumeValue(consumeValue);
        family.setMainCustomerId(mainCustomerId);
        log.info(JSONObject.toJSONString(familyMemberList));
        log.info(JSONObject.toJSONString(mergeFamilyMemberList));
        // Customer writes and the deletion of the merged family happen only after the surviving
        // family's update succeeds. Because the method is transactional, a later exception rolls
        // all of them back.
        if (familyService.updateFamily(family)) {
            customerService.updateCustomerList(familyMemberList);
            customerService.updateCustomerList(mergeFamilyMemberList);
            // The merged family is deleted only after its members have been moved. The consume
            // value is then recomputed from the main customer, with a null familyId and zero added
            // value.
            familyService.deleteFamilyById(mergeFamilyId);
            //调用消费计算接口
            calculateFamilyConsumeValue(mainCustomerId, null, 0L);
            return true;
        }
        return false;
    }

    /**
     * 根据会员等级查询家庭列表
     *
     * @param memberLevelId
     * @return
     */
    @Override
    public List<FamilyVO> findFamilyListByMemberLevelId(Long memberLevelId) {
        // A plain per-level list with no joins or computed fields. It only copies matching
        // properties into FamilyVO.
        List<Family> familyList = familyService.findFamilyListByMemberLevelId(memberLevelId);
        List<FamilyVO> familyVOList = BeanUtil.copyToList(familyList, FamilyVO.class);
        return familyVOList;
    }

    /**
     * 分页查询家庭成员
     *
     * @param familyId
     * @param page
     * @param size
     * @return
     */
    @Override
    public Page<FamilyVO> findFamilyMemberList(Long familyId, Long page, Long size) {
        // The page and size arguments go straight into the Page, and the id condition uses the
        // literal column name rather than a lambda.
        Page<Family> pageVo = new Page<>(page, size);
        MPJLambdaWrapper<Family> queryWrapper = new MPJLambdaWrapper<>();
        // The family of familyId, each with its members.
        queryWrapper.eq("id", familyId);
        Page<Family> familyPage = familyService.findFamilyList(pageVo, queryWrapper);
        Page<FamilyVO> familyVOPage = new Page<>();
        List<Family> familyList = familyPage.getRecords();
        List<FamilyVO> familyVOList = BeanUtil.copyToList(familyList, FamilyVO.class);
        // Here the member list comes from getFamilyMemberList without filtering, so it includes
        // the main customer, unlike in findFamilyList.
        familyVOList.forEach(familyVO -> familyVO.setCustomerMemberList(BeanUtil.copyToList(customerService.getFamilyMemberList(familyVO.getId()), CustomerVO.class)));
        familyVOPage.setRecords(familyVOList);
        familyVOPage.setCountId(familyPage.getCountId());
        familyVOPage.setTotal(familyPage.getTotal());
        familyVOPage.setCurrent(familyPage.getCurrent());
        familyVOPage.setPages(familyPage.getPages());
        familyVOPage.setSize(familyPage.getSize());
        return familyVOPage;
    }

    /**
     * 计算家庭消费值
     *
     * @param customerId   客户（订单中客户或家庭中客户）
     * @param familyId     家庭ID
     * @param consumeValue 消费值
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean calculateFamilyConsumeValue(Long customerId, Long familyId, Long consumeValue) {
        // FamilyService does the calculation. Only the "flag" entry of its JSON result is
        // returned.
        JSONObject jsonObject = familyService.calculateFamilyConsumeValue(customerId, familyId, consumeValue);
        return jsonObject.getBoolean("flag");
    }

    /**
     * 客户注销家庭剔除
     *
     * @param customerId 客户id
     * @return
     */
    @Override
    public Boolean customerLogoutFamilyRemoval(Long customerId) {
        // Passes the call straight through to FamilyService.customerLogoutFamilyRemoval and
        // returns its result.
        return familyService.customerLogoutFamilyRemoval(customerId);
    }
}
