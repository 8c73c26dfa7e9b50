/*
 * Runs the cashier flow for selling packages: it lists packages and categories, builds an order
 * with one order-package row per unit bought and priced benefit rows under each, and settles
 * payment by money, points or gift. insertOrder saves the order first so its id exists, then
 * creates the package rows, sums their prices into the original price and splits each package
 * price across its benefits. payOrder dispatches on the pay type. Money payments become receipts,
 * grouped by whether their channel is third-party; third-party ones go through the aggregated pay
 * service and the rest are marked paid directly. All three pay paths end in paySuccess, and order
 * statuses 3 to 5 are treated as already paid.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity.MallSystemParamContext;
import com.sellano.healthplatform.dfhmoduleframework.redisson.utils.RedissonUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.response.ResponseEnum;
import com.sellano.healthplatform.dfhmoduleoperationend.OrderPayConfig;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.GenerateOrderBenefitsDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.GenerateOrderBenefitsItemDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.InsertOrderDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.InsertOrderPackageDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.PayOrderDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.PayOrderItemDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.TripartitePaySuccessDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.CashierService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.PackageService;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.FrontCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.GoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.HealthServiceRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackagePictureRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.ReceipRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderBenefitsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderPackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackagePictureEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.ReceipEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.commerce.PayDictionaryEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.PayChanEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.CreateOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerPointDetailService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.PayService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.SignUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CashierServiceImpl implements CashierService {
    private static final Logger log = LogManager.getLogger(CashierServiceImpl.class);

    @Resource
    private PackageRepository packageRepository;

    @Resource
    private PackageShopRepository packageShopRepository;

    @Resource
    private FrontCategoryRepository frontCategoryRepository;

    @Resource
    private PackageService packageService;

    @Resource
    private PackageDetailRepository packageDetailRepository;

    @Resource
    private HealthServiceRepository healthServiceRepository;

    @Resource
    private GoodsRepository goodsRepository;

    @Resource
    private OrderRepository orderRepository;

    @Resource
    private OrderPackageRepository orderPackageRepository;

    @Resource
    private OrderBenefitsRepository orderBenefitsRepository;

    @Resource
    private ReceipRepository receipRepository;

    @Resource
    private PayService payService;

    /**
     * Supplies the merchant code, apply code and signing key used when building aggregated payment
     * requests in payTripartite.
     */
    @Resource
    private OrderPayConfig orderPayConfig;

    @Resource
    private PackagePictureRepository packagePictureRepository;

    @Resource
    private BenefitsService benefitsService;

    /**
     * Used by pointPay to deduct the customer's points with a negative amount.
     */
    @Resource
    private CustomerPointDetailService customerPointDetailService;

    /**
     * Receives the summed growth value from givePoint after an order is paid.
     */
    @Resource
    private FamilyService familyService;



    /**
     * Returns packages with putaway 1 and frontShow 1, minus those linked to the given shop
     * through package-shop rows, each with its pictures attached. For example, if A, B and C
     * qualify and the shop has a row for B, the result is A and C.
     */
    @Override
    public List<PackageEntity> pullPackage(Long shopId) {
        //上架且前台展示的套餐
        List<PackageEntity> list = packageRepository.lambdaQuery()
                .eq(PackageEntity::getPutaway, 1)
                .eq(PackageEntity::getFrontShow, 1)
                .list();
        //该门店关联的套餐
        List<PackageShopEntity> packageShopEntityList = packageShopRepository.lambdaQuery()
                .eq(PackageShopEntity::getShopId, shopId)
                .list();
        // When the shop has no package-shop rows the filter is skipped and every qualifying
        // package is returned.
        if (CollUtil.isNotEmpty(packageShopEntityList)) {
            //去掉与该门店关联的套餐
            list.removeIf(
                    x -> packageShopEntityList.stream().filter(y -> y.getPackageId().equals(x.getId()))
                            .findFirst().isPresent()
            );
        }
        // One picture query runs per remaining package, and the result is set on the entity so the
        // caller gets pictures without another lookup.
        list.forEach(packageEntity -> {
            //套餐图片
            List<PackagePictureEntity> packagePictureEntityList = packagePictureRepository
                    .lambdaQuery()
                    .eq(PackagePictureEntity::getPackageId, packageEntity.getId())
                    .list();
            packageEntity.setPackagePictureEntityList(packagePictureEntityList);
        });

        return list;
    }

    @Override
    public List<FrontCategoryEntity> pullCategory() {
        // Only categories with status 1 are returned, in ascending sort order.
        return frontCategoryRepository.lambdaQuery()
                .eq(FrontCategoryEntity::getStatus, 1)
                .orderByAsc(FrontCategoryEntity::getSort)
                .list();
    }

    /**
     * Takes the package from packageService.detail and adds a JSON snapshot to each detail row,
     * built from the health service or goods record it points to.
     */
    @Override
    public PackageEntity packageDetail(Long packageId) {
        PackageEntity detail = packageService.detail(packageId);
        List<PackageDetailEntity> packageDetailEntityList = detail.getPackageDetailEntityList();
        packageDetailEntityList.forEach(packageDetailEntity -> {
            // Benefits type 1 reads a health service; every other type is read as goods.
            if(packageDetailEntity.getBenefitsType() == 1){
                HealthServiceEntity healthServiceEntity = healthServiceRepository.getById(packageDetailEntity.getBenefitsId());
                packageDetailEntity.setSnapShot(JSONUtil.toJsonStr(healthServiceEntity));
            }else{
                GoodsEntity goodsEntity = goodsRepository.getById(packageDetailEntity.getBenefitsId());
                packageDetailEntity.setSnapShot(JSONUtil.toJsonStr(goodsEntity));
            }
        });
        return detail;
    }

    /**
     * The steps must run in this order. buildOrder saves the order so it gets an id,
     * buildOrderPackage needs that id, and the benefit rows need the saved package-row ids. The
     * transaction rolls all of it back if any step throws. For example, entries for a 100 package
     * with num 2 and a 50 package with num 1 give three package rows and an original price of 250.
     */
    @Override
    @Transactional
    public OrderEntity insertOrder(InsertOrderDTO insertOrderDTO) {
        OrderEntity orderEntity = buildOrder(insertOrderDTO);
        List<OrderPackageEntity> packageEntityList  = buildOrderPackage(orderEntity.getId(), insertOrderDTO.getInsertOrderPackageDTOList());
        BigDecimal totalPrice = packageEntityList
                .stream()
                .map(OrderPackageEntity::getPrice)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        orderEntity.setOriginalPrice(totalPrice);
        // The order was first stored with zero prices, so this update writes the summed original
        // price.
        orderRepository.updateById(orderEntity);
        // The package rows passed here already hold ids from their individual saves, which the
        // benefit rows store as orderPackageId.
        buildOrderBenefits(packageEntityList,insertOrderDTO.getCustomerId());
        return orderEntity;
    }



    @Override
    @Transactional
    public Response payOrder(HttpServletRequest request, PayOrderDTO payOrderDTO) {
        // Statuses 3 to 5 count as paid, so paying again is refused before any receipts, points or
        // benefits are touched.
        Integer paidStatus = orderRepository.getById(payOrderDTO.getOrderId()).getOrderStatus();
        if(paidStatus != null && paidStatus >= 3 && paidStatus <= 5){
            return Response.error("订单已支付！");
        }
        // Pay type 1 is money and 2 is points; every other value is handled as a gift.
        if(payOrderDTO.getPayType() == 1){
            //金额支付
            return moneyPay(request, payOrderDTO);
        }else if(payOrderDTO.getPayType() == 2){
            //积分支付
            return pointPay(payOrderDTO);
        }else{
            //赠送支付
            return givePay(payOrderDTO);
        }

    }

    /**
     * Deducts the requested points by passing them negated, with a description built from the
     * order number. It then records the points and the pay type on the order and completes it
     * through paySuccess.
     */
    private Response pointPay(PayOrderDTO payOrderDTO) {
        OrderEntity orderEntity = orderRepository.getById(payOrderDTO.getOrderId());
        //减掉积分
        customerPointDetailService.calculateCustomerPointValue(orderEntity.getCustomerId(),"套餐兑换-"+orderEntity.getOrderNo(),orderEntity.getId(),-payOrderDTO.getPoint());
        orderEntity.setPayPoint(payOrderDTO.getPoint());
        orderEntity.setPaymentType(payOrderDTO.getPayType());
        orderRepository.updateById(orderEntity);
        paySuccess(orderEntity.getId());
        return Response.success();
    }

    /**
     * Treats the whole original price as discount and records the pay type. The real price keeps
     * the zero set by buildOrder, and the order is then completed.
     */
    private Response givePay(PayOrderDTO payOrderDTO) {
        OrderEntity orderEntity = orderRepository.getById(payOrderDTO.getOrderId());
        orderEntity.setDiscountNum(orderEntity.getOriginalPrice());
        orderEntity.setPaymentType(payOrderDTO.getPayType());
        orderRepository.updateById(orderEntity);
        paySuccess(orderEntity.getId());
        return Response.success();
    }

    /**
     * The amount check runs first, so a mismatch throws before any receipt is saved. If any item
     * is third-party, only that path runs now, and the other receipts stay at status 1 until
     * tripartitePaySuccess picks them up. For example, a 30 non-third-party item and a 70
     * third-party item send only the 70 receipt to the pay service.
     */
    private Response moneyPay(HttpServletRequest request, PayOrderDTO payOrderDTO) {
        moneyPayCheck(payOrderDTO);
        Map<Integer,List<ReceipEntity>> receipEntityMap = buildReceiptGroupTripartite(payOrderDTO);
        if(receipEntityMap.containsKey(1)){
            return payTripartite(request,receipEntityMap.get(1));
        }else{
            return payNonTripartite(receipEntityMap.get(0));
        }
    }

    /**
     * Marks every given receipt paid (status 3, now) in one batch. It then sets the order's real
     * price to its original price with payment type 1 and completes it. The order is read from the
     * first receipt; all receipts built by buildReceiptGroupTripartite share one order id, and the
     * list must not be empty.
     */
    private Response payNonTripartite(List<ReceipEntity> receipEntities){
        //更新收据状态
        receipEntities.forEach(receipEntity -> {
            receipEntity.setPayTime(new Date());
            receipEntity.setPayStatus(3);
        });
        receipRepository.updateBatchById(receipEntities);
        OrderEntity orderEntity = orderRepository.getById(receipEntities.get(0).getOrderId());
        orderEntity.setRealPrice(orderEntity.getOriginalPrice());
        orderEntity.setPaymentType(1);
        orderRepository.updateById(orderEntity);
        paySuccess(receipEntities.get(0).getOrderId());
        return Response.success();
    }


    private Response payTripartite(HttpServletRequest request, List<ReceipEntity> receipEntities){
        // Only the first third-party receipt is sent; its receipt number becomes the out trade
        // number that tripartitePaySuccess later uses to find it.
        ReceipEntity receipEntity =receipEntities.get(0);
        CreateOrderDto createOrderDto = new CreateOrderDto();
        createOrderDto.setPayChannel(PayChanEnum.getByValue(receipEntity.getPaymentChannel()).getDisplay());
        createOrderDto.setPayType(PayDictionaryEnum.getByValue(receipEntity.getPaymentType()).getDisplay());
        createOrderDto.setMchCode(orderPayConfig.getMchCode());
        createOrderDto.setApplyCode(orderPayConfig.getApplyCode());
        // The service code carries the order id after the "DFH-ORDER-" prefix.
        createOrderDto.setServiceCode("DFH-ORDER-"+receipEntity.getOrderId());
        createOrderDto.setOutTradeNo(receipEntity.getReceipNo());
        // Actual and total amount are both the receipt's own price, not the order total.
        createOrderDto.setActuallyAmount(receipEntity.getReceipPrice());
        createOrderDto.setTotalAmount(receipEntity.getReceipPrice());
        createOrderDto.setAuthCode(receipEntity.getAuthCode());
        createOrderDto.setNonceStr(SignUtil.getNonceStr());
        createOrderDto.setProductInfo("电商订单");
        //签名
        Map<String, String> keyAndValue = SignUtil.getKeyAndValue(createOrderDto);
        log.info(JSON.toJSONString(keyAndValue));
        String sign = SignUtil.createSign(keyAndValue, orderPayConfig.getSignKey());
        // The sign is set only after signing, so it is not part of the signed map.
        createOrderDto.setSign(sign);
        log.info("====聚合支付参数====="+JSON.toJSONString(createOrderDto));
        Response<String> response = payService.createOrderLauncher(request, createOrderDto);
        String data = response.getData();
        // The response data is parsed before the success check, so the parsed object is also what
        // a successful but still pending payment returns.
        JSONObject jsonObject = JSONUtil.parseObj(data);
        if(response.getSuccess()){
            // A success flag with the SUCCEED code means the payment completed at once, so it is
            // settled here instead of waiting for a notification.
            if (response.getCode().equals(ResponseEnum.SUCCEED.getCode())) {
                log.info("微信或支付宝扫码付成功，特殊处理！");
                // The lock is keyed on the deal trade number with a two-minute time argument. When
                // it is not obtained, only a log line is written and the success response is still
                // returned.
                boolean lockResult = RedissonUtils.tryLock(jsonObject.getStr("dealTradeNo"), 2L, TimeUnit.MINUTES);
                log.info("=====添加redis锁返回结果=====:"+lockResult);
                if(!lockResult) {
                    log.info("幂等性校验失败");
                }else{
                    // The DTO is filled from the pay service's data fields so the same
                    // tripartitePaySuccess used for notifications can settle the payment.
                    TripartitePaySuccessDTO tripartitePaySuccessDTO = new TripartitePaySuccessDTO();
                    tripartitePaySuccessDTO.setDealTradeNo(jsonObject.getStr("dealTradeNo"));
                    tripartitePaySuccessDTO.setOutTradeNo(jsonObject.getStr("outTradeNo"));
                    tripartitePaySuccessDTO.setTradeNo(jsonObject.getStr("tradeNo"));
                    tripartitePaySuccessDTO.setServiceCode(jsonObject.getStr("serviceCode"));
                    tripartitePaySuccessDTO.setMchCode(jsonObject.getStr("mchCode"));
                    tripartitePaySuccess(tripartitePaySuccessDTO);
                }
            }
            return Response.success(jsonObject);
        }
        // On failure, the receipts saved earlier remain at status 1 and the order status is
        // unchanged.
        return Response.error("支付异常！");
    }

    /**
     * Finds the receipt whose number equals the out trade number and marks it paid (status 3,
     * now), storing the deal trade number as its flow sheet number. If the order has
     * non-third-party receipts, payNonTripartite marks them paid and completes the order.
     * Otherwise the order is completed here. Either way the real price becomes the original price
     * and the payment type becomes 1.
     */
    @Override
    public void tripartitePaySuccess(TripartitePaySuccessDTO tripartitePaySuccessDTO) {
        ReceipEntity receipEntity = receipRepository.lambdaQuery()
                .eq(ReceipEntity::getReceipNo, tripartitePaySuccessDTO.getOutTradeNo())
                .one();
        receipEntity.setPayStatus(3);
        receipEntity.setPayTime(new Date());
        receipEntity.setFlowSheetNo(tripartitePaySuccessDTO.getDealTradeNo());
        receipRepository.updateById(receipEntity);
        // The query selects all of the order's receipts with tripartite 0, whatever their current
        // status.
        List<ReceipEntity> list = receipRepository.lambdaQuery()
                .eq(ReceipEntity::getOrderId,receipEntity.getOrderId())
                .eq(ReceipEntity::getTripartite,0)
                .list();
        if(list.size() > 0){
            payNonTripartite(list);
        }else{
            OrderEntity orderEntity = orderRepository.getById(receipEntity.getOrderId());
            orderEntity.setRealPrice(orderEntity.getOriginalPrice());
            orderEntity.setPaymentType(1);
            orderRepository.updateById(orderEntity);
            paySuccess(receipEntity.getOrderId());
        }
    }

    /**
     * Sets the order to status 3, then grants benefits and growth value. If the status is already
     * 3 to 5 it returns at once, so a second call, such as from both the immediate path and a
     * notification, grants nothing twice.
     */
    private void paySuccess(Long orderId){
        //更改订单为支付状态
        OrderEntity orderEntity = orderRepository.getById(orderId);
        Integer currentStatus = orderEntity.getOrderStatus();
        if(currentStatus != null && currentStatus >= 3 && currentStatus <= 5){
            return;
        }
        orderEntity.setOrderStatus(3);
        orderRepository.updateById(orderEntity);
        //赠送权益
        giveBenefits(orderEntity);
        //赠送积分
        givePoint(orderEntity);
    }

    /**
     * Sums giftGrowthValue from each package row's JSON snapshot, so the value is the one stored
     * when the order was built. For example, two rows with 10 each pass 20 to familyService. A
     * total of zero skips the call. AtomicReference gives the lambda a mutable holder, since a
     * captured local must be effectively final.
     */
    private void givePoint(OrderEntity orderEntity) {
        AtomicReference<Integer> totalPoint = new AtomicReference<>(0);
        List<OrderPackageEntity> list = orderPackageRepository.lambdaQuery()
                .eq(OrderPackageEntity::getOrderId, orderEntity.getId())
                .list();
        list.forEach(orderPackageEntity -> {
            PackageEntity packageEntity = JSONUtil.toBean(orderPackageEntity.getPackageSnapshot(), PackageEntity.class);
            Integer giftGrowthValue = packageEntity.getGiftGrowthValue();
            totalPoint.updateAndGet(v -> v + giftGrowthValue);
        });
        if(totalPoint.get() > 0){
            familyService.calculateFamilyConsumeValue(orderEntity.getCustomerId(),null,Long.valueOf(totalPoint.get()));
        }
    }

    /**
     * Loads the order's package rows and attaches each row's benefit rows. It then builds one DTO
     * per package row, with one item per benefit, and hands the whole list to benefitsService in a
     * single call.
     */
    private void giveBenefits(OrderEntity orderEntity){
        List<OrderPackageEntity> orderPackageEntityList = orderPackageRepository
                .lambdaQuery()
                .eq(OrderPackageEntity::getOrderId, orderEntity.getId())
                .list();
        //套餐包下得权益项目
        orderPackageEntityList.forEach(orderPackageEntity -> {
            //每个套餐包下的权益
            List<OrderBenefitsEntity> orderBenefitsEntityList = orderBenefitsRepository
                    .lambdaQuery()
                    .eq(OrderBenefitsEntity::getOrderPackageId, orderPackageEntity.getId())
                    .list();
            orderPackageEntity.setOrderBenefitsEntityList(orderBenefitsEntityList);
        });

        //生成客户权益
        List<GenerateOrderBenefitsDTO> generateOrderBenefitsDTOList = new ArrayList<>();
        orderPackageEntityList.forEach(orderPackageEntity -> {
            // The item list is set on the DTO while still empty and filled below; this works
            // because the DTO keeps the same list reference.
            List<GenerateOrderBenefitsItemDTO> generateOrderBenefitsItemDTOList = new ArrayList<>();
            GenerateOrderBenefitsDTO generateOrderBenefitsDTO = new GenerateOrderBenefitsDTO();
            generateOrderBenefitsDTO.setPackageId(orderPackageEntity.getPackageId())
                    .setName(orderPackageEntity.getPackageName())
                    .setCustomerId(orderEntity.getCustomerId())
                    .setExpiredDate(orderPackageEntity.getExpiredDate())
                    .setOrderId(orderPackageEntity.getOrderId())
                    .setGenerateOrderBenefitsItemDTOList(generateOrderBenefitsItemDTOList);
            generateOrderBenefitsDTOList.add(generateOrderBenefitsDTO);
            orderPackageEntity.getOrderBenefitsEntityList().forEach(orderBenefitsEntity -> {
                GenerateOrderBenefitsItemDTO generateOrderBenefitsItemDTO = new GenerateOrderBenefitsItemDTO();
                // For health services the service way comes from the benefit's JSON snapshot;
                // every other benefit type gets service way 1.
                if(orderBenefitsEntity.getBenefitsType() == 1){
                    HealthServiceEntity healthServiceEntity = JSONUtil.toBean(orderBenefitsEntity.getBenefitsSnapshot(), HealthServiceEntity.class);
                    generateOrderBenefitsItemDTO.setServiceWay(healthServiceEntity.getServiceWay());
                }else{
                    generateOrderBenefitsItemDTO.setServiceWay(1);
                }
                generateOrderBenefitsItemDTO.setOrderBenefitsId(orderBenefitsEntity.getId())
                        .setBenefitsType(orderBenefitsEntity.getBenefitsType())
                        .setDataId(orderBenefitsEntity.getDataId())
                        .setBenefitsName(orderBenefitsEntity.getBenefitsName())
                        .setBenefitsNum(orderBenefitsEntity.getBenefitsNum())
                        .setRemainingNum(orderBenefitsEntity.getRemainingNum())
                        .setIfUnLimitNum(orderBenefitsEntity.getIfUnLimitNum())
                        .setExpiredDate(orderBenefitsEntity.getExpiredDate())
                        .setSnapshot(orderBenefitsEntity.getBenefitsSnapshot());
                generateOrderBenefitsItemDTOList.add(generateOrderBenefitsItemDTO);
            });
        });
        benefitsService.generateOrderBenefits(generateOrderBenefitsDTOList);

    }

    /**
     * Creates one receipt per pay item: status 1, a new receipt number, and its channel and
     * third-party flag taken from PayDictionaryEnum by pay code. Each receipt is saved as it is
     * built. Key 1 holds third-party receipts and key 0 the rest; a key exists only when its list
     * is non-empty, which is why moneyPay checks containsKey.
     */
    private Map<Integer,List<ReceipEntity>> buildReceiptGroupTripartite(PayOrderDTO payOrderDTO){
        Map<Integer,List<ReceipEntity>> receipEntityMap = new HashMap<>();
        List<ReceipEntity> tripartite = new ArrayList<>();
        List<ReceipEntity> nonTripartite = new ArrayList<>();
        List<PayOrderItemDTO> payOrderItemDTOList = payOrderDTO.getPayOrderItemDTOList();
        payOrderItemDTOList.forEach(payOrderItemDTO -> {
            ReceipEntity receipEntity = new ReceipEntity();
            receipEntity
                    .setAuthCode(payOrderItemDTO.getAuthCode())
                    .setPayStatus(1)
                    .setOrderId(payOrderDTO.getOrderId())
                    .setReceipNo(IdUtil.genId())
                    .setOrganizationId(payOrderDTO.getOrganizationId())
                    .setFlowSheetNo(payOrderItemDTO.getOutNo())
                    .setReceipPrice(payOrderItemDTO.getPrice())
                    .setPaymentType(payOrderItemDTO.getPayCode())
                    .setPaymentChannel(PayDictionaryEnum.getByValue(payOrderItemDTO.getPayCode()).getPayChannel())
                    .setPayeeName(MallSystemParamContext.adminName())
                    .setTripartite(PayDictionaryEnum.getByValue(payOrderItemDTO.getPayCode()).getTripartite())
            ;
            if(receipEntity.getTripartite() == 1){
                tripartite.add(receipEntity);
            }else{
                nonTripartite.add(receipEntity);
            }
            // Saving here assigns ids, which the later updateById and updateBatchById calls rely
            // on.
            receipRepository.save(receipEntity);
        });
        if(tripartite.size() > 0){
            receipEntityMap.put(1,tripartite);
        }
        if(nonTripartite.size() > 0){
            receipEntityMap.put(0,nonTripartite);
        }

        return receipEntityMap;
    }



    /**
     * The item prices must add up exactly to the order's original price; compareTo ignores scale,
     * so 100.0 equals 100.00. For example, items of 30.00 and 70.00 pass against 100.00, while
     * 30.00 and 60.00 throw CustomException.
     */
    private void moneyPayCheck(PayOrderDTO payOrderDTO) {
        OrderEntity orderEntity = orderRepository.getById(payOrderDTO.getOrderId());
        BigDecimal reduce = payOrderDTO.getPayOrderItemDTOList()
                .stream()
                .map(PayOrderItemDTO::getPrice)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        if(reduce.compareTo(orderEntity.getOriginalPrice()) != 0){
            throw new CustomException("订单支付价错误！");
        }
    }

    /**
     * Saves a new order at status 1 with all prices zero so it gets an id; insertOrder fills in
     * the original price later. packageNum counts DTO entries, not units: entries with num 3 and
     * num 1 give packageNum 2 but four package rows.
     */
    private OrderEntity buildOrder(InsertOrderDTO insertOrderDTO){
        OrderEntity orderEntity = new OrderEntity();
        orderEntity
                .setOrderNo(IdUtil.genId())
                .setOrganizationId(insertOrderDTO.getOrganizationId())
                .setCustomerId(insertOrderDTO.getCustomerId())
                .setPackageNum(insertOrderDTO.getInsertOrderPackageDTOList().size())
                .setDiscountNum(BigDecimal.ZERO)
                .setOriginalPrice(BigDecimal.ZERO)
                .setRealPrice(BigDecimal.ZERO)
                .setOrderStatus(1)
                .setRemark(insertOrderDTO.getRemark());
        orderRepository.save(orderEntity);
        return orderEntity;
    }

    /**
     * For each package row, builds a benefit row per package detail with a unit price from the
     * health service or goods record and totalPrice = price × serviceNum. It then splits the
     * package price across those rows and saves all of them in one batch.
     */
    private List<OrderBenefitsEntity> buildOrderBenefits(List<OrderPackageEntity> packageEntityList, Long customerId){
        List<OrderBenefitsEntity> allOrderBenefitsEntityList = new ArrayList<>();
        //遍历订单套餐
        packageEntityList.forEach(orderPackageEntity -> {
            List<OrderBenefitsEntity> orderBenefitsEntityList = new ArrayList<>();
            List<PackageDetailEntity> packageDetailEntityList = packageDetailRepository.lambdaQuery()
                    .eq(PackageDetailEntity::getPackageId, orderPackageEntity.getPackageId())
                    .list();
            packageDetailEntityList.forEach(packageDetailEntity -> {
                if(packageDetailEntity.getBenefitsType() == 1){
                    HealthServiceEntity healthServiceEntity = healthServiceRepository.getById(packageDetailEntity.getBenefitsId());
                    OrderBenefitsEntity orderBenefitsEntity = new OrderBenefitsEntity();
                    orderBenefitsEntity
                            .setOrderPackageId(orderPackageEntity.getId())
                            .setCustomerId(customerId)
                            .setBenefitsType(packageDetailEntity.getBenefitsType())
                            .setDataId(packageDetailEntity.getBenefitsId())
                            .setBenefitsName(healthServiceEntity.getServiceName())
                            .setBenefitsNum(packageDetailEntity.getServiceNum())
                            .setRefundNum(0)
                            .setRemainingNum(packageDetailEntity.getServiceNum())
                            .setUsedNum(0)
                            .setIfUnLimitNum(packageDetailEntity.getIfUnLimitNum())
                            .setExpiredDate(orderPackageEntity.getExpiredDate())
                            .setBenefitsSnapshot(JSONUtil.toJsonStr(healthServiceEntity))
                            //price
                            .setPrice(healthServiceEntity.getPrice())
                            //total price
                            .setTotalPrice(healthServiceEntity.getPrice().multiply(new BigDecimal(packageDetailEntity.getServiceNum())));
                    orderBenefitsEntityList.add(orderBenefitsEntity);
                }else{
                    GoodsEntity goodsEntity = goodsRepository.getById(packageDetailEntity.getBenefitsId());
                    OrderBenefitsEntity orderBenefitsEntity = new OrderBenefitsEntity();
                    orderBenefitsEntity
                            .setOrderPackageId(orderPackageEntity.getId())
                            .setCustomerId(customerId)
                            .setBenefitsType(packageDetailEntity.getBenefitsType())
                            .setDataId(packageDetailEntity.getBenefitsId())
                            .setBenefitsName(goodsEntity.getGoodsName())
                            .setBenefitsNum(packageDetailEntity.getServiceNum())
                            .setRefundNum(0)
                            .setRemainingNum(packageDetailEntity.getServiceNum())
                            .setUsedNum(0)
                            .setIfUnLimitNum(packageDetailEntity.getIfUnLimitNum())
                            .setExpiredDate(orderPackageEntity.getExpiredDate())
                            .setBenefitsSnapshot(JSONUtil.toJsonStr(goodsEntity))
                            //price
                            .setPrice(goodsEntity.getPrice())
                            //total price
                            .setTotalPrice(goodsEntity.getPrice().multiply(new BigDecimal(packageDetailEntity.getServiceNum())));
                    orderBenefitsEntityList.add(orderBenefitsEntity);
                }
            });
            //按权益总价比例分摊套餐实际价格，最后一项取余额
            BigDecimal totalPrice = orderBenefitsEntityList
                    .stream()
                    .map(OrderBenefitsEntity::getTotalPrice)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal packagePrice = orderPackageEntity.getPrice();
            // nowPrice starts at the package price and is reduced by each allocated share, leaving
            // the remainder for the last row.
            BigDecimal nowPrice = new BigDecimal(String.valueOf(packagePrice));
            for (int i = 0 ; i < orderBenefitsEntityList.size() ; i ++){
                OrderBenefitsEntity orderBenefitsEntity = orderBenefitsEntityList.get(i);
                if(i == (orderBenefitsEntityList.size() - 1)){
                    orderBenefitsEntity.setPaymentPrice(nowPrice);
                }else{
                    // When all benefit totals are zero, the price is split evenly instead,
                    // avoiding division by zero: 100 over three rows gives 33.33, 33.33 and 33.34.
                    BigDecimal paymentPrice = totalPrice.signum() == 0
                            ? packagePrice.divide(new BigDecimal(orderBenefitsEntityList.size()), 2, BigDecimal.ROUND_DOWN)
                            : packagePrice.multiply(orderBenefitsEntity.getTotalPrice()).divide(totalPrice, 2, BigDecimal.ROUND_DOWN);
                    nowPrice = nowPrice.subtract(paymentPrice);
                    orderBenefitsEntity.setPaymentPrice(paymentPrice);
                }
            }
            allOrderBenefitsEntityList.addAll(orderBenefitsEntityList);
        });
        // One batch save after the loop covers the benefit rows of every package.
        orderBenefitsRepository.saveBatch(allOrderBenefitsEntityList);
        return allOrderBenefitsEntityList;
    }

    /**
     * Counts the package period forward from now: unit 1 adds days, unit 2 adds months, and any
     * other unit adds years. For example, period 6 with unit 2 gives six months from the current
     * moment.
     */
    @Override
    public Date orderBenefitsEntitysetExpiredDate(PackageEntity packageEntity){
        Date date = new Date();
        if (packageEntity.getPeriodUnit() == 1)
        {
            return DateUtil.offsetDay(date, packageEntity.getPackagePeriod());
        }
        else if (packageEntity.getPeriodUnit() == 2)
        {
            return DateUtil.offsetMonth(date, packageEntity.getPackagePeriod());
        }
        else
        {
            return DateUtil.offset(date, DateField.YEAR, packageEntity.getPackagePeriod());
        }
    }

    /**
     * Creates and saves one order-package row per unit, each with packageNum 1 and the package's
     * unit price. A num of 0 creates no rows for that entry.
     */
    private List<OrderPackageEntity> buildOrderPackage(Long orderId,List<InsertOrderPackageDTO> insertOrderPackageDTOList){
        List<OrderPackageEntity> orderPackageEntityList = new ArrayList<>();
        insertOrderPackageDTOList.forEach(insertOrderPackageDTO -> {
            PackageEntity packageEntity = packageRepository.lambdaQuery()
                    .eq(PackageEntity::getId, insertOrderPackageDTO.getPackageId())
                    .one();
            // The pictures are attached before the JSON snapshot is taken, and the snapshot keeps
            // the package as it was at order time.
            List<PackagePictureEntity> list = packagePictureRepository.lambdaQuery().eq(PackagePictureEntity::getPackageId,packageEntity.getId()).list();
            packageEntity.setPackagePictureEntityList(list);
            // The expiry date is computed once per entry, so every unit of that entry shares the
            // same expiry.
            Date expiredDate = orderBenefitsEntitysetExpiredDate(packageEntity);
            for(int i = 0 ; i < insertOrderPackageDTO.getNum() ; i++){
                OrderPackageEntity orderPackageEntity = new OrderPackageEntity();
                orderPackageEntity
                        .setOrderId(orderId)
                        .setPackageId(packageEntity.getId())
                        .setPackageName(packageEntity.getPackageName())
                        .setPackageNum(1)
                        .setExpiredDate(expiredDate)
                        .setPrice(packageEntity.getPrice())
                        .setPackageSnapshot(JSONUtil.toJsonStr(packageEntity));
                // Each row is saved on its own so it gets an id before buildOrderBenefits uses it.
                orderPackageRepository.save(orderPackageEntity);
                orderPackageEntityList.add(orderPackageEntity);
            }
        });
        return orderPackageEntityList;
    }
}
