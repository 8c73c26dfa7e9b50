/*
 * Stores questionnaire definitions (pages, their questions and choices, joined by page-question
 * link rows) and records submitted answers, turning some answers into health norm records, journey
 * records, to-do items and points. insertPage saves custom questions and choices first so that
 * their generated ids can be used by the link rows written afterwards, including conditional links
 * between questions; updatePage deletes a page's links, custom questions, choices and page row,
 * then rebuilds everything through insertPage in the same transaction. savePageAnswer handles
 * answers tied to a known customer and branches on page type into a general path or a follow-up
 * plan path. saveSharePageAnswer matches the answerer by phone and delegates norm record building
 * to handleSpecQuestion. Both answer paths merge JKS_YYQK_002 answers into one JSON list of drug
 * entries.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthNormCodeRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthNormFullRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthNormRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.ChoiceRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.CustomerPageAnswerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.CustomerPageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.FollowUpPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.PageQuestionRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.PageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.QuestionRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.DrugInfoDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.AssociationQuestionDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.ChoiceSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageAnswerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.QuestionSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.ChoiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.CustomerPageAnswerEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.CustomerPageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.FollowUpPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.PageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.PageQuestionEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.QuestionEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthNormRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IPointsConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IPageService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Spring service whose only state is its injected collaborators; every method works directly
 * against the repositories and services below.
 */
@Service
public class PageServiceImpl implements IPageService {

    /**
     * Used only to log each incoming answer payload as JSON at info level before anything is
     * saved.
     */
    private static final Logger log = LoggerFactory.getLogger(PageServiceImpl.class);

    /**
     * Receives, in one call at the end of each answer path, the list of health norm records built
     * from the answers.
     */
    @Autowired
    private IHealthNormRecordService healthNormRecordService;

    /**
     * Grants "FOLLOW_UP" points after a follow-up answer and "HEALTH_ASSESSMENT" points after a
     * shared answer whose phone matched a customer.
     */
    @Autowired
    private IPointsConfigService pointsConfigService;

    /**
     * Writes the journey records created in this class, with types 7 and 6.
     */
    @Autowired
    private CustomerJourneyRecordService customerJourneyRecordService;

    /**
     * Page rows: saved in insertPage, removed in updatePage, checked and updated in
     * updatePageStatus, and read for the page name in both answer paths.
     */
    @Autowired
    private PageRepository pageRepository;

    /**
     * Follow-up plan rows, partially updated and then re-read when an answer is saved for a page
     * of type 5.
     */
    @Autowired
    private FollowUpPlanRepository followUpPlanRepository;

    /**
     * Resolves the share name from shareId when shareEnd is not 1.
     */
    @Autowired
    private StaffRepository staffRepository;

    @Autowired
    private HealthNormCodeRepository healthNormCodeRepository;

    @Autowired
    private HealthNormFullRecordRepository healthNormFullRecordRepository;

    @Autowired
    private HealthNormRecordRepository healthNormRecordRepository;

    /**
     * Link rows between a page and its questions; they also carry question order, the required
     * flag and any conditional source question and choices.
     */
    @Autowired
    private PageQuestionRepository pageQuestionRepository;

    /**
     * Question rows; their attribute and field value decide how an answer is turned into health
     * norm records.
     */
    @Autowired
    private QuestionRepository questionRepository;

    /**
     * One row per answered question, keyed to the answer header by customerPageId.
     */
    @Autowired
    private CustomerPageAnswerRepository customerPageAnswerRepository;

    /**
     * Answer header rows; the generated id becomes customerPageId on each answer row and the
     * dataId of journey and to-do records.
     */
    @Autowired
    private CustomerPageRepository customerPageRepository;

    /**
     * Customer profile reads and the partial profile fill done in savePageAnswer.
     */
    @Autowired
    private CustomerRepository customerRepository;

    /**
     * Supplies customers by id and by phone; the phone lookup decides whether a shared answer is
     * tied to a customer.
     */
    @Autowired
    private CustomerService customerService;

    /**
     * Choice rows; their dictValue and dictType decide the value recorded for an answer.
     */
    @Autowired
    private ChoiceRepository choiceRepository;

    /**
     * Writes the to-do record created after a non-follow-up answer or a matched shared answer.
     */
    @Autowired
    private ToDoRecordService toDoRecordService;


