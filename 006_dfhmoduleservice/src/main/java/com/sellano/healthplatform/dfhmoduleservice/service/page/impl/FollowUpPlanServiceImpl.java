/*
 * Serves follow-up plans: it pages them with their joined customer, updates one and writes a
 * journey record when it reaches situation 5, loads a batch by id, and turns recurring follow-up
 * programs into single plans with matching to-do records. Each program keeps a pointer made of
 * nextNum and nextExpectTime. pushFollowUpPlanToDoRecord moves that pointer forward only after a
 * plan is saved, so a later run goes on to the following occurrence. Data comes in as DTOs, goes
 * through the repositories as entities, and goes out as VOs filled by bean property copying.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.CustomerPageAnswerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.CustomerPageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.FollowUpPlanProgramRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.FollowUpPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.PageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.FollowUpPlanDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.CustomerPageAnswerEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.CustomerPageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.FollowUpPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.FollowUpPlanProgramEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.PageEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IFollowUpPlanService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.FollowUpPlanVO;
import com.github.yulichang.wrapper.JoinAbstractLambdaWrapper;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FollowUpPlanServiceImpl implements IFollowUpPlanService {

    @Autowired
    private FollowUpPlanRepository followUpPlanRepository;

    @Autowired
    private FollowUpPlanProgramRepository followUpPlanProgramRepository;

    @Autowired
    private ToDoRecordService toDoRecordService;

    @Autowired
    private CustomerJourneyRecordService customerJourneyRecordService;

    @Autowired
    private CustomerRepository customerRepository;

    @Autowired
    private CustomerService customerService;

    @Autowired
    private PageRepository pageRepository;

    @Autowired
    private CustomerPageRepository customerPageRepository;

    @Autowired
    private CustomerPageAnswerRepository customerPageAnswerRepository;

    @Override
    public Page<FollowUpPlanVO> queryPageList(FollowUpPlanDTO dto) {
        // Page index and size are unboxed with intValue, so a null index or size throws before any
        // query runs.
        Page<FollowUpPlanEntity> pageQuery=new Page<>(dto.getPageIndex().intValue(), dto.getPageSize().intValue());
        MPJLambdaWrapper<FollowUpPlanEntity> queryWrapper=new MPJLambdaWrapper();
        // Left-joins the customer on customerId and maps its columns into the entity's customer
        // association; the name and staff filters below depend on this join.
        queryWrapper.selectAll(FollowUpPlanEntity.class).selectAssociation(Customer.class, FollowUpPlanEntity::getCustomer).leftJoin(Customer.class, Customer::getId, FollowUpPlanEntity::getCustomerId);
        // Each filter is added only when its DTO field is non-null, so an empty name string still
        // adds a like condition.
        if (!(Objects.isNull(dto.getCustomerName()))){
            queryWrapper.like(Customer::getName,dto.getCustomerName());
        }
        if (!(Objects.isNull(dto.getStaffId()))){
            // The staff filter matches the customer's saleId, not a staff field on the plan.
            queryWrapper.eq(Customer::getSaleId,dto.getStaffId());
        }
        if (!(Objects.isNull(dto.getSituation()))){
            queryWrapper.eq(FollowUpPlanEntity::getSituation,dto.getSituation());
        }
        if (!(Objects.isNull(dto.getType()))){
            queryWrapper.eq(FollowUpPlanEntity::getType,dto.getType());
        }
        // Newest plans come first, by the plan's createTime.
        queryWrapper.orderByDesc(FollowUpPlanEntity::getCreateTime);
        Page<FollowUpPlanEntity> followUpPlanEntityPage = followUpPlanRepository.selectJoinListPage(pageQuery, FollowUpPlanEntity.class, queryWrapper);
        // The VO page is rebuilt by hand. Besides the records, countId, total, current, pages and
        // size are copied so callers get the same paging figures as the entity query.
        Page<FollowUpPlanVO> followUpPlanVOPage=new Page<>();
        List<FollowUpPlanEntity> followUpPlanEntityList = followUpPlanEntityPage.getRecords();
        List<FollowUpPlanVO> followUpPlanVOList=new ArrayList<>();
        followUpPlanEntityList.stream().forEach(followUpPlanEntity ->{
            FollowUpPlanVO followUpPlanVO = new FollowUpPlanVO();
            BeanUtils.copyProperties(followUpPlanEntity,followUpPlanVO);
            CustomerVO customerVO=new CustomerVO();
            // The joined customer is copied into a CustomerVO and nested in the plan VO.
            BeanUtils.copyProperties(followUpPlanEntity.getCustomer(),customerVO);
            followUpPlanVO.setCustomerVo(customerVO);
            followUpPlanVOList.add(followUpPlanVO);
        });
        followUpPlanVOPage.setRecords(followUpPlanVOList);
        followUpPlanVOPage.setCountId(followUpPlanEntityPage.getCountId());
        followUpPlanVOPage.setTotal(followUpPlanEntityPage.getTotal());
        followUpPlanVOPage.setCurrent(followUpPlanEntityPage.getCurrent());
        followUpPlanVOPage.setPages(followUpPlanEntityPage.getPages());
        followUpPlanVOPage.setSize(followUpPlanEntityPage.getSize());
        return followUpPlanVOPage;
    }

    @Override
    @Transactional
    public Boolean updateFollowUpPlan(FollowUpPlanDTO dto) {
        FollowUpPlanEntity followUpPlanEntity=new FollowUpPlanEntity();
        BeanUtils.copyProperties(dto,followUpPlanEntity);
        boolean flag = followUpPlanRepository.updateById(followUpPlanEntity);
        // Reloads the stored row so the steps below see the full record, including fields the DTO
        // did not carry, such as customerPageId and situation.
        followUpPlanEntity=followUpPlanRepository.getById(followUpPlanEntity.getId());
        // The customer page and all its answers are attached to the entity so they appear in the
        // JSON detail of the journey record.
        CustomerPageEntity customerPage  = customerPageRepository.getById(followUpPlanEntity.getCustomerPageId());
        if (!Objects.isNull(customerPage)){
            LambdaQueryWrapper<CustomerPageAnswerEntity> lambdaQueryWrapper=new LambdaQueryWrapper<>();
            lambdaQueryWrapper.eq(CustomerPageAnswerEntity::getCustomerPageId,customerPage.getId());
            List<CustomerPageAnswerEntity> customerPageAnswerEntityList = customerPageAnswerRepository.list(lambdaQueryWrapper);
            customerPage.setCustomerPageAnswerEntityList(customerPageAnswerEntityList);
            followUpPlanEntity.setCustomerPage(customerPage);
        }
        // Only a stored situation of 5 writes a journey record, always with type 6. intValue
        // throws if the stored situation is null.
        if (5==followUpPlanEntity.getSituation().intValue()){
            CustomerJourneyRecordDTO customerJourneyRecordDTO=new CustomerJourneyRecordDTO();
            customerJourneyRecordDTO.setCustomerId(followUpPlanEntity.getCustomerId());
            customerJourneyRecordDTO.setType(6);
            customerJourneyRecordDTO.setDataDetail(JSONObject.toJSONString(followUpPlanEntity));
            customerJourneyRecordDTO.setDataId(followUpPlanEntity.getId());
            // The record time is the reloaded row's updateTime, not the time of this call.
            customerJourneyRecordDTO.setDataTime(followUpPlanEntity.getUpdateTime());
            customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);
        }
        // Returns the updateById result. Because the method is transactional, a runtime exception
        // while writing the journey record rolls the plan update back too.
        return flag;
    }

    @Override
    public Boolean pushFollowUpPlanToDoRecord() {
        LambdaQueryWrapper<FollowUpPlanProgramEntity> lambdaQueryWrapper=new LambdaQueryWrapper<>();
        // Only programs whose deadline is now or later are considered.
        lambdaQueryWrapper.ge(FollowUpPlanProgramEntity::getDeadLine,new Date());
        List<FollowUpPlanProgramEntity> follwUpProgramList = followUpPlanProgramRepository.list(lambdaQueryWrapper);
        follwUpProgramList.stream().forEach(followUpProgram ->{
            // On a program's first run the pointer starts at its expectTime with occurrence 1.
            // This is kept only if a plan is saved below, because that is the only place the
            // program is updated.
            if(Objects.isNull(followUpProgram.getNextExpectTime())){
                followUpProgram.setNextExpectTime(followUpProgram.getExpectTime());
                followUpProgram.setNextNum(1);
            }
            Date nextExpectTime = followUpProgram.getNextExpectTime();
            LocalDate localDate1= new Date().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            LocalDate localDate2 = nextExpectTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            // Both dates are taken as calendar days in the system zone, so time of day is ignored.
            // If today is day D, a next expect time of D+2 gives 2 and a plan is made, while D+3
            // gives 3 and waits. A past date gives a negative value and still qualifies.
            long daysBetween = ChronoUnit.DAYS.between(localDate1, localDate2);
            // Occurrence numbers run up to totalNum inclusive, so a totalNum of 3 yields
            // occurrences 1, 2 and 3.
            if (daysBetween <=2 && followUpProgram.getNextNum()<=followUpProgram.getTotalNum()){
                FollowUpPlanEntity followUpPlanEntity=new FollowUpPlanEntity();
                // The new plan takes its matching fields from the program, then gets this
                // occurrence's time and number. Not its id: each occurrence is a plan of its own.
                BeanUtils.copyProperties(followUpProgram,followUpPlanEntity,"id");
                followUpPlanEntity.setExpectTime(nextExpectTime);
                followUpPlanEntity.setNum(followUpProgram.getNextNum());
                // The plan's staff is the customer's sale id at the time the plan is generated.
                Customer customer=customerService.getCustomerById(followUpPlanEntity.getCustomerId());
                followUpPlanEntity.setStaffId(customer.getSaleId());
                // The deadline is derived from this occurrence's expect time and the program's
                // cycle.
                followUpPlanEntity.setDeadLine(DateUtils.dateAddDays(followUpPlanEntity.getExpectTime(),followUpPlanEntity.getCycle()));
                // The page name is set only when the program's page still exists; otherwise it
                // stays as copied.
                PageEntity page = pageRepository.getById(followUpProgram.getPageId());
                if (!Objects.isNull(page)){
                    followUpPlanEntity.setPageName(page.getPageName());
                }
                // Saving fills the generated id into the entity, and the to-do record below uses
                // that id as its dataId.
                boolean save = followUpPlanRepository.save(followUpPlanEntity);
                if(save){
                    //设置待办记录
                    ToDoRecordDTO toDoRecordDTO=new ToDoRecordDTO();
                    toDoRecordDTO.setDataId(followUpPlanEntity.getId());
                    toDoRecordDTO.setReceiveId(followUpPlanEntity.getCustomerId());
                    // The customer is attached after saving, so it goes into the to-do content
                    // JSON only.
                    followUpPlanEntity.setCustomer(customer);
                    toDoRecordDTO.setContentDTO(JSONObject.toJSONString(followUpPlanEntity));
                    toDoRecordDTO.setStaffId(customer.getSaleId());
                    toDoRecordDTO.setToDoDate(DateUtils.dateToFullString(followUpPlanEntity.getExpectTime()));
                    toDoRecordDTO.setToDoDateDay(followUpPlanEntity.getExpectTime());
                    // Every to-do made here has type 2 and source type 4.
                    toDoRecordDTO.setType(2);
                    toDoRecordDTO.setSourceType(4);
                    toDoRecordService.insertToDoRecord(toDoRecordDTO);
                    //计划执行次数加1
                    followUpProgram.setNextNum(followUpProgram.getNextNum()+1);
                    // Moves the pointer by one cycle. updateById then stores both pointer fields,
                    // including any first-run setup from above.
                    followUpProgram.setNextExpectTime(DateUtils.dateAddDays(followUpProgram.getNextExpectTime(),followUpProgram.getCycle()));
                    followUpPlanProgramRepository.updateById(followUpProgram);
                }
            }
        });
        // Returns true however many plans were created, including none.
        return true;
    }

    @Override
    public List<FollowUpPlanVO> batchQueryFollowUpList(List<Long> idList) {
        // Loads plans by id without the customer join, so the copied VOs carry only the plan's own
        // fields.
        List<FollowUpPlanEntity> followUpPlanEntityList = followUpPlanRepository.listByIds(idList);
        return BeanUtil.copyToList(followUpPlanEntityList,FollowUpPlanVO.class);
    }
}
