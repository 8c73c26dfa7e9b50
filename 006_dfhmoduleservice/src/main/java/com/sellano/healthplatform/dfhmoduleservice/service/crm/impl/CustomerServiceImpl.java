/*
 * Manages customer records for the CRM and their links to families, member levels, shops and
 * health-archive sharing, working only through the injected repositories and services. Reads
 * attach a family, member level and an address label built from area names. Creating a customer
 * follows a fixed order inside one transaction: phone check, shop resolution, new family, customer
 * save, linking the family back to its main customer, then level and tag updates. Consumption
 * totals feed member-level changes. A health-archive sharing invitation is created as an authorize
 * record, shown to the authorizer while pending, and on agreement also produces a signing record
 * for the latest type-3 agreement.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.pinyin.PinyinUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.AgreementConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerAgreementRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthArchivesAuthorizeRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffshop.StaffShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.AgreementConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerAgreementEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthArchivesAuthorizeEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.shop.ShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.common.AreaService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.StringUtil;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.AgreementConfigVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.ViewInviteVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring service bean with no mutable state of its own; every method reads or writes through the
 * injected repositories and services below.
 */
@Service
public class CustomerServiceImpl implements CustomerService {
    private static final Logger log = LoggerFactory.getLogger(CustomerServiceImpl.class);

    /**
     * Main customer store, used for single-table CRUD, paging, and the join queries built with
     * MPJLambdaWrapper.
     */
    @Autowired
    private CustomerRepository baseMapper;
    /**
     * Used only by getLogoutCustomerInfo.
     */
    @Autowired
    private CustomerMapper customerMapper;
    @Autowired
    private CustomerTagConfigService customerTagConfigService;
    @Autowired
    private MemberLevelService memberLevelService;
    @Autowired
    private FamilyService familyService;
    @Autowired
    private StaffRepository staffRepository;
    @Autowired
    private StaffShopRepository staffShopRepository;
    @Autowired
    private ShopService shopService;
    @Autowired
    private AgreementConfigRepository agreementConfigRepository;
    @Autowired
    private CustomerAgreementRepository customerAgreementRepository;
    @Autowired
    private HealthArchivesAuthorizeRepository healthArchivesAuthorizeRepository;
    @Autowired
    private AreaService areaService;

    @Override
    public Customer getById(Long id) {
        return baseMapper.getById(id);
    }

    @Override
    public Page<Customer> findCustomerList(Page<Customer> page, QueryWrapper<Customer> qw) {
        return baseMapper.page(page, qw);
    }

    /**
     * Throws CustomException when the id is unknown. The member level is looked up only when the
     * customer's family is found; otherwise both family and member level are left null on the
     * returned customer.
     */
    @Override
    public Customer getCustomerById(Long id) {
        Customer customer = baseMapper.getById(id);
        if(Objects.isNull(customer)){
            throw new CustomException("用户信息不存在");
        }
        Family familyById = familyService.getFamilyById(customer.getFamilyId());
        MemberLevel memberLevel = null;
        if(Objects.nonNull(familyById)) {
            memberLevel = memberLevelService.getByMemberLevel(familyById.getMemberLevelId());
        }
        String addressLabelStr = getAddressLabelStr(customer);
        customer.setAddressLabelStr(addressLabelStr);
        customer.setFamily(familyById);
        customer.setMemberLevel(memberLevel);
        return customer;
    }

    /**
     * Builds a label from the province, city and district names in that order, joined with "、".
     * For example, province "A", city "B" and no district id gives "A、B". A city or district whose
     * name comes back empty is left out.
     */
    private String getAddressLabelStr(Customer customer) {
        // Any exception from the area lookups makes the whole label "" instead of failing the
        // customer read that called this method.
        try{
            String addressLabelStr = "";
            if (null != customer.getProvinceId()) {
                addressLabelStr = areaService.findNameById(String.valueOf(customer.getProvinceId()));
            }
            if (null != customer.getCityId()) {
                String name = areaService.findNameById(String.valueOf(customer.getCityId()));
                if (StringUtils.isNotEmpty(name)) {
                    addressLabelStr += "、" + name;
                }
            }
            if (null != customer.getDistrictId()) {
                String name = areaService.findNameById(String.valueOf(customer.getDistrictId()));
                if (StringUtils.isNotEmpty(name)) {
                    addressLabelStr += "、" + name;
                }
            }
            return addressLabelStr;
        }catch (Exception e){
            return "";
        }

    }

