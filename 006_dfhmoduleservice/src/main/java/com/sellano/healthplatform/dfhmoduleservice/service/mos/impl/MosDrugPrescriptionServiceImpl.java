/*
 * Manages the prescription lifecycle: doctors issue prescriptions from a follow-up consultation
 * order, pharmacists approve or reject them, and prescriptions can be edited, voided, listed and
 * shown in detail. Issuing validates the order, customer, doctor position and submitted summary,
 * then for each drug group writes a main record, a priced prescription row, one detail row per
 * drug, a remark and a status-history record, and afterwards sends chat cards and renders PDFs.
 * Auditing moves a main record out of the approving status, stores the verifier in an extend row,
 * defers notifications until the transaction commits and regenerates the PDF. PDFs flow setPresPdf
 * → producePdfSecond → genpPdfAndSendToOss, and the resulting storage and viewer URLs are written
 * back onto the main and prescription rows. Redis keys with a short expiry block a second submit
 * for the same order or audit for the same main record.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import cn.hutool.core.util.IdcardUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.config.mos.PrescPdfConfig;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugExtendRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugFrequencyRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugItemRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugMainRecordsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugMainRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugPrescriptionRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugPriceRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugRemarkRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugUnitRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugUsageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.onlineConsultation.OnlineConsultationOrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.message.CustomerDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.DrugDetailPdfVO;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.DrugRegimenInfoDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.ObtainPresDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.OprationDrugMainDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.PresInfoDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.PrescPdf;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.PrescPdfPath;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugExtendEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugFrequencyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugPrescriptionEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugRemarkEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUnitEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUsageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.ImMsgCardEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.message.AppointmentTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.mos.DrugMainStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.mos.DrugTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.mos.MainOperationEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.mos.RemarkTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugMainMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitMqUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageClientService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageDoctorService;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugPrescriptionService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationSumUpService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.DateTimeUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.JsonUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RedisUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.GenSeqUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.ListUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.StringUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugExtendVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugMainVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailResultVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationSumUpVo;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.ObjectUtils;

@Service
public class MosDrugPrescriptionServiceImpl implements IMosDrugPrescriptionService {

    private static final Logger log = LoggerFactory.getLogger(MosDrugPrescriptionServiceImpl.class);

    /**
     * Holds the short-lived repeat-submission keys checked by both isRepeatPrescribe overloads,
     * plus the key deleted at the end of obtainPres and updatePres.
     */
    @Autowired
    private RedisUtil redisUtil;

    /**
     * 处方PDF的访问地址前缀（OSS）
     */
    @Value("${aliyun.oss.viewHost}")
    private String ossViewHost;

    /**
     * Group size handed to ListUtils.getSubList when non-herbal drug lists are split into separate
     * prescriptions in obtainPres.
     */
    public static final int FIVE = 5;
    /**
     * Upper bound for a drug's duration in days. The check is "greater than", so 31 passes and 32
     * is rejected; a null duration skips the check entirely, and zero or negative values are not
     * caught here.
     */
    public static final int THIRTY_ONE = 31;

    public static final String YI_YAO_YUN = "yyy";

    public static final String ONE_STR = "1";

    /**
     * Expiry argument passed to RedisUtil.set for the repeat-submission keys; its unit is whatever
     * RedisUtil applies to that parameter.
     */
    public static final int THIRD = 3;


    public static final int ZERO = 0;
    /**
     * Compared with the order's isTeam flag to mark chat cards as team messages, and with the
     * audit operation code to decide approval.
     */
    public static final int ONE = 1;
    public static final int FOUR = 4;
    public static final int TWO = 2;

    @Autowired
    private OnlineConsultationOrderRepository onlineConsultationOrderRepository;
    @Autowired
    private OnlineConsultationOrderService onlineConsultationOrderService;
    @Autowired
    private CustomerRepository customerRepository;
    @Autowired
    private StaffService staffService;
    @Autowired
    private MessageClientService messageClientService;
    @Autowired
    private MessageDoctorService messageDoctorService;
    @Autowired
    private MosDrugPrescriptionRepository mosDrugPrescriptionRepository;
    @Autowired
    private MosDrugExtendRepository mosDrugExtendRepository;
    @Autowired
    private MosDrugMainRepository mosDrugMainRepository;
    @Autowired
    private MosDrugPriceRepository mosDrugPriceRepository;
    @Autowired
    private MosDrugRemarkRepository mosDrugRemarkRepository;
    @Autowired
    private MosDrugItemRepository mosDrugItemRepository;
    @Autowired
    private MosDrugFrequencyRepository mosDrugFrequencyRepository;
    @Autowired
    private MosDrugUsageRepository mosDrugUsageRepository;
    @Autowired
    private MosDrugDetailRepository mosDrugDetailRepository;
    @Autowired
    private MosDrugUnitRepository mosDrugUnitRepository;
    @Autowired
    private OnlineConsultationSumUpService onlineConsultationSumUpService;
    /**
     * Used on the PDF path: queryForPdf collects the data to render, and updateById writes the PDF
     * URLs back onto the main record.
     */
    @Autowired
    private MosDrugMainMapper mosDrugMainMapper;

    /**
     * Shared bean: setPresPdf replaces its FreeMarker configuration on every call, and PrescPdf
     * reads the template setup from it, so each render depends on the configuration the latest
     * call stored.
     */
    @Resource
    private PrescPdfConfig pdfConfig;

    /**
     * Only used to schedule the prescription timeout message after a successful audit.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private MosDrugMainRecordsRepository mosDrugMainRecordsRepository;

    @Autowired
    private CustomerService customerService;

    /**
     * Issues one or more prescriptions for a consultation order and returns the detail view of the
     * first one. Validation runs before any write; any CustomException thrown during the group
     * loop rolls back all groups written so far, while message-card and PDF failures afterwards
     * are only logged.
     */
    @Override
    @Transactional
    public Object obtainPres(ObtainPresDto obtainPresDto) {

        // The consultation order is the anchor for everything below: it supplies the customer, the
        // doctor, the follow-up flag and the team flag used on the cards.
        OnlineConsultationOrderEntity onlineConsultationOrderEntity = (OnlineConsultationOrderEntity) this.onlineConsultationOrderRepository.getById(obtainPresDto.getOutLineOrderId());

        if (onlineConsultationOrderEntity == null) {
            throw new CustomException("获取复诊信息异常");
        }
        Customer customerById = customerService.getCustomerById(onlineConsultationOrderEntity.getCustomerId());
        // A missing customer, or one whose status is 1 (reported as a cancelled account), stops
        // issuing before anything is written.
        if(Objects.isNull(customerById) || customerById.getCustomerStatus() == 1){
            throw new CustomException("客户已注销！");
        }

        StaffVO staffVO = this.staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
        // Only staff whose position id is 1 may prescribe. The doctor is taken from the order, not
        // from the request, so the check concerns the order's doctor.
        if (1L != staffVO.getPositionId().longValue()) {
            throw new CustomException("您没有权限开处方");
        } else if (onlineConsultationOrderEntity == null) {
            throw new CustomException("获取复诊信息异常");
        } else if (0 == onlineConsultationOrderEntity.getIsFurther().intValue()) {
            throw new CustomException("非复诊患者不能开具处方");
        }else {
            // The consultation summary must exist and have status 2; a null summary or null status
            // is rejected the same way as any other status.
            OnlineConsultationSumUpVo checkSumUpVo = this.onlineConsultationSumUpService.querySumUpByOrderId(obtainPresDto.getOutLineOrderId());
            // 提交小结后才可以开具处方
            if (Objects.isNull(checkSumUpVo) || Objects.isNull(checkSumUpVo.getStatus()) || 2 != checkSumUpVo.getStatus().intValue()) {
                throw new CustomException("请提交小结后开具处方");
            }else {
                log.info("开具处方入参:{}", JSON.toJSONString(obtainPresDto));
                List<Long> mainIds = new ArrayList<>();

                // An empty or null drug list is rejected before the duration loop and before the
                // repeat guard, so such a request does not set the Redis key.
                if (CollectionUtils.isEmpty(obtainPresDto.getDrugRegimenInfoDtoList())) {
                    throw new CustomException("请先选择药品");
                }
                //校验药品天数是否小于等于31天
                for (DrugRegimenInfoDto drugRegimenInfoDto : obtainPresDto.getDrugRegimenInfoDtoList()) {
                    log.info("drugRegimenInfoDto->{}", drugRegimenInfoDto.toString());
                    // Durations are checked across the whole request before grouping, so one bad
                    // entry rejects every group.
                    if (drugRegimenInfoDto.getDuration() != null) {
                        if (drugRegimenInfoDto.getDuration() > THIRTY_ONE) {
                            throw new CustomException("开药周期请输入小于31的正整数");
                        }
                    }
                }
                // 判断是否重复开具处方
                if (isRepeatPrescribe(obtainPresDto)) {
                    // The repeat guard runs after all validation, so a request that fails
                    // validation does not block an immediate retry; once it passes, a second call
                    // for the same order within the key's expiry is refused here.
                    throw new CustomException("请勿重复点击");
                }
                // 对中药进行分组
                List<List<DrugRegimenInfoDto>> drugList = new ArrayList<>();
                List<PresDetailVO> presDetailVOList = new ArrayList<>();
                // Herbal (CM) prescriptions keep all drugs in one group and produce a single
                // prescription. Every other type is split by ListUtils.getSubList with FIVE, and
                // each returned sublist becomes its own main record, prescription and set of
                // detail rows.
                if (DrugTypeEnum.CM.getValue().equals(obtainPresDto.getPresType())) {
                    drugList.add(obtainPresDto.getDrugRegimenInfoDtoList());
                } else {
                    // 西药，成药开具多代处方
                    drugList = ListUtils.getSubList(obtainPresDto.getDrugRegimenInfoDtoList(), FIVE);
                }
                // 保存处方主信息
                for (List<DrugRegimenInfoDto> list : drugList) {
                    // Each group gets its own main row, with drugSpeciesNum equal to that group's
                    // size and status APPROVING, so each group is audited separately.
                    MosDrugMainEntity drugMainEntity = saveDrugMain(obtainPresDto, onlineConsultationOrderEntity, list);
                    mainIds.add(drugMainEntity.getId());
                    // The summary is re-read per group; its consultationOrderId becomes the
                    // prescription's admId and its diagnosis fields feed the returned view.
                    OnlineConsultationSumUpVo onlineConsultationSumUpVo = this.onlineConsultationSumUpService.querySumUpByOrderId(onlineConsultationOrderEntity.getId());
                    // Must follow saveDrugMain because it needs the main id; it also prices the
                    // group and throws for any drug without a catalog row or price, which protects
                    // the detail step below from a missing item.
                    MosDrugPrescriptionEntity drugPrescriptionEntity = savePrescription(drugMainEntity, onlineConsultationSumUpVo, obtainPresDto, list);
                    // 保存处方中的所有用药明细
                    saveDrugsItemDetail(obtainPresDto, drugMainEntity, drugPrescriptionEntity, list);
                    // 药师备注审核和开具处方的备注
                    MosDrugRemarkEntity drugRemarkEntity = new MosDrugRemarkEntity();
                    drugRemarkEntity.setMainId(drugMainEntity.getId());
                    drugRemarkEntity.setRemarkContent(obtainPresDto.getRemark());
                    drugRemarkEntity.setRemarkUser(onlineConsultationOrderEntity.getDoctorInfo());
                    drugRemarkEntity.setRemarkType(RemarkTypeEnum.ADD_PRES.getValue()); // 开处方的备注
                    // Stored with the ADD_PRES type so this issuing remark can be told apart from
                    // the verifier remark written by auditOperation.
                    mosDrugRemarkRepository.save(drugRemarkEntity);

                    PresDetailVO presDetailVO = new PresDetailVO();
                    // Spring's copyProperties copies every same-named readable property from the
                    // main entity, and the three setters below then fill in the summary fields the
                    // entity lacks.
                    BeanUtils.copyProperties(drugMainEntity, presDetailVO);
                    presDetailVO.setDiseaseTags(onlineConsultationSumUpVo.getMainDiagnose());
                    presDetailVO.setDiseaseDescription(onlineConsultationSumUpVo.getSumUp());
                    presDetailVO.setNeedHelp(onlineConsultationSumUpVo.getSuggest());

                    presDetailVOList.add(presDetailVO);

                    // Starts the status history for this main record with the PRESCRIBE
                    // description and the initial APPROVING status.
                    MosDrugMainRecordsEntity recordsEntity = new MosDrugMainRecordsEntity();
                    recordsEntity.setMainId(drugMainEntity.getId());
                    recordsEntity.setStatus(drugMainEntity.getItemStatus());
                    recordsEntity.setStatusRemarks(MainOperationEnum.PRESCRIBE.getDescription());
                    recordsEntity.setOperator(drugMainEntity.getPresDoctorName());
                    recordsEntity.setOperatorId(drugMainEntity.getPresDoctorId());
                    recordsEntity.setIsDel(0);
                    mosDrugMainRecordsRepository.save(recordsEntity);
                }
                // Cards are sent only after all groups are saved. The whole forEach sits inside
                // one try, so an exception for one main id also skips the cards for the remaining
                // ids, and the failure is only logged without rolling back the saved
                // prescriptions.
                try {
                    mainIds.stream().forEach(mainId -> {
                        // Reads back the prescription row written in this same transaction to get
                        // the generated prescription number for the patient-side text.
                        MosDrugPrescriptionEntity presc = mosDrugPrescriptionRepository.getPrescByMainId(mainId);
                        //推送消息卡片 给用户
                        com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto sendUserMsgCardDto =
                                new com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto();
                        sendUserMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
                        // The text begins with the current time from DateUtils and the
                        // prescription number; the card is sent with the patient as sender and the
                        // doctor as receiver.
                        sendUserMsgCardDto.setMessage(DateUtils.getCurrentDateToStringNoSec()+" 处方[No."+presc.getPrsectiptionNo()+"]已开,药师正在审核,请稍候");
                        sendUserMsgCardDto.setSendId(onlineConsultationOrderEntity.getCustomerId());
                        sendUserMsgCardDto.setSendAppCode("EHOS_PATIENT");
                        sendUserMsgCardDto.setReceId(onlineConsultationOrderEntity.getDoctorId());
                        sendUserMsgCardDto.setReceAppCode("EHOS_DOCTOR");
                        sendUserMsgCardDto.setDisplayType("sys");
                        sendUserMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
                        sendUserMsgCardDto.setApplicationCode("zxzx");
                        // The team flag is set only when the order's isTeam is 1; otherwise it
                        // stays unset on the card.
                        if(ONE == onlineConsultationOrderEntity.getIsTeam()){
                            sendUserMsgCardDto.setIsTeam(1);
                        }
                        onlineConsultationOrderService.sendMsgCard(sendUserMsgCardDto);

                        //推送消息卡片 给医生
                        com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto sendDocMsgCardDto =
                                new com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto();
                        sendDocMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
                        sendDocMsgCardDto.setMessage("处方已开，药师正在审核，请稍候");
                        // Mirror of the card above with sender and receiver swapped, so the doctor
                        // side appears as sender and the patient as receiver.
                        sendDocMsgCardDto.setSendId(onlineConsultationOrderEntity.getDoctorId());
                        sendDocMsgCardDto.setSendAppCode("EHOS_DOCTOR");
                        sendDocMsgCardDto.setReceId(onlineConsultationOrderEntity.getCustomerId());
                        sendDocMsgCardDto.setReceAppCode("EHOS_PATIENT");
                        sendDocMsgCardDto.setDisplayType("sys");
                        sendDocMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
                        sendDocMsgCardDto.setApplicationCode("zxzx");
                        if(ONE == onlineConsultationOrderEntity.getIsTeam()){
                            sendDocMsgCardDto.setIsTeam(1);
                        }
                        onlineConsultationOrderService.sendMsgCard(sendDocMsgCardDto);

                    });
                }catch (Exception e){
                    log.error("推送消息卡片失败,原因:{}",e);
                }

                // PDFs are generated per main record with presId null, so producePdfSecond also
                // writes the URLs onto the main row. A failure for one id stops the rest and is
                // only logged.
                try {
                    mainIds.stream().forEach(mainId -> setPresPdf(mainId, null));
                }catch (Exception e){
                    log.error("生成处方笺失败,原因:{}",e);
                }
                // The deleted key combines the order id, an underscore and the prescription type.
                this.redisUtil.del(obtainPresDto.getOutLineOrderId() + "_" + obtainPresDto.getPresType());
                // Only the first group's view is returned even when the drug list was split into
                // several prescriptions; the list is never empty here because the drug list was
                // checked above.
                return presDetailVOList.get(0);
            }
        }
    }


    /**
     * 处方审核操作
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean auditOperation(OprationDrugMainDto oprationDrugMainDto) {

        // Guards by main id with its own key prefix, so two audits of the same prescription within
        // the key's expiry are refused; the key is set before the permission check, so a rejected
        // caller also blocks retries until it expires.
        if (isRepeatPrescribe(oprationDrugMainDto.getMainId())) {
            throw new CustomException("处方正在审核中!");
        }

        log.info("审核处方入参:{}", JSON.toJSONString(oprationDrugMainDto));
        StaffVO staffByVo = this.staffService.getStaffById(oprationDrugMainDto.getOperationId());
        // Only staff whose position id is 2 may audit. The operator comes from the request's
        // operationId, unlike obtainPres, which checks the order's doctor.
        if (2L != staffByVo.getPositionId().longValue()) {
            throw new CustomException("您没有权限审方!");
        } else {
            MosDrugMainEntity mainEntity = (MosDrugMainEntity) this.mosDrugMainRepository.getById(oprationDrugMainDto.getMainId());
            Integer itemStatus = null;
            String status = "";
            String remark = "";
            String drugDesc = "";
            Integer mainStatus = DrugMainStatusEnum.PHARMACIST_BACK.getValue();
            if (mainEntity == null) {
                throw new CustomException("此处方不存在!");
            } else {
                // Any status other than APPROVING, including null, counts as already audited, so
                // only a prescription still waiting for review can be changed.
                boolean isAuditedPres = this.isAuditedPres(mainEntity.getItemStatus());
                if (isAuditedPres) {
                    throw new CustomException("该处方已经被审核，请确认后再操作!");
                } else {
                    // An operation code equal to ONE approves and moves the status to ZRYH_UNPAID;
                    // any other code, including null-safe non-matching values, rejects with
                    // PHARMACIST_BACK.
                    itemStatus = oprationDrugMainDto.getOpration().equals(ONE) ? DrugMainStatusEnum.ZRYH_UNPAID.getValue() : DrugMainStatusEnum.PHARMACIST_BACK.getValue();
                    mainEntity.setItemStatus(itemStatus);
                    this.mosDrugMainRepository.updateById(mainEntity);
                    // Creates or refreshes the extend row holding the verifier, sign, remark and
                    // audit code; its verify time is reused as the history record's creation time
                    // so both show the same moment.
                    MosDrugExtendEntity drugExtendEntity = this.saveDrugExtend(oprationDrugMainDto.getMainId(), oprationDrugMainDto.getOprationUser(), oprationDrugMainDto.getOperationId(), oprationDrugMainDto.getDoctorSign(), oprationDrugMainDto.getContent(), oprationDrugMainDto.getOpration());
                    MosDrugMainRecordsEntity recordsEntity = new MosDrugMainRecordsEntity();
                    recordsEntity.setMainId(mainEntity.getId());
                    recordsEntity.setStatus(mainEntity.getItemStatus());
                    // The history record's remark text follows the new status: APPROVE for
                    // ZRYH_UNPAID, REJECT otherwise.
                    if (itemStatus.equals(DrugMainStatusEnum.ZRYH_UNPAID.getValue())) {
                        recordsEntity.setStatusRemarks(MainOperationEnum.APPROVE.getDescription());
                    } else {
                        recordsEntity.setStatusRemarks(MainOperationEnum.REJECT.getDescription());
                    }
                    recordsEntity.setOperator(oprationDrugMainDto.getOprationUser());
                    recordsEntity.setOperatorId(oprationDrugMainDto.getOperationId());
                    if (StringUtils.isNotEmpty(oprationDrugMainDto.getContent())) {
                        recordsEntity.setRemark(oprationDrugMainDto.getContent());
                    }
                    recordsEntity.setIsDel(0);
                    recordsEntity.setCreateTime(drugExtendEntity.getVerifyTime());
                    mosDrugMainRecordsRepository.save(recordsEntity);
                }
                // Written for both outcomes with the VERIFIER type, even when the content is
                // empty.
                this.addRemark(oprationDrugMainDto.getMainId(), oprationDrugMainDto.getContent(), oprationDrugMainDto.getOprationUser(), RemarkTypeEnum.VERIFIER.getValue());
                // DEPLOYING is also accepted here, but in this method itemStatus can only be
                // ZRYH_UNPAID or PHARMACIST_BACK, so approval is the branch that runs for code
                // ONE.
                if (DrugMainStatusEnum.ZRYH_UNPAID.getValue().equals(itemStatus) || DrugMainStatusEnum.DEPLOYING.getValue().equals(itemStatus)) {
                    status = "已通过";
                    remark = "审核通过，处方已发送患者";
                    mainStatus = 200;

                    // Everything in this try is best effort: an exception is printed and
                    // swallowed, so the status change and history stay committed even if cards or
                    // the commit hook fail to register.
                    try {
                        MosDrugPrescriptionEntity prescByMainId = mosDrugPrescriptionRepository.getPrescByMainId(mainEntity.getId());
                        OnlineConsultationOrderEntity onlineConsultationOrderEntity = (OnlineConsultationOrderEntity) this.onlineConsultationOrderRepository.getById(mainEntity.getAdmId());

                        List<MosDrugDetailEntity> mosDrugDetailList = mosDrugDetailRepository.listByMainId(mainEntity.getId());
                        mosDrugDetailList.forEach(detailEntity -> {
                            // Detail rows without their own duration take the prescription's
                            // useDays. The change is only on these in-memory objects, which are
                            // serialized into the cards and not saved back.
                            if(Objects.isNull(detailEntity.getDuration())){
                                detailEntity.setDuration(prescByMainId.getUseDays());
                            }
                        });


                        // Supplies the main diagnosis name for the doctor-side card text; the
                        // patient-side card below sends an empty text with the same detail JSON.
                        OnlineConsultationSumUpVo onlineConsultationSumUpVo = this.onlineConsultationSumUpService.querySumUpByOrderId(mainEntity.getAdmId());
                        //推送消息卡片 给医生
                        SendMsgCardDto sendDocMsgCardDto = new SendMsgCardDto();
                        sendDocMsgCardDto.setMsgCardType(ImMsgCardEnum.PRESCRIPTION_APPROVED.getCode());

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text","主要诊断："+onlineConsultationSumUpVo.getMainDiagnoseName());
                        jsonObject.put("detail",JSONObject.toJSONString(mosDrugDetailList));

                        sendDocMsgCardDto.setMessage(jsonObject.toJSONString());
                        // The doctor-side approval card is sent with the patient as sender, and
                        // its title carries the prescription number.
                        sendDocMsgCardDto.setSendId(mainEntity.getPatientId());
                        sendDocMsgCardDto.setSendAppCode("EHOS_PATIENT");
                        sendDocMsgCardDto.setReceId(mainEntity.getPresDoctorId());
                        sendDocMsgCardDto.setReceAppCode("EHOS_DOCTOR");
                        sendDocMsgCardDto.setDisplayType("card");
                        sendDocMsgCardDto.setOrderId(mainEntity.getAdmId());
                        sendDocMsgCardDto.setMsgCardTitle("处方通过：No："+ prescByMainId.getPrsectiptionNo());
                        sendDocMsgCardDto.setApplicationCode("zxzx");
                        if(ONE == onlineConsultationOrderEntity.getIsTeam()){
                            sendDocMsgCardDto.setIsTeam(1);
                        }
                        onlineConsultationOrderService.sendMsgCard(sendDocMsgCardDto);
                        //推送消息卡片 给用户
                        SendMsgCardDto sendUserMsgCardDto = new SendMsgCardDto();
                        sendUserMsgCardDto.setMsgCardType(ImMsgCardEnum.PRESCRIPTION_APPROVED.getCode());

                        JSONObject jsonObjectUser = new JSONObject();
                        jsonObjectUser.put("text","");
                        jsonObjectUser.put("detail",JSONObject.toJSONString(mosDrugDetailList));

                        sendUserMsgCardDto.setMessage(jsonObjectUser.toJSONString());
                        // Patient-side card, sent from the doctor to the patient, titled as
                        // medication advice.
                        sendUserMsgCardDto.setSendId(mainEntity.getPresDoctorId());
                        sendUserMsgCardDto.setSendAppCode("EHOS_DOCTOR");
                        sendUserMsgCardDto.setReceId(mainEntity.getPatientId());
                        sendUserMsgCardDto.setReceAppCode("EHOS_PATIENT");
                        sendUserMsgCardDto.setDisplayType("card");
                        sendUserMsgCardDto.setOrderId(mainEntity.getAdmId());
                        sendUserMsgCardDto.setApplicationCode("zxzx");
                        sendUserMsgCardDto.setMsgCardTitle("用药建议");
                        if(ONE == onlineConsultationOrderEntity.getIsTeam()){
                            sendUserMsgCardDto.setIsTeam(1);
                        }
                        onlineConsultationOrderService.sendMsgCard(sendUserMsgCardDto);

                        //发消息
                        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                            // Runs only after the audit transaction commits, so patients and
                            // doctors are never told of an approval that was rolled back. It
                            // reloads the order and customer rather than reusing in-transaction
                            // state for the ids and names it sends.
                            @Override
                            public void afterCommit() {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("orderId", onlineConsultationOrderEntity.getId());
                                jsonObject.put("message", "您的处方已通过药师审核，立即查看 >>");
                                jsonObject.put("messageContent", "您的处方已通过药师审核，立即查看 >>");
                                jsonObject.put("serviceWay", 2);
                                jsonObject.put("benefitsId", onlineConsultationOrderEntity.getBenefitsId());
                                jsonObject.put("benefitsName", onlineConsultationOrderEntity.getBenefitsName());
                                jsonObject.put("doctorName", onlineConsultationOrderEntity.getDoctorInfo());
                                jsonObject.put("doctorId", onlineConsultationOrderEntity.getDoctorId());
                                jsonObject.put("messageType", AppointmentTypeEnum.PRESCRIPTION_APPROVAL.getTypeId());
                                // The customer phone is added only when the order has a customer
                                // id and the lookup finds a row; otherwise the message goes out
                                // without it.
                                if (null != onlineConsultationOrderEntity.getCustomerId()) {
                                    Customer customer = customerService.getById(onlineConsultationOrderEntity.getCustomerId());
                                    if (null != customer) {
                                        jsonObject.put("customerPhone", customer.getTelephone());
                                    }
                                }
                                // The client message is keyed by the main record id so the
                                // notification can point back to this prescription.
                                OnlineConsultationOrderEntity consultationOrderEntity=onlineConsultationOrderRepository.getById(mainEntity.getAdmId());
                                messageClientService.sendClientMessage(AppointmentTypeEnum.PRESCRIPTION_APPROVAL.getTypeId(),
                                        JSONObject.toJSONString(jsonObject),consultationOrderEntity.getCustomerId().toString(),consultationOrderEntity.getCustomerInfo(),mainEntity.getId().toString());
                                //未付款 审核通过  发送消息
                                Customer customer=customerRepository.getById(consultationOrderEntity.getCustomerId());
                                CustomerDto customerDto =new CustomerDto();
                                customerDto.setAge(String.valueOf(customer.getAge()));
                                customerDto.setName(customer.getName());
                                customerDto.setSex(String.valueOf(customer.getSex()));
                                // 审核通过后提醒开方医生
                                messageDoctorService.sendDoctorMessage(AppointmentTypeEnum.DRUG_PRESCRIPTION_REVIEW.getTypeId(),"您的处方审方已通过",
                                        consultationOrderEntity.getDoctorId().toString(),consultationOrderEntity.getDoctorInfo(),mainEntity.getId().toString(), customerDto);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sent immediately, not in the commit hook, with a delay value of
                    // 1000*60*60*24 = 86,400,000, which is one day counted in milliseconds.
                    RabbitMqUtils.sendPrescriptionTimeout(rabbitTemplate, mainEntity.getId().toString(), 1000 * 60 * 60 * 24L);
                } else {
                    // Rejection path: no chat cards are sent, only the doctor notification after
                    // commit.
                    status = DrugMainStatusEnum.PHARMACIST_BACK.getDesc();
                    remark = "处方审核未通过，该处方已退回";
                    try {
                        // As in the approval path, the doctor is notified after commit, here with
                        // the overruled message type; registration errors are printed and
                        // swallowed.
                        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                            @Override
                            public void afterCommit() {
                                // 审核驳回后提醒开方医生
                                OnlineConsultationOrderEntity consultationOrderEntity=onlineConsultationOrderRepository.getById(mainEntity.getAdmId());
                                Customer customer=customerRepository.getById(consultationOrderEntity.getCustomerId());
                                CustomerDto customerDto =new CustomerDto();
                                customerDto.setAge(String.valueOf(customer.getAge()));
                                customerDto.setName(customer.getName());
                                customerDto.setSex(String.valueOf(customer.getSex()));
                                messageDoctorService.sendDoctorMessage(AppointmentTypeEnum.DRUG_PRESCRIPTION_Overruled.getTypeId(),"您的处方审方已驳回",consultationOrderEntity.getDoctorId().toString(),consultationOrderEntity.getDoctorInfo(),mainEntity.getId().toString(), customerDto);
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        // The PDF is rebuilt for both outcomes so the rendered document reflects the new status
        // and verifier; a failure is logged and the method still returns true.
        try {
            // 重新生成处方单pdf
            setPresPdf(oprationDrugMainDto.getMainId(),null);
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }

        return true;
    }


    /**
     * Persists one remark row for the main record and returns the saved entity; content and user
     * are stored as given, including null or empty values.
     */
    @Override
    public MosDrugRemarkEntity addRemark(Long mainId,String content,String operationUser,Integer remardType){

        MosDrugRemarkEntity drugRemarkEntity=new MosDrugRemarkEntity();
        drugRemarkEntity.setMainId(mainId);
        drugRemarkEntity.setRemarkContent(content);
        drugRemarkEntity.setRemarkUser(operationUser);
        drugRemarkEntity.setRemarkType(remardType);
        this.mosDrugRemarkRepository.save(drugRemarkEntity);

        return drugRemarkEntity;
    }


    /**
     * Creates or updates the single extend row for a main record and returns it; a null mainId
     * does nothing and returns null.
     */
    @Override
    public MosDrugExtendEntity saveDrugExtend(Long mainId, String doctorName, Long doctorCode, String doctorSign, String remark, Integer auditStatus) {
        // On first audit, the verifier's department, phone and organization are taken from the
        // staff profile of doctorCode.
        if (!Objects.isNull(mainId)) {
            MosDrugExtendEntity drugExtendEntity = this.mosDrugExtendRepository.getByMainId(mainId);
            if (drugExtendEntity == null) {
                drugExtendEntity = new MosDrugExtendEntity();
                drugExtendEntity.setMainId(mainId);
                drugExtendEntity.setVerifier(doctorName);
                drugExtendEntity.setVerifierCode(doctorCode);
                StaffVO staffVO = this.staffService.getStaffById(doctorCode);
                drugExtendEntity.setVerifierDeptName(staffVO.getStaffProfession().getOfflineOffice());
                drugExtendEntity.setVerifierPhone(String.valueOf(staffVO.getPhone()));
                drugExtendEntity.setVerifierOrganName(staffVO.getStaffProfession().getOfflineAffiliate());
                drugExtendEntity.setVerifyTime(DateUtils.getCurrentDate());
                drugExtendEntity.setVerifyRemark(remark);
                drugExtendEntity.setAuditStatus(auditStatus);
                drugExtendEntity.setVerifySign(doctorSign);
                drugExtendEntity.setIsDel(0);
                this.mosDrugExtendRepository.save(drugExtendEntity);
            } else {
                drugExtendEntity.setVerifyRemark(remark);
                drugExtendEntity.setAuditStatus(auditStatus);
                drugExtendEntity.setVerifySign(doctorSign);
                drugExtendEntity.setVerifyTime(DateUtils.getCurrentDate());
                this.mosDrugExtendRepository.updateById(drugExtendEntity);
            }

            return drugExtendEntity;
        } else {
            return null;
        }
    }

    /**
     * The synchronized modifier only serializes calls on this bean; the result depends solely on
     * the status passed in.
     */
    private synchronized boolean isAuditedPres(Integer itemStatus) {
        return !DrugMainStatusEnum.APPROVING.getValue().equals(itemStatus);
    }

    /**
     * Both overloads use get-then-set under the bean's monitor: the first caller finds no "1",
     * stores it with the THIRD expiry and gets false; a second caller within that expiry reads "1"
     * and gets true. The lock covers one instance only, not other processes sharing Redis.
     */
    private synchronized boolean isRepeatPrescribe(ObtainPresDto obtainPresReq) {
        Object val = this.redisUtil.get("yyy" + obtainPresReq.getOutLineOrderId());
        if (Objects.nonNull(val) && Objects.equals(val, "1")) {
            return true;
        } else {
            this.redisUtil.set("yyy" + obtainPresReq.getOutLineOrderId(), "1", (long) THIRD);
            return false;
        }
    }

    private synchronized boolean isRepeatPrescribe(Long mainid) {
        Object val = this.redisUtil.get("yyy_check_" + mainid);
        if (Objects.nonNull(val) && Objects.equals(val, "1")) {
            return true;
        } else {
            this.redisUtil.set("yyy_check_" + mainid, "1", (long) THIRD);
            return false;
        }
    }

    /**
     * 保存处方主信息
     * @param obtainPresDto
     * @param onlineConsultationOrderEntity
     * @param drugList
     * @return
     */
    private MosDrugMainEntity saveDrugMain(ObtainPresDto obtainPresDto, OnlineConsultationOrderEntity onlineConsultationOrderEntity, List<DrugRegimenInfoDto> drugList) {
        // Builds and saves the main record for one drug group, taking doctor, patient and
        // department data from the order, the customer row and the staff profile.
        Customer customer = this.customerRepository.getById(onlineConsultationOrderEntity.getCustomerId());
        MosDrugMainEntity drugMainEntity = new MosDrugMainEntity();
        String organId = "";
        drugMainEntity.setPresDoctorId(onlineConsultationOrderEntity.getDoctorId());
        drugMainEntity.setAdmId(onlineConsultationOrderEntity.getId());
        drugMainEntity.setPresDoctorName(onlineConsultationOrderEntity.getDoctorInfo());
        StaffVO staffVo = this.staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
        if (!Objects.isNull(staffVo.getStaffProfession())) {
            if (StringUtils.isNotEmpty(staffVo.getStaffProfession().getOfflineOfficeId())) {
                // The department code is parsed from the profile's office id string, so a
                // non-numeric id throws NumberFormatException and aborts the issue.
                drugMainEntity.setPresDeptCode(new Long(staffVo.getStaffProfession().getOfflineOfficeId()));
            }

            drugMainEntity.setPresDeptName(staffVo.getStaffProfession().getOfflineOffice());
            drugMainEntity.setPresOrganName(staffVo.getStaffProfession().getOfflineAffiliate());
        }

        drugMainEntity.setPresDoctorPhone(Long.toString(staffVo.getPhone()));
        drugMainEntity.setDrugSpeciesNum(drugList.size());
        drugMainEntity.setItemStatus(DrugMainStatusEnum.APPROVING.getValue());
        drugMainEntity.setRefundStatus(BaseEntity.YES);
        drugMainEntity.setRemark(obtainPresDto.getRemark());
        // The failure time is set from the current time with DateTimeUtil.addDay and 3.
        drugMainEntity.setFailureTime(DateTimeUtil.addDay(new Date(), 3));
        drugMainEntity.setDoctorSign(obtainPresDto.getDoctorSign());
        drugMainEntity.setPatientId(onlineConsultationOrderEntity.getCustomerId());
        drugMainEntity.setPatientName(onlineConsultationOrderEntity.getCustomerInfo());
        drugMainEntity.setPatientGender(customer.getSex());
        drugMainEntity.setPatientPhone(String.valueOf(customer.getTelephone()));
        // A null prescription type is stored as WM; the pricing and grouping steps still read the
        // request's own presType, so they see null in that case.
        drugMainEntity.setPresType(obtainPresDto.getPresType() == null ? DrugTypeEnum.WM.getValue() : obtainPresDto.getPresType());
        drugMainEntity.setDrugFlag(1);
        drugMainEntity.setPatientCredNo(customer.getIdCard());
        // Uses the stored age when present; otherwise derives it from the ID card number with
        // hutool's IdcardUtil.
        drugMainEntity.setPatientAge(Objects.isNull(customer.getAge()) ? IdcardUtil.getAgeByIdCard(customer.getIdCard()) : Integer.parseInt(customer.getAge().toString())); //没有年龄就取身份证
        drugMainEntity.setDrugAmount(obtainPresDto.getDrugAmount() == null ? 0 : obtainPresDto.getDrugAmount());
        drugMainEntity.setUseMethod(obtainPresDto.getUseMethod() == null ? 0 : obtainPresDto.getUseMethod());
        drugMainEntity.setDecoction(StringUtil.isEmpty(obtainPresDto.getDecoction()) ? "" : obtainPresDto.getDecoction()); //煎煮方式
        // Saving here is what gives the entity the id that the prescription, details, remark and
        // history record all reference.
        mosDrugMainRepository.save(drugMainEntity);
        return drugMainEntity;
    }

    /**
     * 保存处方
     *
     * @param drugMainEntity
     * @param diagnosticEntity
     * @param obtainPresReq
     * @param drugList
     * @return
     */
    @Transactional
    public MosDrugPrescriptionEntity savePrescription(MosDrugMainEntity drugMainEntity, OnlineConsultationSumUpVo diagnosticEntity, ObtainPresDto obtainPresReq, List<DrugRegimenInfoDto> drugList) {
        // Creates and prices the prescription row for one group. Called from obtainPres through
        // this, so it runs inside that method's transaction rather than through its own
        // annotation.
        MosDrugPrescriptionEntity drugPrescriptionEntity = new MosDrugPrescriptionEntity();
        // The prescription number comes from GenSeqUtils and is later shown on the chat cards and
        // PDF.
        drugPrescriptionEntity.setPrsectiptionNo(GenSeqUtils.getUniqueNo());
        drugPrescriptionEntity.setMainId(drugMainEntity.getId());
        // The admission id is taken from the summary's consultation order id, not directly from
        // the order entity.
        drugPrescriptionEntity.setAdmId(diagnosticEntity.getConsultationOrderId());
        drugPrescriptionEntity.setPrice(BigDecimal.ZERO);

        // With an empty group the row is saved with price zero and none of the fields below set;
        // obtainPres never reaches this with an empty list.
        if (CollectionUtils.isNotEmpty(drugList)) {
            BigDecimal totalPrice = BigDecimal.ZERO;
            BigDecimal drugRemarkAmount = BigDecimal.ZERO;
            BigDecimal creatAmount = BigDecimal.ZERO;

            for (DrugRegimenInfoDto regimenInfo : drugList) {
                // Each drug is looked up in the catalog; a missing row or a missing price throws
                // with the drug id or name, which rolls back the issue.
                MosDrugItemEntity drugItemEntity = (MosDrugItemEntity) this.mosDrugItemRepository.getById(regimenInfo.getDrugId());
                if (!Objects.isNull(drugItemEntity) && !Objects.isNull(drugItemEntity.getPrice())) {
                    if (DrugTypeEnum.CM.getValue().equals(obtainPresReq.getPresType())) {
                        log.info(regimenInfo.getDrugId() + "药品价格" + drugItemEntity.getPrice() + "====药品数量" + regimenInfo.getAmount() + "===剂量" + obtainPresReq.getDrugAmount());
                        // Herbal drugs are priced per measure unit: price divided by measureNum at
                        // 4 decimals, times amount, times the dose count drugAmount. Example:
                        // price 12, measureNum 3 gives 4.0000; amount 10 and 7 doses give 4.0000 ×
                        // 70 = 280.0000.
                        totalPrice = totalPrice.add(drugItemEntity.getPrice().divide(drugItemEntity.getMeasureNum(), 4, RoundingMode.HALF_UP).multiply(regimenInfo.getAmount().multiply(new BigDecimal(obtainPresReq.getDrugAmount()))));
                    } else {
                        // Other types are priced per unit: price × amount, e.g. 25.5 × 2 = 51.0.
                        totalPrice = totalPrice.add(drugItemEntity.getPrice().multiply(regimenInfo.getAmount()));
                    }
                } else {
                    throw new CustomException("药品:'" + (Objects.isNull(drugItemEntity) ? regimenInfo.getDrugId() : drugItemEntity.getCommonName()) + "'缺失价格信息");
                }
            }

            // For every type other than WCTM the dosage form is copied; the processing charge is
            // added only for CTM with creatFlag "1".
            if (!DrugTypeEnum.WCTM.getValue().equals(obtainPresReq.getPresType())) {
                BigDecimal drugAmount = new BigDecimal(String.valueOf(obtainPresReq.getDrugAmount() == null ? 0 : obtainPresReq.getDrugAmount()));
                // The charge is drugAmount × 3.0 rounded with mode 4, which is BigDecimal's
                // ROUND_HALF_UP. Example: 7 doses give 21.00. A null drugAmount becomes 0 here.
                if (DrugTypeEnum.CTM.getValue().equals(obtainPresReq.getPresType()) && "1".equals(obtainPresReq.getCreatFlag())) {
                    BigDecimal creatPrice = new BigDecimal("3.0");
                    creatAmount = drugAmount.multiply(creatPrice).setScale(2, 4);
                }

                drugPrescriptionEntity.setDosageForm(obtainPresReq.getDosageForm());
            }

            log.info("药品的价格是:{}", totalPrice);

            drugPrescriptionEntity.setDrugRemarkAmount(drugRemarkAmount);
            drugPrescriptionEntity.setCreatAmount(creatAmount);
            // storePrice keeps 4 decimals and price keeps 2, both rounded half up: 280.12345
            // becomes 280.1235 and 280.12. drugRemarkAmount is always zero here.
            drugPrescriptionEntity.setStorePrice(totalPrice.setScale(4, 4));
            drugPrescriptionEntity.setPrice(totalPrice.setScale(2, 4));
            drugPrescriptionEntity.setFrequencyId(obtainPresReq.getFrequencyId());
            drugPrescriptionEntity.setDrugUsageId(obtainPresReq.getDrugUsageId());
            drugPrescriptionEntity.setAgeNum(obtainPresReq.getDrugAmount());
            drugPrescriptionEntity.setCreatFlag(obtainPresReq.getCreatFlag());
            drugPrescriptionEntity.setRemark(obtainPresReq.getRemark());
            drugPrescriptionEntity.setDayAgeNum(obtainPresReq.getDayAgeNum());
            drugPrescriptionEntity.setPresType(obtainPresReq.getPresType());
            drugPrescriptionEntity.setUseDays(obtainPresReq.getUseDays());
        }

        this.mosDrugPrescriptionRepository.save(drugPrescriptionEntity);
        return drugPrescriptionEntity;
    }

    /**
     * 保存处方中所有的用药信息
     *
     * @param obtainPresReq
     * @param drugMainEntity
     * @param drugPrescriptionEntity
     * @param drugList
     */
    private void saveDrugsItemDetail(ObtainPresDto obtainPresReq, MosDrugMainEntity drugMainEntity, MosDrugPrescriptionEntity drugPrescriptionEntity, List<DrugRegimenInfoDto> drugList) {
        // Writes one detail row per drug in the group, copying names, units, frequency and usage
        // descriptions so the row still reads correctly if catalog entries change later.
        log.info("保存处方药品详情obtainPresReq:{},drugMainEntity:{},drugPrescriptionEntity:{},drugList:{}",JSON.toJSONString(obtainPresReq),JSON.toJSONString(drugMainEntity),JSON.toJSONString(drugPrescriptionEntity),JSON.toJSONString(drugList));
        for (DrugRegimenInfoDto regimenInfo : drugList) {
            MosDrugDetailEntity drugDetailEntity = new MosDrugDetailEntity();
            drugDetailEntity.setMainId(drugMainEntity.getId());
            drugDetailEntity.setPresId(drugPrescriptionEntity.getId());
            drugDetailEntity.setDrugId(regimenInfo.getDrugId());
            // savePrescription has already thrown for drug ids without a catalog row or price, so
            // this lookup runs only after every drug in the group has passed that check.
            MosDrugItemEntity drugItemEntity = (MosDrugItemEntity) this.mosDrugItemRepository.getById(regimenInfo.getDrugId());
            drugDetailEntity.setDrugName(drugItemEntity.getCommonName());
            drugDetailEntity.setAmount(regimenInfo.getAmount());
            drugDetailEntity.setSingleDose(new BigDecimal(regimenInfo.getSingleDose()));
            drugDetailEntity.setFrequencyId(regimenInfo.getFrequencyId());
            MosDrugFrequencyEntity drugFrequencyEntity = (MosDrugFrequencyEntity) this.mosDrugFrequencyRepository.getById(regimenInfo.getFrequencyId());
            // Frequency, usage and the three unit lookups each throw a CustomException naming the
            // drug, which rolls back the whole issue.
            if (Objects.isNull(drugFrequencyEntity)) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失用药频次信息");
            }

            drugDetailEntity.setFrequencyDesc(drugFrequencyEntity.getFrequencyDesc());
            drugDetailEntity.setFrequencyRate(drugFrequencyEntity.getFrequencyRate());
            drugDetailEntity.setUsageId(regimenInfo.getUsageId());
            MosDrugUsageEntity drugUsageEntity = (MosDrugUsageEntity) this.mosDrugUsageRepository.getById(regimenInfo.getUsageId());
            if (Objects.isNull(drugUsageEntity)) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失用法信息");
            }

            drugDetailEntity.setUsageDesc(drugUsageEntity.getUsageDesc());
            drugDetailEntity.setDuration(regimenInfo.getDuration());
            // Three distinct units are resolved: whole package, minimum billing package and
            // measure unit; all three appear in the generated spec string.
            MosDrugUnitEntity wholePack = (MosDrugUnitEntity) this.mosDrugUnitRepository.getById(drugItemEntity.getWholePackingUnitId());
            if (Objects.isNull(wholePack)) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失整包装单位信息");
            }

            drugDetailEntity.setWholePackingUnit(wholePack.getUnitName());
            MosDrugUnitEntity minPack = (MosDrugUnitEntity) this.mosDrugUnitRepository.getById(drugItemEntity.getMinBillPackingUnitId());
            if (Objects.isNull(minPack)) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失最小包装单位信息");
            }

            drugDetailEntity.setMinBillPackingUnit(minPack.getUnitName());
            drugDetailEntity.setMinBillPackingNum(drugItemEntity.getMinBillPackingNum());
            MosDrugUnitEntity measure = (MosDrugUnitEntity) this.mosDrugUnitRepository.getById(drugItemEntity.getMeasureUnitId());
            if (Objects.isNull(measure)) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失计量单位信息");
            }

            drugDetailEntity.setMeasureUnit(measure.getUnitName());
            drugDetailEntity.setMeasureNum(drugItemEntity.getMeasureNum());
            drugDetailEntity.setManufacturer(drugItemEntity.getManufacturer());
            // These null checks come after measureNum is copied onto the row but before it is used
            // in the spec string and the herbal price division.
            if (Objects.isNull(drugItemEntity.getMeasureNum())) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失计量单位数量信息");
            }

            if (Objects.isNull(drugItemEntity.getMinBillPackingNum())) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失最小计费包装数量信息");
            }

            // Spec format is measureNum + measure unit, " x ", the billing pack count passed
            // through StringUtil.getNoZeros, the minimum pack unit, " x 1" and the whole pack
            // unit. It is used only when the catalog item has no spec text of its own.
            String drugSpec = drugItemEntity.getMeasureNum().toString() + measure.getUnitName() + " x " + StringUtil.getNoZeros(drugItemEntity.getMinBillPackingNum().toString()) + minPack.getUnitName() + " x 1" + wholePack.getUnitName();
            drugDetailEntity.setDrugSpec(StringUtil.isEmpty(drugItemEntity.getDrugSpec()) ? drugSpec : drugItemEntity.getDrugSpec());
            drugDetailEntity.setDocRemark(regimenInfo.getDocRemark());
            if (Objects.isNull(drugItemEntity.getPrice())) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失价格信息");
            }

            drugDetailEntity.setUnitPrice(drugItemEntity.getPrice());
            if (DrugTypeEnum.CM.getValue().equals(obtainPresReq.getPresType())) {
                // For herbal drugs the row total is price ÷ measureNum × amount, without the
                // dose-count factor used in savePrescription: price 12, measureNum 3 and amount 10
                // give 40.00 here.
                drugDetailEntity.setTotalPrice(drugItemEntity.getPrice().divide(drugItemEntity.getMeasureNum(), 4, RoundingMode.HALF_UP).multiply(regimenInfo.getAmount()).setScale(2, RoundingMode.HALF_UP));
            } else {
                // For other types the row total is price × amount at 2 decimals, which matches
                // that drug's share of the prescription total.
                drugDetailEntity.setTotalPrice(drugItemEntity.getPrice().multiply(regimenInfo.getAmount()).setScale(2, RoundingMode.HALF_UP));
            }

            this.mosDrugDetailRepository.save(drugDetailEntity);
        }

    }

    /**
     * Builds the prescription document for a main record, or for one prescription when presId is
     * given, and stores the resulting URLs through producePdfSecond. With no rows from queryForPdf
     * it returns without rendering.
     */
    @Override
    public void setPresPdf(Long mainId, Long presId){
        log.info("=======>生成pdf - 参数 - 医嘱ID - mainId:{},presId:{}",mainId,presId);
        List<PresInfoDTO> list = this.mosDrugMainMapper.queryForPdf(mainId, presId);
        log.info("=======>结果：{}", JSON.toJSONString(list));
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (PresInfoDTO dto : list) {
            StringBuffer s = new StringBuffer();
            // Masks the patient name by replacing every character except the last with "*": a
            // three-character name becomes "**" plus its last character, and a one-character name
            // stays unchanged.
            char[] chars = dto.getpName().toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (i != chars.length - 1) {
                    s.append("*");
                } else {
                    s.append(chars[i]);
                }
            }
            dto.setpName(s.toString());
            // When there is no ICD name, the raw diagnostic text is used; this copy is made before
            // the separators below are replaced, so icdName keeps the original semicolons.
            if (StringUtils.isEmpty(dto.getIcdName()) && StringUtils.isNotEmpty(dto.getDiagnostic())) {
                dto.setIcdName(dto.getDiagnostic());
            }
            // Semicolons in the diagnostic are turned into the enumeration comma used in the
            // rendered text.
            dto.setDiagnostic(StringUtils.replace(dto.getDiagnostic(), ";", "、"));

            // A non-empty HIS recipe number replaces the prescription code shown on the document.
            if(StringUtil.isNotEmpty(dto.getHisRecipeNo())){
                dto.setPresCode(dto.getHisRecipeNo());
            }

            dto.setCreateTimeStr(DateUtils.getYMD(dto.getCreateTime()));

            // Drug rows are queried per prescription using both the mainId argument and the dto's
            // own presId.
            MosDrugDetailEntity drugDetailEntity = new MosDrugDetailEntity();
            drugDetailEntity.setMainId(mainId);
            drugDetailEntity.setPresId(dto.getPresId().longValue());
            List<DrugDetailPdfVO> drugDetailList = this.mosDrugDetailRepository.queryForPdf(drugDetailEntity);
            log.info("=======>生成pdf - 药品列表 - list:{}", JsonUtil.convertObject(drugDetailList));
            // drugInfos is set only when rows exist, so a prescription without details keeps
            // whatever drugInfos the query returned.
            if (!drugDetailList.isEmpty()) {
                dto.setDrugInfos(drugDetailList);
            }
            // Amount strings are passed through StringUtil.getNoZeros before rendering; empty
            // amounts are left as they are.
            for (DrugDetailPdfVO drugDetailPdfVO : drugDetailList) {
                if(StringUtils.isNotEmpty(drugDetailPdfVO.getAmount())){
                    drugDetailPdfVO.setAmount(StringUtil.getNoZeros(drugDetailPdfVO.getAmount()));
                }
            }
        }
        log.info("=======>生成pdf - 处方详情 - list:{}", JsonUtil.convertObject(list));

        // A new FreeMarker configuration is built per call with an in-memory template loader, and
        // the template text is registered under the name "prescTemplate".
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_25);
        StringTemplateLoader stringLoader = new StringTemplateLoader();
        String templateContent ="";

        // The template content comes from PrescPdf.getZryhTemplateName using the configured base
        // path and the "gnyfyTemplate.html" file name.
        templateContent = PrescPdf.getZryhTemplateName(pdfConfig.getBasePath(), "gnyfyTemplate.html");

        stringLoader.putTemplate("prescTemplate", templateContent);
        configuration.setTemplateLoader(stringLoader);

        // Stored on the shared pdfConfig bean, which PrescPdf receives; a concurrent call can
        // replace it between this line and rendering.
        this.pdfConfig.setConfiguration(configuration);
        //预览正式环境地址
        String htmlPath = "https://cdn.rxportal.example/yyy/prescription/template/pdfjs/web/viewer.html?file=https://cdn.rxportal.example/yyy/prescription/pdf/";
        // The viewer prefix above and the object storage view host are passed on; presId becomes a
        // string or null, and the first row's presOrgan goes in as the appCode argument.
        this.producePdfSecond(list, presId == null ? null : String.valueOf(presId), list.get(0).getPresOrgan(), ossViewHost, htmlPath);
    }

    /**
     * Renders the documents through PrescPdf and returns the paths it reports; a false result from
     * toPdf is turned into a CustomException.
     */
    public List<PrescPdfPath> genpPdfAndSendToOss(List<PresInfoDTO> presInfoDTOList, String ossHost, String htmlPath) {

        PrescPdf prescPdf = new PrescPdf(presInfoDTOList, this.pdfConfig, ossHost, htmlPath);
        boolean pdfSuccess = prescPdf.toPdf();

        if (!pdfSuccess) {
            throw new CustomException("生成pdf并发送至oss失败");
        }
        log.info("生成pdf成功地址：{}", prescPdf.getPdfPath());
        return prescPdf.getPdfPath();
    }

    /**
     * Stores the first returned document path on the affected rows. Called from setPresPdf through
     * this, so its transactional annotation does not start a boundary there; it joins the caller's
     * transaction when one exists.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void producePdfSecond(List<PresInfoDTO> list, String presId, String appCode, String ossHost, String htmlPath) {

        //生成处方单并上传pdfStream至oss
        List<PrescPdfPath> prescPdfPaths = genpPdfAndSendToOss(list, ossHost, htmlPath);

        // An empty path list is logged and ends the call, leaving all stored URLs unchanged.
        if (CollectionUtils.isEmpty(prescPdfPaths)) {
            log.error("=======>生成pdf失败");
            return;
        }
        // Only the first path is used, so every row updated below receives the same storage URL
        // and viewer URL.
        PrescPdfPath prescPdfPath = prescPdfPaths.get(0);
        if (prescPdfPath == null) {
            return;
        }
        if (CollectionUtils.isNotEmpty(list)) {

            // With a presId, only the prescription rows are updated and the main record's URLs are
            // left as they were.
            if(!StringUtils.isEmpty(presId)){
                //如果有传presId ，证明是按处方去重新生成的处方笺
                for (PresInfoDTO presInfoDTO : list) {
                    if (presInfoDTO == null) {
                        continue;
                    }
                    MosDrugPrescriptionEntity drugPrescriptionEntity = new MosDrugPrescriptionEntity();
                    drugPrescriptionEntity.setId(presInfoDTO.getPresId());
                    drugPrescriptionEntity.setOssUrl(prescPdfPath.getOssPath());
                    drugPrescriptionEntity.setHtmlUrl(prescPdfPath.getHtmlPath());
                    mosDrugPrescriptionRepository.updateById(drugPrescriptionEntity);
                    log.info("=======>生成pdf - 更新处方oss和html地址成功 - list:{}", JsonUtil.convertObject(list));
                }
                return;
            }

            // Without a presId, the main record of the first row gets the URLs; a fresh entity
            // holding just the id and the two URLs is passed to updateById.
            MosDrugMainEntity drugMainEntity = new MosDrugMainEntity();
            drugMainEntity.setId(list.get(0).getMainId());
            drugMainEntity.setOssUrl(prescPdfPath.getOssPath());
            drugMainEntity.setHtmlUrl(prescPdfPath.getHtmlPath());
            mosDrugMainMapper.updateById(drugMainEntity);

            // Each prescription row in the list then receives the same URLs; null entries are
            // skipped.
            for (PresInfoDTO presInfoDTO : list) {
                if (presInfoDTO == null) {
                    continue;
                }
                MosDrugPrescriptionEntity drugPrescriptionEntity = new MosDrugPrescriptionEntity();
                drugPrescriptionEntity.setId(presInfoDTO.getPresId());
                drugPrescriptionEntity.setOssUrl(prescPdfPath.getOssPath());
                drugPrescriptionEntity.setHtmlUrl(prescPdfPath.getHtmlPath());
                mosDrugPrescriptionRepository.updateById(drugPrescriptionEntity);
                log.info("=======>生成pdf - 更新处方oss和html地址成功 - list:{}", JsonUtil.convertObject(list));
            }
            return;
        }
    }

    /**
     * Assembles the full detail view for one main record from the main, prescription, customer,
     * remark, detail, order, summary and history tables; a missing main record throws.
     */
    @Override
    public PresDetailResultVo presDetail(Long mainId) {
        log.info("=======>处方详情 - 医嘱ID - mainId:{}",mainId);
        MosDrugMainEntity mosDrugMainEntity = (MosDrugMainEntity) this.mosDrugMainRepository.getById(mainId);
        System.out.println(mosDrugMainEntity);
        if (mosDrugMainEntity == null) {
            throw new CustomException("查询处方信息为空！");
        }
        MosDrugPrescriptionEntity prescriptionEntity = this.mosDrugPrescriptionRepository.getPrescByMainId(mainId);
        Customer customer = (Customer)this.customerRepository.getById(mosDrugMainEntity.getPatientId());
        PresDetailResultVo presDetailResultVo = new PresDetailResultVo();
        BeanUtils.copyProperties(mosDrugMainEntity, presDetailResultVo);
        // The prescription is copied after the main entity, so its same-named properties,
        // including nulls, overwrite those from the main record; the explicit setters below then
        // win over both.
        BeanUtils.copyProperties(prescriptionEntity, presDetailResultVo);
        presDetailResultVo.setMainId(mainId);
        presDetailResultVo.setPresCode(prescriptionEntity.getPrsectiptionNo());
        presDetailResultVo.setPatientId(mosDrugMainEntity.getPatientId());
        // Age here is always derived from the ID card and the name from the customer's real name,
        // whereas presList prefers the stored age.
        presDetailResultVo.setPatientAge(String.valueOf(IdcardUtil.getAgeByIdCard(customer.getIdCard())));
        presDetailResultVo.setPatientGender(String.valueOf(customer.getSex()));
        presDetailResultVo.setPatientName(customer.getRealName());
        presDetailResultVo.setPatientCredNo(customer.getIdCard());
        List<MosDrugRemarkEntity> mosDrugRemarkEntityList = this.mosDrugRemarkRepository.getByMainId(mainId);
        presDetailResultVo.setDrugRemarkData(mosDrugRemarkEntityList);
        List<MosDrugDetailEntity> drugDetailEntityList = this.mosDrugDetailRepository.listByMainId(mainId);
        presDetailResultVo.setDrugDetailData(drugDetailEntityList);
        OnlineConsultationOrderEntity onlineConsultationOrder = (OnlineConsultationOrderEntity)this.onlineConsultationOrderRepository.getById(mosDrugMainEntity.getAdmId());
        presDetailResultVo.setOutList(onlineConsultationOrder);
        presDetailResultVo.setPresDoctorId(String.valueOf(mosDrugMainEntity.getPresDoctorId()));
        presDetailResultVo.setUpdateTime(mosDrugMainEntity.getUpdateTime());
        presDetailResultVo.setUpdateName(String.valueOf(mosDrugMainEntity.getUpdateName()));
        presDetailResultVo.setUseDays(prescriptionEntity.getUseDays());
        presDetailResultVo.setAgeNum(prescriptionEntity.getAgeNum());
        presDetailResultVo.setDayAgeNum(prescriptionEntity.getDayAgeNum());
        presDetailResultVo.setDrugUsage(prescriptionEntity.getDrugUsageId());
        presDetailResultVo.setFrequency(prescriptionEntity.getFrequencyId());
        presDetailResultVo.setRemark(mosDrugMainEntity.getRemark());
        presDetailResultVo.setPatientNoType(0);
        OnlineConsultationSumUpVo sumUpVo = onlineConsultationSumUpService.querySumUpByOrderId(onlineConsultationOrder.getId());
        if(sumUpVo != null){
            String icdCode = sumUpVo.getMainDiagnose();
            String diagnostic = sumUpVo.getMainDiagnoseName();
            presDetailResultVo.setDiagnostic(diagnostic);
            presDetailResultVo.setIcdCode(icdCode);
        }
        // History records are read in ascending update time so the loop below ends on the most
        // recent match.
        QueryWrapper<MosDrugMainRecordsEntity> wrapper = new QueryWrapper();
        wrapper.eq("main_id", mainId);
        wrapper.orderByAsc("update_time");
        List<MosDrugMainRecordsEntity> recordsEntities = this.mosDrugMainRecordsRepository.list(wrapper);
        if(CollectionUtils.isNotEmpty(recordsEntities)){
            presDetailResultVo.setMainRecordsList(recordsEntities);
            // The verifier becomes the operator of the last record whose status is 55 or 42; with
            // no such record it keeps whatever the copied properties set.
            recordsEntities.forEach(item->{
                if (item.getStatus() == 55 || item.getStatus() == 42){
                    presDetailResultVo.setVerifier(item.getOperator());
                }
            });
        }

        // Dosage form is set explicitly only for herbal prescriptions.
        if(prescriptionEntity.getPresType().equals(DrugTypeEnum.CM.getValue())){
            presDetailResultVo.setDosageForm(prescriptionEntity.getDosageForm());
        }

        return presDetailResultVo;
    }

    /**
     * Pages main records joined to customer and prescription, filters by the request, then
     * enriches each row with several further lookups into a page of detail views.
     */
    @Override
    public Page<PresDetailResultVo> presList(MosDrugMainVO mosDrugMainVO) {
        log.info("=======查询处方详情参数===》"+JSONObject.toJSONString(mosDrugMainVO));
        // Page number and size come straight from the request and drive the paginated query below.
        Page<MosDrugMainEntity> pageVo = new Page(mosDrugMainVO.getPageIndex(), mosDrugMainVO.getPageSize());

        MPJLambdaWrapper<MosDrugMainEntity> queryWrapper = new MPJLambdaWrapper();
        // Left joins attach the customer by patient id and the prescription by main id;
        // selectAssociation maps their columns onto the entity's nested customer and
        // prescriptionInfo properties.
        queryWrapper.selectAll(MosDrugMainEntity.class)
                .selectAssociation(Customer.class, MosDrugMainEntity::getCustomer)
                .leftJoin(Customer.class, Customer::getId, MosDrugMainEntity::getPatientId)
                .selectAssociation(MosDrugPrescriptionEntity.class, MosDrugMainEntity::getPrescriptionInfo)
                .leftJoin(MosDrugPrescriptionEntity.class, MosDrugPrescriptionEntity::getMainId, MosDrugMainEntity::getId);
        // Shop filtering applies to the joined customer, so rows whose customer is not found by
        // the left join are excluded once a shop list is given.
        if (null != mosDrugMainVO.getShopIdList() && !mosDrugMainVO.getShopIdList().isEmpty()) {
            queryWrapper.in(Customer::getShopId, mosDrugMainVO.getShopIdList());
        }
        // Name and prescription-number filters are wrapped in their own and-groups and match
        // substrings of the joined columns.
        if (StringUtils.isNotEmpty(mosDrugMainVO.getPatientName())) {
            queryWrapper.and((mosDrugMainEntityMPJLambdaWrapper) -> {
                mosDrugMainEntityMPJLambdaWrapper.like(Customer::getRealName, "%" + mosDrugMainVO.getPatientName() + "%");
            });
        }
        if (StringUtils.isNotEmpty(mosDrugMainVO.getPreNo())) {
            queryWrapper.and((mosDrugMainEntityMPJLambdaWrapper) -> {
                mosDrugMainEntityMPJLambdaWrapper.like(MosDrugPrescriptionEntity::getPrsectiptionNo, "%" + mosDrugMainVO.getPreNo() + "%");
            });
        }
        // Each eq applies only when its value is non-null, so omitted fields do not filter.
        queryWrapper.eq(!Objects.isNull(mosDrugMainVO.getItemStatus()), MosDrugMainEntity::getItemStatus, mosDrugMainVO.getItemStatus())
                .eq(!Objects.isNull(mosDrugMainVO.getPresDoctorId()), MosDrugMainEntity::getPresDoctorId, mosDrugMainVO.getPresDoctorId());
        // Location 2 additionally restricts the status to 55, 40 or 42, on top of any exact status
        // filter above.
        if (mosDrugMainVO.getLocation() == 2) {
            queryWrapper.in(MosDrugMainEntity::getItemStatus, Arrays.asList(55, 40, 42));
        }

        queryWrapper.eq(!Objects.isNull(mosDrugMainVO.getAdmId()), MosDrugMainEntity::getAdmId, mosDrugMainVO.getAdmId())
                .eq(!Objects.isNull(mosDrugMainVO.getPatientId()), MosDrugMainEntity::getPatientId, mosDrugMainVO.getPatientId());
        // Both dates are needed; each is a day in yyyy-MM-dd form, widened to 00:00:00 on the
        // start day and 23:59:59 on the end day, and the range is inclusive.
        if (StringUtils.isNotEmpty(mosDrugMainVO.getStartDate()) && StringUtils.isNotEmpty(mosDrugMainVO.getEndDate())) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            LocalDateTime startDate = LocalDateTime.parse(mosDrugMainVO.getStartDate() + " 00:00:00", formatter);
            LocalDateTime endDate = LocalDateTime.parse(mosDrugMainVO.getEndDate() + " 23:59:59", formatter);
            queryWrapper.between(MosDrugMainEntity::getCreateTime, startDate, endDate);
        }
        // The false argument sorts by creation time descending, newest first.
        queryWrapper.orderBy(true, false, MosDrugMainEntity::getCreateTime);
        Page<MosDrugMainEntity> page = (Page) this.mosDrugMainRepository.page(pageVo, queryWrapper);

        log.info("医嘱信息查询结果:{}", JSON.toJSONString(page.getRecords()));
        List<MosDrugMainEntity> mosDrugMainEntityList = page.getRecords();
        Page<PresDetailResultVo> presDetailResultVoPage = new Page();
        List<PresDetailResultVo> presDetailResultVos = new ArrayList();
        // Each row triggers separate lookups for prescription, customer, remarks, details, order
        // and possibly the extend row, so cost grows with page size.
        mosDrugMainEntityList.forEach((mosDrugMainEntity) -> {
            MosDrugPrescriptionEntity prescriptionEntity = this.mosDrugPrescriptionRepository.getPrescByMainId(mosDrugMainEntity.getId());
            Customer customer = (Customer) this.customerRepository.getById(mosDrugMainEntity.getPatientId());
            PresDetailResultVo presDetailResultVo = new PresDetailResultVo();
            // A missing prescription is tolerated here, leaving the code and priced fields unset.
            if (!ObjectUtils.isEmpty(prescriptionEntity)) {
                BeanUtils.copyProperties(prescriptionEntity, presDetailResultVo);
                presDetailResultVo.setPresCode(prescriptionEntity.getPrsectiptionNo());
            }

            presDetailResultVo.setAdmissionId(String.valueOf(mosDrugMainEntity.getAdmId()));
            // The main entity is copied after the prescription, so main-record values win on
            // shared property names, including nulls; admissionId is set before it and is not one
            // of the copied names only if the entity lacks that property.
            BeanUtils.copyProperties(mosDrugMainEntity, presDetailResultVo);
            presDetailResultVo.setMainId(mosDrugMainEntity.getId());
            presDetailResultVo.setPatientId(mosDrugMainEntity.getPatientId());
            presDetailResultVo.setPatientAge(Objects.isNull(customer.getAge()) ? String.valueOf(IdcardUtil.getAgeByIdCard(customer.getIdCard())) : String.valueOf(customer.getAge()));
            presDetailResultVo.setPatientGender(String.valueOf(customer.getSex()));
            presDetailResultVo.setPatientName(customer.getRealName());
            presDetailResultVo.setPatientCredNo(customer.getIdCard());
            List<MosDrugRemarkEntity> mosDrugRemarkEntityList = this.mosDrugRemarkRepository.getByMainId(mosDrugMainEntity.getId());
            presDetailResultVo.setDrugRemarkData(mosDrugRemarkEntityList);
            List<MosDrugDetailEntity> drugDetailEntityList = this.mosDrugDetailRepository.listByMainId(mosDrugMainEntity.getId());
            presDetailResultVo.setDrugDetailData(drugDetailEntityList);
            OnlineConsultationOrderEntity onlineConsultationOrder = (OnlineConsultationOrderEntity) this.onlineConsultationOrderRepository.getById(mosDrugMainEntity.getAdmId());
            presDetailResultVo.setOutList(onlineConsultationOrder);
            // Verifier and verify time are filled from the extend row only once the record has
            // left the approving status.
            if (!mosDrugMainEntity.getItemStatus().equals(DrugMainStatusEnum.APPROVING.getValue())) {
                MosDrugExtendEntity extend = this.mosDrugExtendRepository.getByMainId(mosDrugMainEntity.getId());
                if (!ObjectUtils.isEmpty(extend)) {
                    presDetailResultVo.setVerifier(extend.getVerifier());
                    presDetailResultVo.setVerifyTime(extend.getVerifyTime());
                }
            }

            presDetailResultVo.setPresDoctorId(String.valueOf(mosDrugMainEntity.getPresDoctorId()));
            presDetailResultVos.add(presDetailResultVo);
        });
        // The result page takes its records from the enriched list and its counters from the query
        // page, so totals reflect the filtered query.
        presDetailResultVoPage.setRecords(presDetailResultVos);
        presDetailResultVoPage.setCountId(page.getCountId());
        presDetailResultVoPage.setTotal(page.getTotal());
        presDetailResultVoPage.setCurrent(page.getCurrent());
        presDetailResultVoPage.setPages(page.getPages());
        presDetailResultVoPage.setSize(page.getSize());
        return presDetailResultVoPage;
    }

    /**
     * Returns the undeleted extend row for a main id, or an error response when none exists.
     */
    @Override
    public Response<MosDrugExtendVO> queryMosExtendByMainId(String mainId) {
        QueryWrapper<MosDrugExtendEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("main_id",mainId);
        queryWrapper.eq("is_del",0);
        MosDrugExtendEntity one = this.mosDrugExtendRepository.getOne(queryWrapper);
        if(ObjectUtils.isEmpty(one)){
            return Response.error("未查询到数据");
        }
        return Response.success(one);
    }

    /**
     * Marks a main record as voided and writes an INVALIDATE history record; a missing record
     * throws before any write.
     */
    @Override
    public Response<Boolean> prescriptionInvalidation(String mainId) {
        MosDrugMainEntity mosDrugMainEntity = this.mosDrugMainRepository.getById(mainId);
        if(ObjectUtils.isEmpty(mosDrugMainEntity)){
            throw new CustomException("处方不存在");
        }
        mosDrugMainEntity.setItemStatus(DrugMainStatusEnum.VOIDED.getValue());
        boolean b = this.mosDrugMainRepository.updateById(mosDrugMainEntity);

        // The operator is the record's last update name and the operator id its creator id, both
        // as loaded before this update.
        MosDrugMainRecordsEntity recordsEntity = new MosDrugMainRecordsEntity();
        recordsEntity.setMainId(mosDrugMainEntity.getId());
        recordsEntity.setStatus(mosDrugMainEntity.getItemStatus());
        recordsEntity.setStatusRemarks(MainOperationEnum.INVALIDATE.getDescription());
        recordsEntity.setOperator(mosDrugMainEntity.getUpdateName());
        recordsEntity.setOperatorId(mosDrugMainEntity.getCreatorId());
        recordsEntity.setIsDel(0);
        mosDrugMainRecordsRepository.save(recordsEntity);

        // A false update result is turned into a CustomException after the history record has been
        // saved.
        if(!b){
            throw new CustomException("处方作废失败");
        }
        return Response.success(true);
    }

    /**
     * 修改处方
     *
     * @param obtainPresDto
     * @return
     */
    @Override
    @Transactional
    public Response<Object> updatePres(ObtainPresDto obtainPresDto) {

        // Edits an existing prescription in place: the same main record and prescription row are
        // reused, status goes back to approving, and detail rows are replaced. It checks the
        // order, doctor position and follow-up flag but not the customer status or the summary
        // status.
        OnlineConsultationOrderEntity onlineConsultationOrderEntity = (OnlineConsultationOrderEntity) this.onlineConsultationOrderRepository.getById(obtainPresDto.getOutLineOrderId());

        if (onlineConsultationOrderEntity == null) {
            throw new CustomException("获取复诊信息异常");
        }
        // Same position rule as issuing: the order's doctor must have position id 1.
        StaffVO staffVO = this.staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
        if (1L != staffVO.getPositionId().longValue()) {
            throw new CustomException("您没有权限修改处方");
        } else if (onlineConsultationOrderEntity == null) {
            throw new CustomException("获取复诊信息异常");
        } else if (0 == onlineConsultationOrderEntity.getIsFurther().intValue()) {
            throw new CustomException("非复诊患者不能开具处方");
        }

        log.info("修改处方入参:{}", JSON.toJSONString(obtainPresDto));
        List<Long> mainIds = new ArrayList<>();

        if (CollectionUtils.isEmpty(obtainPresDto.getDrugRegimenInfoDtoList())) {
            throw new CustomException("请先选择药品");
        }
        //校验药品天数是否小于等于31天
        for (DrugRegimenInfoDto drugRegimenInfoDto : obtainPresDto.getDrugRegimenInfoDtoList()) {
            log.info("drugRegimenInfoDto->{}", drugRegimenInfoDto.toString());
            if (drugRegimenInfoDto.getDuration() != null) {
                if (drugRegimenInfoDto.getDuration() > THIRTY_ONE) {
                    throw new CustomException("开药周期请输入小于31的正整数");
                }
            }
        }
        // 判断是否重复开具处方
        if (isRepeatPrescribe(obtainPresDto)) {
            // Shares the repeat guard key with obtainPres, so an edit right after an issue for the
            // same order is refused until the key expires.
            throw new CustomException("请勿重复点击");
        }
        // 对中药进行分组
        List<List<DrugRegimenInfoDto>> drugList = new ArrayList<>();
        List<PresDetailVO> presDetailVOList = new ArrayList<>();
        // Both branches add the whole list as one group, so the loop below runs once and no
        // splitting happens on edit.
        if (DrugTypeEnum.CM.getValue().equals(obtainPresDto.getPresType())) {
            drugList.add(obtainPresDto.getDrugRegimenInfoDtoList());
        } else {
            // 西药，成药修改时仍对应同一处方
            drugList.add(obtainPresDto.getDrugRegimenInfoDtoList());
        }
        // 更新处方主信息
        for (List<DrugRegimenInfoDto> list : drugList) {
            // The main record comes from the request's mainId, not from the order, and is reset to
            // APPROVING with a new creation time so it is audited again.
            MosDrugMainEntity drugMainEntity = (MosDrugMainEntity) this.mosDrugMainRepository.getById(obtainPresDto.getMainId());
            drugMainEntity.setItemStatus(DrugMainStatusEnum.APPROVING.getValue());
            drugMainEntity.setCreateTime(new Date());
            drugMainEntity.setRemark(obtainPresDto.getRemark());
            this.mosDrugMainRepository.updateById(drugMainEntity);

            // The history status is the MODIFY operation code rather than the item status, unlike
            // the other history records in this class.
            MosDrugMainRecordsEntity recordsEntity = new MosDrugMainRecordsEntity();
            recordsEntity.setMainId(drugMainEntity.getId());
            recordsEntity.setStatus(MainOperationEnum.MODIFY.getCode());
            recordsEntity.setStatusRemarks(MainOperationEnum.MODIFY.getDescription());
            recordsEntity.setOperator(drugMainEntity.getPresDoctorName());
            recordsEntity.setOperatorId(drugMainEntity.getPresDoctorId());
            recordsEntity.setIsDel(0);
            mosDrugMainRecordsRepository.save(recordsEntity);

            mainIds.add(drugMainEntity.getId());
            OnlineConsultationSumUpVo onlineConsultationSumUpVo = this.onlineConsultationSumUpService.querySumUpByOrderId(onlineConsultationOrderEntity.getId());
            // Reprices the existing prescription row using the same rules as savePrescription.
            MosDrugPrescriptionEntity drugPrescriptionEntity = upDatePrescription(drugMainEntity, onlineConsultationSumUpVo, obtainPresDto, list);
            // 保存处方中的所有用药明细
            updateDrugsItemDetail(obtainPresDto, drugMainEntity, drugPrescriptionEntity, list);
            // 药师备注审核和开具处方的备注
            MosDrugRemarkEntity drugRemarkEntity = new MosDrugRemarkEntity();
            drugRemarkEntity.setMainId(drugMainEntity.getId());
            drugRemarkEntity.setRemarkContent(obtainPresDto.getRemark());
            drugRemarkEntity.setRemarkUser(onlineConsultationOrderEntity.getDoctorInfo());
            drugRemarkEntity.setRemarkType(RemarkTypeEnum.ADD_PRES.getValue()); // 开处方的备注
            // A new remark row is added on each edit, so remarks accumulate rather than being
            // replaced.
            mosDrugRemarkRepository.save(drugRemarkEntity);

            PresDetailVO presDetailVO = new PresDetailVO();
            BeanUtils.copyProperties(drugMainEntity, presDetailVO);
            presDetailVO.setDiseaseTags(onlineConsultationSumUpVo.getMainDiagnose());
            presDetailVO.setDiseaseDescription(onlineConsultationSumUpVo.getSumUp());
            presDetailVO.setNeedHelp(onlineConsultationSumUpVo.getSuggest());

            presDetailVOList.add(presDetailVO);
        }
        // Edits regenerate the PDF but send no chat cards; a failure is logged only.
        try {
            mainIds.stream().forEach(mainId -> setPresPdf(mainId, null));
        }catch (Exception e){
            log.error("生成处方笺失败,原因:{}",e);
        }

        this.redisUtil.del(obtainPresDto.getOutLineOrderId() + "_" + obtainPresDto.getPresType());
        // Wrapped in a Response, unlike obtainPres, which returns the view directly.
        return Response.success(presDetailVOList.get(0));
    }

    /**
     * 修改处方
     *
     * @param drugMainEntity
     * @param diagnosticEntity
     * @param obtainPresReq
     * @param drugList
     * @return
     */
    public MosDrugPrescriptionEntity upDatePrescription(MosDrugMainEntity drugMainEntity, OnlineConsultationSumUpVo diagnosticEntity, ObtainPresDto obtainPresReq, List<DrugRegimenInfoDto> drugList) {
        // Loads the existing prescription for the main record and updates it in place, keeping its
        // id, number, mainId and admId.
        MosDrugPrescriptionEntity drugPrescriptionEntity = mosDrugPrescriptionRepository.getPrescByMainId(drugMainEntity.getId());

        // Price is reset first so an empty list leaves zero; the other pricing rules mirror
        // savePrescription, including the herbal per-measure division and the CTM charge of
        // drugAmount × 3.0.
        drugPrescriptionEntity.setPrice(BigDecimal.ZERO);

        if (CollectionUtils.isNotEmpty(drugList)) {
            BigDecimal totalPrice = BigDecimal.ZERO;
            BigDecimal drugRemarkAmount = BigDecimal.ZERO;
            BigDecimal creatAmount = BigDecimal.ZERO;

            for (DrugRegimenInfoDto regimenInfo : drugList) {
                MosDrugItemEntity drugItemEntity = (MosDrugItemEntity) this.mosDrugItemRepository.getById(regimenInfo.getDrugId());
                if (!Objects.isNull(drugItemEntity) && !Objects.isNull(drugItemEntity.getPrice())) {
                    if (DrugTypeEnum.CM.getValue().equals(obtainPresReq.getPresType())) {
                        log.info(regimenInfo.getDrugId() + "药品价格" + drugItemEntity.getPrice() + "====药品数量" + regimenInfo.getAmount() + "===剂量" + obtainPresReq.getDrugAmount());
                        totalPrice = totalPrice.add(drugItemEntity.getPrice().divide(drugItemEntity.getMeasureNum(), 4, RoundingMode.HALF_UP).multiply(regimenInfo.getAmount().multiply(new BigDecimal(obtainPresReq.getDrugAmount()))));
                    } else {
                        totalPrice = totalPrice.add(drugItemEntity.getPrice().multiply(regimenInfo.getAmount()));
                    }
                } else {
                    throw new CustomException("药品:'" + (Objects.isNull(drugItemEntity) ? regimenInfo.getDrugId() : drugItemEntity.getCommonName()) + "'缺失价格信息");
                }
            }

            if (!DrugTypeEnum.WCTM.getValue().equals(obtainPresReq.getPresType())) {
                BigDecimal drugAmount = new BigDecimal(String.valueOf(obtainPresReq.getDrugAmount() == null ? 0 : obtainPresReq.getDrugAmount()));
                if (DrugTypeEnum.CTM.getValue().equals(obtainPresReq.getPresType()) && "1".equals(obtainPresReq.getCreatFlag())) {
                    BigDecimal creatPrice = new BigDecimal("3.0");
                    creatAmount = drugAmount.multiply(creatPrice).setScale(2, 4);
                }

                drugPrescriptionEntity.setDosageForm(obtainPresReq.getDosageForm());
            }

            log.info("药品的价格是:{}", totalPrice);

            drugPrescriptionEntity.setDrugRemarkAmount(drugRemarkAmount);
            drugPrescriptionEntity.setCreatAmount(creatAmount);
            drugPrescriptionEntity.setStorePrice(totalPrice.setScale(4, 4));
            drugPrescriptionEntity.setPrice(totalPrice.setScale(2, 4));
            drugPrescriptionEntity.setFrequencyId(obtainPresReq.getFrequencyId());
            drugPrescriptionEntity.setDrugUsageId(obtainPresReq.getDrugUsageId());
            drugPrescriptionEntity.setAgeNum(obtainPresReq.getDrugAmount());
            drugPrescriptionEntity.setCreatFlag(obtainPresReq.getCreatFlag());
            drugPrescriptionEntity.setRemark(obtainPresReq.getRemark());
            drugPrescriptionEntity.setDayAgeNum(obtainPresReq.getDayAgeNum());
            drugPrescriptionEntity.setPresType(obtainPresReq.getPresType());
            drugPrescriptionEntity.setUseDays(obtainPresReq.getUseDays());
        }

        // Saved with updateById because the row already exists.
        this.mosDrugPrescriptionRepository.updateById(drugPrescriptionEntity);
        return drugPrescriptionEntity;
    }

    /**
     * 更新处方中所有的用药信息
     *
     * @param obtainPresReq
     * @param drugMainEntity
     * @param drugPrescriptionEntity
     * @param drugList
     */
    private void updateDrugsItemDetail(ObtainPresDto obtainPresReq, MosDrugMainEntity drugMainEntity, MosDrugPrescriptionEntity drugPrescriptionEntity, List<DrugRegimenInfoDto> drugList) {

        // All detail rows for the main record are deleted before the new ones are written, so each
        // edit gives fresh rows with new ids.
        List<MosDrugDetailEntity> mosDrugDetailEntities = this.mosDrugDetailRepository.listByMainId(drugMainEntity.getId());

        List<Long> ids = mosDrugDetailEntities.stream().map(MosDrugDetailEntity::getId).collect(Collectors.toList());

        this.mosDrugDetailRepository.removeByIds(ids);

        // Each new row is built with the same lookups, checks, spec format and pricing as
        // saveDrugsItemDetail.
        for (DrugRegimenInfoDto regimenInfo : drugList) {
            MosDrugDetailEntity drugDetailEntity = new MosDrugDetailEntity();
            drugDetailEntity.setMainId(drugMainEntity.getId());
            drugDetailEntity.setPresId(drugPrescriptionEntity.getId());
            drugDetailEntity.setDrugId(regimenInfo.getDrugId());
            MosDrugItemEntity drugItemEntity = (MosDrugItemEntity) this.mosDrugItemRepository.getById(regimenInfo.getDrugId());
            drugDetailEntity.setDrugName(drugItemEntity.getCommonName());
            drugDetailEntity.setAmount(regimenInfo.getAmount());
            drugDetailEntity.setSingleDose(new BigDecimal(regimenInfo.getSingleDose()));
            drugDetailEntity.setFrequencyId(regimenInfo.getFrequencyId());
            MosDrugFrequencyEntity drugFrequencyEntity = (MosDrugFrequencyEntity) this.mosDrugFrequencyRepository.getById(regimenInfo.getFrequencyId());
            if (Objects.isNull(drugFrequencyEntity)) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失用药频次信息");
            }

            drugDetailEntity.setFrequencyDesc(drugFrequencyEntity.getFrequencyDesc());
            drugDetailEntity.setFrequencyRate(drugFrequencyEntity.getFrequencyRate());
            drugDetailEntity.setUsageId(regimenInfo.getUsageId());
            MosDrugUsageEntity drugUsageEntity = (MosDrugUsageEntity) this.mosDrugUsageRepository.getById(regimenInfo.getUsageId());
            if (Objects.isNull(drugUsageEntity)) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失用法信息");
            }

            drugDetailEntity.setUsageDesc(drugUsageEntity.getUsageDesc());
            drugDetailEntity.setDuration(regimenInfo.getDuration());
            MosDrugUnitEntity wholePack = (MosDrugUnitEntity) this.mosDrugUnitRepository.getById(drugItemEntity.getWholePackingUnitId());
            if (Objects.isNull(wholePack)) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失整包装单位信息");
            }

            drugDetailEntity.setWholePackingUnit(wholePack.getUnitName());
            MosDrugUnitEntity minPack = (MosDrugUnitEntity) this.mosDrugUnitRepository.getById(drugItemEntity.getMinBillPackingUnitId());
            if (Objects.isNull(minPack)) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失最小包装单位信息");
            }

            drugDetailEntity.setMinBillPackingUnit(minPack.getUnitName());
            drugDetailEntity.setMinBillPackingNum(drugItemEntity.getMinBillPackingNum());
            MosDrugUnitEntity measure = (MosDrugUnitEntity) this.mosDrugUnitRepository.getById(drugItemEntity.getMeasureUnitId());
            if (Objects.isNull(measure)) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失计量单位信息");
            }

            drugDetailEntity.setMeasureUnit(measure.getUnitName());
            drugDetailEntity.setMeasureNum(drugItemEntity.getMeasureNum());
            drugDetailEntity.setManufacturer(drugItemEntity.getManufacturer());
            if (Objects.isNull(drugItemEntity.getMeasureNum())) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失计量单位数量信息");
            }

            if (Objects.isNull(drugItemEntity.getMinBillPackingNum())) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失最小计费包装数量信息");
            }

            String drugSpec = drugItemEntity.getMeasureNum().toString() + measure.getUnitName() + " x " + StringUtil.getNoZeros(drugItemEntity.getMinBillPackingNum().toString()) + minPack.getUnitName() + " x 1" + wholePack.getUnitName();
            drugDetailEntity.setDrugSpec(StringUtil.isEmpty(drugItemEntity.getDrugSpec()) ? drugSpec : drugItemEntity.getDrugSpec());
            drugDetailEntity.setDocRemark(regimenInfo.getDocRemark());
            if (Objects.isNull(drugItemEntity.getPrice())) {
                throw new CustomException("药品:'" + drugItemEntity.getCommonName() + "'缺失价格信息");
            }

            drugDetailEntity.setUnitPrice(drugItemEntity.getPrice());
            if (DrugTypeEnum.CM.getValue().equals(obtainPresReq.getPresType())) {
                drugDetailEntity.setTotalPrice(drugItemEntity.getPrice().divide(drugItemEntity.getMeasureNum(), 4, RoundingMode.HALF_UP).multiply(regimenInfo.getAmount()).setScale(2, RoundingMode.HALF_UP));
            } else {
                drugDetailEntity.setTotalPrice(drugItemEntity.getPrice().multiply(regimenInfo.getAmount()).setScale(2, RoundingMode.HALF_UP));
            }

            this.mosDrugDetailRepository.save(drugDetailEntity);
        }

    }
}
