/*
 * Reads customer questionnaire records for two views. queryCustomerPageList builds one joined
 * query over the customer-page table, its page and its customer. It applies optional filters from
 * the DTO and copies the result into view objects while keeping the paging totals.
 * queryCustomerPageDetail loads one record by id, then its answers, and for each answer the
 * question and every choice of that question, so it issues two extra queries per answer. The
 * fields hold only injected repositories, so no state is kept between calls.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.ChoiceRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.CustomerPageAnswerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.CustomerPageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.PageQuestionRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.QuestionRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.ChoiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.CustomerPageAnswerEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.CustomerPageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.PageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.QuestionEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.page.ICustomerPageService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.ChoiceVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageAnswerDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.QuestionVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerPageServiceImpl implements ICustomerPageService {

    @Autowired
    private CustomerPageRepository customerPageRepository;

    @Autowired
    private CustomerPageAnswerRepository customerPageAnswerRepository;

    /**
     * questionRepository and choiceRepository are each called once per answer row in
     * queryCustomerPageDetail, so their load grows with the number of answers.
     */
    @Autowired
    private QuestionRepository questionRepository;

    @Autowired
    private PageQuestionRepository pageQuestionRepository;

    @Autowired
    private ChoiceRepository choiceRepository;

    /**
     * 查询客户问卷列表信息
     *
     * @param customerPageDTO
     * @return
     */
    @Override
    public Page<CustomerPageVO> queryCustomerPageList(CustomerPageDTO customerPageDTO) {
        // Page number and size come straight from the DTO; the paginated select uses them to limit
        // rows and to compute totals.
        Page<CustomerPageEntity> pageQuery = new Page<>(customerPageDTO.getPageIndex(), customerPageDTO.getPageSize());
        MPJLambdaWrapper<CustomerPageEntity> queryMPJWrapper = new MPJLambdaWrapper<>();
        // Left joins keep a customer-page row even when no page or customer matches.
        // selectAssociation maps the joined columns into the nested pageEntity and customer
        // objects, and the mapping below checks each of them for null.
        queryMPJWrapper.selectAll(CustomerPageEntity.class)
                .selectAssociation(PageEntity.class, CustomerPageEntity::getPageEntity)
                .leftJoin(PageEntity.class, PageEntity::getId, CustomerPageEntity::getPageId)
                .selectAssociation(Customer.class, CustomerPageEntity::getCustomer)
                .leftJoin(Customer.class, Customer::getId, CustomerPageEntity::getCustomerId);
        // An absent or empty type list adds no condition, so every page type is returned rather
        // than none.
        if (!Objects.isNull(customerPageDTO.getPageTypeList()) && !customerPageDTO.getPageTypeList().isEmpty()) {
            queryMPJWrapper.in(CustomerPageEntity::getPageType, customerPageDTO.getPageTypeList());
        }
        if (!Objects.isNull(customerPageDTO.getCustomerId())) {
            queryMPJWrapper.eq(CustomerPageEntity::getCustomerId, customerPageDTO.getCustomerId());
        }
        if (!Objects.isNull(customerPageDTO.getCreatorId())) {
            queryMPJWrapper.eq(CustomerPageEntity::getCreatorId, customerPageDTO.getCreatorId());
        }
        // The customer name, page name, share name and batch number filters are substring matches
        // through like, while the id filters above are exact.
        if (!Objects.isNull(customerPageDTO.getCustomerName())) {
            queryMPJWrapper.like(Customer::getName, customerPageDTO.getCustomerName());
        }
        if (!Objects.isNull(customerPageDTO.getPageName())) {
            queryMPJWrapper.like(PageEntity::getPageName, customerPageDTO.getPageName());
        }
        if (!Objects.isNull(customerPageDTO.getShareName())) {
            queryMPJWrapper.like(CustomerPageEntity::getShareName, customerPageDTO.getShareName());
        }
        if (!Objects.isNull(customerPageDTO.getShareBatchNum())) {
            queryMPJWrapper.like(CustomerPageEntity::getShareBatchNum, customerPageDTO.getShareBatchNum());
        }
        // isTourist 0 keeps only records linked to a customer; the shop and phone filters then
        // test the joined customer's columns.
        if (!Objects.isNull(customerPageDTO.getIsTourist()) && 0 == customerPageDTO.getIsTourist()){
            queryMPJWrapper.isNotNull(CustomerPageEntity::getCustomerId);
            if (CollectionUtils.isNotEmpty(customerPageDTO.getShopIdList())){
                queryMPJWrapper.in(Customer::getShopId, customerPageDTO.getShopIdList());
            }
            if (!Objects.isNull(customerPageDTO.getCustomerPhone())){
                queryMPJWrapper.like(Customer::getTelephone, customerPageDTO.getCustomerPhone());
            }
        }
        // isTourist 1 keeps only records without a customer id, so the phone filter uses the
        // record's own telephone column. A null or any other isTourist value takes neither branch,
        // and shopIdList and customerPhone are then ignored.
        if (!Objects.isNull(customerPageDTO.getIsTourist()) && 1 == customerPageDTO.getIsTourist()){
            queryMPJWrapper.isNull(CustomerPageEntity::getCustomerId);
            if (!Objects.isNull(customerPageDTO.getCustomerPhone())){
                queryMPJWrapper.like(CustomerPageEntity::getTelephone, customerPageDTO.getCustomerPhone());
            }
        }

        // Newest records come first; this order also decides which rows fall on each page.
        queryMPJWrapper.orderByDesc(CustomerPageEntity::getCreateTime);
        //返回分页信息
        Page<CustomerPageEntity> customerPageEntityPage = customerPageRepository.selectJoinListPage(pageQuery, CustomerPageEntity.class, queryMPJWrapper);
        //组装分页vo,
        Page<CustomerPageVO> customerPageVOPage = new Page<>();

        // Records are converted one by one because the VO holds nested data under customerVO and
        // pageVO. copyProperties does not fill these from the entity's customer and pageEntity.
        List<CustomerPageEntity> customerPageEntityList = customerPageEntityPage.getRecords();
        List<CustomerPageVO> customerPageVOList = new ArrayList<>();

        customerPageEntityList.stream().forEach(customerPageEntity -> {
            CustomerPageVO customerPageVO = new CustomerPageVO();
            BeanUtils.copyProperties(customerPageEntity, customerPageVO);

            if (!Objects.isNull(customerPageEntity.getCustomer())) {
                CustomerVO customerVO = new CustomerVO();
                BeanUtils.copyProperties(customerPageEntity.getCustomer(), customerVO);
                customerPageVO.setCustomerVO(customerVO);
            }

            if (!Objects.isNull(customerPageEntity.getPageEntity())) {
                PageVO pageVO = new PageVO();
                BeanUtils.copyProperties(customerPageEntity.getPageEntity(), pageVO);
                customerPageVO.setPageVO(pageVO);
            }
            customerPageVOList.add(customerPageVO);
        });

        // Only the records are replaced; countId, total, current, pages and size are carried over
        // so paging matches the query. For example, 45 matches at size 10 give total 45 and pages
        // 5.
        customerPageVOPage.setRecords(customerPageVOList);
        customerPageVOPage.setCountId(customerPageEntityPage.getCountId());
        customerPageVOPage.setTotal(customerPageEntityPage.getTotal());
        customerPageVOPage.setCurrent(customerPageEntityPage.getCurrent());
        customerPageVOPage.setPages(customerPageEntityPage.getPages());
        customerPageVOPage.setSize(customerPageEntityPage.getSize());

        return customerPageVOPage;
    }

    /**
     * 查询客户问卷详情信息
     *
     * @param id
     * @return
     */
    @Override
    public CustomerPageDetailVO queryCustomerPageDetail(Long id) {

        //根据id查询客户问卷信息
        CustomerPageEntity customerPageEntity = customerPageRepository.getById(id);
        // An unknown id ends the call with CustomException instead of returning an empty detail.
        if (Objects.isNull(customerPageEntity)) {
            throw new CustomException("查询客户问卷信息失败");
        }

        CustomerPageDetailVO customerPageDetailVO = new CustomerPageDetailVO();

        BeanUtils.copyProperties(customerPageEntity, customerPageDetailVO);
        //根据客户问卷id查询客户问卷问题答案信息
        LambdaQueryWrapper<CustomerPageAnswerEntity> customerPageAnswerEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        // Answers are matched by the record's id; a record with no answers yields an empty answer
        // list, not an error.
        customerPageAnswerEntityLambdaQueryWrapper.eq(CustomerPageAnswerEntity::getCustomerPageId, customerPageEntity.getId());
        List<CustomerPageAnswerEntity> list = customerPageAnswerRepository.list(customerPageAnswerEntityLambdaQueryWrapper);

        List<CustomerPageAnswerDetailVO> customerPageAnswerDetailVOS = BeanUtil.copyToList(list, CustomerPageAnswerDetailVO.class);

        customerPageAnswerDetailVOS.stream().forEach(customerPageAnswerDetailVO -> {
            // The answer's question must exist, because BeanUtils.copyProperties rejects a null
            // source and questionEntity.getId() is read below.
            QuestionEntity questionEntity = questionRepository.getById(customerPageAnswerDetailVO.getQuestionId());
            QuestionVO questionVO = new QuestionVO();
            BeanUtils.copyProperties(questionEntity, questionVO);
            customerPageAnswerDetailVO.setQuestionVO(questionVO);
            // The fill flag is taken from the question rather than from the stored answer.
            customerPageAnswerDetailVO.setIsFill(questionVO.getIsFill());
            LambdaQueryWrapper<ChoiceEntity> choiceEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
            // Every choice whose questionId matches is attached, whichever one was picked. With 5
            // answers the method runs 1 record query, 1 answer query and 10 per-answer queries.
            choiceEntityLambdaQueryWrapper.eq(ChoiceEntity::getQuestionId, questionEntity.getId());
            List<ChoiceEntity> choiceEntityList = choiceRepository.list(choiceEntityLambdaQueryWrapper);

            List<ChoiceVO> choiceVOS = BeanUtil.copyToList(choiceEntityList, ChoiceVO.class);
            customerPageAnswerDetailVO.setChoiceVOList(choiceVOS);
        });
        customerPageDetailVO.setCustomerPageAnswerDetailVOList(customerPageAnswerDetailVOS);

        return customerPageDetailVO;
    }
}