    /**
     * Loads all requested customers in one query. Family is left-joined on familyId and
     * MemberLevel on the family's memberLevelId, so a customer without a family still comes back,
     * with null associations. Unlike getCustomerListByIds, no customer_status filter is applied.
     * Each result then makes up to three area lookups for its address label.
     */
    @Override
    public List<Customer> getCustomerById(List<Long> idList) {
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper<>();
        queryWrapper
                .selectAll(Customer.class)
                .selectAssociation(Family.class, Customer::getFamily)
                .leftJoin(Family.class,Family::getId,Customer::getFamilyId)
                .selectAssociation(MemberLevel.class, Customer::getMemberLevel)
                .leftJoin(MemberLevel.class,MemberLevel::getId,Family::getMemberLevelId);
        queryWrapper.in(Customer::getId,idList);
        List<Customer> customerList = baseMapper.selectJoinList(Customer.class, queryWrapper);
        customerList.forEach(x->{
            String addressLabelStr = getAddressLabelStr(x);
            x.setAddressLabelStr(addressLabelStr);
        });
        return customerList;
    }

    /**
     * Returns false without writing when another normal-status customer already has this
     * telephone. Otherwise namePinyin is recomputed from the name before the update, and a null
     * name gives the pinyin of "".
     */
    @Override
    public Boolean updateCustomer(Customer customer) {
        if(!isCustomerPhoneAvailable(customer.getId(),customer.getTelephone())){
            return false;
        }
        customer.setNamePinyin(PinyinUtil.getPinyin(ObjectUtil.isNotNull(customer.getName()) ? customer.getName() : ""));
        return baseMapper.updateById(customer);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertCustomer(Customer customer) {
        // Passing 0L makes isCustomerPhoneAvailable skip its id exclusion, because the new
        // customer has no id yet to exclude.
        if(!isCustomerPhoneAvailable(0L,customer.getTelephone())){
            throw new CustomException("手机号已存在");
        }
        // Runs before any write and may replace customer.shopId, or throw when the sales staff has
        // no usable shop.
        setCustomerShopId(customer);
        Family family = new Family();
        family.setFamilyName(customer.getName());
        family.setBuyNum(0L);
        family.setConsumeValue(0L);
        family.setIsDel(0);
        Boolean inserted = familyService.insertFamily(family);
        if(inserted){
            customer.setFormData("");
            // The customer becomes the main member of the family just inserted, with consumption
            // zeroed, formData cleared and a fresh generated viewId.
            customer.setFamilyId(family.getId());
            customer.setIfMainCustomer(1L);
            customer.setIsDel(0);
            customer.setConsumeValue(0L);
            customer.setNamePinyin(PinyinUtil.getPinyin(ObjectUtil.isNotNull(customer.getName()) ? customer.getName() : ""));
            customer.setViewId(IdUtil.genId());
            boolean aBoolean = baseMapper.save(customer);
            if(aBoolean) {
                // The family is re-read and only then given mainCustomerId, because the customer
                // id exists only after save. Level relegation and auto-tagging come after this
                // link so that they see the finished family and customer.
                Family familyUpdate = familyService.getById(family.getId());
                familyUpdate.setMainCustomerId(customer.getId());
                Boolean updateFamily = familyService.updateFamily(familyUpdate);
                memberLevelService.memberLevelRelegation(family.getId(), "up");
                customerTagConfigService.autoAddTag(customer);
                return updateFamily;
            }
        }
        // Reached when the family insert or the customer save returns false. The transaction is
        // marked rollback-only so the method can return false instead of throwing.
        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        return false;
    }

    /**
     * Resolves the sales staff from saleId, then the staff's shop links, then the shop details.
     * The customer's shopId is kept only if it is one of those shops; otherwise it is replaced by
     * the first shop returned. For example, staff shops [10, 20] keep shopId 20 but turn shopId 30
     * or null into 10. A missing staff member, or an empty link list or shop list, throws
     * CustomException.
     */
    private void setCustomerShopId(Customer customer) {
        Long saleId = customer.getSaleId();
        StaffEntity staffEntity = staffRepository.getStaffById(saleId);
        if(Objects.isNull(staffEntity)){
            throw new CustomException("对应员工信息不存在");
        }
        List<StaffShopEntity> staffShopEntities = staffShopRepository.getByStaffId(staffEntity.getId());
        //没查询到门店信息报错
        if (CollUtil.isEmpty(staffShopEntities)) {
            throw new CustomException("创建失败，主动健康规划师无门店");
        }
        //收集所有门店id
        List<Long> idList = staffShopEntities.stream().distinct().map(StaffShopEntity::getShopId).collect(Collectors.toList());
        //获取所有关联的门店信息
        List<ShopVO> shopVOS = shopService.getListShopBySysOrganizationIdList(idList);
        //没有关联门店信息报错
        if (CollUtil.isEmpty(shopVOS)) {
            throw new CustomException("创建失败，主动健康规划师无门店");
        }
        //有门店信息、判断要添加的门店是否为关联门店之一，没有则使用第一个关联门店
        long count = shopVOS.stream().filter(x -> x.getSysOrganizationId().equals(customer.getShopId())).count();
        if (count <= 0) {
            customer.setShopId(shopVOS.get(0).getSysOrganizationId());
        }
    }

    /**
     * Tags are recomputed after the new type is set and before saving, so autoAddTag sees the new
     * type.
     */
    @Override
    public Boolean updateCustomerType(Long id, Long type) {
        Customer customer = baseMapper.getById(id);
        customer.setCustomerType(type);
        customerTagConfigService.autoAddTag(customer);
        return baseMapper.updateById(customer);
    }

    @Override
    public Boolean updateCustomerNotes(Long id, String notes) {
        Customer customer = baseMapper.getById(id);
        customer.setNotes(notes);
        return baseMapper.updateById(customer);
    }

    /**
     * True when no customer with status STATS_NORMAL has this telephone, leaving out the customer
     * with the given id unless the id is 0. For example, id 5 with phone P gives true when only
     * customer 5 holds P. Customers with any other status never block a number.
     */
    @Override
    public Boolean isCustomerPhoneAvailable(Long id, Long telephone) {
        QueryWrapper<Customer> wrapper =  new QueryWrapper<>();
        if(0L != id){
            wrapper.ne("id",id);
        }
        wrapper.eq("telephone",telephone);
        wrapper.eq("customer_status",BaseEntity.STATS_NORMAL);
        List<Customer> list = baseMapper.list(wrapper);
        return list.isEmpty();
    }

    /**
     * Each customer gets fresh pinyin and auto tags, then all are written in one batch inside a
     * transaction. No phone check is made here, unlike updateCustomer.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateCustomerList(List<Customer> customerList) {
        customerList.stream().forEach(x->{
            x.setNamePinyin(PinyinUtil.getPinyin(ObjectUtil.isNotNull(x.getName()) ? x.getName() : ""));
            customerTagConfigService.autoAddTag(x);
        });
        return baseMapper.updateBatchById(customerList);
    }

    /**
     * Returns members of the family with customer_status 0, in no set order.
     */
    @Override
    public List<Customer> getFamilyMemberList(Long id) {
        return baseMapper.list(new QueryWrapper<Customer>().eq("family_id",id).eq("customer_status",0));
    }

    /**
     * Uses a partial match, so a fragment of a number returns every main customer whose telephone
     * contains it.
     */
    @Override
    public List<Customer> getMainCustomerByPhone(String phone) {
        return baseMapper.list(new QueryWrapper<Customer>().like("telephone",phone).eq("if_main_customer",1));
    }

    /**
     * Exact telephone match with no status filter. Returns null when nothing matches, otherwise
     * adds the address label.
     */
    @Override
    public Customer getCustomerByPhone(Long phone) {
        Customer customer = baseMapper.getOne(new QueryWrapper<Customer>().eq("telephone",phone));
        if (customer == null) {
            return null;
        }
        String addressLabelStr = getAddressLabelStr(customer);
        customer.setAddressLabelStr(addressLabelStr);
        return customer;
    }

    @Override
    public List<Customer> getMainCustomerByName(String customerName) {
        List<Customer> customerList = baseMapper.list(new QueryWrapper<Customer>().like("name", customerName).eq("if_main_customer", 1));
        customerList.forEach(x->{
            String addressLabelStr = getAddressLabelStr(x);
            x.setAddressLabelStr(addressLabelStr);
        });
        return customerList;
    }

    /**
     * Partial name match over all customers, including non-main members and any status, each with
     * an address label.
     */
    @Override
    public List<Customer> getMemberCustomerByName(String memberName) {
        List<Customer> customerList = baseMapper.list(new QueryWrapper<Customer>().like("name", memberName));
        customerList.forEach(x->{
            String addressLabelStr = getAddressLabelStr(x);
            x.setAddressLabelStr(addressLabelStr);
        });
        return customerList;
    }

    /**
     * Members of the family with customer_status 0, oldest first, each with an address label.
     * getMemberCustomerPage is the paged form of the same query.
     */
    @Override
    public List<Customer> getMemberCustomerList(Long familyId) {
        List<Customer> customerList = baseMapper.list(new QueryWrapper<Customer>().eq("family_id", familyId).eq("customer_status", 0).orderByAsc("create_time"));
        customerList.forEach(x->{
            String addressLabelStr = getAddressLabelStr(x);
            x.setAddressLabelStr(addressLabelStr);
        });
        return customerList;
    }

    /**
     * Adds consumeValue, which may be negative, to the stored total, counting a null total as 0.
     * Returns false when the customer is missing or the update fails. Member-level relegation runs
     * only after a successful write.
     */
    @Override
    public Boolean calculateCustomerConsumeValue(Long customerId, Long consumeValue) {
        Customer customer = baseMapper.getById(customerId);
        if(null != customer){
            Long sum = new BigDecimal(null != customer.getConsumeValue()?customer.getConsumeValue():0).add(new BigDecimal(consumeValue)).longValue();
            customer.setConsumeValue(sum);

            boolean b = baseMapper.updateById(customer);
            if (b) {
                //修改会员等级
                memberLevelService.memberLevelRelegation(customer.getFamilyId(),sum>0L?"up":"down");
                return b;
            }
        }else{
            return false;
        }
        return false;
    }

    /**
     * Runs one join query per id and keeps the order of ids. Ids that are unknown, not in status
     * 0, or have no family are dropped from the result. For each kept customer, the member-level
     * name is copied onto its family from a separate lookup, and the address label is added.
     */
    @Override
    public List<Customer> getCustomerListByIds(List<Long> ids) {
        if(ids == null || ids.isEmpty()){
            return Collections.emptyList();
        }

        List<Customer> customers = new ArrayList<>();
        for (Long id : ids) {
            MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper<>();
            queryWrapper
                    .selectAll(Customer.class)
                    .selectAssociation(Family.class, Customer::getFamily)
                    .leftJoin(Family.class,Family::getId,Customer::getFamilyId)
                    .selectAssociation(MemberLevel.class, Customer::getMemberLevel)
                    .leftJoin(MemberLevel.class,MemberLevel::getId,Family::getMemberLevelId);
            queryWrapper.eq(Customer::getId,id);
            queryWrapper.eq(Customer::getCustomerStatus,0);
            Customer customer = baseMapper.selectJoinOne(Customer.class, queryWrapper);
            if (customer!=null && customer.getFamily()!=null){
                MemberLevel memberLevel = memberLevelService.getById(customer.getFamily().getMemberLevelId());
                if (ObjectUtil.isNotNull(memberLevel)){
                    customer.getFamily().setMemberLevelName(memberLevel.getMemberName());
                }
                String addressLabelStr = getAddressLabelStr(customer);
                customer.setAddressLabelStr(addressLabelStr);
                customers.add(customer);
            }
        }

        return customers;
    }

    /**
     * Returns one family id per matching active customer, so a family with two members in these
     * shops appears twice. An empty list is returned when nothing matches.
     */
    @Override
    public List<Long> getCustomerFamilyIdByShopId(List<Long> shopId) {
        List<Customer> customerList = baseMapper.list(new LambdaQueryWrapper<Customer>().in(Customer::getShopId, shopId)
                .eq(Customer::getCustomerStatus, 0));
        if (null!=customerList&&!customerList.isEmpty()){
            return customerList.stream().map(Customer::getFamilyId).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Goes over every customer. Member level "L1" gives type 1, "L0" gives type 0, any other level
     * name gives type 2, and no family or level leaves type 0. Each customer is saved through
     * updateCustomer, so one whose phone clashes with another normal-status customer is skipped
     * without an error.
     */
    @Override
    public void testTag() {
        List<Customer> customerList = baseMapper.list();
        for (Customer customer : customerList) {
            int userType = 0 ;
            Family family = familyService.getById(customer.getFamilyId());
            if(null != family && null != family.getMemberLevelId()){
                MemberLevel memberLevel = memberLevelService.getById(family.getMemberLevelId());
                if(null != memberLevel){
                    String memberName = memberLevel.getMemberName();
                    if("L1".equals(memberName)){
                        userType = 1;
                    }else if("L0".equals(memberName)){
                        userType = 0;
                    }else {
                        userType = 2;
                    }
                }
            }
            customer.setCustomerType((long) userType);
            updateCustomer(customer);
        }
    }

    @Override
    public Customer getLogoutCustomerInfo(Long customerId) {
        return customerMapper.getLogoutCustomerInfo(customerId);
    }

    /**
     * Finds customers whose name, real name or name pinyin contains the search text, optionally
     * limited to the given shops, and fills the shop association by left-joining the shop whose
     * sysOrganizationId equals the customer's shopId. A null or empty shop list applies no shop
     * limit.
     */
    @Override
    public List<CustomerVO> vagueCustomer(String search, List<Long> shopIdList) {
        // 查询客户列表
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper<>();
        queryWrapper
                .selectAll(Customer.class)
                .selectAssociation(ShopEntity.class, Customer::getShop)
                .leftJoin(ShopEntity.class,
                        on -> on.eq(ShopEntity::getSysOrganizationId, Customer::getShopId)
                );
        // and() puts the three OR-ed likes in one parenthesised group. Without it, the shop in()
        // filter added below would bind only to the last OR branch.
        queryWrapper.and(qw -> qw.like(Customer::getName, "%" + search + "%").or().like(Customer::getRealName, "%" + search + "%")
                .or().like(Customer::getNamePinyin, "%" + search + "%")
        );
        if(null != shopIdList && !shopIdList.isEmpty()){
            queryWrapper.in(Customer::getShopId,shopIdList);
        }
        List<Customer> list = baseMapper.list(queryWrapper);
        if (ObjectUtil.isNotNull(list) && !list.isEmpty()) {
            return BeanUtil.copyToList(list, CustomerVO.class);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Throws when the customer is unknown, then pages all members of that customer's family, with
     * no status filter. Page takes the index first and the size second. For each member,
     * ifAgreeHealth is taken from the first authorize record matching the family and that member
     * as authorizer, and defaults to 0 when there is none.
     */
    @Override
    public Page<CustomerVO> getFamilyCustomerById(Long id, Integer pageSize, Integer pageIndex) {
        Customer customer = baseMapper.getById(id);
        if (Objects.isNull(customer)) {
            throw new CustomException("查询客户信息为空！");
        }
        Page<Customer> page = new Page<>(pageIndex, pageSize);
        LambdaQueryWrapper<Customer> customerLambdaQueryWrapper = new LambdaQueryWrapper<>();
        customerLambdaQueryWrapper.eq(Customer::getFamilyId, customer.getFamilyId());
        Page<Customer> customerPage = baseMapper.page(page, customerLambdaQueryWrapper);
        List<Customer> records = customerPage.getRecords();
        List<CustomerVO> customerVOS = BeanUtil.copyToList(records, CustomerVO.class);
        // A new Page is built because the records change type from Customer to CustomerVO. The
        // paging metadata is copied over field by field below.
        Page<CustomerVO> customerVOPage = new Page<>();
        customerVOS.forEach(tempCustomerVO->{
            LambdaQueryWrapper<HealthArchivesAuthorizeEntity> healthArchivesAuthorizeEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
            healthArchivesAuthorizeEntityLambdaQueryWrapper.eq(HealthArchivesAuthorizeEntity::getFamilyId, tempCustomerVO.getFamilyId());
            healthArchivesAuthorizeEntityLambdaQueryWrapper.eq(HealthArchivesAuthorizeEntity::getAuthorizerId,tempCustomerVO.getId());
            List<HealthArchivesAuthorizeEntity> list = healthArchivesAuthorizeRepository.list(healthArchivesAuthorizeEntityLambdaQueryWrapper);
            tempCustomerVO.setIfAgreeHealth(0);
            if(!list.isEmpty()){
                HealthArchivesAuthorizeEntity healthArchivesAuthorizeEntity = list.get(0);
                tempCustomerVO.setIfAgreeHealth(healthArchivesAuthorizeEntity.getIfAgree());
            }
        });
        customerVOPage.setRecords(customerVOS);
        customerVOPage.setCountId(customerPage.getCountId());
        customerVOPage.setTotal(customerPage.getTotal());
        customerVOPage.setCurrent(customerPage.getCurrent());
        customerVOPage.setPages(customerPage.getPages());
        customerVOPage.setSize(customerPage.getSize());
        return customerVOPage;
    }

    /**
     * Rejects a second invitation for the same applicant, authorizer and applicant's family,
     * whatever its agreement state. Otherwise it saves a new authorize record with ifAgree left
     * unset.
     */
    @Override
    public Boolean inviteCustomerShareHealth(Long applicantId, Long authorizerId){
        Customer customer = baseMapper.getById(applicantId);
        LambdaQueryWrapper<HealthArchivesAuthorizeEntity> healthArchivesAuthorizeEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        healthArchivesAuthorizeEntityLambdaQueryWrapper.eq(HealthArchivesAuthorizeEntity::getApplicantId, applicantId);
        healthArchivesAuthorizeEntityLambdaQueryWrapper.eq(HealthArchivesAuthorizeEntity::getAuthorizerId,authorizerId);
        healthArchivesAuthorizeEntityLambdaQueryWrapper.eq(HealthArchivesAuthorizeEntity::getFamilyId, customer.getFamilyId());
        List<HealthArchivesAuthorizeEntity> list = healthArchivesAuthorizeRepository.list(healthArchivesAuthorizeEntityLambdaQueryWrapper);
        if (!list.isEmpty()) {
            throw new CustomException("邀请失败，已存在授权邀请");
        }
        HealthArchivesAuthorizeEntity healthArchivesAuthorizeEntity = new HealthArchivesAuthorizeEntity();
        healthArchivesAuthorizeEntity.setApplicantId(applicantId);
        healthArchivesAuthorizeEntity.setAuthorizerId(authorizerId);
        healthArchivesAuthorizeEntity.setFamilyId(customer.getFamilyId());
        healthArchivesAuthorizeRepository.save(healthArchivesAuthorizeEntity);
        return true;
    }

    /**
     * isInvite is 1 when the authorizer has an authorize record whose ifAgree is not 1. Only the
     * first such record supplies the agreement state, record id and inviter name. The latest
     * type-3 agreement is attached only in that case.
     */
    @Override
    public ViewInviteVO viewInviteShareHealth(Long id){
        ViewInviteVO viewInviteVO = new ViewInviteVO();
        viewInviteVO.setIsInvite(0);
        LambdaQueryWrapper<HealthArchivesAuthorizeEntity> healthArchivesAuthorizeEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        healthArchivesAuthorizeEntityLambdaQueryWrapper.eq(HealthArchivesAuthorizeEntity::getAuthorizerId,id);
        healthArchivesAuthorizeEntityLambdaQueryWrapper.ne(HealthArchivesAuthorizeEntity::getIfAgree,1);
        List<HealthArchivesAuthorizeEntity> list = healthArchivesAuthorizeRepository.list(healthArchivesAuthorizeEntityLambdaQueryWrapper);
        if(!list.isEmpty()){
            viewInviteVO.setIsInvite(1);
            viewInviteVO.setIfAgree(list.get(0).getIfAgree());
            viewInviteVO.setAuthorizeId(list.get(0).getId());
            Customer customer = baseMapper.getById(list.get(0).getApplicantId());
            if(!Objects.isNull(customer)){
                viewInviteVO.setInviteName(customer.getName());
            }
            //获取授权协议
            LambdaQueryWrapper<AgreementConfigEntity> agreementConfigEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
            agreementConfigEntityLambdaQueryWrapper.eq(AgreementConfigEntity::getAgreementType, 3);
            // Sorting by update time with "limit 1" picks the most recently updated agreement, so
            // getOne sees at most one row.
            agreementConfigEntityLambdaQueryWrapper.orderByDesc(AgreementConfigEntity::getUpdateTime).last("limit 1");
            AgreementConfigEntity agreementConfigEntity = agreementConfigRepository.getOne(agreementConfigEntityLambdaQueryWrapper);
            if(!Objects.isNull(agreementConfigEntity)){
                AgreementConfigVO agreementConfigVO = new AgreementConfigVO();
                BeanUtils.copyProperties(agreementConfigEntity,agreementConfigVO);
                viewInviteVO.setAgreementConfigVO(agreementConfigVO);
            }
        }
        return viewInviteVO;
    }

    /**
     * Writes the status onto the authorize record with the given id through a partial entity. The
     * record is then re-read in full to get its authorizer. Only a successful update with status 1
     * adds a signing record for the authorizer, tied to the latest type-3 agreement when one
     * exists. The method returns true whatever the outcome.
     */
    @Override
    @Transactional
    public Boolean agreeInviteShareHealth(Long id, Integer status){
        HealthArchivesAuthorizeEntity healthArchivesAuthorizeEntity = new HealthArchivesAuthorizeEntity();
        healthArchivesAuthorizeEntity.setId(id);
        healthArchivesAuthorizeEntity.setIfAgree(status);
        boolean flag = healthArchivesAuthorizeRepository.updateById(healthArchivesAuthorizeEntity);
        healthArchivesAuthorizeEntity = healthArchivesAuthorizeRepository.getById(id);
        //修改成功
        if(flag && 1 == status){
            CustomerAgreementEntity customerAgreementEntity = new CustomerAgreementEntity();
            customerAgreementEntity.setCustomerId(healthArchivesAuthorizeEntity.getAuthorizerId());
            //添加签署记录
            //获取授权协议
            LambdaQueryWrapper<AgreementConfigEntity> agreementConfigEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
            agreementConfigEntityLambdaQueryWrapper.eq(AgreementConfigEntity::getAgreementType, 3);
            agreementConfigEntityLambdaQueryWrapper.orderByDesc(AgreementConfigEntity::getUpdateTime).last("limit 1");
            AgreementConfigEntity agreementConfigEntity = agreementConfigRepository.getOne(agreementConfigEntityLambdaQueryWrapper);
            if(!Objects.isNull(agreementConfigEntity)){
                customerAgreementEntity.setAgreementId(agreementConfigEntity.getId());
                customerAgreementEntity.setAgreementName(agreementConfigEntity.getAgreementName());
            }
            customerAgreementRepository.save(customerAgreementEntity);
        }
        return true;
    }

    /**
     * True only when both realName and idCard are non-blank. A null id or an unknown customer
     * throws CustomException.
     */
    @Override
    public Boolean ifRealName(Long customerId) {
        if(Objects.isNull(customerId)){
            throw new CustomException("参数信息有误");
        }
        Customer customer = baseMapper.getById(customerId);
        if(Objects.isNull(customer)){
            throw new CustomException("对应用户信息不存在");
        }
        return StrUtil.isNotBlank(customer.getRealName()) && StrUtil.isNotBlank(customer.getIdCard());
    }

    /**
     * Copies the personal fields from dto onto the stored customer and recomputes namePinyin.
     */
    @Override
    public Boolean updatePersonalInfo(CustomerDTO dto){
        System.out.println(dto);
        Customer customer = baseMapper.getById(dto.getId());
        customer.setName(dto.getName());
        customer.setIdCard(dto.getIdCard());
        // When an id card is given, sex comes from it: gender code 1 maps to 1, any other code to
        // 2. Otherwise dto.sex is used.
        if (StringUtil.isNotBlank(dto.getIdCard())) {
            customer.setSex(IdcardUtil.getGenderByIdCard(dto.getIdCard())==1?1:2);
        }else {
            customer.setSex(dto.getSex());
        }
        customer.setBirthday(dto.getBirthday());
        customer.setNation(dto.getNation());
        customer.setProvinceId(dto.getProvinceId());
        customer.setCityId(dto.getCityId());
        customer.setDistrictId(dto.getDistrictId());
        customer.setRealName(dto.getRealName());
        customer.setNamePinyin(PinyinUtil.getPinyin(ObjectUtil.isNotNull(customer.getName()) ? customer.getName() : ""));
        // Checks the realName just copied from dto. When it is present, the family name is updated
        // from the customer's name before the customer itself is saved.
        if (!StringUtils.isEmpty(customer.getRealName())) {
            familyService.realNameUpdateFamilyName(customer.getId(), customer.getName());
        }
        return baseMapper.updateById(customer);
    }
    /**
     * Overwrites the profile, status and survey fields from dto onto the stored customer and
     * clears formData.
     */
    @Override
    public Boolean updateCustomerInfo(CustomerDTO dto){
        System.out.println(dto);
        Customer customer = baseMapper.getById(dto.getId());
        customer.setName(dto.getName());
        customer.setIdCard(dto.getIdCard());
        customer.setSex(dto.getSex());
        customer.setBirthday(dto.getBirthday());
        customer.setNation(dto.getNation());
        customer.setProvinceId(dto.getProvinceId());
        customer.setCityId(dto.getCityId());
        customer.setDistrictId(dto.getDistrictId());
        customer.setSource(dto.getSource());
        customer.setStatus(dto.getStatus());
        customer.setNotes(dto.getNotes());
        customer.setSalaryRange(dto.getSalaryRange());
        customer.setIndustry(dto.getIndustry());
        customer.setEducation(dto.getEducation());
        customer.setHealthProductAttitude(dto.getHealthProductAttitude());
        customer.setOtherHealthProduct(dto.getOtherHealthProduct());
        customer.setHealthProductNum(dto.getHealthProductNum());
        customer.setAddress(dto.getAddress());
        customer.setLossReason(dto.getLossReason());
        customer.setFormData("");
        return baseMapper.updateById(customer);
    }

    /**
     * Same filter and order as getMemberCustomerList, but returned as a page without address
     * labels.
     */
    @Override
    public Page<Customer> getMemberCustomerPage(Long familyId, Integer pageIndex, Integer pageSize) {
        LambdaQueryWrapper<Customer> qw = new LambdaQueryWrapper<Customer>()
                .eq(Customer::getFamilyId, familyId)
                .eq(Customer::getCustomerStatus, 0)
                .orderByAsc(Customer::getCreateTime);
        Page<Customer> page = new Page<>(pageIndex,pageSize);
        Page<Customer> customerPage = baseMapper.page(page, qw);
        return customerPage;
    }

    /**
     * 根据会员等级 大于or等于 sort 返回对应的成员信息
     */
    @Override
    public List<CustomerVO> getCustomerMoreThanWhat(Integer sort,String eqOrGt) {
        // Customers with status 0 are joined to their family's member level and compared on its
        // sort value. eqOrGt "eq" keeps sort equal to the given value and "gt" keeps sort greater.
        // Any other value applies no level filter, so every status-0 customer is returned. An
        // empty result comes back as an empty list.
        MPJLambdaWrapper<Customer> mpjWrapper = new MPJLambdaWrapper<>();
        mpjWrapper
                .selectAll(Customer.class)
                .selectAssociation(Family.class, Customer::getFamily)
                .leftJoin(Family.class, Family::getId, Customer::getFamilyId)
                .selectAssociation(MemberLevel.class, Customer::getMemberLevel)
                .leftJoin(MemberLevel.class, MemberLevel::getId, Family::getMemberLevelId);
        mpjWrapper.eq(Customer::getCustomerStatus, 0);
        if("eq".equals(eqOrGt)){
            mpjWrapper.and(wrapper -> {
                wrapper.eq(MemberLevel::getSort,sort);
            });
        }
        if("gt".equals(eqOrGt)) {
            mpjWrapper.and(wrapper -> {
                wrapper.gt(MemberLevel::getSort,sort);
            });
        }
        List<Customer> customers = baseMapper.selectJoinList(Customer.class, mpjWrapper);
        List<CustomerVO> customerVO = BeanUtil.copyToList(customers, CustomerVO.class);
        return CollectionUtils.isNotEmpty(customerVO) ? customerVO : Collections.emptyList();
    }

}
