/*
 * Saves a doctor's consultation summary and serves summary and ICD diagnosis lookups. writeSumUp
 * stores the summary and copies its advice onto the order. When asked, it pushes that advice to
 * the patient as a card message, and for a referral it finishes the order. The two
 * querySumUpByOrderId overloads read summaries back, one returning the newest summary for a single
 * order with its diagnosis type, the other returning all summaries for a set of orders. queryIcd
 * pages through ICD items, using an optional type filter and a free-text search.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.IcdItemRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.onlineConsultation.OnlineConsultationOrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.onlineConsultation.OnlineConsultationSumUpRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.IcdItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationSumUpDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.IcdItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationSumUpEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.ImMsgCardEnum;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushMsgService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationSumUpService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.StringUtil;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationSumUpVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OnlineConsultationSumUpServiceImpl implements OnlineConsultationSumUpService {

    private static final Logger log = LoggerFactory.getLogger(OnlineConsultationSumUpServiceImpl.class);

    @Autowired
    private OnlineConsultationSumUpRepository onlineConsultationSumUpRepository;

    @Autowired
    private IcdItemRepository icdItemRepository;

    @Autowired
    private OnlineConsultationOrderRepository onlineConsultationOrderRepository;

    @Autowired
    private OnlineConsultationOrderService onlineConsultationOrderService;

    @Autowired
    private StaffService staffService;

    @Autowired
    private IMPushMsgService imPushMsgService;

    @Autowired
    private CustomerService customerService;

    /**
     * Returns whether the summary save succeeded. Both the advice push and the order finish depend
     * on that result.
     */
    @Transactional
    @Override
    public Boolean writeSumUp(OnlineConsultationSumUpDto onlineConsultationSumUpDto, Integer referralStatus) {

        // Only a null main diagnosis is rejected. An empty string passes this check.
        if (ObjectUtil.isNull(onlineConsultationSumUpDto.getMainDiagnose())) {
            throw new CustomException("主诊断不能为空！");
        }
        OnlineConsultationSumUpEntity onlineConsultationSumUpEntity = new OnlineConsultationSumUpEntity();
        // The entity is built from the DTO's same-named properties. When the DTO carries an id,
        // saveOrUpdate updates that summary instead of inserting a new one.
        BeanUtils.copyProperties(onlineConsultationSumUpDto, onlineConsultationSumUpEntity);


        //写入总结
        boolean flag = onlineConsultationSumUpRepository.saveOrUpdate(onlineConsultationSumUpEntity);
        // The order is dereferenced directly, so the summary's consultation order id must refer to
        // an existing order.
        OnlineConsultationOrderEntity onlineConsultationOrder = onlineConsultationOrderRepository.getById(onlineConsultationSumUpEntity.getConsultationOrderId());
        // The order's advice is overwritten with the summary's advice, including when that advice
        // is null.
        onlineConsultationOrder.setSuggest(onlineConsultationSumUpEntity.getSuggest());

        //医嘱提交
        onlineConsultationOrderRepository.updateById(onlineConsultationOrder);

        //客户信息
        Customer customerById = customerService.getCustomerById(onlineConsultationOrder.getCustomerId());
        // This customer check runs after the summary and order have already been written within
        // this transaction.
        if (Objects.isNull(customerById) || customerById.getCustomerStatus() == 1) {
            throw new CustomException("客户已注销！");
        }

        //是否发送医嘱 是->发送医嘱信息
        if (flag && 1 == onlineConsultationSumUpDto.getSendSuggest() && 2 == onlineConsultationSumUpDto.getStatus() && !StringUtil.isEmpty(onlineConsultationSumUpDto.getSuggest())) {
            pushUserWriteSumUpMessage(onlineConsultationOrder, onlineConsultationSumUpEntity);
        }

        //是否需要订单信息转诊更新
        if (flag && 2 == onlineConsultationSumUpDto.getStatus() && 1 == referralStatus) {
            onlineConsultationOrderService.finishOrder(onlineConsultationSumUpDto.getConsultationOrderId(), referralStatus, 2);
        }
        return flag;
    }

    /**
     * 推送用户，医生总结的医嘱信消息
     */
    private void pushUserWriteSumUpMessage(OnlineConsultationOrderEntity onlineConsultationOrderEntity, OnlineConsultationSumUpEntity onlineConsultationSumUpEntity) {

        SendMsgCardDto sendMsgCardDto = new SendMsgCardDto();
        // The card goes from the order's doctor under the doctor app code to the order's customer
        // under the patient app code. Its body is the advice text, and it is tied to this order
        // id.
        sendMsgCardDto.setMsgCardType(ImMsgCardEnum.MEDICAL_ADVICE_TYPE.getCode());
        //内容：医生填写的医嘱
        sendMsgCardDto.setMessage(onlineConsultationSumUpEntity.getSuggest());
        sendMsgCardDto.setSendId(onlineConsultationOrderEntity.getDoctorId());
        sendMsgCardDto.setSendAppCode("EHOS_DOCTOR");
        sendMsgCardDto.setReceId(onlineConsultationOrderEntity.getCustomerId());
        sendMsgCardDto.setReceAppCode("EHOS_PATIENT");
        sendMsgCardDto.setDisplayType("card");

        sendMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
        sendMsgCardDto.setApplicationCode("zxzx");
        // The team flag is set only when the order is a team order. Otherwise it stays unset, and
        // the unboxing requires isTeam to be non-null.
        if (1 == onlineConsultationOrderEntity.getIsTeam()) {
            sendMsgCardDto.setIsTeam(1);
        }
        //医疗建议的卡片消息
        sendMsgCardDto.setActionType("user");
        //发送消息
        onlineConsultationOrderService.sendMsgCard(sendMsgCardDto);
    }

    private AccountVO newAccount(String appCode, String userId) {
        AccountVO accountVO = new AccountVO();
        accountVO.setAppCode(appCode);
        accountVO.setUserId(userId);
        return accountVO;
    }

    @Override
    public OnlineConsultationSumUpVo querySumUpByOrderId(Long orderId) {
        OnlineConsultationSumUpVo onlineConsultationSumUpVo = new OnlineConsultationSumUpVo();
        LambdaQueryWrapper<OnlineConsultationSumUpEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(OnlineConsultationSumUpEntity::getConsultationOrderId, orderId);
        queryWrapper.orderByDesc(OnlineConsultationSumUpEntity::getCreateTime);
        // The raw limit keeps getOne from seeing more than one row when an order has several
        // summaries.
        queryWrapper.last("limit 1");
        OnlineConsultationSumUpEntity onlineConsultationSumUpEntity = onlineConsultationSumUpRepository.getOne(queryWrapper);
        if (ObjectUtil.isNotNull(onlineConsultationSumUpEntity)) {
            BeanUtils.copyProperties(onlineConsultationSumUpEntity, onlineConsultationSumUpVo);
            LambdaQueryWrapper<IcdItemEntity> icdItemEntityLambdaQueryWrapper = new LambdaQueryWrapper();
            // The main diagnosis is matched as an ICD code. If that code is in the ICD table, its
            // diagnostic type is added to the result, and if not, the field stays unset.
            icdItemEntityLambdaQueryWrapper.eq(IcdItemEntity::getIcdCode, onlineConsultationSumUpEntity.getMainDiagnose()).last("limit 1");
            IcdItemEntity icd = icdItemRepository.getOne(icdItemEntityLambdaQueryWrapper);
            if (ObjectUtil.isNotNull(icd)) {
                onlineConsultationSumUpVo.setDiagnosticType(icd.getDiagnosticType());
            }
        }
        return onlineConsultationSumUpVo;
    }

    @Override
    public List<OnlineConsultationSumUpVo> querySumUpByOrderId(List<Long> orderIdList) {
        LambdaQueryWrapper<OnlineConsultationSumUpEntity> lambdaQueryWrapper = new LambdaQueryWrapper();
        // All summaries for any of the given orders are returned, with no ordering and no
        // per-order deduplication.
        lambdaQueryWrapper.in(OnlineConsultationSumUpEntity::getConsultationOrderId, orderIdList);
        List<OnlineConsultationSumUpEntity> list = onlineConsultationSumUpRepository.list(lambdaQueryWrapper);
        if (ObjectUtil.isNotNull(list) && !list.isEmpty()) {
            List<OnlineConsultationSumUpVo> onlineConsultationSumUpVos = BeanUtil.copyToList(list, OnlineConsultationSumUpVo.class);
            return onlineConsultationSumUpVos;
        }
        // When no summary matches, an empty mutable list is returned instead of null.
        return new ArrayList<>();
    }

    @Override
    public Page<IcdItemEntity> queryIcd(IcdItemDTO icdItemDTO) {
        // Page number and size come straight from the DTO, and the paging query fills this Page
        // object.
        Page<IcdItemEntity> pageQuery = new Page<>(icdItemDTO.getPageIndex(), icdItemDTO.getPageSize());
        LambdaQueryWrapper<IcdItemEntity> lqw = Wrappers.lambdaQuery();
        lqw.eq(ObjectUtil.isNotNull(icdItemDTO.getDiagnosticType()), IcdItemEntity::getDiagnosticType, icdItemDTO.getDiagnosticType());
        // Wrapping the three LIKE conditions in and() keeps them in one parenthesised group. For
        // example, type 2 with search A0 yields type = 2 AND (code LIKE %A0% OR name LIKE %A0% OR
        // pinyin LIKE %A0%). A null search or null type drops that condition.
        lqw.and(ObjectUtil.isNotNull(icdItemDTO.getSearch()), w -> w.like(IcdItemEntity::getIcdCode, icdItemDTO.getSearch()).or()
                .like(IcdItemEntity::getIcdName, icdItemDTO.getSearch())
                .or()
                .like(IcdItemEntity::getIcdNamePinyin, icdItemDTO.getSearch()));
        // Results are ordered with the newest ICD items first.
        lqw.orderByDesc(BaseEntity::getCreateTime);

        com.baomidou.mybatisplus.extension.plugins.pagination.Page<IcdItemEntity> page = icdItemRepository.page(pageQuery, lqw);
        return page;
    }
}