    /**
     * Persists a full questionnaire in two passes over the question list; repository save results
     * are not checked, so it returns true unless an exception aborts it, which rolls back the
     * transaction.
     */
    @Override
    @Transactional
    public Boolean insertPage(PageSaveDTO dto) {
        //问卷表
        PageEntity pageEntity = new PageEntity();
        // Copies matching properties from the DTO; the view id is set separately because the DTO
        // carries it as pageViewId.
        BeanUtils.copyProperties(dto,pageEntity);
        pageEntity.setViewId(dto.getPageViewId());
        // questionSum is only overwritten when questions are supplied; with a null or empty list
        // the field keeps whatever the property copy left in it.
        if(!Objects.isNull(dto.getQuestionSaveDtoList()) && !dto.getQuestionSaveDtoList().isEmpty()){
            //试题数量
            pageEntity.setQuestionSum(dto.getQuestionSaveDtoList().size());
        }
        // Saved before any link row, because every link row needs the page id that is read back
        // from pageEntity after this save.
        pageRepository.save(pageEntity);

        // A null question list is treated as empty, so such a page produces only the page row.
        List<QuestionSaveDTO> questionDtoList = Objects.isNull(dto.getQuestionSaveDtoList()) ? new ArrayList<>() : dto.getQuestionSaveDtoList();

        //试题表 选项表
        questionDtoList.stream().forEach((questionDTO) -> {

            //试题属性： 1自定义问题 2基础问题
            if(Objects.isNull(questionDTO.getQuestionId()) || Objects.isNull(questionDTO.getQuestionAttr())|| 1 == questionDTO.getQuestionAttr()) {

                // Only questions with no id, no attribute or attribute 1 get new rows here; a
                // question with attribute 2 and an id keeps its existing row and its choices are
                // not saved again.
                QuestionEntity questionEntity1 = new QuestionEntity();
                BeanUtils.copyProperties(questionDTO,questionEntity1);
                questionEntity1.setViewId(questionDTO.getQuestionViewId());
                questionRepository.save(questionEntity1);

                // The generated id is written back into the DTO because the second pass reads it
                // both for the link row and when another question names this one as its
                // association source.
                questionDTO.setQuestionId(questionEntity1.getId());
                List<ChoiceSaveDTO> choiceDtoList = questionDTO.getChoiceDtoList();

                // Each custom question is expected to carry a choice list; every choice is saved
                // under the new question id, and its generated id is written back into the DTO so
                // association filtering can turn choice view ids into database ids.
                choiceDtoList.stream().forEach((choiceDTO) -> {
                    ChoiceEntity choiceEntity = new ChoiceEntity();
                    BeanUtils.copyProperties(choiceDTO,choiceEntity);
                    choiceEntity.setQuestionId(questionEntity1.getId());
                    choiceEntity.setViewId(choiceDTO.getChoiceViewId());
                    choiceRepository.save(choiceEntity);
                    choiceDTO.setChoiceId(choiceEntity.getId());
                });
            }
        });

        // Runs only after the first pass has saved every question, so an association may name a
        // source question that appears later in the list and still find its id.
        questionDtoList.stream().forEach((questionSaveDTO) ->{
            //中间表 问卷-问题关联
            PageQuestionEntity pageQuestionEntity = new PageQuestionEntity();
            pageQuestionEntity.setPageId(pageEntity.getId());
            pageQuestionEntity.setQuestionId(questionSaveDTO.getQuestionId());
            pageQuestionEntity.setQuesitonNo(questionSaveDTO.getQuestionNo());
            pageQuestionEntity.setQuestionName(questionSaveDTO.getQuestionTitle());
            pageQuestionEntity.setIsFill(questionSaveDTO.getIsFill());
            pageQuestionEntity.setViewId(questionSaveDTO.getQuestionViewId());


            // An association makes this question depend on chosen choices of another question in
            // the same submission, identified by view ids rather than database ids.
            AssociationQuestionDTO associationQuestionDTO = questionSaveDTO.getAssociationQuestionDTO();
            if(!Objects.isNull(associationQuestionDTO)){

                // The source is looked up by view id among the submitted questions, and the first
                // match is used.
                QuestionSaveDTO targetDto = questionDtoList.stream()
                        .filter(q -> q.getQuestionViewId().equals(associationQuestionDTO.getSourceViewQuestionId()))
                        .findFirst()
                        .orElse(null);

                // The id comes from the first pass for custom questions, or from the DTO as
                // submitted for attribute 2 questions.
                associationQuestionDTO.setSourceQuestionId(targetDto.getQuestionId());
                associationQuestionDTO.setSourceQuestionName(targetDto.getQuestionName());


                pageQuestionEntity.setQuesitonSourceId(targetDto.getQuestionId());
                pageQuestionEntity.setQuesitonSourceName(targetDto.getQuestionName());

                List<String> choiceViewIdList = associationQuestionDTO.getChoiceViewIdList();

                List<ChoiceSaveDTO> choiceDtoList = targetDto.getChoiceDtoList();

                // Keeps the source's choices whose view id is in the association's list; their ids
                // were filled by the first pass for custom questions.
                List<ChoiceSaveDTO> filteredChoiceDtoList = choiceDtoList.stream()
                        .filter(choiceDto -> choiceViewIdList.contains(choiceDto.getChoiceViewId()))
                        .collect(Collectors.toList());

                if(!Objects.isNull(filteredChoiceDtoList) && !filteredChoiceDtoList.isEmpty()){
                    // Joins the matched choice ids with commas, e.g. choices saved with ids 11 and
                    // 12 give "11,12"; when nothing matches, choiceSourceId stays unset.
                    String idsAsString = filteredChoiceDtoList.stream()
                            .map(ChoiceSaveDTO::getChoiceId)
                            .map(Object::toString) // 将Long转换为String
                            .collect(Collectors.joining(","));
                    pageQuestionEntity.setChoiceSourceId(idsAsString);
                }
            }
            // One link row is written per submitted question, in list order.
            pageQuestionRepository.save(pageQuestionEntity);
        });
        return true;
    }

