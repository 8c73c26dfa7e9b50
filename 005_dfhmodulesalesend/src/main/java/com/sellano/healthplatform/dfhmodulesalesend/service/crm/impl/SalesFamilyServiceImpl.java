/*
 * Manages customer families for the sales side, keeping Family rows in step with the familyId and
 * ifMainCustomer fields of Customer rows through FamilyService and CustomerService. Creating a
 * family marks its main customer and members. Removing a member moves that customer into a new
 * single-person family. Changing the main customer clears the flag across the family before
 * setting it on the new one. Updating a family recomputes its consume value as the sum over its
 * members, and listing narrows by the family ids of matching customers.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.druid.util.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesFamilyService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FamilyDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesFamilyServiceImpl implements SalesFamilyService {
    @Autowired
    private FamilyService familyService;
    @Autowired
    private CustomerService customerService;
    @Autowired
    private SalesMemberLevelServiceImpl operationendMemberLevelService;

    @Override
    public Boolean insertFamily(FamilyDTO familyDTO) {
        Family family = new Family();
        BeanUtils.copyProperties(familyDTO,family);
        family.setIsDel(0);
        // family.getId() is read only after the insert, so the customers receive whatever id the
        // family holds once it is stored.
        if(familyService.insertFamily(family)){
            //设置主客户家庭ID
            Customer customer = new Customer();
            customer.setId(familyDTO.getMainCustomerId());
            customer.setFamilyId(family.getId());
            customer.setIfMainCustomer(1L);
            // The main customer is updated on its own, so it gets familyId and flag 1 even if it
            // is missing from the member list.
            customerService.updateCustomer(customer);

            //设置客户的家庭ID
            if(!Objects.isNull(familyDTO.getMemberList())&&!familyDTO.getMemberList().isEmpty()){
                // Every listed member gets the same family id and is flagged non-main (0), except
                // the main customer, who keeps 1. A null or empty member list skips this step.
                List<Customer> customerList =familyDTO.getMemberList().stream().map(coustomerId -> {
                    Customer tempCustomer = new Customer();
                    tempCustomer.setId(coustomerId);
                    tempCustomer.setFamilyId(family.getId());
                    tempCustomer.setIfMainCustomer(Objects.equals(coustomerId, familyDTO.getMainCustomerId()) ? 1L : 0L);
                    return tempCustomer;
                }).collect(Collectors.toList());

                customerService.updateCustomerList(customerList);
            }
            return true;
        }
        return false;
    }

    @Override
    public Boolean deleteFamilyMember(Long id, Long customerId) {

        // The customer becomes main customer of a new family with a fresh id from IdUtil.genId(),
        // named after the customer and carrying the customer's own consume value. The previous
        // family's consume value is not recalculated here.
        Customer customer = customerService.getById(customerId);
        Family family = new Family();
        family.setId(Long.valueOf(IdUtil.genId()));
        family.setFamilyName(customer.getName());
        family.setMainCustomerId(customer.getId());
        family.setConsumeValue(customer.getConsumeValue());
        family.setIsDel(0);
        family.setCreatorId(customer.getId());
        family.setCreateTime(new Date());
        Boolean insertFamily = familyService.insertFamily(family);

        if(insertFamily){
            customer.setFamilyId(family.getId());
            customer.setIfMainCustomer(1L);
            // The fully loaded customer is written back with its new family id and the main flag.
            return customerService.updateCustomer(customer);
        }
        return false;
    }

    @Override
    public Boolean updateFamily(FamilyDTO familyDTO) {
        Family family = new Family();
        BeanUtils.copyProperties(familyDTO,family);

        // Any consumeValue sent in the DTO is overwritten by the members' sum. For example,
        // members at 100, 250 and 50 give 400, and a family with no members gives 0.
        BigDecimal consumeValue = new BigDecimal("0");

        List<Customer> customerList = customerService.getFamilyMemberList(family.getId());
        for (Customer r : customerList) {
            consumeValue = consumeValue.add(new BigDecimal(r.getConsumeValue()));
        }

        family.setConsumeValue(consumeValue.longValue());
        return familyService.updateFamily(family);
    }

    @Override
    public Boolean updateFamilyMainCustomer(Long customerId) {
        Customer customer = customerService.getById(customerId);
        Family family = familyService.getById(customer.getFamilyId());
        // Every current member, including the new main customer, is first reset to 0. If
        // updateFamily then returns false, all members keep 0 and the method returns false.
        customerService.getFamilyMemberList(family.getId()).forEach(r -> {
            r.setIfMainCustomer(0L);
            customerService.updateCustomer(r);
        });
        family.setMainCustomerId(customer.getId());

        if(familyService.updateFamily(family)){
            customer.setIfMainCustomer(1L);
            return customerService.updateCustomer(customer);
        }

        return false;
    }

    @Override
    public FamilyVO getFamilyById(Long id) {
        Family family = familyService.getFamilyById(id);
        FamilyVO familyVO = new FamilyVO();
        BeanUtils.copyProperties(family,familyVO);

        return familyVO;
    }



    @Override
    public Page<FamilyVO> findFamilyList(String name, String customerName, String phone, String memberName, Long memberLevelId,Long page,Long size) {
        // page is the current page number and size the page length, both passed straight to
        // MyBatis-Plus.
        Page<Family> pageVo = new Page<Family>(page,size);
        MPJLambdaWrapper<Family> queryWrapper = new MPJLambdaWrapper<>();
        if(!StringUtils.isEmpty(name)){
            // The family name is matched exactly, not by pattern.
            queryWrapper.eq("family_name", name);
        }
        if(memberLevelId != null){
            queryWrapper.eq("member_level_id", memberLevelId);
        }
        // The phone, customer-name and member-name filters keep the families of the matching customers.
        if(!StringUtils.isEmpty(phone)){
            // Each filter adds its own condition, and the wrapper joins them with AND, so a family
            // must satisfy every filter supplied.
            inFamiliesOf(queryWrapper, customerService.getMainCustomerByPhone(phone));
        }
        if(!StringUtils.isEmpty(customerName)){
            inFamiliesOf(queryWrapper, customerService.getMainCustomerByName(customerName));
        }
        if(!StringUtils.isEmpty(memberName)){
            inFamiliesOf(queryWrapper, customerService.getMemberCustomerByName(memberName));
        }

        Page<Family> familyPage = familyService.findFamilyList(pageVo,queryWrapper);
        // The page metadata is copied by hand because the records change from Family to FamilyVO.
        Page<FamilyVO> familyVOPage = new Page<>();
        List<FamilyVO> familyVOList = new ArrayList<>();
        List<Family> familyList = familyPage.getRecords();
        familyVOList = BeanUtil.copyToList(familyList,FamilyVO.class);
        familyVOPage.setRecords(familyVOList);
        familyVOPage.setCountId(familyPage.getCountId());
        familyVOPage.setTotal(familyPage.getTotal());
        familyVOPage.setCurrent(familyPage.getCurrent());
        familyVOPage.setPages(familyPage.getPages());
        familyVOPage.setSize(familyPage.getSize());
        return familyVOPage;
    }



    /**
     * Keeps only the customers' families; no customer keeps no family.
     */
    private void inFamiliesOf(MPJLambdaWrapper<Family> queryWrapper, List<Customer> customerList) {
        // Each matching customer contributes its familyId, and a repeated id only repeats a value
        // in the IN list.
        List<Long> familyIds = customerList.stream().map(Customer::getFamilyId).collect(Collectors.toList());
        if(familyIds.isEmpty()){
            queryWrapper.eq("id", "");
        }else{
            queryWrapper.in("id", familyIds);
        }
    }

    @Override
    public List<FamilyVO> findFamilyListByMemberLevelId(Long memberLevelId) {
        List<Family> familyList = familyService.findFamilyListByMemberLevelId(memberLevelId);
        // Families are converted to VOs by property name, in the order the service returns them.
        List<FamilyVO> familyVOList = BeanUtil.copyToList(familyList,FamilyVO.class);
        return familyVOList;
    }
}
