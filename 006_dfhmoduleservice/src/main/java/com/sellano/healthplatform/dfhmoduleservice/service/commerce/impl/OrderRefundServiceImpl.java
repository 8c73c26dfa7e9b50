/*
 * Processes after-sale refunds and order cancellation. A refund request is first validated against
 * its order benefit lines and the original payment receipts. It then creates a refund form, one
 * refund row per benefit, and one refund receipt per payment line, each receipt linked to its
 * paying receipt through sourceId. If any receipt needs a third-party platform, refund requests
 * are sent and the form stays pending until tripartiteRefundSuccess has seen a notification for
 * every such receipt. Otherwise the internal receipts are settled at once. Both paths end in
 * refundSuccess, which updates benefit counters, growth value, customer benefits, storage records
 * and the order status.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity.MallSystemParamContext;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.config.order.OrderPayConfig;
import com.sellano.healthplatform.dfhmoduleservice.consts.OrderStatusConst;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.ReceipRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.RefundCustomerBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.RefundFormRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayApplyService;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.CustomerBenefitsRefundDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.RefundBenefitsDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.RefundDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.RefundPaymentDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.refundstorage.RefundStorageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.refundstorage.RefundStorageGoodsDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderBenefitsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderPackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.ReceipEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundCustomerBenefitsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundFormEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.commerce.PayDictionaryEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.PayChanEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.RequestRefundOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseRefundNotifyRestVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderRefundService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderScanService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.PayService;
import com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.OperationEndRefundStorageService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.SignUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class OrderRefundServiceImpl implements OrderRefundService {

    private static final Logger log = LogManager.getLogger(OrderRefundServiceImpl.class);

    @Resource
    private OrderBenefitsRepository orderBenefitsRepository;
    @Resource
    private ReceipRepository receipRepository;
    @Resource
    private OrderRepository orderRepository;
    @Resource
    private CustomerService customerService;
    @Resource
    private ShopService shopService;
    @Resource
    private PayApplyService payApplyService;
    @Resource
    private RefundFormRepository refundFormRepository;
    @Resource
    private CustomerBenefitsRepository customerBenefitsRepository;
    @Resource
    private RefundCustomerBenefitsRepository refundCustomerBenefitsRepository;
    @Resource
    private OrderPayConfig orderPayConfig;
    @Resource
    private PayService payService;
    @Resource
    private BenefitsService benefitsService;
    @Resource
    private OperationEndRefundStorageService operationEndRefundStorageService;
    @Resource
    private OrderPackageRepository orderPackageRepository;

    @Resource
    private FamilyService familyService;
    @Resource
    private CustomerJourneyRecordService customerJourneyRecordService;
    @Resource
    private OrderScanService orderScanService;

    /**
     * Runs the refund in a fixed order: validate, save the form, save the benefit rows, save the
     * receipts. The form is saved first because the benefit rows and receipts store its generated
     * id. Receipts are grouped under key 1 (third-party) and key 0 (internal). When both kinds
     * exist, the internal ones are settled later by tripartiteRefundSuccess, not here.
     */
    @Override
    public RefundFormEntity refund(RefundDTO refundDTO) {

        // Validation runs before any save, so a request that throws CustomException here leaves no
        // form, benefit rows or receipts behind.
        checkRefundParam(refundDTO);
        //创建退款单
        RefundFormEntity refundFormEntity = buildRefundForm(refundDTO);
        //生成退款礼包
        buildRefundBeneFits(refundFormEntity, refundDTO);
        //生成支付信息并按第三方分组
        Map<Integer, List<ReceipEntity>> receipEntityMap = buildPaymentGroupByTripartite(refundFormEntity, refundDTO);
        //请求第三方平台退款
        if (receipEntityMap.containsKey(1)) {
            // Sends one platform request per third-party receipt; a failed launch throws and ends
            // the whole call.
            refundTripartite(receipEntityMap.get(1));
            // The form is returned still at status 1; completion arrives later through the
            // platform notification handled by tripartiteRefundSuccess.
            return refundFormEntity;
        }

        //平台内部退款处理
        refundNonTripartite(receipEntityMap.get(0));
        // Reached only when no third-party receipt exists, so the form can be finalized in the
        // same call.
        refundSuccess(refundFormEntity.getId());
        return refundFormEntity;
    }

    /**
     * Plain lookup for polling; this class sets status 1 when the form is created and 2 once
     * refundSuccess has run.
     */
    @Override
    public RefundFormEntity refundStatus(Long id) {

        return refundFormRepository.getById(id);
    }

    /**
     * Handles a platform refund notification. The receipt is found by outRefundNo, which matches
     * the receipNo sent as outTradeNo in buildRequestRefundOrderVo.
     */
    @Override
    public void tripartiteRefundSuccess(ResponseRefundNotifyRestVo dto) {

        ReceipEntity receipEntity = receipRepository.lambdaQuery().eq(ReceipEntity::getReceipNo, dto.getOutRefundNo()).one();

        // Status 3 means this receipt was already settled, so a repeated notification returns here
        // instead of adding its amount to the paying receipt a second time.
        if (Objects.nonNull(receipEntity.getPayStatus()) && receipEntity.getPayStatus() == 3) {
            log.info("\u5df2\u7ecf\u8c03\u7528\u8fc7\u9000\u6b3e\u4e86\uff01");
            return;
        }
        // Marks the refund receipt settled and stores the platform's trade number as its flow
        // number.
        receipEntity.setPayStatus(3);
        receipEntity.setFlowSheetNo(dto.getDealTradeNo());
        receipRepository.updateById(receipEntity);

        ReceipEntity payReceipEntity = receipRepository.getById(receipEntity.getSourceId());

        // Adds this amount to the paying receipt's cumulative refundPrice, which checkRefundParam
        // subtracts when computing the refundable balance.
        payReceipEntity.setRefundPrice(payReceipEntity.getRefundPrice().add(receipEntity.getReceipPrice()));
        receipRepository.updateById(payReceipEntity);

        // The refund completes only when every third-party receipt of the same refund is at status
        // 3; a null or failed (4) status keeps it open. Example: two receipts, A notified first
        // while B is null, so it returns; when B is notified both are 3 and it proceeds.
        boolean pending = receipRepository.lambdaQuery().eq(ReceipEntity::getRefundId, receipEntity.getRefundId())
                .eq(ReceipEntity::getTripartite, 1)
                .list().stream().anyMatch(x -> !Objects.equals(x.getPayStatus(), 3));
        if (pending) {
            return;
        }

        // Internal receipts of a mixed refund were left untouched by refund, so they are settled
        // here, once, before the form is finalized.
        List<ReceipEntity> list = receipRepository.lambdaQuery().eq(ReceipEntity::getRefundId, receipEntity.getRefundId())
                .eq(ReceipEntity::getTripartite, 0)
                .list();
        refundNonTripartite(list);
        refundSuccess(receipEntity.getRefundId());

    }

    /**
     * Sets the order to CANCEL with the given reason, then records a customer journey entry of
     * type 1 whose detail is the order detail map as JSON; returns the result of that insert.
     */
    @Override
    public Boolean cancelOrder(Long id, String reason) {

        OrderEntity orderEntity = orderRepository.getById(id);
        orderEntity.setOrderStatus(OrderStatusConst.CANCEL);
        orderEntity.setCancelReason(reason);
        orderRepository.updateById(orderEntity);
        // Reloads the order after the update so it reads the persisted row rather than the
        // in-memory copy.
        orderEntity = orderRepository.getById(id);

        //记录客户轨迹信息
        CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
        customerJourneyRecordDTO.setCustomerId(orderEntity.getCustomerId());
        customerJourneyRecordDTO.setType(1);

        Map<String,Object> detail=orderScanService.detail(orderEntity.getId());
        // The journey record takes its data id and time from the order held under the "order" key
        // of the detail map.
        orderEntity =(OrderEntity) detail.get("order");


        customerJourneyRecordDTO.setDataDetail(JSONUtil.toJsonStr(detail));
        customerJourneyRecordDTO.setDataId(orderEntity.getId());
        customerJourneyRecordDTO.setDataTime(orderEntity.getUpdateTime());
        return customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);

    }

    /**
     * Finalizes a refund form: marks it done, applies each refund row to its order benefit,
     * deducts growth value for paymentType 1 orders, updates customer benefits, sends storage
     * records and recomputes the order status.
     */
    private void refundSuccess(Long id) {
        List<RefundStorageGoodsDto> refundStorageGoodsDtoList = new ArrayList<>();

        RefundFormEntity refundFormEntity = refundFormRepository.getById(id);
        // Status 2 is the completed state; it is the value refundStatus callers see afterward.
        refundFormEntity.setStatus(2);
        refundFormRepository.updateById(refundFormEntity);
        OrderEntity orderEntity = orderRepository.getById(refundFormEntity.getOrderId());

        //修改商品权益退款金额和退款数量
        List<RefundCustomerBenefitsEntity> list = refundCustomerBenefitsRepository.lambdaQuery().eq(RefundCustomerBenefitsEntity::getRefundFormId, id).list();
        // A one-element array so the lambda below can add to the running growth value total while
        // the variable itself stays effectively final.
        BigDecimal[] totalPoint = {BigDecimal.ZERO};
        list.forEach(refundCustomerBenefitsEntity -> {
            OrderBenefitsEntity orderBenefitsEntity = orderBenefitsRepository.getById(refundCustomerBenefitsEntity.getOrderBenefitsId());
            // Refund price and refund count on the order benefit are cumulative across all refund
            // forms of the order.
            orderBenefitsEntity.setRefundPrice(orderBenefitsEntity.getRefundPrice().add(refundCustomerBenefitsEntity.getRefundPrice()));
            orderBenefitsEntity.setRefundNum(orderBenefitsEntity.getRefundNum() + refundCustomerBenefitsEntity.getRefundNum());
            // Refund type 1 takes units from remainingNum, matching the remainingNum check in
            // checkRefundParam; any other type takes them from usedNum instead.
            if (refundFormEntity.getRefundType() == 1) {
                orderBenefitsEntity.setRemainingNum(orderBenefitsEntity.getRemainingNum() - refundCustomerBenefitsEntity.getRefundNum());
            } else {
                orderBenefitsEntity.setUsedNum(orderBenefitsEntity.getUsedNum() - refundCustomerBenefitsEntity.getRefundNum());
                //退款成功数据组装给智能柜
                if (orderBenefitsEntity.getBenefitsType() == 2) {
                    OrderPackageEntity orderPackageEntity = orderPackageRepository.getById(orderBenefitsEntity.getOrderPackageId());
                    RefundStorageGoodsDto refundStorageGoodsDto = new RefundStorageGoodsDto();
                    GoodsEntity goodsEntity = JSONUtil.toBean(orderBenefitsEntity.getBenefitsSnapshot(), GoodsEntity.class);

                    // Math.toIntExact throws ArithmeticException if the package id does not fit in
                    // an int.
                    refundStorageGoodsDto.setPackageId(Math.toIntExact(orderPackageEntity.getPackageId()));
                    refundStorageGoodsDto.setPackageName(orderPackageEntity.getPackageName());
                    refundStorageGoodsDto.setGoodsId(String.valueOf(goodsEntity.getId()));
                    refundStorageGoodsDto.setGoodsName(goodsEntity.getGoodsName());
                    refundStorageGoodsDto.setSku(goodsEntity.getSku());
                    // Unit price is the refunded price divided by the refunded count, rounded
                    // half-up to 2 places, so 10.00 over 3 units gives 3.33. A zero refundNum
                    // would make the division throw.
                    refundStorageGoodsDto.setPrice(refundCustomerBenefitsEntity.getRefundPrice().divide(new BigDecimal(refundCustomerBenefitsEntity.getRefundNum()), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP));
                    refundStorageGoodsDto.setRefundNum(refundCustomerBenefitsEntity.getRefundNum());
                    refundStorageGoodsDto.setReason(null == refundCustomerBenefitsEntity.getRefundReason() ? null : String.valueOf(refundCustomerBenefitsEntity.getRefundReason()));
                    refundStorageGoodsDtoList.add(refundStorageGoodsDto);
                }

            }

            //如果是正常订单扣减商品成长值
            if (orderEntity.getPaymentType() == 1) {
                OrderPackageEntity orderPackageEntity = orderPackageRepository.getById(orderBenefitsEntity.getOrderPackageId());
                PackageEntity packageEntity = JSONUtil.toBean(orderPackageEntity.getPackageSnapshot(), PackageEntity.class);
                log.info("\u67e5\u8be2\u6240\u5728\u5957\u9910-->{}", JSONUtil.toJsonStr(packageEntity));
                if (null != packageEntity.getGiftGrowthValue()) {
                    Long giftGrowthValue = packageEntity.getGiftGrowthValue();
                    log.info("refundCustomerBenefitsEntity-->{}", JSONUtil.toJsonStr(refundCustomerBenefitsEntity));
                    // The ratio is rounded half-even to 2 places before it is multiplied. Example:
                    // refund 50 of a package priced 200 with growth 100 gives 0.25 × 100.00 = 25.
                    // Refund 1 of 3 gives ratio 0.33, not one third.
                    BigDecimal multiply = refundCustomerBenefitsEntity.getRefundPrice().divide(packageEntity.getPrice(), 2, BigDecimal.ROUND_HALF_EVEN).multiply(new BigDecimal(giftGrowthValue).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                    log.info("multiply-->{}", multiply);
                    totalPoint[0] = totalPoint[0].add(multiply);
                }
            }
            // Each order benefit is written one by one inside the loop, after both counters have
            // been changed.
            orderBenefitsRepository.updateById(orderBenefitsEntity);
        });
        if (orderEntity.getPaymentType() == 1) {
            if (totalPoint[0].compareTo(BigDecimal.ZERO) > 0) {
                log.info("calculateFamilyConsumeValue--->{}", totalPoint[0]);
                // The total is rounded up to a whole number (25.10 becomes 26) and passed negated,
                // so the family consume value goes down. Nothing is sent when the total is zero.
                long l = totalPoint[0].setScale(0, BigDecimal.ROUND_UP).longValue();
                familyService.calculateFamilyConsumeValue(orderEntity.getCustomerId(), null, -l);
            }

        }
        //修改客户权益退款数量
        List<CustomerBenefitsRefundDTO> customerBenefitsRefundDTOList = new ArrayList<>();
        // One entry per refund row, carrying the order benefit id and refunded count for the
        // customer-side benefits.
        list.forEach(refundCustomerBenefitsEntity -> {
            CustomerBenefitsRefundDTO customerBenefitsRefundDTO = new CustomerBenefitsRefundDTO();
            customerBenefitsRefundDTO.setOrderBenefitsId(refundCustomerBenefitsEntity.getOrderBenefitsId());
            customerBenefitsRefundDTO.setNum(refundCustomerBenefitsEntity.getRefundNum());
            customerBenefitsRefundDTOList.add(customerBenefitsRefundDTO);
        });

        // The refund type is passed along so the benefits service can adjust the matching customer
        // benefit counter.
        benefitsService.customerBenefitsRefund(refundFormEntity.getRefundType(), customerBenefitsRefundDTOList);
        //调用智能柜模块
        if (!refundStorageGoodsDtoList.isEmpty()) {
            // Built only when at least one type-2 goods line was collected above; it carries
            // order, refund form and customer info.
            RefundStorageDto refundStorageDto = new RefundStorageDto();

            refundStorageDto.setOrganizationId(String.valueOf(orderEntity.getOrganizationId()));
            refundStorageDto.setOrderId(Math.toIntExact(orderEntity.getId()));
            refundStorageDto.setOrderNo(orderEntity.getOrderNo());
            refundStorageDto.setRefundId(String.valueOf(refundFormEntity.getId()));
            refundStorageDto.setRefundFormNo(refundFormEntity.getRefundFormNo());
            refundStorageDto.setRefundTime(refundFormEntity.getCreateTime());

            // toIntExact here throws if the customer id exceeds the int range, which would abort
            // finalization after the earlier updates.
            refundStorageDto.setCustomerId(Math.toIntExact(refundFormEntity.getCustomerId()));
            refundStorageDto.setCustomerInfo(JSONUtil.toJsonStr(customerService.getById(refundFormEntity.getCustomerId())));

            refundStorageDto.setGoodsList(refundStorageGoodsDtoList);
            operationEndRefundStorageService.insertRefundStorage(refundStorageDto);

        }


        //判断订单是否可以修改状态
        Map<String,Object> detail=orderScanService.detail(orderEntity.getId());
        // The order is read from the detail map because its package list with nested benefit lists
        // is needed for the completion check.
        OrderEntity order =(OrderEntity) detail.get("order");
        order.setAfterSaleStatus(1);
        // Adds this form's amount to the order's cumulative refund. compareTo ignores scale, so
        // 100.0 equals 100.00. Example: real price 100, refunded 40 before, 60 now, so the order
        // becomes REFUND.
        order.setRefundPrice(order.getRefundPrice().add(refundFormEntity.getRefundPrice()));
        if (order.getRefundPrice().compareTo(order.getRealPrice())==0) {
           order.setOrderStatus(OrderStatusConst.REFUND);
        }else{
            boolean flag = true;
            // When the refund is partial, the order becomes FINISH only if no benefit in any
            // package has units remaining. An order with no packages also passes this check.
            // Otherwise the status is left as it was.
            for (int i=0;i<order.getOrderPackageEntityList().size();i++){
                long count = order.getOrderPackageEntityList().get(i).getOrderBenefitsEntityList().stream()
                        .filter(x -> x.getRemainingNum() != 0).count();
                if(count!=0){
                    flag=false;
                    break;
                }
            }
            if(flag){
                order.setOrderStatus(OrderStatusConst.FINISH);
            }

        }
        // Saves the order entity taken from the detail map, with its after-sale status set to 1.
        orderRepository.updateById(order);

    }


    /**
     * Settles internal refund receipts without contacting any platform. Each gets status 3, a
     * generated flow number, and its amount added to its paying receipt's refundPrice.
     */
    private void refundNonTripartite(List<ReceipEntity> receipEntities) {

        List<ReceipEntity> payReceipEntityList = new ArrayList<>();
        receipEntities.forEach(receipEntity -> {
            receipEntity.setPayStatus(3);
            receipEntity.setFlowSheetNo(IdUtil.genId());

            ReceipEntity payReceipEntity = receipRepository.getById(receipEntity.getSourceId());

            payReceipEntity.setRefundPrice(payReceipEntity.getRefundPrice().add(receipEntity.getReceipPrice()));
            payReceipEntityList.add(payReceipEntity);
        });
        // The refund receipts are written first, then the paying receipts, both as batch updates
        // after the loop.
        receipRepository.updateBatchById(receipEntities);
        receipRepository.updateBatchById(payReceipEntityList);

    }


    /**
     * Sends the receipts one at a time. On the first failure that receipt is marked 4 and
     * CustomException is thrown, so later receipts are never sent. Status 4 is excluded from the
     * pending sum in checkRefundParam, so the failed amount becomes refundable again.
     */
    private void refundTripartite(List<ReceipEntity> receipEntities) {
        for (ReceipEntity receipEntity : receipEntities) {
            RequestRefundOrderVo requestRefundOrderVo = buildRequestRefundOrderVo(receipEntity);

            Response<String> response = payService.refundOrderLauncher(requestRefundOrderVo);
            log.info("================\u805a\u5408\u652f\u4ed8\u5e73\u53f0\u9000\u6b3e\u8fd4\u56de\u7ed3\u679c:" + JSON.toJSONString(response));
            if (!response.getSuccess()) {
                receipEntity.setPayStatus(4);
                receipRepository.updateById(receipEntity);
                throw new CustomException("\u9000\u6b3e\u5931\u8d25\uff01\u539f\u56e0\uff1a" + response.getMsg());
            }
        }
    }

    /**
     * Builds the signed platform request from the refund receipt, its paying receipt and the
     * merchant configured for the order's shop.
     */
    private RequestRefundOrderVo buildRequestRefundOrderVo(ReceipEntity receipEntity) {
        // The paying receipt supplies the original trade number (its flow number) and the total
        // amount the refund is taken from.
        ReceipEntity payReceipEntity = receipRepository.getById(receipEntity.getSourceId());
        OrderEntity orderEntity = orderRepository.getById(receipEntity.getOrderId());

        ShopVO shop = shopService.getShopBySysOrganizationId(orderEntity.getOrganizationId());
        // A blank merchant code on the shop, or no apply record for it, ends the refund with
        // CustomException before anything is sent.
        if (StrUtil.isBlank(shop.getPayApplyMerchant())) {
            throw new CustomException("\u95e8\u5e97\u5bf9\u5e94\u5546\u6237\u672a\u914d\u7f6e");
        }
        PayApplyEntity payApplyEntity = payApplyService.getByApplyCode(shop.getPayApplyMerchant());
        if (Objects.isNull(payApplyEntity)) {
            throw new CustomException(shop.getPayApplyMerchant() + "\uff1a\u5bf9\u5e94\u5546\u6237\u672a\u914d\u7f6e\u4e0d\u5b58\u5728");
        }

        RequestRefundOrderVo requestRefundOrderVo = new RequestRefundOrderVo();
        requestRefundOrderVo.setDealTradeNo(payReceipEntity.getFlowSheetNo());
        requestRefundOrderVo.setMchCode(payApplyEntity.getApplyId());
        requestRefundOrderVo.setOutTradeNo(receipEntity.getReceipNo());
        // Only the WX_SCAN_USER_CODE_PAY payment type selects the first channel; every other
        // payment code is sent with the second.
        if (receipEntity.getPaymentType() == PayDictionaryEnum.WX_SCAN_USER_CODE_PAY.getValue()) {
            requestRefundOrderVo.setPayChannel(PayChanEnum.WECHAT.getDisplay());
        } else {
            requestRefundOrderVo.setPayChannel(PayChanEnum.ALIPAY.getDisplay());
        }

        requestRefundOrderVo.setRefundAmount(receipEntity.getReceipPrice());
        requestRefundOrderVo.setTotalAmount(payReceipEntity.getReceipPrice());
        requestRefundOrderVo.setNonceStr(SignUtil.getNonceStr());
        requestRefundOrderVo.setApplyCode(payApplyEntity.getApplyCode());
        // The sign is computed from the request's fields as set so far and then stored, so any
        // field set after this line is not covered by it.
        Map<String, String> keyAndValue = SignUtil.getKeyAndValue(requestRefundOrderVo);
        String sign = SignUtil.createSign(keyAndValue, payApplyEntity.getApplyKey());
        requestRefundOrderVo.setSign(sign);

        log.info("=============\u7533\u8bf7\u9000\u6b3e\u5c01\u88c5\u53c2\u6570\uff1a"+JSON.toJSONString(requestRefundOrderVo));
        return requestRefundOrderVo;
    }

    /**
     * Creates and saves one refund receipt per payment line. Service type 2 marks it as a refund
     * receipt, which is how checkRefundParam finds in-flight refunds. Its tripartite flag comes
     * from the payment code's dictionary entry.
     */
    private Map<Integer, List<ReceipEntity>> buildPaymentGroupByTripartite(RefundFormEntity refundFormEntity, RefundDTO refundDTO) {
        Map<Integer, List<ReceipEntity>> receipEntityMap = new HashMap<>();
        List<ReceipEntity> tripartite = new ArrayList<>();
        List<ReceipEntity> nonTripartite = new ArrayList<>();
        OrderEntity order = orderRepository.getById(refundFormEntity.getOrderId());
        List<RefundPaymentDTO> refundPaymentDTOList = refundDTO.getRefundPaymentDTOList();
        refundPaymentDTOList.forEach(refundPaymentDTO -> {
            ReceipEntity receipEntity = new ReceipEntity();
            receipEntity.setOrderId(refundFormEntity.getOrderId()).setOrderNo(order.getOrderNo())
                    .setReceipNo(IdUtil.genId()).setOrganizationId(refundFormEntity.getOrganizationId())
                    .setReceipPrice(refundPaymentDTO.getRefundPrice())
                    .setPaymentType(refundPaymentDTO.getPayCode())
                    .setPaymentChannel(PayDictionaryEnum.getByValue(refundPaymentDTO.getPayCode()).getPayChannel())
                    .setPayeeName(MallSystemParamContext.adminName())
                    .setTripartite(PayDictionaryEnum.getByValue(refundPaymentDTO.getPayCode()).getTripartite())
                    .setPayTime(new Date()).setServiceType(2).setSourceId(refundPaymentDTO.getPaymentId())
                    .setRefundId(refundFormEntity.getId())
                    .setCustomerId(refundFormEntity.getCustomerId())
                    .setCreatorName(refundFormEntity.getCreatorName());

            if (receipEntity.getTripartite() == 1) {
                tripartite.add(receipEntity);
            } else {
                nonTripartite.add(receipEntity);
            }
            // Each receipt is saved inside the loop, so it is stored whichever group it lands in.
            receipRepository.save(receipEntity);
        });


        // A key is added only when its list is non-empty; with no payment lines the returned map
        // is empty.
        if (tripartite.size() > 0) {
            receipEntityMap.put(1, tripartite);
        }
        if (nonTripartite.size() > 0) {
            receipEntityMap.put(0, nonTripartite);
        }
        return receipEntityMap;
    }

    /**
     * Creates one refund row per requested benefit. Each row is linked to the first customer
     * benefit found for that order benefit (limit 1), and all rows are saved together in one
     * batch.
     */
    private List<RefundCustomerBenefitsEntity> buildRefundBeneFits(RefundFormEntity refundFormEntity, RefundDTO refundDTO) {
        List<RefundCustomerBenefitsEntity> refundCustomerBenefitsEntityList = new ArrayList<>();

        List<RefundBenefitsDTO> refundBenefitsDTOList = refundDTO.getRefundBenefitsDTOList();
        refundBenefitsDTOList.forEach(refundBenefitsDTO -> {
            CustomerBenefits customerBenefits =
                    customerBenefitsRepository.lambdaQuery().eq(CustomerBenefits::getOrderBenefitsId, refundBenefitsDTO.getOrderBenefitsId())
                            .last("limit 1").one();

            RefundCustomerBenefitsEntity refundCustomerBenefitsEntity = new RefundCustomerBenefitsEntity();
            refundCustomerBenefitsEntity.setRefundFormId(refundFormEntity.getId()).setCustomerId(refundFormEntity.getCustomerId())
                    .setCustomerBenefitsId(customerBenefits.getId()).setOrderBenefitsId(refundBenefitsDTO.getOrderBenefitsId())
                    .setRefundNum(refundBenefitsDTO.getRefundNum()).setRefundPrice(refundBenefitsDTO.getRefundPrice())
                    .setRefundReason(refundBenefitsDTO.getRefundReason())
                    .setGoodsStatus(refundBenefitsDTO.getGoodsStatus());

            refundCustomerBenefitsEntityList.add(refundCustomerBenefitsEntity);
        });

        refundCustomerBenefitsRepository.saveBatch(refundCustomerBenefitsEntityList);

        return refundCustomerBenefitsEntityList;
    }


    /**
     * Creates the refund form at status 1, with the request's total refund as its price. The
     * creator name comes from the order's creator and the refund name from the current admin.
     * Saving it fills in the id that later rows depend on.
     */
    private RefundFormEntity buildRefundForm(RefundDTO refundDTO) {
        OrderEntity orderEntity = orderRepository.getById(refundDTO.getOrderId());
        Customer customer = customerService.getCustomerById(orderEntity.getCustomerId());

        RefundFormEntity refundFormEntity = new RefundFormEntity();
        refundFormEntity.setRefundFormNo(IdUtil.genId()).setCustomerId(orderEntity.getCustomerId())
                .setCustomerName(customer.getName()).setOrderId(orderEntity.getId())
                .setRefundPrice(refundDTO.getTotalRefund())
                .setRefundType(refundDTO.getRefundType())
                .setCreatorName(orderEntity.getCreateName())
                .setRefundName(MallSystemParamContext.adminName())
                .setOrganizationId(orderEntity.getOrganizationId())
                .setStatus(1);

        refundFormRepository.save(refundFormEntity);
        return refundFormEntity;
    }

    /**
     * Rejects a request that exceeds what is refundable, first per benefit line and then per
     * payment receipt, before anything is written.
     */
    private void checkRefundParam(RefundDTO refundDTO) {
        List<RefundBenefitsDTO> refundBenefitsDTOList = refundDTO.getRefundBenefitsDTOList();

        List<OrderBenefitsEntity> orderBenefitsEntityList = orderBenefitsRepository.lambdaQuery()
                .in(OrderBenefitsEntity::getId, refundBenefitsDTOList.stream().map(x -> x.getOrderBenefitsId()).collect(Collectors.toList())).list();
        refundBenefitsDTOList.forEach(refundBenefitsDTO -> {
            // findFirst().get() throws NoSuchElementException if a requested order benefit id was
            // not returned by the IN query.
            OrderBenefitsEntity orderBenefitsEntity = orderBenefitsEntityList.stream().filter(x -> x.getId().equals(refundBenefitsDTO.getOrderBenefitsId())).findFirst().get();

            // Only refund type 1 is checked per benefit. The count must not exceed remainingNum
            // and the price must not exceed paymentPrice minus refundPrice. A request that brings
            // the refunded count up to benefitsNum must take exactly the remaining price. Example:
            // paid 90 for 3 units with 30 refunded, so refunding the last 2 must be exactly 60.
            if (refundDTO.getRefundType() == 1) {
                if (refundBenefitsDTO.getRefundNum() > orderBenefitsEntity.getRemainingNum()) {
                    throw new CustomException("\u9000\u6b3e\u53c2\u6570\u5f02\u5e38\uff01");
                }
                if (refundBenefitsDTO.getRefundPrice().compareTo(orderBenefitsEntity.getPaymentPrice().subtract(orderBenefitsEntity.getRefundPrice())) > 0) {
                    throw new CustomException("\u9000\u6b3e\u53c2\u6570\u5f02\u5e38\uff01");
                }
                if (refundBenefitsDTO.getRefundNum() + orderBenefitsEntity.getRefundNum() == orderBenefitsEntity.getBenefitsNum()) {
                    if (refundBenefitsDTO.getRefundPrice().add(orderBenefitsEntity.getRefundPrice()).compareTo(orderBenefitsEntity.getPaymentPrice()) != 0) {
                        throw new CustomException("\u9000\u6b3e\u53c2\u6570\u5f02\u5e38\uff01");
                    }
                }
            }
        });


        List<RefundPaymentDTO> refundPaymentDTOList = refundDTO.getRefundPaymentDTOList();
        List<ReceipEntity> receipEntityList = receipRepository.lambdaQuery().in(ReceipEntity::getId, refundPaymentDTOList.stream().map(x -> x.getPaymentId()).collect(Collectors.toList())).list();

        refundPaymentDTOList.forEach(refundPaymentDTO -> {
            ReceipEntity receipEntity = receipEntityList.stream().filter(x -> x.getId().equals(refundPaymentDTO.getPaymentId())).findFirst().get();

            // Sums the refund receipts of this payment that are neither settled (3) nor failed
            // (4), that is, refunds still in flight.
            BigDecimal pendingRefund = receipRepository.lambdaQuery().eq(ReceipEntity::getSourceId, receipEntity.getId())
                    .eq(ReceipEntity::getServiceType, 2).list().stream()
                    .filter(x -> !Objects.equals(x.getPayStatus(), 3) && !Objects.equals(x.getPayStatus(), 4))
                    .map(ReceipEntity::getReceipPrice).reduce(BigDecimal.ZERO, BigDecimal::add);

            // The requested amount must not exceed paid minus refunded minus in flight. Example:
            // paid 100, refunded 30, in flight 20 allows at most 50.
            if (refundPaymentDTO.getRefundPrice().compareTo(receipEntity.getReceipPrice().subtract(receipEntity.getRefundPrice()).subtract(pendingRefund)) > 0) {
                throw new CustomException("\u9000\u6b3e\u53c2\u6570\u5f02\u5e38\uff01");
            }

        });
    }


}
