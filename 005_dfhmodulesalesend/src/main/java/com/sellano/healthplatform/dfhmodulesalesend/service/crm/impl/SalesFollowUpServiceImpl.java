/*
 * Serves follow-up records for the sales side. Listing builds a QueryWrapper from whichever staff,
 * sale, customer and deletion filters are set, orders it newest first, and rewraps the resulting
 * page as FollowUpVO. Inserting stores a FollowUp and, only on success, marks the customer as
 * followed up through CustomerService.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesFollowUpService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FollowUpDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.FollowUp;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FollowUpService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FollowUpVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesFollowUpServiceImpl implements SalesFollowUpService {
    @Autowired
    private FollowUpService followUpService;
    @Autowired
    private CustomerService customerService;

    @Override
    public Page<FollowUpVO> findListByCustomerId(FollowUpDTO followUpDTO) {
        // pageIndex and pageSize go straight into the MyBatis-Plus page.
        Page<FollowUp> page = new Page<>(followUpDTO.getPageIndex(), followUpDTO.getPageSize());
        QueryWrapper<FollowUp> queryWrapper = new QueryWrapper<>();
        // Each null filter is skipped, so a DTO with all four unset lists every follow-up record.
        if(null!=followUpDTO.getStaffId()){
            queryWrapper.eq("staff_id",followUpDTO.getStaffId());
        }
        if(null!=followUpDTO.getSaleId()){
            queryWrapper.eq("sale_id",followUpDTO.getSaleId());
        }
        if(null!=followUpDTO.getCustomerId()){
            queryWrapper.eq("customer_id",followUpDTO.getCustomerId());
        }
        if(null!=followUpDTO.getIsDel()){
            queryWrapper.eq("is_del",followUpDTO.getIsDel());
        }
        // Ordering by create_time descending puts the newest follow-up first.
        queryWrapper.orderByDesc("create_time");
        Page<FollowUp> followUpPage = followUpService.findListByCustomerId(page,queryWrapper);
        // The page metadata is copied field by field because the record type changes from FollowUp
        // to FollowUpVO.
        Page<FollowUpVO> followUpVOPage = new Page<>();
        List<FollowUpVO> followUpVOList = new ArrayList<>();
        List<FollowUp> followUpList = followUpPage.getRecords();
        followUpVOList = BeanUtil.copyToList(followUpList,FollowUpVO.class);
        followUpVOPage.setRecords(followUpVOList);
        followUpVOPage.setCountId(followUpPage.getCountId());
        followUpVOPage.setTotal(followUpPage.getTotal());
        followUpVOPage.setCurrent(followUpPage.getCurrent());
        followUpVOPage.setPages(followUpPage.getPages());
        followUpVOPage.setSize(followUpPage.getSize());

        return followUpVOPage;
    }

    @Override
    public Boolean insertFollowUp(FollowUpDTO followUpDTO) {
        FollowUp followUp = new FollowUp();
        BeanUtils.copyProperties(followUpDTO,followUp);
        Boolean flag =  followUpService.insertFollowUp(followUp);
        //手动修改待跟进客户状态
        if(flag){
            Customer customer = new Customer();
            // Only the id and the isFollowUp flag (1) are set on this Customer before it is passed
            // to updateCustomer.
            customer.setId((long) followUpDTO.getCustomerId().intValue());
            customer.setIsFollowUp(1L);

            customerService.updateCustomer(customer);
        }

        return flag;

    }
}
