/*
 * Handles customer management for the operations side. Insert and update map incoming DTOs onto
 * Customer entities and hand them to the shared customer service. The list and detail methods
 * build a join wrapper that left-joins related tables and fills Customer's association fields in
 * one select, then copy the rows into CustomerVO objects and take display names from those
 * associations. Several list filters first look up ids through other services (families by member
 * level, staff by name, customers by tag config) and turn them into IN conditions. Tags are then
 * loaded for each returned customer in a separate call.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.druid.util.StringUtils;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationCustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendCustomerService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendCustomerTagService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendFamilyService;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.UpdateCustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.entity.customersigning.CustomerSigningEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.shop.ShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.service.dpctorteam.DoctorTeamService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OperationendCustomerServiceImpl implements OperationendCustomerService {
    private static final Logger log = LoggerFactory.getLogger(OperationendCustomerServiceImpl.class);
    @Autowired
    private CustomerService customerService;

    @Autowired
    private CustomerRepository  customerRepository;

    @Autowired
    private CustomerTagService customerTagService;

    @Autowired
    private OperationCustomerTagConfigService operationCustomerTagConfigService;
    @Autowired
    private OperationendCustomerTagService operationendCustomerTagService;


    @Autowired
    private OperationendFamilyService operationendFamilyService;


    @Autowired
    private OperationendMemberLevelServiceImpl operationendMemberLevelService;

    @Autowired
    private FamilyService familyService;

    @Autowired
    private StaffService staffService;

    @Resource
    private StaffRepository staffRepository;

    @Autowired
    private DoctorTeamService doctorTeamService;



    @Autowired
    private MemberLevelService memberLevelService;

    /**
     * Spring BeanUtils copies each property whose name matches and whose type can be assigned; any
     * property the DTO lacks stays at the new Customer's default value.
     */
    @Override
    public Boolean updateCustomer(UpdateCustomerDTO customerDTO) {
        Customer customer = new Customer();
        BeanUtils.copyProperties(customerDTO, customer);
        return customerService.updateCustomer(customer);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertCustomer(CustomerDTO customerDTO) {
        Customer customer = new Customer();
        BeanUtils.copyProperties(customerDTO, customer);
        return  customerService.insertCustomer(customer);
    }

    @Override
    public Page<CustomerVO> findCustomerList(CustomerPageQueryDTO customerPageQueryDto) {
        // MyBatis-Plus numbers its current page from 1, so pageIndex is taken as that page number
        // and pageSize as the number of rows per page.
        Page<Customer> page = new Page(customerPageQueryDto.getPageIndex(), customerPageQueryDto.getPageSize());
        // Stops MyBatis-Plus from optimising the count SQL, which can drop joins it judges unused.
        // The count must keep the left joins, because the staff and doctor-team filters below
        // refer to joined columns.
        page.setOptimizeCountSql(false);
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper();
        // Each selectAssociation maps one joined table's columns into the Customer field it names.
        // The join order matters: MemberLevel joins on a Family column and ShopEntity joins on the
        // organization id, so the Family and SysOrganizationEntity joins must come first.
        queryWrapper.selectAll(Customer.class)
                .selectAssociation(Family.class,Customer::getFamily)
                .leftJoin(Family.class,on->on.eq(Family::getId,Customer::getFamilyId))
                .selectAssociation(MemberLevel.class,Customer::getMemberLevel)
                .leftJoin(MemberLevel.class,on->on.eq(MemberLevel::getId, Family::getMemberLevelId))
                .selectAssociation(SysOrganizationEntity.class,Customer::getOrganizationEntity)
                .leftJoin(SysOrganizationEntity.class,on->on.eq(SysOrganizationEntity::getId,Customer::getShopId))
                .selectAssociation(ShopEntity.class,Customer::getShop)
                .leftJoin(ShopEntity.class,on->on.eq(ShopEntity::getSysOrganizationId,SysOrganizationEntity::getId))
                .selectAssociation(StaffEntity.class,Customer::getStaff)
                .leftJoin(StaffEntity.class,on->on.eq(StaffEntity::getId,Customer::getSaleId))
                .selectAssociation(DoctorTeamEntity.class,Customer::getDoctor)
                .leftJoin(DoctorTeamEntity.class,on->on.eq(DoctorTeamEntity::getDoctorId,Customer::getDoctorId));


        //状态
        queryWrapper.eq(Customer::getCustomerStatus,0);

        // Wraps the OR inside a nested group so it cannot loosen the other AND conditions. For
        // example, sale "138" adds AND (staff_name LIKE '%138%' OR phone LIKE '%138%').
        if(null !=customerPageQueryDto.getSale() && !customerPageQueryDto.getSale().isEmpty()){
            queryWrapper.and(qw->qw.like(StaffEntity::getStaffName,customerPageQueryDto.getSale()).or()
                    .like(StaffEntity::getPhone,customerPageQueryDto.getSale()));
        }

        // One keyword is matched against the team name, the doctor name and the dietitian name
        // inside a single group, so any one of the three may match.
        if(null !=customerPageQueryDto.getDoctor() && !customerPageQueryDto.getDoctor().isEmpty()){
            queryWrapper.and(qw->qw.like(DoctorTeamEntity::getName,customerPageQueryDto.getDoctor()).or().like(DoctorTeamEntity::getDoctorName,customerPageQueryDto.getDoctor())
                    .or().like(DoctorTeamEntity::getDieticianName,customerPageQueryDto.getDoctor()));
        }
        //姓名
        if(!StringUtils.isEmpty(customerPageQueryDto.getName())){
            queryWrapper.like(Customer::getName,customerPageQueryDto.getName());
        }
        //手机号
        if(!StringUtils.isEmpty(customerPageQueryDto.getTelephone())){
            queryWrapper.like(Customer::getTelephone,customerPageQueryDto.getTelephone());
        }

        // Name-or-phone keyword in its own OR group; it is ANDed with the separate name and
        // telephone filters, so all of them must hold when several are given.
        if(null !=customerPageQueryDto.getTelephoneOrName() && !StringUtils.isEmpty(customerPageQueryDto.getTelephoneOrName())){
            queryWrapper.and(qw->qw.like(Customer::getName,customerPageQueryDto.getTelephoneOrName()).or()
                    .like(Customer::getTelephone,customerPageQueryDto.getTelephoneOrName()));
        }


        //归属门店
        if(null != customerPageQueryDto.getShopId()){
            // The single shop id and the shop id list can both apply; the conditions are ANDed, so
            // a row must equal the id and also lie in the list.
            queryWrapper.eq(Customer::getShopId,customerPageQueryDto.getShopId());
        }

        //归属门店
        if(null != customerPageQueryDto.getShopIdList() && !customerPageQueryDto.getShopIdList().isEmpty()){
            queryWrapper.in(Customer::getShopId,customerPageQueryDto.getShopIdList());
        }


        //归属销售之id
        if(null != customerPageQueryDto.getSaleId()){
            queryWrapper.eq(Customer::getSaleId,customerPageQueryDto.getSaleId());
        }

        //归属营养师之id
        if(null != customerPageQueryDto.getDoctorId()){
            queryWrapper.eq(Customer::getDoctorId,customerPageQueryDto.getDoctorId());
        }

        //会员等级
        if(null != customerPageQueryDto.getMemberLevelId()){
            // Member level sits on the family, not the customer, so the families holding the level
            // are found first and customers are then limited to those family ids.
            List<FamilyVO> familyList=operationendFamilyService.findFamilyListByMemberLevelId(customerPageQueryDto.getMemberLevelId());
            List<Long> collect = familyList.stream().map(FamilyVO::getId).collect(Collectors.toList());

            // When no family holds the level, a condition that matches nothing is added, so the
            // result is empty.
            if(!collect.isEmpty()){
                queryWrapper.in(Customer::getFamilyId,collect);
            }else {
                queryWrapper.apply("1 = 0");
            }
            // 查到这个等级下面的用户绑定的家庭id 然后查新用户的家庭id
        }


        //业务
        if(null !=  customerPageQueryDto.getPlan()){
            // Staff are matched by raw column name in a plain QueryWrapper, and the matching staff
            // ids then restrict the customer's sale id.
            QueryWrapper<StaffEntity> wrapper = new QueryWrapper<>();
            wrapper.like("staff_name",customerPageQueryDto.getPlan());
            List<StaffEntity> staffEntities = staffRepository.list(wrapper);
            List<Long> staffIds = staffEntities.stream().map(BaseEntity::getId).collect(Collectors.toList());
            if(!staffIds.isEmpty()){
                queryWrapper.in(Customer::getSaleId,staffIds);
            }else {
                queryWrapper.in(Customer::getSaleId,"");
            }

        }



        //标签
        if(null !=customerPageQueryDto.getTags() && !customerPageQueryDto.getTags().isEmpty()){
            // Gathers customer ids across all requested tags, so a customer with any one of the
            // tags qualifies (a union, not an intersection). The same id may appear more than once
            // in the IN list.
            List<Long> cid = new ArrayList<>();

            for (String tag : customerPageQueryDto.getTags()) {
                // Each tag string must be a numeric config detail id; Long.valueOf throws
                // NumberFormatException otherwise. A missing config, or one with no details, skips
                // that tag.
                CustomerTagConfig customerTagConfig = operationCustomerTagConfigService.getByTagConfigDetailId(Long.valueOf(tag));
                if(null == customerTagConfig || CollectionUtil.isEmpty(customerTagConfig.getDetailList())){
                    continue;
                }
                // Only the first detail of the returned config is used. Math.toIntExact throws
                // ArithmeticException if its id is outside int range. For example, tags ["5","9"]
                // collect customers from both detail lookups.
                CustomerTagConfigDetail customerTagConfigDetail = customerTagConfig.getDetailList().get(0);

                List<CustomerTagVO> list=  operationendCustomerTagService.findCustomerTagListByCfgId(Math.toIntExact(customerTagConfigDetail.getId()));
                List<Long> collect = list.stream().map(CustomerTagVO::getCustomerId).collect(Collectors.toList());
                if(!collect.isEmpty()){
                    cid.addAll(collect);
                }
                // 查询到这个标签值下面的用户
            }


            // Limits the page to the collected customer ids.
            if(!cid.isEmpty()){
                queryWrapper.in(Customer::getId,cid);
            }else {
                queryWrapper.eq(Customer::getId,"");
            }

        }

        // Newest customers first.
        queryWrapper.orderByDesc(Customer::getCreateTime);
        // Runs the count query and the page query with every join and condition applied.
        Page<Customer> customerPage = customerRepository.selectJoinListPage(page, Customer.class, queryWrapper);

        // Only the current page's rows are converted; the totals are taken from customerPage
        // below.
        List<Customer> customers = customerPage.getRecords();

        Page<CustomerVO> customerVOPage= new Page<>();
        // Hutool copies matching properties into new CustomerVO instances, and the joined
        // associations come along, so the loop can read them.
        List<CustomerVO> customerVOS = BeanUtil.copyToList(customers, CustomerVO.class);
        customerVOS.forEach(c->{
            // The level name is written onto the family VO only when both the family and the
            // member level were joined.
            if(null != c.getMemberLevel() && null != c.getFamily()){
                c.getFamily().setMemberLevelName(c.getMemberLevel().getMemberName());
            }
            if(null != c.getStaff()){
                c.setSaleName(c.getStaff().getStaffName());
            }
            if(null != c.getDoctor()){
                c.setDoctorName(c.getDoctor().getDoctorName());
            }
            if(null != c.getOrganizationEntity()){
                c.setShopName(c.getOrganizationEntity().getName());
            }

            // One tag lookup per customer on the page, so a page of N rows costs N extra calls.
            List<CustomerTagVO> tagList = operationendCustomerTagService.findCustomerTagListByStatus(c.getId());

            c.setCustomerTagList(tagList);

        });

        customerVOPage.setRecords(customerVOS);

        // A new Page is needed because the record type changes; the count and paging values are
        // copied over so clients see the same totals.
        customerVOPage.setCountId(customerPage.getCountId());
        customerVOPage.setTotal(customerPage.getTotal());
        customerVOPage.setCurrent(customerPage.getCurrent());
        customerVOPage.setPages(customerPage.getPages());
        customerVOPage.setSize(customerPage.getSize());
        return customerVOPage;
    }


    @Override
    public CustomerVO getCustomerDetails(Long id) {

        // Joins family, member level (through the family) and signing data around the one customer
        // selected by id.
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper();
        queryWrapper.selectAll(Customer.class)
                .selectAssociation(Family.class,Customer::getFamily)
                .leftJoin(Family.class,Family::getId,Customer::getFamilyId)
                .selectAssociation(MemberLevel.class,Customer::getMemberLevel)
                .leftJoin(MemberLevel.class,MemberLevel::getId, Family::getMemberLevelId)
                .selectAssociation(CustomerSigningEntity.class,Customer::getCustomerSigning)
                .leftJoin(CustomerSigningEntity.class,on->on.eq(CustomerSigningEntity::getCustomerId,Customer::getId));


        queryWrapper.eq(Customer::getId,id);
        Customer customer = customerRepository.selectJoinOne(Customer.class, queryWrapper);

        // Throws CustomException when no row has this id.
        if(ObjectUtil.isNull(customer)){
            throw new CustomException("查询客户信息为空");
        }
        CustomerVO customerVO = new CustomerVO();
        // Spring BeanUtils skips properties whose types cannot be assigned, so the family and
        // member level entities are converted into their VO types by hand below.
        BeanUtils.copyProperties(customer,customerVO);
        if(ObjectUtil.isNotNull(customer.getFamily())){
            FamilyVO f = new FamilyVO();
            BeanUtils.copyProperties(customer.getFamily(),f);
            customerVO.setFamily(f);
        }


        // 用户标签

        List<CustomerTagVO> tagList = getCustomerTagList(customerTagService.selectListByCustomerId(id));

        customerVO.setCustomerTagList(tagList);

        // Collects the sale id and, when present, the signing doctor id, so both staff records
        // come back in one call and can be looked up by id.
        List<Long> idList = new ArrayList<>();
        idList.add(customer.getSaleId());

        if(null != customerVO.getCustomerSigning() && null != customerVO.getCustomerSigning().getSigningDoctorId()) {
            idList.add(customerVO.getCustomerSigning().getSigningDoctorId());
        }

        List<StaffVO> staffVOS = staffService.getListByIdList(idList);
        Map<Long, StaffVO> staffVOMap = staffVOS.stream().collect(Collectors.toMap(x -> x.getId(), x -> x));
        idList.add(customer.getSaleId());


        // The doctor name comes from the signing doctor first; when the customer also has a
        // doctorId, the lookup further down overwrites it, so doctorId takes priority.
        if(null != customerVO.getCustomerSigning()){
            StaffVO staff = staffVOMap.get(customerVO.getCustomerSigning().getSigningDoctorId());
            if(null != staff){
                customerVO.setDoctorName(staff.getStaffName());
            }
        }
        // The sale name stays unset when no staff record matched the sale id.
        StaffVO staff = staffVOMap.get(customer.getSaleId());

        if(null != staff){
            customerVO.setSaleName(staff.getStaffName());
        }

        // Lists the customers that share this customer's family id; the list is attached only when
        // the call returns non-null.
        List<Customer> memberCustomerList = customerService.getMemberCustomerList(customer.getFamilyId());
        if(ObjectUtil.isNotNull(memberCustomerList)){
            List<CustomerVO> customerVOS = BeanUtil.copyToList(memberCustomerList, CustomerVO.class);
            customerVO.setCustomerList(customerVOS);
        }

        if(ObjectUtil.isNotNull(customer.getMemberLevel())){
            MemberLevelVO memberLevelVO = new MemberLevelVO();
            BeanUtils.copyProperties(customer.getMemberLevel(),memberLevelVO);
            customerVO.setMemberLevel(memberLevelVO);
        }

        // A separate staff lookup by doctorId; it runs last, so its name replaces any name set
        // from the signing doctor.
        if(ObjectUtil.isNotNull(customerVO.getDoctorId())){
            StaffVO staffById1 = staffService.getStaffById(customerVO.getDoctorId());
            if(ObjectUtil.isNotNull(staffById1)){
                customerVO.setDoctorName(staffById1.getStaffName());
            }
        }


        return customerVO;
    }

    /**
     * Copies tag fields one by one. A null or empty input gives a new empty list. Each tag's isDel
     * must be non-null, because it is unboxed via longValue.
     */
    private List<CustomerTagVO> getCustomerTagList(List<CustomerTag> csList) {
        if(CollectionUtil.isNotEmpty(csList)){
            List<CustomerTagVO> voList = new ArrayList<>();

            for (CustomerTag tag : csList) {
                CustomerTagVO vo=new CustomerTagVO();
                vo.setId(tag.getId());
                vo.setCustomerId(tag.getCustomerId());
                vo.setTagName(tag.getTagName());
                vo.setTagValue(tag.getTagValue());
                vo.setCreatorId(tag.getCreatorId());
                vo.setUpdateName(tag.getUpdateName());
                vo.setIsDel(tag.getIsDel().longValue());
                vo.setTagConfigDetailId(tag.getTagConfigDetailId());
                voList.add(vo);
            }
            return  voList;

        }
        return new ArrayList<>();
    }
}