    /**
     * Rebuilds rather than diffs: everything owned by the page is deleted and insertPage writes it
     * again from the DTO.
     */
    @Override
    @Transactional
    public Boolean updatePage(PageSaveDTO dto) {
        //删除中间表
        LambdaQueryWrapper<PageQuestionEntity> pageQuestionEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        pageQuestionEntityLambdaQueryWrapper.eq(PageQuestionEntity::getPageId,dto.getId());
        // The link rows are read before they are deleted, because they are the only route from the
        // page to its question ids.
        List<PageQuestionEntity> pageQuestionEntityList = pageQuestionRepository.list(pageQuestionEntityLambdaQueryWrapper);
        List<Long> delQuestionIdList = new ArrayList<>();


        pageQuestionEntityList.stream().forEach((pageQuestionEntity) -> {
            QuestionEntity question = questionRepository.getById(pageQuestionEntity.getQuestionId());
            // A question with no attribute or attribute 1 is marked for deletion; attribute 2
            // questions stay in place, and the reinsert links to them again by id.
            if(Objects.isNull(question.getQuestionAttr()) || 1 == question.getQuestionAttr()){
                delQuestionIdList.add(question.getId());
            }
        });

        //删除自定义问题
        questionRepository.removeByIds(delQuestionIdList);

        // Choices are removed with one delete per deleted question id, matched on questionId.
        delQuestionIdList.stream().forEach((delQuestionId) -> {
            //删除自定义问题的选项
            LambdaQueryWrapper<ChoiceEntity> choiceEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
            choiceEntityLambdaQueryWrapper.eq(ChoiceEntity::getQuestionId,delQuestionId);
            choiceRepository.remove(choiceEntityLambdaQueryWrapper);
        });

        // Reuses the wrapper from the listing step, so exactly the page's link rows are removed.
        pageQuestionRepository.remove(pageQuestionEntityLambdaQueryWrapper);

        //删除问卷
        pageRepository.removeById(dto.getId());

        // insertPage is called on this object directly, so it runs inside updatePage's transaction
        // and a failure while reinserting also undoes the deletions above.
        Boolean flag = insertPage(dto);

        return flag;
    }

    /**
     * 修改问卷状态
     * @param id
     * @param pageStatus
     * @return
     */
    @Override
    public Boolean updatePageStatus(Long id, Integer pageStatus) {
        //修改状态
        // 如果是发布 验证数据
        if (pageStatus == 1) {
            //验证问卷是否信息是否完整
            PageEntity pageEntity = pageRepository.getById(id);
            // 问卷名称
            if (StringUtils.isEmpty(pageEntity.getPageName())) {
                // Only a move to status 1 is validated, against the stored page; the checks run in
                // order and the first missing field stops the call with its message.
                throw new CustomException("问卷名称不能为空");
            }
            // 问卷封面地址
            if (StringUtils.isEmpty(pageEntity.getPageIcon())) {
                throw new CustomException("问卷封面的地址不能为空");
            }
            // 问卷简介
            if (StringUtils.isEmpty(pageEntity.getPageIntroduction())) {
                throw new CustomException("问卷简介不能为空");
            }
            // 是否显示介绍页
            if (ObjectUtils.isEmpty(pageEntity.getIfShowIntroduction())) {
                throw new CustomException("是否显示介绍页不能为空");
            }
            // 测评问卷类型
            if (ObjectUtils.isEmpty(pageEntity.getPageType())) {
                throw new CustomException("测评问卷类型不能为空");
            }
            // 答题时长
            if (ObjectUtils.isEmpty(pageEntity.getAnswerDuration())) {
                throw new CustomException("答题时长不能为空");
            }
            // 问卷状态
            if (ObjectUtils.isEmpty(pageEntity.getPageStatus())) {
                // Checks the status already stored on the page, not the requested pageStatus.
                throw new CustomException("问卷状态：0：不发布 1：发布 2：草稿不能为空");
            }
            //题目
            LambdaQueryWrapper<PageQuestionEntity> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(PageQuestionEntity::getPageId, pageEntity.getId());
            List<PageQuestionEntity> list = pageQuestionRepository.list(queryWrapper);
            // Publishing also needs at least one link row for the page.
            if (list.isEmpty()) {
                throw new CustomException("题目不能为空");
            }
        }
        //封装实体类
        PageEntity pageEntity = new PageEntity();
        pageEntity.setId(id);
        pageEntity.setPageStatus(pageStatus);
        // Returns the repository's boolean result for the update by id.
        return pageRepository.updateById(pageEntity);
    }

