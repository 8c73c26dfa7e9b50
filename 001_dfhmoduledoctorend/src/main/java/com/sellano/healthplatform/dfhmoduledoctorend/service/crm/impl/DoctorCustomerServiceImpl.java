/*
 * Serves doctor-facing customer reads and a few writes. Reads build MyBatis-Plus-Join wrappers
 * that left-join each customer to its family, the family's member level and, in some methods, the
 * signing record. The joined entities are copied into view objects, and staff names are then
 * filled in through StaffService. List and page queries keep only rows whose customer status is 0.
 * Writes copy caller data onto Customer entities and hand them to CustomerService. The only shared
 * state is the injected beans.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.druid.util.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.crm.DoctorCustomerService;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerReportsBasicInfoDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.UpdateCustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.entity.customersigning.CustomerSigningEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthMaterialsService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.StringUtil;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTelephoneOrNameVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring keeps one instance of this service, so the fields below are injected collaborators and
 * hold no per-call data.
 */
@Service
public class DoctorCustomerServiceImpl  implements DoctorCustomerService {

    @Autowired
    private CustomerService customerService;
    /**
     * baseMapper and customerRepository are both CustomerRepository injections. getCustomerDetails
     * queries through customerRepository, and every other query here goes through baseMapper.
     */
    @Autowired
    private CustomerRepository baseMapper;
    @Autowired
    private CustomerTagService customerTagService;
    @Autowired
    private CustomerRepository customerRepository;
    @Autowired
    private StaffService staffService;
    @Autowired
    private IHealthMaterialsService healthMaterialsService;

    /**
     * Copies the same-named properties of the DTO onto a fresh Customer. Properties the DTO lacks
     * keep the new entity's defaults. The result is whatever CustomerService.updateCustomer
     * returns.
     */
    @Override
    public Boolean updateCustomer(UpdateCustomerDTO customerDTO) {
        Customer customer=new Customer();
        BeanUtils.copyProperties(customerDTO,customer);
        return customerService.updateCustomer(customer);
    }

    @Override
    public CustomerVO getCustomerById(Long id) {
        // MemberLevel is joined on Family's member level id, so a customer with no family row also
        // gets no member level. The signing record is joined on customer id.
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper();
        queryWrapper.selectAll(Customer.class)
                .selectAssociation(Family.class, Customer::getFamily)
                .leftJoin(Family.class, Family::getId, Customer::getFamilyId)
                .selectAssociation(MemberLevel.class, Customer::getMemberLevel)
                .leftJoin(MemberLevel.class, MemberLevel::getId, Family::getMemberLevelId)
                .selectAssociation(CustomerSigningEntity.class, Customer::getCustomerSigning)
                .leftJoin(CustomerSigningEntity.class, on -> on.eq(CustomerSigningEntity::getCustomerId, Customer::getId));
        queryWrapper.eq(Customer::getId, id);
        Customer customer = baseMapper.selectJoinOne(Customer.class, queryWrapper);
        // A missing customer is reported by throwing CustomException rather than by returning
        // null.
        if (ObjectUtil.isNull(customer)) throw new CustomException("查询客户信息为空");
        CustomerVO customerVO = new CustomerVO();
        // copyProperties copies only properties whose names match and whose types are assignable.
        // Family and member level are therefore converted into their VO types explicitly below.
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
        }
        // Tags come from a separate query by customer id. The helper turns a null or empty result
        // into an empty list, so the VO never carries a null tag list.
        List<CustomerTagVO> tagList = getCustomerTagList(customerTagService.selectListByCustomerId(id));
        customerVO.setCustomerTagList(tagList);

        // The doctor name comes from the signing record's doctor id. With no signing row or no
        // matching staff, doctorName is left unset.
        if(null!=customerVO.getCustomerSigning()) {
            StaffVO staff = staffService.getStaffById(customerVO.getCustomerSigning().getSigningDoctorId());
            if (null != staff) {
                    customerVO.setDoctorName(staff.getStaffName());
            }
        }