    /**
     * 问卷答案保存
     * @param customerPageDTO
     * @return
     */
    @Override
    @Transactional
    public Long savePageAnswer(CustomerPageDTO customerPageDTO) {

        // Logs the whole submitted payload as JSON before anything is written.
        log.info("savePageAnswer===保存答案:" + JSONObject.toJSONString(customerPageDTO));

        //保存用户答案
        CustomerPageEntity customerPage = new CustomerPageEntity();
        BeanUtils.copyProperties(customerPageDTO,customerPage);
        // The header is saved first because its generated id becomes customerPageId on every
        // answer row and the dataId of later records; a false result aborts with CustomException.
        boolean flag = customerPageRepository.save(customerPage);
        if(!flag){
            throw new CustomException("保存问卷信息失败");
        }

        // Norm records are collected across all answers and written in a single call at the end of
        // the method.
        List<HealthNormRecordDTO> healthNormRecordDTOList = new ArrayList<>();

        List<CustomerPageAnswerEntity> customerPageAnswerEntityList = new ArrayList<>();
        // JKS_YYQK_002 answers are held back here and merged after the loop, because one merged
        // record is built from many answers.
        List<CustomerPageAnswerDTO> drugAnswerDTOList = new ArrayList<>();
        // With a null answer list no answer rows or norm records are produced, but the journey,
        // to-do or follow-up steps below still run.
        if(!Objects.isNull(customerPageDTO.getCustomerPageAnswerDTOList())){

            for (CustomerPageAnswerDTO dto : customerPageDTO.getCustomerPageAnswerDTOList()) {
                //保存用户回答信息
                CustomerPageAnswerEntity customerPageAnswerEntity = new CustomerPageAnswerEntity();
                BeanUtils.copyProperties(dto,customerPageAnswerEntity);
                customerPageAnswerEntity.setCustomerPageId(customerPage.getId());

                customerPageAnswerEntityList.add(customerPageAnswerEntity);
                // Answers are saved one at a time; only those whose save returns true go on to
                // classification and the profile fill.
                boolean save = customerPageAnswerRepository.save(customerPageAnswerEntity);

                if(save){
                    // The question row decides how the answer is classified: by its field value
                    // first, then by its attribute.
                    QuestionEntity questionEntiy = (QuestionEntity)questionRepository.getById(dto.getQuestionId());
                    //服药情况
                    if("JKS_YYQK_002".equals(questionEntiy.getFieldValue()) && !Objects.isNull(dto.getAnswer()) && StringUtils.isNotEmpty(dto.getAnswer()) && !"[]".equals(dto.getAnswer())){
                        drugAnswerDTOList.add(dto);
                        // continue skips both the per-answer norm record and the customer profile
                        // fill for this deferred answer.
                        continue;
                    }
                    // Other answers to attribute 2 questions each yield one norm record whose
                    // third norm code is the question's field value.
                    if(!Objects.isNull(questionEntiy.getQuestionAttr()) && 2 == questionEntiy.getQuestionAttr() && !"JKS_YYQK_002".equals(questionEntiy.getFieldValue())){
                        HealthNormRecordDTO healthNormRecordDTO = new HealthNormRecordDTO();
                        healthNormRecordDTO.setUpdateType(questionEntiy.getUpdateType());
                        healthNormRecordDTO.setThirdNormCode(questionEntiy.getFieldValue());
                        ChoiceEntity choiceEntity = (ChoiceEntity)choiceRepository.getById(dto.getChoiceId());
                        // The value precedence is: free text for question kind 3, then overwritten
                        // by the choice's dictValue when the choice id resolves; e.g. kind 3 with
                        // answer "72" and no matching choice records "72".
                        if(3 == dto.getQuestionKind()){
                            healthNormRecordDTO.setRecordValue(dto.getAnswer());
                        }

                        if(!Objects.isNull(choiceEntity)){
                            healthNormRecordDTO.setRecordValue(choiceEntity.getDictValue());
                        }

                        healthNormRecordDTO.setRecordTime(DateUtils.getCurrentDate());
                        // Uses the answer's own customerId, while the JKS_YYQK_001 record below
                        // uses the header DTO's customerId.
                        healthNormRecordDTO.setCustomerId(dto.getCustomerId());
                        healthNormRecordDTO.setCustomerPhone(String.valueOf(customerPageDTO.getCustomerPhone()));
                        healthNormRecordDTOList.add(healthNormRecordDTO);
                    }

                    if(!Objects.isNull(customerPageDTO.getCustomerId())){
                        try {
                            Customer customer = customerRepository.getById(customerPageDTO.getCustomerId());
                            // The profile is filled only while both realName and idCard are null
                            // on the stored customer.
                            if(Objects.isNull(customer.getRealName()) && Objects.isNull(customer.getIdCard())){
                                // Question id 5 sets sex from the chosen choice's dictValue parsed
                                // as an Integer; question id 6 sets birthday by parsing the answer
                                // text as a date.
                                if(5 == dto.getQuestionId()){
                                    ChoiceEntity choiceEntity = (ChoiceEntity)choiceRepository.getById(dto.getChoiceId());
                                    customer.setSex(new Integer(choiceEntity.getDictValue()));
                                }

                                if(6 == dto.getQuestionId()){
                                    customer.setBirthday(DateUtils.stringToSimpleDate(dto.getAnswer()));
                                }
                                // formData is cleared and the customer updated for every
                                // qualifying answer, including answers to questions other than 5
                                // and 6.
                                customer.setFormData("");
                                customerRepository.updateById(customer);
                            }
                        }catch (Exception e){
                            // Any exception from the lookup, the parsing or the update is caught
                            // and printed, so the answer stays saved and the loop moves on.
                            e.printStackTrace();
                        }
                    }
                }
            }

            //服药情况处理
            if(!drugAnswerDTOList.isEmpty()){
                // 过滤掉没有分组的答案
                List<CustomerPageAnswerDTO> filteredList = drugAnswerDTOList.stream()
                        .filter(dto -> dto.getGroupId() != null)
                        .collect(Collectors.toList());

                // Deferred answers without a groupId were dropped just above; the rest are grouped
                // by groupId into a HashMap, so drug entries follow map iteration order, not
                // submission order.
                Map<Integer, List<CustomerPageAnswerDTO>> groupedByGroupId = filteredList.stream()
                        .collect(Collectors.groupingBy(CustomerPageAnswerDTO::getGroupId));

                // When no deferred answer had a groupId, no drug record is built, but the
                // JKS_YYQK_001 record below is still added.
                if(!filteredList.isEmpty()){

                    // One record covers every group; its code, update type, time and customer come
                    // from drugName answers, so the last drugName answer seen sets them.
                    HealthNormRecordDTO healthNormRecordDTO = new HealthNormRecordDTO();

                    List<DrugInfoDTO> JKS_YYQK_002 = new ArrayList<>();

                    for (Map.Entry<Integer, List<CustomerPageAnswerDTO>> entry : groupedByGroupId.entrySet()) {
                        Integer groupId = entry.getKey();
                        List<CustomerPageAnswerDTO> group = entry.getValue();

                        // One DrugInfoDTO is built per groupId; it is added to the list even when
                        // none of its answers filled a field.
                        DrugInfoDTO drugInfoDTO = new DrugInfoDTO();
                        for(CustomerPageAnswerDTO dto : group){
                            QuestionEntity questionEntiy = (QuestionEntity)questionRepository.getById(dto.getQuestionId());
                            // Each grouped answer is checked again, this time without excluding
                            // "[]", before its choice is loaded.
                            if("JKS_YYQK_002".equals(questionEntiy.getFieldValue()) && !Objects.isNull(dto.getAnswer()) && StringUtils.isNotEmpty(dto.getAnswer())){
                                ChoiceEntity choiceEntity = (ChoiceEntity)choiceRepository.getById(dto.getChoiceId());
                                // Answers whose choice id does not resolve are skipped, since the
                                // choice's dictType decides which drug field the answer fills.
                                if(Objects.isNull(choiceEntity)){
                                    continue;
                                }
                                if("drugName".equals(choiceEntity.getDictType())){
                                    drugInfoDTO.setDrugName(dto.getAnswer());
                                    healthNormRecordDTO.setUpdateType(questionEntiy.getUpdateType());
                                    healthNormRecordDTO.setThirdNormCode(questionEntiy.getFieldValue());
                                    healthNormRecordDTO.setRecordTime(DateUtils.getCurrentDate());
                                    healthNormRecordDTO.setCustomerId(dto.getCustomerId());
                                    healthNormRecordDTO.setCustomerPhone(String.valueOf(customerPageDTO.getCustomerPhone()));
                                }

                                if("usageAndDosage".equals(choiceEntity.getDictType())){
                                    drugInfoDTO.setUsageAndDosage(dto.getAnswer());
                                }

                                if("health_dict_030".equals(choiceEntity.getDictType()) && !Objects.isNull(dto.getAnswer()) && StringUtils.isNotEmpty(dto.getAnswer())){

                                    // The answer is parsed as a JSON array: dictValue entries are
                                    // collected into a list and dictLabel entries joined with
                                    // commas, e.g.
                                    // [{"dictValue":"a","dictLabel":"A"},{"dictValue":"b","dictLabel":"B"}]
                                    // gives [a, b] and "A,B".
                                    List<JSONObject> jsonObjects = JSONObject.parseArray(dto.getAnswer(), JSONObject.class);


                                    List<String> dictList = new ArrayList<>();
                                    StringBuilder resultBuilder = new StringBuilder();
                                    for (int i = 0; i < jsonObjects.size(); i++) {
                                        JSONObject jsonObject = jsonObjects.get(i);
                                        if (jsonObject.containsKey("dictValue")) {
                                            String value = jsonObject.getString("dictValue");
                                            dictList.add(value);
                                        }
                                        if (jsonObject.containsKey("dictLabel")) {
                                            String value = jsonObject.getString("dictLabel");
                                            resultBuilder.append(value);
                                            // 如果不是最后一个，则添加逗号
                                            if (i < jsonObjects.size() - 1) {
                                                resultBuilder.append(",");
                                            }
                                        }
                                    }
                                    drugInfoDTO.setSuspectedAdverseReactions(dictList);
                                    drugInfoDTO.setSuspectedAdverseReactionsName(resultBuilder.toString());

                                }
                            }
                        }

                        JKS_YYQK_002.add(drugInfoDTO);
                    }

                    // The merged record's value is the JSON array of all DrugInfoDTO entries.
                    healthNormRecordDTO.setRecordValue(JSONObject.toJSONString(JKS_YYQK_002));
                    healthNormRecordDTOList.add(healthNormRecordDTO);
                }
                //JKS_YYQK_001
                HealthNormRecordDTO longMedicationRecords = new HealthNormRecordDTO();

                // Added whenever any JKS_YYQK_002 answer was deferred, with value "1", code
                // JKS_YYQK_001 and status 0.
                longMedicationRecords.setRecordValue("1");
                longMedicationRecords.setSecondNormCode("JKS_YYQK");
                longMedicationRecords.setThirdNormName("是否长期用药");
                longMedicationRecords.setThirdNormCode("JKS_YYQK_001");

                longMedicationRecords.setDataUnit("");
                longMedicationRecords.setRecordTime(DateUtils.getCurrentDate());
                longMedicationRecords.setStatus(0);
                longMedicationRecords.setCustomerId(customerPageDTO.getCustomerId());

                longMedicationRecords.setCustomerPhone(String.valueOf(customerPageDTO.getCustomerPhone()));
                longMedicationRecords.setNormSource("健康档案");

                healthNormRecordDTOList.add(longMedicationRecords);
            }
        }

        //用户答案set集合中
        customerPage.setCustomerPageAnswerEntityList(customerPageAnswerEntityList);
        //当前是问卷
        if(5 != customerPageDTO.getPageType()){
            //生成用户旅程记录 7: 问卷测评
            CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
            // For page types other than 5: a journey record of type 7 and a to-do record are
            // created for the header just saved.
            customerJourneyRecordDTO.setCustomerId(customerPageDTO.getCustomerId());
            customerJourneyRecordDTO.setType(7);

            //组装问卷名称
            PageEntity page = pageRepository.getById(customerPage.getPageId());
            // The page name is set on the header entity only so that it appears in the serialized
            // journey and to-do detail.
            customerPage.setPageName(page.getPageName());

            // Serialized after the answer list was attached to the header, so the detail includes
            // the answer rows.
            customerJourneyRecordDTO.setDataDetail(JSONObject.toJSONString(customerPage));
            customerJourneyRecordDTO.setDataId(customerPage.getId());

            customerJourneyRecordDTO.setDataTime(DateUtils.getCurrentDate());
            customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);

            //生成待办记录
            ToDoRecordDTO toDoRecordDTO = new ToDoRecordDTO();
            Customer customer = customerService.getCustomerById(customerPage.getCustomerId());
            // The customer is attached after the journey detail was serialized, so only the to-do
            // content carries the customer.
            customerPage.setCustomer(customer);
            toDoRecordDTO.setContentDTO(JSONObject.toJSONString(customerPage));
            toDoRecordDTO.setDataId(customerPage.getId());
            // Receiver falls back to creatorId when there is no customerId; the staff falls back
            // to creatorId when there is no shareId.
            toDoRecordDTO.setReceiveId(Objects.isNull(customerPageDTO.getCustomerId()) ? customerPageDTO.getCreatorId() : customerPageDTO.getCustomerId());
            toDoRecordDTO.setStaffId(Objects.isNull(customerPageDTO.getShareId()) ? customerPageDTO.getCreatorId() : customerPageDTO.getShareId());
            toDoRecordDTO.setToDoDate(DateUtils.dateToFullString(new Date()));
            toDoRecordDTO.setToDoDateDay(new Date());
            toDoRecordDTO.setSourceType(5); //问卷
            toDoRecordService.insertToDoRecord(toDoRecordDTO);


        }else{
            //答案回填 随访计划
            //随访计划 作答产生旅程
            //修改随访计划 状态

            FollowUpPlanEntity followUpPlanEntity = new FollowUpPlanEntity();
            // Page type 5 expects followUpPlanDTO to be present; only the plan's id, follow-up
            // time, type, situation and answer header id are supplied to the update.
            followUpPlanEntity.setId(customerPageDTO.getFollowUpPlanDTO().getId());
            followUpPlanEntity.setFollowUpTime(new Date());
            followUpPlanEntity.setType(customerPageDTO.getFollowUpPlanDTO().getType());
            followUpPlanEntity.setSituation(customerPageDTO.getFollowUpPlanDTO().getSituation());
            followUpPlanEntity.setCustomerPageId(customerPage.getId());
            followUpPlanRepository.updateById(followUpPlanEntity);

            // Re-read because customerId and updateTime are not in the DTO but are needed for the
            // journey record and the points grant.
            followUpPlanEntity = followUpPlanRepository.getById(followUpPlanEntity.getId());
            followUpPlanEntity.setCustomerPage(customerPage);

            // A journey record of type 6 is created only when the plan's situation is 5.
            if(5 == followUpPlanEntity.getSituation()){
                //生成用户旅程记录
                CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
                customerJourneyRecordDTO.setCustomerId(followUpPlanEntity.getCustomerId());
                customerJourneyRecordDTO.setType(6);

                customerJourneyRecordDTO.setDataDetail(JSONObject.toJSONString(followUpPlanEntity));
                customerJourneyRecordDTO.setDataId(followUpPlanEntity.getId());
                customerJourneyRecordDTO.setDataTime(followUpPlanEntity.getUpdateTime());
                customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);
            }