        return customerVO;
    }

    /**
     * Returns every matching customer with status 0 in one unpaged list.
     */
    @Override
    public List<CustomerVO> findCustomerList(CustomerPageQueryDTO dto) {
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper();
        queryWrapper.selectAll(Customer.class)
                .selectAssociation(Family.class, Customer::getFamily)
                .leftJoin(Family.class, Family::getId, Customer::getFamilyId)
                .selectAssociation(MemberLevel.class, Customer::getMemberLevel)
                .leftJoin(MemberLevel.class, MemberLevel::getId, Family::getMemberLevelId)
                .selectAssociation(CustomerSigningEntity.class, Customer::getCustomerSigning)
                .leftJoin(CustomerSigningEntity.class, on -> on.eq(CustomerSigningEntity::getCustomerId, Customer::getId));
        // Name and telephone are wrapped in one and(...) group. The OR then stays inside the
        // parentheses and cannot bypass the status condition. A blank search string adds no
        // filter.
        if (!(StringUtil.isEmpty(dto.getTelephoneOrName()))) {
            queryWrapper.and(qw -> qw.like(Customer::getName, dto.getTelephoneOrName()).or()
                    .like(Customer::getTelephone, dto.getTelephoneOrName()));
        }
        List<Long> idList=new ArrayList<>();
        queryWrapper.eq(Customer::getCustomerStatus,0);
        List<Customer> customers = baseMapper.selectJoinList(Customer.class, queryWrapper);
        // Hutool copies each Customer into a new CustomerVO element by element. Nested objects
        // come along only where property types match.
        List<CustomerVO> customerVOS = BeanUtil.copyToList(customers, CustomerVO.class);
        // For each customer, idList collects the sale id and any signing doctor id, staff for the
        // collected ids are fetched and keyed by id, and the doctor name is read from that map
        // using the signing doctor id.
        customerVOS.forEach(customer -> {
            idList.add(customer.getSaleId());
            if(null!=customer.getCustomerSigning() && null!=customer.getCustomerSigning().getSigningDoctorId()) {
                idList.add(customer.getCustomerSigning().getSigningDoctorId());
            }
                List<StaffVO> staffVOS = staffService.getListByIdList(idList);
            Map<Long, StaffVO> staffVOMap = staffVOS.stream().collect(Collectors.toMap(x -> x.getId(), x -> x));

                idList.add(customer.getSaleId());
                if(null!=customer.getCustomerSigning()) {
                    StaffVO staff = staffVOMap.get(customer.getCustomerSigning().getSigningDoctorId());
                    if (null != staff) {
                        customer.setDoctorName(staff.getStaffName());
                    }
                }
        });
        return customerVOS;

    }

    /**
     * Pages status-0 customers with optional name, telephone, doctor and shop filters, newest
     * first. Each row then gets its tags, member level name and doctor name.
     */
    @Override
    public Page<CustomerVO> findCustomerPage(CustomerPageQueryDTO dto) {
        // Missing page index or size falls back to page 1 and 20 rows, as in the telephone-or-name
        // lookup, without writing the defaults back into the DTO.
        Page<Customer> page = new Page<>(dto.getPageIndex() == null ? 1L : dto.getPageIndex(),
                dto.getPageSize() == null ? 20L : dto.getPageSize());
        // With count optimisation off, MyBatis-Plus counts over the full joined SQL instead of a
        // rewritten query, so the total is computed from the same joins and filters as the
        // records.
        page.setOptimizeCountSql(false);
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper();
        // No signing join is made here. The doctor filter uses the customer's own doctorId column.
        queryWrapper.selectAll(Customer.class)
                .selectAssociation(Family.class, Customer::getFamily)
                .leftJoin(Family.class, Family::getId, Customer::getFamilyId)
                .selectAssociation(MemberLevel.class, Customer::getMemberLevel)
                .leftJoin(MemberLevel.class, MemberLevel::getId, Family::getMemberLevelId);

        queryWrapper.eq(Customer::getCustomerStatus,0);
        // Druid's StringUtils.isEmpty is true for null and for "", so either value leaves name
        // unfiltered. The telephone check below behaves the same way.
        if (!StringUtils.isEmpty(dto.getName())) {
            queryWrapper.like(Customer::getName, dto.getName());
        }
        if (!StringUtils.isEmpty(dto.getTelephone())) {
            queryWrapper.like(Customer::getTelephone, dto.getTelephone());
        }
        if (null != dto.getDoctorId()) {
            queryWrapper.eq(Customer::getDoctorId, dto.getDoctorId());
        }
        // A null or empty shop list adds no IN clause, which means no shop restriction rather than
        // an empty result.
        if (null != dto.getShopIdList() && !dto.getShopIdList().isEmpty()) {
            queryWrapper.in(Customer::getShopId, dto.getShopIdList());
        }
        queryWrapper.orderByDesc(Customer::getCreateTime);
        Page<Customer> customerPage = baseMapper.selectJoinListPage(page, Customer.class, queryWrapper);

        List<Customer> customers = customerPage.getRecords();
        // The result page is built by hand because the record type changes from Customer to
        // CustomerVO. The paging metadata is then copied field by field from the query result.
        Page<CustomerVO> customerVOPage = new Page<>();
        List<CustomerVO> customerVOS = BeanUtil.copyToList(customers, CustomerVO.class);
        customerVOS.forEach(c -> {
            // The member level name is copied onto the family VO only when both the family and the
            // member level were joined.
            if (null != c.getMemberLevel() && null != c.getFamily()) {
                c.getFamily().setMemberLevelName(c.getMemberLevel().getMemberName());
            }

            // Each row costs one tag query here and possibly one staff lookup below, so a 20-row
            // page can make up to 40 extra calls.
            List<CustomerTagVO> tagList = getCustomerTagList(customerTagService.selectListByCustomerId(c.getId()));
            c.setCustomerTagList(tagList);

            // Unlike getCustomerById, which reads the signing record, this uses Customer.doctorId
            // to find the doctor.
            if (null != c.getDoctorId()) {
                StaffVO staff = staffService.getStaffById(c.getDoctorId());
                if (null != staff) {
                        c.setDoctorName(staff.getStaffName());

                }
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
     * Lightweight lookup that returns only customer columns, for search by telephone or name.
     */
    @Override
    public Page<CustomerTelephoneOrNameVO> findCustomerListByTelephoneOrName(CustomerPageQueryDTO dto) {
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper();
        queryWrapper.eq(Customer::getCustomerStatus, 0);
        // The page defaults are written back into the caller's DTO, so after the call the caller
        // sees 1 and 20 in place of nulls.
        if (dto.getPageIndex() == null) {
            dto.setPageIndex(1L);
        }
        if (dto.getPageSize() == null) {
            dto.setPageSize(20L);
        }
        Page<Customer> page = new Page<>(dto.getPageIndex(), dto.getPageSize());
        // Selects only customer columns; the signing table is joined only to filter by doctor.
        queryWrapper.selectAll(Customer.class);
        if (!(StringUtil.isEmpty(dto.getTelephoneOrName()))) {
            queryWrapper.and(qw -> qw.like(Customer::getName, dto.getTelephoneOrName()).or()
                    .like(Customer::getTelephone, dto.getTelephoneOrName()));
        }
        if (null != dto.getDoctorId()) {
            // 签约医生在签约表上，按医生筛选时才关联签约表
            queryWrapper.leftJoin(CustomerSigningEntity.class, on -> on.eq(CustomerSigningEntity::getCustomerId, Customer::getId));
            // The join is a left join, but the equality test on the signing table's doctor id
            // drops customers with no signing row. In effect this works as an inner join whenever
            // a doctor is given.
            queryWrapper.and(qw -> qw.eq(CustomerSigningEntity::getSigningDoctorId, dto.getDoctorId()));
        }
        if (null != dto.getShopIdList() && !dto.getShopIdList().isEmpty()) {
            // As in findCustomerPage, an empty shop list means no shop restriction.
            queryWrapper.in(Customer::getShopId, dto.getShopIdList());
        }
        queryWrapper.orderByDesc(Customer::getCreateTime);
        Page<Customer> customerPage = baseMapper.selectJoinListPage(page, Customer.class, queryWrapper);
        // Only customer columns were selected, so only the fields shared with
        // CustomerTelephoneOrNameVO are filled.
        List<CustomerTelephoneOrNameVO> customerVOS = BeanUtil.copyToList(customerPage.getRecords(), CustomerTelephoneOrNameVO.class);
        Page<CustomerTelephoneOrNameVO> customerVOPage = new Page<>();
        customerVOPage.setRecords(customerVOS);
        customerVOPage.setCountId(customerPage.getCountId());
        customerVOPage.setTotal(customerPage.getTotal());
        customerVOPage.setCurrent(customerPage.getCurrent());
        customerVOPage.setPages(customerPage.getPages());
        customerVOPage.setSize(customerPage.getSize());
        return customerVOPage;
    }

    /**
     * Delegates directly; the real-name rule lives in CustomerService.
     */
    @Override
    public Boolean ifRealName(Long customerId) {
        return customerService.ifRealName(customerId);
    }

    /**
     * Maps tag entities field by field into VOs, converting isDel to Long. Null or empty input
     * yields a new empty list, never null.
     */
    private List<CustomerTagVO> getCustomerTagList(List<CustomerTag> csList) {
        if (CollectionUtil.isNotEmpty(csList)) {
            List<CustomerTagVO> voList = new ArrayList<>();
            for (CustomerTag tag : csList) {
                CustomerTagVO vo = new CustomerTagVO();
                vo.setId(tag.getId());
                vo.setCustomerId(tag.getCustomerId());
                vo.setTagName(tag.getTagName());
                vo.setTagValue(tag.getTagValue());
                vo.setCreatorId(tag.getCreatorId());
                vo.setUpdateName(tag.getUpdateName());
                vo.setIsDel(Long.valueOf(tag.getIsDel()));
                vo.setTagConfigDetailId(tag.getTagConfigDetailId());
                voList.add(vo);
            }
            return voList;
        } else {

            return new ArrayList<>();
        }
    }

    /**
     * Builds the same joined view as getCustomerById, then adds the sale staff name and the list
     * of customers in the same family.
     */
    @Override
    public CustomerVO getCustomerDetails(Long id) {
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper();
        queryWrapper.selectAll(Customer.class)
                .selectAssociation(Family.class, Customer::getFamily)
                .leftJoin(Family.class, Family::getId, Customer::getFamilyId)
                .selectAssociation(MemberLevel.class, Customer::getMemberLevel)
                .leftJoin(MemberLevel.class, MemberLevel::getId, Family::getMemberLevelId)
                .selectAssociation(CustomerSigningEntity.class, Customer::getCustomerSigning)
                .leftJoin(CustomerSigningEntity.class, on -> on.eq(CustomerSigningEntity::getCustomerId, Customer::getId));

        queryWrapper.eq(Customer::getId, id);

        Customer customer = customerRepository.selectJoinOne(Customer.class, queryWrapper);
        if (ObjectUtil.isNull(customer)) throw new CustomException("查询客户信息为空");

        CustomerVO customerVO = new CustomerVO();
        BeanUtils.copyProperties(customer, customerVO);

        if (ObjectUtil.isNotNull(customer.getFamily())) {
            FamilyVO f = new FamilyVO();
            BeanUtils.copyProperties(customer.getFamily(), f);
            customerVO.setFamily(f);
        }


        // Tags are attached with the same helper, so a customer without tags gets an empty list.
        List<CustomerTagVO> tagList = getCustomerTagList(customerTagService.selectListByCustomerId(id));
        customerVO.setCustomerTagList(tagList);
        List<Long> idList=new ArrayList<>();
        idList.add(customer.getSaleId());
        if(null!=customerVO.getCustomerSigning() && null!=customerVO.getCustomerSigning().getSigningDoctorId()) {
            idList.add(customer.getSaleId());
        }
        // Staff for the ids in idList are fetched in one batch and keyed by staff id. The sale
        // name below is read from this map.
        List<StaffVO> staffVOS = staffService.getListByIdList(idList);
        Map<Long, StaffVO> staffVOMap = staffVOS.stream().collect(Collectors.toMap(x -> x.getId(), x -> x));
        idList.add(customer.getSaleId());

        // The doctor name uses a separate single-staff lookup on the signing doctor id, not the
        // batch map.
        if(null!=customerVO.getCustomerSigning()) {
            StaffVO staff = staffService.getStaffById(customerVO.getCustomerSigning().getSigningDoctorId());
            if (null != staff) {
                customerVO.setDoctorName(staff.getStaffName());
            }
        }
        StaffVO staff=staffVOMap.get(customer.getSaleId());
                if(null!=staff){
                    customerVO.setSaleName(staff.getStaffName());
                }
        // Family members are loaded by the customer's familyId. Any non-null result, even an empty
        // list, is set on the VO.
        List<Customer> memberCustomerList = customerService.getMemberCustomerList(customer.getFamilyId());
        if (ObjectUtil.isNotNull(memberCustomerList)) {
            List<CustomerVO> customerVOS = BeanUtil.copyToList(memberCustomerList, CustomerVO.class);
            customerVO.setCustomerList(customerVOS);
        }
        // Member level is copied last. Its VO conversion matches getCustomerById.
        if (ObjectUtil.isNotNull(customer.getMemberLevel())) {
            MemberLevelVO memberLevelVO = new MemberLevelVO();
            BeanUtils.copyProperties(customer.getMemberLevel(), memberLevelVO);
            customerVO.setMemberLevel(memberLevelVO);
        }
        return customerVO;
    }

    /**
     * The customer update and the health record insert share one transaction. Under Spring's
     * default rules, a runtime exception from the insert rolls back the customer update.
     */
    @Override
    @Transactional
    public Boolean saveCustomerReportsBasicInfo(CustomerReportsBasicInfoDTO dto) {
        System.out.println(dto);
        //编辑客户信息
        Customer customer = customerService.getCustomerById(dto.getCustomerId());
        // These six fields are overwritten with the DTO's values as they are, nulls included. The
        // customer's other fields keep their loaded values.
        customer.setSex(dto.getSex());
        customer.setBirthday(dto.getBirthday());
        customer.setNation(dto.getNation());
        customer.setProvinceId(dto.getProvinceId());
        customer.setCityId(dto.getCityId());
        customer.setDistrictId(dto.getDistrictId());
        //保存健康档案
        if (customerService.updateCustomer(customer)) {
            healthMaterialsService.insertHealthNormRecord(dto.getHealthNormRecord(),2);
            return true;
        }
        return false;

    }


}