            // Points are granted for every follow-up answer, whatever the situation value.
            pointsConfigService.grantPoints("FOLLOW_UP",followUpPlanEntity.getCustomerId(),followUpPlanEntity.getId(),
                    DateUtils.getCurrentDate());

        }

        // 生成健康档案记录
        healthNormRecordService.pageAnswerInsertHealthNormRecord(healthNormRecordDTOList);
        // Norm records were written just above for both branches; the header id is returned.
        return customerPage.getId();

    }



    @Override
    @Transactional
    public Long saveSharePageAnswer(CustomerPageDTO customerPageDTO) {

        // Logs the whole shared payload as JSON before anything is written.
        log.info("保存分享答题答案：" + JSONObject.toJSONString(customerPageDTO));

        CustomerPageEntity customerPage = new CustomerPageEntity();
        // Properties are copied before the phone lookup, so customerId on the entity is set
        // separately below when a customer matches.
        BeanUtils.copyProperties(customerPageDTO,customerPage);

        Customer customerByPhone = customerService.getCustomerByPhone(customerPageDTO.getCustomerPhone());
        if(!Objects.isNull(customerByPhone)){
            // The matched id is written into the DTO as well, because handleSpecQuestion and the
            // to-do receiver read it from there.
            customerPageDTO.setCustomerId(customerByPhone.getId());

            //组装问卷名称
            PageEntity page = pageRepository.getById(customerPage.getPageId());
            customerPage.setPageName(page.getPageName());

            customerPage.setCustomerId(customerByPhone.getId());

            Customer customer = customerService.getCustomerById(customerPage.getCustomerId());
            customerPage.setCustomer(customer);
        }

        // Norm records are built and written before the header is saved, whether or not a customer
        // matched; with no match their customerId is whatever the DTO carried.
        handleSpecQuestion(customerPageDTO);

        //分享用户结束 或者 分享医生结束

        if(!Objects.isNull(customerPageDTO.getShareEnd()) && 1 == customerPageDTO.getShareEnd()){
            // With shareEnd equal to 1, shareId is looked up as a customer; otherwise as a staff
            // member. A missing match leaves shareName unset.
            Customer customer = customerRepository.getById(customerPageDTO.getShareId());

            if(!Objects.isNull(customer)){
                customerPage.setShareName(customer.getName());
            }

        }else {
            StaffEntity staff = staffRepository.getStaffById(customerPageDTO.getShareId());
            if(!Objects.isNull(staff)){
                customerPage.setShareName(staff.getStaffName());
            }
        }


        customerPage.setTelephone(customerPageDTO.getCustomerPhone());
        // The answerer's phone is stored as the header's telephone; a false save result aborts
        // with CustomException.
        boolean flag = customerPageRepository.save(customerPage);
        if(!flag){
            throw new CustomException("保存问卷信息失败");
        }

        // The journey record, to-do record and points are created only when the phone matched a
        // customer.
        if(!Objects.isNull(customerByPhone)){

            //当前用户 不为空 生成问卷旅程
            CustomerPageEntity byId = customerPageRepository.getById(customerPage.getId());

            //生成用户旅程记录 7: 问卷测评
            CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
            // The header is re-read so that its createTime can serve as the journey time and the
            // to-do day.
            customerJourneyRecordDTO.setCustomerId(customerByPhone.getId());
            customerJourneyRecordDTO.setType(7);
            customerJourneyRecordDTO.setDataDetail(JSONObject.toJSONString(customerPage));
            customerJourneyRecordDTO.setDataId(customerPage.getId());
            customerJourneyRecordDTO.setDataTime(byId.getCreateTime());
            customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);

            //生成待办记录
            ToDoRecordDTO toDoRecordDTO = new ToDoRecordDTO();
            toDoRecordDTO.setContentDTO(JSONObject.toJSONString(customerPage));
            toDoRecordDTO.setDataId(customerPage.getId());
            // customerId was just set from the matched customer, so the creatorId fallback only
            // applies if that id is null.
            toDoRecordDTO.setReceiveId(Objects.isNull(customerPageDTO.getCustomerId()) ? customerPageDTO.getCreatorId() : customerPageDTO.getCustomerId());
            toDoRecordDTO.setStaffId(Objects.isNull(customerPageDTO.getShareId()) ? customerPageDTO.getCreatorId() : customerPageDTO.getShareId());
            toDoRecordDTO.setToDoDate(DateUtils.dateToFullString(new Date()));
            toDoRecordDTO.setToDoDateDay(byId.getCreateTime());
            toDoRecordDTO.setSourceType(5); //问卷
            toDoRecordService.insertToDoRecord(toDoRecordDTO);

            //赠送积分
            pointsConfigService.grantPoints("HEALTH_ASSESSMENT",customerPage.getCustomerId(),customerPage.getId(),
                    DateUtils.getCurrentDate());
        }

        List<CustomerPageAnswerEntity> customerPageAnswerEntityList = new ArrayList<>();

        // The answer list is expected to be non-null here; answer rows are built only after the
        // header has its id.
        customerPageDTO.getCustomerPageAnswerDTOList().stream().forEach(dto -> {
            //保存用户回答信息
            CustomerPageAnswerEntity customerPageAnswerEntity = new CustomerPageAnswerEntity();
            BeanUtils.copyProperties(dto,customerPageAnswerEntity);
            customerPageAnswerEntity.setCustomerPageId(customerPage.getId());

            customerPageAnswerEntityList.add(customerPageAnswerEntity);
        });

        // All answer rows are written in one batch, after the header and its related records.
        customerPageAnswerRepository.saveBatch(customerPageAnswerEntityList);
        return customerPage.getId();

    }

    /**
     * Builds and writes norm records for a shared answer using the same classification and drug
     * merging as savePageAnswer, but it saves no answer rows, fills no profile, and takes every
     * customerId from the page DTO.
     */
    private void handleSpecQuestion(CustomerPageDTO customerPageDTO) {
        List<HealthNormRecordDTO> healthNormRecordDTOList = new ArrayList<>();
        List<CustomerPageAnswerDTO> drugAnswerDTOList = new ArrayList<>();
        // 特殊处理
        for (CustomerPageAnswerDTO dto : customerPageDTO.getCustomerPageAnswerDTOList()) {

            // The question row classifies each answer: non-empty JKS_YYQK_002 answers other than
            // "[]" are deferred, and other attribute 2 answers each yield one record.
            QuestionEntity questionEntiy = (QuestionEntity)questionRepository.getById(dto.getQuestionId());
            //服药情况
            if("JKS_YYQK_002".equals(questionEntiy.getFieldValue()) && !Objects.isNull(dto.getAnswer()) && StringUtils.isNotEmpty(dto.getAnswer()) && !"[]".equals(dto.getAnswer())){
                drugAnswerDTOList.add(dto);
            }else if(!Objects.isNull(questionEntiy.getQuestionAttr()) && 2 == questionEntiy.getQuestionAttr() && !"JKS_YYQK_002".equals(questionEntiy.getFieldValue())){
                HealthNormRecordDTO healthNormRecordDTO = new HealthNormRecordDTO();
                healthNormRecordDTO.setUpdateType(questionEntiy.getUpdateType());
                healthNormRecordDTO.setThirdNormCode(questionEntiy.getFieldValue());
                ChoiceEntity choiceEntity = (ChoiceEntity)choiceRepository.getById(dto.getChoiceId());

                // Same precedence as in savePageAnswer: free text for kind 3, overwritten by the
                // choice's dictValue when the choice resolves.
                if(3 == dto.getQuestionKind()){
                    healthNormRecordDTO.setRecordValue(dto.getAnswer());
                }

                if(!Objects.isNull(choiceEntity)){
                    healthNormRecordDTO.setRecordValue(choiceEntity.getDictValue());
                }

                healthNormRecordDTO.setRecordTime(DateUtils.getCurrentDate());
                healthNormRecordDTO.setCustomerId(customerPageDTO.getCustomerId());
                healthNormRecordDTO.setCustomerPhone(String.valueOf(customerPageDTO.getCustomerPhone()));
                healthNormRecordDTOList.add(healthNormRecordDTO);
            }
        }

        //服药情况处理
        if(!drugAnswerDTOList.isEmpty()){
            // 过滤掉没有分组的答案
            List<CustomerPageAnswerDTO> filteredList = drugAnswerDTOList.stream()
                    .filter(dto -> dto.getGroupId() != null)
                    .collect(Collectors.toList());

            // Answers without a groupId are dropped; the rest are grouped by groupId, one
            // DrugInfoDTO per group, in HashMap iteration order.
            Map<Integer, List<CustomerPageAnswerDTO>> groupedByGroupId = filteredList.stream()
                    .collect(Collectors.groupingBy(CustomerPageAnswerDTO::getGroupId));

            if(!filteredList.isEmpty()){

                // A single merged record covers all groups; its metadata comes from the last
                // drugName answer seen.
                HealthNormRecordDTO healthNormRecordDTO = new HealthNormRecordDTO();

                List<DrugInfoDTO> JKS_YYQK_002 = new ArrayList<>();

                for (Map.Entry<Integer, List<CustomerPageAnswerDTO>> entry : groupedByGroupId.entrySet()) {
                    Integer groupId = entry.getKey();
                    List<CustomerPageAnswerDTO> group = entry.getValue();

                    DrugInfoDTO drugInfoDTO = new DrugInfoDTO();
                    for(CustomerPageAnswerDTO dto : group){
                        QuestionEntity questionEntiy = (QuestionEntity)questionRepository.getById(dto.getQuestionId());
                        if("JKS_YYQK_002".equals(questionEntiy.getFieldValue()) && !Objects.isNull(dto.getAnswer()) && StringUtils.isNotEmpty(dto.getAnswer())){
                            ChoiceEntity choiceEntity = (ChoiceEntity)choiceRepository.getById(dto.getChoiceId());
                            if(Objects.isNull(choiceEntity)){
                                continue;
                            }
                            if("drugName".equals(choiceEntity.getDictType())){
                                drugInfoDTO.setDrugName(dto.getAnswer());
                                healthNormRecordDTO.setUpdateType(questionEntiy.getUpdateType());
                                healthNormRecordDTO.setThirdNormCode(questionEntiy.getFieldValue());
                                healthNormRecordDTO.setRecordTime(DateUtils.getCurrentDate());
                                healthNormRecordDTO.setCustomerId(customerPageDTO.getCustomerId());
                                healthNormRecordDTO.setCustomerPhone(String.valueOf(customerPageDTO.getCustomerPhone()));
                            }

                            if("usageAndDosage".equals(choiceEntity.getDictType())){
                                drugInfoDTO.setUsageAndDosage(dto.getAnswer());
                            }

                            if("health_dict_030".equals(choiceEntity.getDictType()) && !Objects.isNull(dto.getAnswer()) && StringUtils.isNotEmpty(dto.getAnswer())){

                                // Parses the JSON array of selected options into a dictValue list
                                // and a comma-joined dictLabel string, as in savePageAnswer.
                                List<JSONObject> jsonObjects = JSONObject.parseArray(dto.getAnswer(), JSONObject.class);


                                List<String> dictList = new ArrayList<>();
                                StringBuilder resultBuilder = new StringBuilder();
                                for (int i = 0; i < jsonObjects.size(); i++) {
                                    JSONObject jsonObject = jsonObjects.get(i);
                                    if (jsonObject.containsKey("dictValue")) {
                                        String value = jsonObject.getString("dictValue");
                                        dictList.add(value);
                                    }
                                    if (jsonObject.containsKey("dictLabel")) {
                                        String value = jsonObject.getString("dictLabel");
                                        resultBuilder.append(value);
                                        // 如果不是最后一个，则添加逗号
                                        if (i < jsonObjects.size() - 1) {
                                            resultBuilder.append(",");
                                        }
                                    }
                                }
                                drugInfoDTO.setSuspectedAdverseReactions(dictList);
                                drugInfoDTO.setSuspectedAdverseReactionsName(resultBuilder.toString());

                            }
                        }
                    }

                    JKS_YYQK_002.add(drugInfoDTO);
                }

                healthNormRecordDTO.setRecordValue(JSONObject.toJSONString(JKS_YYQK_002));
                healthNormRecordDTOList.add(healthNormRecordDTO);
            }
            //JKS_YYQK_001
            HealthNormRecordDTO longMedicationRecords = new HealthNormRecordDTO();

            // Added whenever any answer was deferred, even if none of them had a groupId.
            longMedicationRecords.setRecordValue("1");
            longMedicationRecords.setSecondNormCode("JKS_YYQK");
            longMedicationRecords.setThirdNormName("是否长期用药");
            longMedicationRecords.setThirdNormCode("JKS_YYQK_001");

            longMedicationRecords.setDataUnit("");
            longMedicationRecords.setRecordTime(DateUtils.getCurrentDate());
            longMedicationRecords.setStatus(0);
            longMedicationRecords.setCustomerId(customerPageDTO.getCustomerId());

            longMedicationRecords.setCustomerPhone(String.valueOf(customerPageDTO.getCustomerPhone()));
            longMedicationRecords.setNormSource("健康档案");

            healthNormRecordDTOList.add(longMedicationRecords);
        }

        // Called even when the list is empty, so the health norm service decides what an empty
        // batch does.
        healthNormRecordService.pageAnswerInsertHealthNormRecord(healthNormRecordDTOList);
    }
}
