/*
 * Runs the cashier flow for health packages: it lists packages and categories, creates orders,
 * takes payment and marks benefits written off. insertOrder saves the order, then one
 * order-package row per unit bought, then benefit rows that split each unit's price, and each step
 * reads ids saved by the one before it. payOrder checks the order status and routes the payment to
 * money, points or gift; each route writes receipt rows and ends in paySuccess. paySuccess moves
 * the order to status 3, grants the benefits, credits family points for money payments and records
 * a customer journey entry. The order-number counters in the static COUNTERS map are shared by
 * every call in this process.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity.MallSystemParamContext;
import com.sellano.healthplatform.dfhmoduleframework.redisson.utils.RedissonUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.response.ResponseEnum;
import com.sellano.healthplatform.dfhmoduleservice.consts.OrderStatusConst;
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
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayApplyService;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GenerateOrderBenefitsDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GenerateOrderBenefitsItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.InsertOrderDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.InsertOrderPackageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.PayOrderDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.PayOrderItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.TripartitePaySuccessDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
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
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.commerce.PayDictionaryEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.PayChanEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.CreateOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.CashierService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderScanService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.PackageService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerPointDetailService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.PayService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.SignUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 功能描述：收银台 服务接口实现
 */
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
    @Resource
    private PackagePictureRepository packagePictureRepository;
    @Resource
    private BenefitsService benefitsService;
    @Resource
    private CustomerPointDetailService customerPointDetailService;
    @Resource
    private FamilyService familyService;
    @Resource
    private CustomerJourneyRecordService customerJourneyRecordService;
    @Resource
    private OrderScanService orderScanService;
    @Resource
    private ShopService shopService;
    @Resource
    private PayApplyService payApplyService;

    /**
     * 调拨套餐
     *
     * @param shopId 本门店id
     * @return
     */
    @Override
    public List<PackageEntity> pullPackage(Long shopId) {
        // Only packages that are put away and shown at the front (both flags equal 1) are
        // candidates, newest first.
        List<PackageEntity> list = packageRepository.lambdaQuery()
                .eq(PackageEntity::getPutaway, 1)
                .eq(PackageEntity::getFrontShow, 1)
                .orderByDesc(PackageEntity::getCreateTime)
                .list();
        // Packages this shop already links to in PackageShop rows are dropped, so the result holds
        // only packages the shop can still pull in; with no links the full list is returned.
        List<PackageShopEntity> packageShopEntityList = packageShopRepository.lambdaQuery().
                eq(PackageShopEntity::getShopId, shopId)
                .list();
        if (CollUtil.isNotEmpty(packageShopEntityList)) {
            list.removeIf(x -> packageShopEntityList.stream().
                    filter(y -> y.getPackageId().equals(x.getId())).findFirst().isPresent());
        }
        // Pictures are loaded with one query per remaining package and attached in place to each
        // entity.
        list.forEach(packageEntity -> {
            List<PackagePictureEntity> packagePictureEntityList = packagePictureRepository.lambdaQuery()
                    .eq(PackagePictureEntity::getPackageId, packageEntity.getId())
                    .list();
            packageEntity.setPackagePictureEntityList(packagePictureEntityList);
        });
        return list;
    }

    /**
     * 获取前台分类
     *
     * @return
     */
    @Override
    public List<FrontCategoryEntity> pullCategory() {
        // Only categories with status 1 are returned, in ascending sort order.
        return frontCategoryRepository.lambdaQuery()
                .eq(FrontCategoryEntity::getStatus, 1)
                .orderByAsc(FrontCategoryEntity::getSort)
                .list();
    }

    /**
     * 获取套餐快照
     *
     * @param packageId 套餐id
     * @return 套餐
     */
    @Override
    public PackageEntity packageDetail(Long packageId) {
        //1.获取套餐
        PackageEntity detail = packageService.detail(packageId);
        //2.获取套餐List<packageDetailEntity>

        List<PackageDetailEntity> packageDetailEntityList = detail.getPackageDetailEntityList();
        // Each detail row's snapshot is the current JSON of the entity it points to: benefitsType
        // 1 reads a health service, and any other type reads a goods row by the same benefitsId.
        packageDetailEntityList.forEach(packageDetailEntity -> {
            //2.1健康项快照
            if (packageDetailEntity.getBenefitsType() == 1) {
                HealthServiceEntity healthServiceEntity = healthServiceRepository.getById(packageDetailEntity.getBenefitsId());
                packageDetailEntity.setSnapShot(JSONUtil.toJsonStr(healthServiceEntity));
            } else {
                //2.2商品快照
                GoodsEntity goodsEntity = goodsRepository.getById(packageDetailEntity.getBenefitsId());
                packageDetailEntity.setSnapShot(JSONUtil.toJsonStr(goodsEntity));
            }
        });
        // The package from packageService is returned with snapshots filled in; nothing is saved
        // here.
        return detail;
    }

    /**
     * 下单
     *
     * @param insertOrderDTO 下单内容
     * @return
     */
    @Override
    @Transactional
    public OrderEntity insertOrder(InsertOrderDTO insertOrderDTO) {
        //公共时间
        Date date = new Date();
        // One timestamp is put on the DTO so that buildOrder uses it as the order's createTime.
        insertOrderDTO.setDate(date);

        //1.订单
        OrderEntity orderEntity = buildOrder(insertOrderDTO);
        //2.订单套餐
        List<OrderPackageEntity> packageEntityList = buildOrderPackage(orderEntity.getId(),
                insertOrderDTO.getInsertOrderPackageDTOList());
        //3.订单权益
        buildOrderBenefits(packageEntityList, insertOrderDTO.getCustomerId());

        //客户足迹
        CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
        // The three saves above must run in this order: the order id from buildOrder keys the
        // package rows, and the ids that saveBatch assigns to those rows key the benefit rows.
        customerJourneyRecordDTO.setCustomerId(orderEntity.getCustomerId());
        customerJourneyRecordDTO.setType(1);
        // The order is swapped for the "order" entry that orderScanService returns, so both the
        // returned entity and the journey's dataTime come from that lookup and not from the local
        // object.
        Map<String, Object> detail = orderScanService.detail(orderEntity.getId());
        orderEntity = (OrderEntity) detail.get("order");
        customerJourneyRecordDTO.setDataDetail(JSONUtil.toJsonStr(detail));
        customerJourneyRecordDTO.setDataId(orderEntity.getId());
        customerJourneyRecordDTO.setDataTime(orderEntity.getUpdateTime());
        // The journey insert runs inside this @Transactional method, so a runtime exception here
        // also undoes the order rows saved above.
        customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);

        return orderEntity;
    }

    /**
     * 订单支付
     *
     * @param request
     * @param payOrderDTO 支付内容
     * @return
     */
    @Override
    @Transactional
    public Response payOrder(HttpServletRequest request, PayOrderDTO payOrderDTO) {
        // A status from UNWRITTEN to FINISH inclusive means the order was already paid, so the
        // call returns an error without writing anything; a null status or one outside that range
        // goes on to payment.
        Integer orderStatus = orderRepository.getById(payOrderDTO.getOrderId()).getOrderStatus();
        if (orderStatus != null && orderStatus >= OrderStatusConst.UNWRITTEN && orderStatus <= OrderStatusConst.FINISH) {
            return Response.error("订单已支付！");
        }
        // payType 1 means money and 2 means points; any other value, including a missing one, is
        // handled as a gift.
        if (payOrderDTO.getPayType() == 1) {
            return moneyPay(request, payOrderDTO);
        }
        if (payOrderDTO.getPayType() == 2) {
            return pointPay(payOrderDTO);
        }
        return givePay(payOrderDTO);
    }

    /**
     * 积分支付逻辑
     *
     * @param payOrderDTO
     * @return
     */
    private Response pointPay(PayOrderDTO payOrderDTO) {
        //校验
        pointPayCheck(payOrderDTO);
        // pointPayCheck throws before any write when the points don't match, so a rejected request
        // changes nothing.
        OrderEntity orderEntity = orderRepository.getById(payOrderDTO.getOrderId());
        //扣客户积分
        customerPointDetailService.calculateCustomerPointValue(orderEntity.getCustomerId(), "套餐兑换-" + orderEntity.getOrderNo(), orderEntity.getId(), -payOrderDTO.getPoint(), "ORDER_RED", null);
        //更新订单
        orderEntity.setPayPoint(payOrderDTO.getPoint());
        // paymentType is stored before paySuccess because paySuccess reloads the order and
        // givePoint grants family points only when paymentType is 1.
        orderEntity.setPaymentType(payOrderDTO.getPayType());
        orderRepository.updateById(orderEntity);
        //生成收款记录
        ReceipEntity receipEntity = new ReceipEntity();
        // A points order gets one zero-amount receipt that is written as already paid (status 3);
        // payment code 12 is looked up in PayDictionaryEnum for its channel and three-party flag.
        receipEntity.setOrderId(orderEntity.getId())
                .setOrderNo(orderEntity.getOrderNo())
                .setReceipNo(IdUtil.genId())
                .setOrganizationId(orderEntity.getOrganizationId())
                .setReceipPrice(BigDecimal.ZERO)
                .setPaymentType(12)
                .setPaymentChannel(PayDictionaryEnum.getByValue(12).getPayChannel())
                .setPayeeName(MallSystemParamContext.adminName())
                .setTripartite(PayDictionaryEnum.getByValue(12).getTripartite())
                .setPayTime(new Date())
                .setServiceType(1)
                .setCustomerId(orderEntity.getCustomerId())
                .setPayStatus(3)//支付状态（1待支付 2支付中 3已支付  4支付失败）
                .setCreatorName(orderEntity.getCreateName());
        receipRepository.save(receipEntity);
        // paySuccess reloads the order by id, so it sees the payPoint and paymentType just saved.
        paySuccess(orderEntity.getId());
        return Response.success();

    }

    /**
     * 赠送支付逻辑
     *
     * @param payOrderDTO
     * @return
     */
    private Response givePay(PayOrderDTO payOrderDTO) {
        OrderEntity orderEntity = orderRepository.getById(payOrderDTO.getOrderId());
        // A gift books the whole original price as discount; realPrice keeps the zero set by
        // buildOrder.
        orderEntity.setDiscountNum(orderEntity.getOriginalPrice());
        orderEntity.setPaymentType(payOrderDTO.getPayType());
        orderRepository.updateById(orderEntity);
        //生成收款记录
        ReceipEntity receipEntity = new ReceipEntity();
        receipEntity.setOrderId(orderEntity.getId())
                .setOrderNo(orderEntity.getOrderNo())
                .setReceipNo(IdUtil.genId())
                .setOrganizationId(orderEntity.getOrganizationId())
                .setReceipPrice(BigDecimal.ZERO)
                .setPaymentType(11)
                .setPaymentChannel(PayDictionaryEnum.getByValue(11).getPayChannel())
                .setPayeeName(MallSystemParamContext.adminName())
                .setTripartite(PayDictionaryEnum.getByValue(11).getTripartite())
                .setPayTime(new Date())
                .setServiceType(1)//项目（1套餐 2服务 3商品）
                .setCustomerId(orderEntity.getCustomerId())
                .setPayStatus(3)//支付状态（1待支付 2支付中 3已支付  4支付失败）
                .setCreatorName(orderEntity.getCreateName());
        receipRepository.save(receipEntity);
        paySuccess(orderEntity.getId());
        return Response.success();

    }


    /**
     * 金额支付逻辑
     *
     * @param payOrderDTO
     * @return
     */
    private Response moneyPay(HttpServletRequest request, PayOrderDTO payOrderDTO) {

        //校验
        moneyPayCheck(payOrderDTO);

        //构建收款凭证
        Map<Integer, List<ReceipEntity>> receipEntityMap = buildReceiptGroupTripartite(payOrderDTO);

        //三方支付逻辑
        if (receipEntityMap.containsKey(1)) {
            // When any three-party item is present, only that path runs; the non-three-party
            // receipts saved beside it stay pending until tripartitePaySuccess settles them
            // together with the order.
            return payTripartite(request, receipEntityMap.get(1), payOrderDTO);
        }
        //非三方支付逻辑
        return payNonTripartite(receipEntityMap.get(0));

    }

    /**
     * 非三方支付
     *
     * @param receipEntities
     * @return
     */
    private Response payNonTripartite(List<ReceipEntity> receipEntities) {
        // Each receipt in the list is stamped paid with the current time, and all of them are
        // written in one batch.
        receipEntities.forEach(receipEntity -> {
            receipEntity.setPayTime(new Date());
            receipEntity.setPayStatus(3);//支付状态（1待支付 2支付中 3已支付  4支付失败）
        });
        receipRepository.updateBatchById(receipEntities);

        //更新订单实际收款
        OrderEntity orderEntity = orderRepository.getById(receipEntities.get(0).getOrderId());
        // realPrice is set to the full original price and not to the sum of these receipts; in the
        // moneyPay route moneyPayCheck has already made the item total equal that price.
        orderEntity.setRealPrice(orderEntity.getOriginalPrice());
        orderEntity.setPaymentType(1);//收款类型（1金额 2积分 3赠送）
        orderRepository.updateById(orderEntity);
        // All receipts in the list share one order id, since they are either built for one order
        // or queried by order id, so the first one gives the order.
        paySuccess(receipEntities.get(0).getOrderId());
        return Response.success();
    }

    /**
     * 三方支付
     *
     * @param receipEntities
     * @param payOrderDTO
     * @return
     */
    private Response payTripartite(HttpServletRequest request, List<ReceipEntity> receipEntities, PayOrderDTO payOrderDTO) {
        // The merchant comes from the shop of the order's organization; a blank merchant code or
        // one with no PayApplyEntity stops payment with a CustomException.
        OrderEntity orderEntity = orderRepository.getById(payOrderDTO.getOrderId());
        //调用聚合支付
        //查询门店设置
        ShopVO shop = shopService.getShopBySysOrganizationId(orderEntity.getOrganizationId());
        if (StrUtil.isBlank(shop.getPayApplyMerchant())) {
            throw new CustomException("门店对应商户未配置");
        }
        PayApplyEntity payApplyEntity = payApplyService.getByApplyCode(shop.getPayApplyMerchant());
        if (payApplyEntity == null) {
            throw new CustomException(shop.getPayApplyMerchant() + "：对应商户未配置不存在");
        }
        // Only the first three-party receipt is sent to the gateway, for its own amount; other
        // three-party receipts in the list are not sent.
        ReceipEntity receipEntity = receipEntities.get(0);
        CreateOrderDto createOrderDto = new CreateOrderDto();
        createOrderDto.setPayChannel(PayChanEnum.getByValue(receipEntity.getPaymentChannel()).getDisplay());
        createOrderDto.setPayType(PayDictionaryEnum.getByValue(receipEntity.getPaymentType()).getDisplay());
        createOrderDto.setMchCode(payApplyEntity.getApplyId());
        createOrderDto.setApplyCode(payApplyEntity.getApplyCode());
        // outTradeNo carries the receipt number, and tripartitePaySuccess later finds the receipt
        // by that value.
        createOrderDto.setServiceCode("DFH-ORDER-" + receipEntity.getOrderId());
        createOrderDto.setOutTradeNo(receipEntity.getReceipNo());
        createOrderDto.setActuallyAmount(receipEntity.getReceipPrice());
        createOrderDto.setTotalAmount(receipEntity.getReceipPrice());
        createOrderDto.setAuthCode(receipEntity.getAuthCode());
        createOrderDto.setNonceStr(SignUtil.getNonceStr());
        createOrderDto.setProductInfo("电商订单");
        // The signature covers the field map taken before sign is set, and it is made with the
        // merchant's apply key.
        Map<String, String> keyAndValue = SignUtil.getKeyAndValue(createOrderDto);
        log.info(JSON.toJSONString(keyAndValue));
        String sign = SignUtil.createSign(keyAndValue, payApplyEntity.getApplyKey());
        createOrderDto.setSign(sign);
        log.info("====聚合支付参数====="+JSON.toJSONString(createOrderDto));
        Response<String> response = payService.createOrderLauncher(request, createOrderDto);
        String data = response.getData();
        JSONObject jsonObject = JSONUtil.parseObj(data);
        // A failed gateway call returns an error without throwing, so the pending receipts already
        // saved in this transaction stay in place and the order is unchanged.
        if (response.getSuccess()) {
            // The SUCCEED code means the gateway settled the payment at once, so the order is
            // completed here without waiting for a result call.
            if(response.getCode().equals(ResponseEnum.SUCCEED.getCode())){
                //微信或支付宝扫码付成功，不用调用结果接口，我们立刻告知用户付款成功直接知道结果了
                log.info("微信或支付宝扫码付成功，特殊处理！");
                //添加redis锁，处理幂等性问题
                boolean lockResult = RedissonUtils.tryLock(jsonObject.getStr("dealTradeNo"), 2L, TimeUnit.MINUTES);
                log.info("=====添加redis锁返回结果=====:" + lockResult);
                if (!lockResult) {
                    log.info("幂等性校验失败");
                }else {
                    // Of these mapped fields, tripartitePaySuccess reads only outTradeNo, to find
                    // the receipt, and dealTradeNo, stored as the receipt's flow sheet number.
                    TripartitePaySuccessDTO tripartitePaySuccessDTO = new TripartitePaySuccessDTO();
                    tripartitePaySuccessDTO.setDealTradeNo(jsonObject.getStr("dealTradeNo"));
                    tripartitePaySuccessDTO.setOutTradeNo(jsonObject.getStr("outTradeNo"));
                    tripartitePaySuccessDTO.setTradeNo(jsonObject.getStr("tradeNo"));
                    tripartitePaySuccessDTO.setServiceCode(jsonObject.getStr("serviceCode"));
                    tripartitePaySuccessDTO.setMchCode(jsonObject.getStr("mchCode"));
                    tripartitePaySuccess(tripartitePaySuccessDTO);
                }

            }
            // The parsed gateway data goes back to the caller whether or not settlement ran here.
            return Response.success(jsonObject);
        } else {
            return Response.error("支付异常！");
        }
    }
    /**
     * 三方支付完毕
     *
     * @param tripartitePaySuccessDTO
     */
    @Override
    public void tripartitePaySuccess(TripartitePaySuccessDTO tripartitePaySuccessDTO) {
        //1.查询receip
        ReceipEntity receipEntity = receipRepository.lambdaQuery()
                .eq(ReceipEntity::getReceipNo, tripartitePaySuccessDTO.getOutTradeNo())
                .one();
        // A receipt already at status 3 ends the call, so repeated notifications for the same
        // trade don't settle the order twice.
        if (receipEntity.getPayStatus() == 3) {
            log.info("已经调用过支付了！");
            return;
        }
        //2.修改receip
        receipEntity.setPayStatus(3);//支付状态（1待支付 2支付中 3已支付  4支付失败）
        receipEntity.setPayTime(new Date());
        // This overwrites the flow sheet number taken from the item's outNo when the receipt was
        // built.
        receipEntity.setFlowSheetNo(tripartitePaySuccessDTO.getDealTradeNo());//第三方业务单号

        receipRepository.updateById(receipEntity);

        //3.查询是否能全部支付订单
        List<ReceipEntity> list = receipRepository.lambdaQuery()
                .eq(ReceipEntity::getOrderId, receipEntity.getOrderId())
                .eq(ReceipEntity::getTripartite, 0)//是否是三方（0非三方，1三方）
                .list();
        // Example: order price 300 paid as 100 through a non-three-party code and 200 through a
        // three-party code. The gateway gets 200; on success that receipt is marked paid, the
        // query finds the 100 receipt, and payNonTripartite marks it paid, sets realPrice to 300
        // and calls paySuccess.
        if (list.size() > 0) {
            payNonTripartite(list);
        } else {
            //更新订单实际收款
            OrderEntity orderEntity = orderRepository.getById(receipEntity.getOrderId());
            orderEntity.setRealPrice(orderEntity.getOriginalPrice());
            orderEntity.setPaymentType(1);//收款类型（1金额 2积分 3赠送）
            orderRepository.updateById(orderEntity);
            paySuccess(receipEntity.getOrderId());
        }
    }

    /**
     * 支付成功逻辑
     *
     * @param orderId
     */
    private void paySuccess(Long orderId) {
        //修改订单状态

        OrderEntity orderEntity = orderRepository.getById(orderId);
        // The same paid-status range as payOrder guards here, so a second call doesn't grant
        // benefits or points again.
        Integer currentStatus = orderEntity.getOrderStatus();
        if (currentStatus != null && currentStatus >= OrderStatusConst.UNWRITTEN && currentStatus <= OrderStatusConst.FINISH) {
            log.info("订单已支付完成！");
            return;
        }
        // Status is set to the literal 3 and payTime to now; the journey record below uses this
        // payTime.
        orderEntity.setOrderStatus(3);//订单状态（1待支付 2支付中 3待核销 4部分核销 5已完结 6支付失败）
        orderEntity.setPayTime(new Date());
        orderRepository.updateById(orderEntity);

        //给客户交易套餐增加数量(权益的具体信息一定要填)
        giveBenefits(orderEntity);

        //金额支付则家庭成员可获得积分
        givePoint(orderEntity);

        //客户足迹
        CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
        customerJourneyRecordDTO.setCustomerId(orderEntity.getCustomerId());
        customerJourneyRecordDTO.setType(1);
        Map<String, Object> detail = orderScanService.detail(orderEntity.getId());
        customerJourneyRecordDTO.setDataDetail(JSONUtil.toJsonStr(detail));
        customerJourneyRecordDTO.setDataId(orderEntity.getId());
        customerJourneyRecordDTO.setDataTime(orderEntity.getPayTime());//支付时间
        customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);

    }

    /**
     * 关联客户的家庭成员下的可用积分增加
     *
     * @param orderEntity
     */
    private void givePoint(OrderEntity orderEntity) {
        // Only money payments (paymentType 1) earn family points.
        if (orderEntity.getPaymentType() != 1) {
            return;
        }
        // A one-element array holds the running total because the lambda below can't reassign a
        // local variable.
        Long[] totalPoint = new Long[]{0l};
        List<OrderPackageEntity> list = orderPackageRepository.lambdaQuery()
                .eq(OrderPackageEntity::getOrderId, orderEntity.getId())
                .list();
        list.forEach(orderPackageEntity -> {
            // The value comes from each row's package snapshot taken at order time. Each row is
            // one unit, so two units of a package worth 50 add 100.
            PackageEntity packageEntity = JSONUtil.toBean(orderPackageEntity.getPackageSnapshot(),PackageEntity.class);
            Long giftGrowthValue = packageEntity.getGiftGrowthValue();
            if (null!=giftGrowthValue){
                totalPoint[0] =totalPoint[0]+giftGrowthValue;
            }
        });
        // The family service is called even when the total is 0.
        familyService.calculateFamilyConsumeValue(orderEntity.getCustomerId(),null,totalPoint[0]);
    }

    /**
     * 给权益的剩余次数加数量
     *
     * @param orderEntity
     */
    private void giveBenefits(OrderEntity orderEntity) {
        //权益设置
        List<OrderPackageEntity> orderPackageEntityList = orderPackageRepository.lambdaQuery().eq(OrderPackageEntity::getOrderId, orderEntity.getId()).list();
        // One benefit query per order-package row attaches that row's benefits before the DTOs are
        // built.
        orderPackageEntityList.forEach(orderPackageEntity -> {
            List<OrderBenefitsEntity> orderBenefitsEntityList = orderBenefitsRepository.lambdaQuery().eq(OrderBenefitsEntity::getOrderPackageId, orderPackageEntity.getId()).list();
            orderPackageEntity.setOrderBenefitsEntityList(orderBenefitsEntityList);
        });

        List<GenerateOrderBenefitsDTO> generateOrderBenefitsDTOList = new ArrayList<>();
        // Each order-package row becomes one DTO carrying customer, expiry, order number and
        // payment type.
        orderPackageEntityList.forEach(orderPackageEntity -> {
            List<GenerateOrderBenefitsItemDTO> generateOrderBenefitsItemDTOList = new ArrayList<>();
            GenerateOrderBenefitsDTO generateOrderBenefitsDTO = new GenerateOrderBenefitsDTO();
            generateOrderBenefitsDTO
                    .setPackageId(orderPackageEntity.getPackageId())
                    .setName(orderPackageEntity.getPackageName())
                    .setCustomerId(orderEntity.getCustomerId())
                    .setExpiredDate(orderPackageEntity.getExpiredDate())
                    .setOrderId(orderPackageEntity.getOrderId())
                    .setOrderNo(orderEntity.getOrderNo())
                    .setPaymentType(orderEntity.getPaymentType())
                    .setGenerateOrderBenefitsItemDTOList(generateOrderBenefitsItemDTOList);
            // The item list is added while still empty; it is the same list object that the loop
            // below fills, so the DTO sees every item.
            generateOrderBenefitsDTOList.add(generateOrderBenefitsDTO);
            orderPackageEntity.getOrderBenefitsEntityList().forEach(orderBenefitsEntity -> {
                GenerateOrderBenefitsItemDTO generateOrderBenefitsItemDTO = new GenerateOrderBenefitsItemDTO();
                // Health-service benefits take serviceWay from their snapshot; every other benefit
                // type gets serviceWay 1.
                if (orderBenefitsEntity.getBenefitsType() == 1) {
                    HealthServiceEntity healthServiceEntity = JSONUtil.toBean(orderBenefitsEntity.getBenefitsSnapshot(), HealthServiceEntity.class);
                    generateOrderBenefitsItemDTO.setServiceWay(healthServiceEntity.getServiceWay());
                } else {
                    generateOrderBenefitsItemDTO.setServiceWay(1);
                }
                generateOrderBenefitsItemDTO
                        .setOrderBenefitsId(orderBenefitsEntity.getId())
                        .setBenefitsType(orderBenefitsEntity.getBenefitsType())
                        .setDataId(orderBenefitsEntity.getDataId())
                        .setBenefitsName(orderBenefitsEntity.getBenefitsName())
                        .setBenefitsNum(orderBenefitsEntity.getBenefitsNum())
                        .setRemainingNum(orderBenefitsEntity.getRemainingNum())
                        .setIfUnLimitNum(orderBenefitsEntity.getIfUnLimitNum())
                        .setExpiredDate(orderBenefitsEntity.getExpiredDate())
                        .setSnapshot(orderBenefitsEntity.getBenefitsSnapshot())

                ;
                generateOrderBenefitsItemDTOList.add(generateOrderBenefitsItemDTO);

            });
        });
        // All DTOs for the order go to the benefits service in one call.
        benefitsService.generateOrderBenefits(generateOrderBenefitsDTOList);
    }

    /**
     * 构建收款单，根据三方
     *
     * @param payOrderDTO
     * @return
     */
    private Map<Integer, List<ReceipEntity>> buildReceiptGroupTripartite(PayOrderDTO payOrderDTO) {
        // The map key is the three-party flag: 1 holds three-party receipts and 0 holds the
        // others, and a key is present only when its list is not empty.
        Map<Integer, List<ReceipEntity>> receipEntityMap = new HashMap<>();
        List<ReceipEntity> tripartite = new ArrayList<>();
        List<ReceipEntity> nonTripartite = new ArrayList<>();
        List<PayOrderItemDTO> payOrderItemDTOList = payOrderDTO.getPayOrderItemDTOList();
        OrderEntity orderEntity = orderRepository.getById(payOrderDTO.getOrderId());
        payOrderItemDTOList.forEach(payOrderItemDTO -> {
            ReceipEntity receipEntity = new ReceipEntity();
            // Each payment item becomes a pending receipt (status 1) with its own new receipt
            // number, priced at the item's amount.
            receipEntity.setAuthCode(payOrderItemDTO.getAuthCode()).setPayStatus(1)
                    .setOrderId(payOrderDTO.getOrderId())
                    .setReceipNo(IdUtil.genId())
                    .setOrderNo(orderEntity.getOrderNo())
                    .setOrganizationId(payOrderDTO.getOrganizationId())
                    .setFlowSheetNo(payOrderItemDTO.getOutNo())//交易流水号 第三方硬件的流水号
                    .setReceipPrice(payOrderItemDTO.getPrice())
                    .setPaymentType(payOrderItemDTO.getPayCode())
                    .setPaymentChannel(PayDictionaryEnum.getByValue(payOrderItemDTO.getPayCode()).getPayChannel())
                    .setPayeeName(MallSystemParamContext.adminName())
                    .setInsertOrderId(orderEntity.getCreatorId())
                    .setCustomerId(orderEntity.getCustomerId())
                    .setCreatorName(orderEntity.getCreateName())
                    .setServiceType(1)//项目（1套餐 2服务 3商品）
                    .setTripartite(PayDictionaryEnum.getByValue(payOrderItemDTO.getPayCode()).getTripartite());
            if (receipEntity.getTripartite() == 1) {
                tripartite.add(receipEntity);
            } else {
                nonTripartite.add(receipEntity);
            }
            // Receipts are saved one by one as they are built, before any payment call runs.
            receipRepository.save(receipEntity);
        });
        if (tripartite.size() > 0) {
            receipEntityMap.put(1, tripartite);
        }
        if (nonTripartite.size() > 0) {
            receipEntityMap.put(0, nonTripartite);
        }
        return receipEntityMap;
    }

    /**
     * 校验
     *
     * @param payOrderDTO
     */
    private void moneyPayCheck(PayOrderDTO payOrderDTO) {
        //1.支付金额是否正确
        OrderEntity orderEntity = orderRepository.getById(payOrderDTO.getOrderId());
        // Item prices are summed and compared with compareTo, which ignores scale: 60.00 plus 40.0
        // matches an original price of 100, but any difference at all is rejected.
        BigDecimal reduce = payOrderDTO.getPayOrderItemDTOList().stream().map(PayOrderItemDTO::getPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (reduce.compareTo(orderEntity.getOriginalPrice()) != 0) {
            throw new CustomException("订单支付价错误！");
        }
    }

    /**
     * 积分兑换校验：所付积分须等于订单各套餐的积分兑换值之和，套餐未设积分兑换值的不能积分兑换
     *
     * @param payOrderDTO
     */
    private void pointPayCheck(PayOrderDTO payOrderDTO) {
        long point = 0L;
        List<OrderPackageEntity> list = orderPackageRepository.lambdaQuery()
                .eq(OrderPackageEntity::getOrderId, payOrderDTO.getOrderId())
                .list();
        // Each order-package row is one unit, so the required points are the sum of each
        // snapshot's pointConvertNumber. Example: two units of a package worth 500 points need
        // exactly 1000. Any snapshot without a value rejects the whole order.
        for (OrderPackageEntity orderPackageEntity : list) {
            Long pointConvertNumber = JSONUtil.toBean(orderPackageEntity.getPackageSnapshot(), PackageEntity.class).getPointConvertNumber();
            if (pointConvertNumber == null) {
                throw new CustomException("套餐不支持积分兑换！");
            }
            point += pointConvertNumber * orderPackageEntity.getPackageNum();
        }
        // A null point value, or any value other than the computed total, is rejected.
        if (payOrderDTO.getPoint() == null || payOrderDTO.getPoint() != point) {
            throw new CustomException("订单支付积分错误！");
        }
    }

    /**
     * 构建订单
     *
     * @param insertOrderDTO 下单内容
     * @return
     */
    private OrderEntity buildOrder(InsertOrderDTO insertOrderDTO) {
        OrderEntity orderEntity = new OrderEntity();
        List<InsertOrderPackageDTO> insertOrderPackageDTOList = insertOrderDTO.getInsertOrderPackageDTOList();
        // Atomic holders let the forEach lambda add up quantity and price, since plain locals
        // there can't be reassigned.
        AtomicReference<Integer> num = new AtomicReference<>(0);
        AtomicReference<BigDecimal> totalPrice = new AtomicReference<>(BigDecimal.ZERO);
        insertOrderPackageDTOList.forEach(insertOrderPackageDTO -> {
            num.set(insertOrderPackageDTO.getNum() + num.get());
            PackageEntity packageEntity = packageRepository.lambdaQuery()
                    .eq(PackageEntity::getId, insertOrderPackageDTO.getPackageId())
                    .one();
            // CustomException is thrown from inside a lambda, so it must be unchecked; under
            // insertOrder's @Transactional it undoes the whole order.
            if (packageEntity == null) {
                throw new CustomException("套餐不存在！");
            }
            // Example: 2 of a package priced 199.00 plus 1 priced 50 gives packageNum 3 and
            // originalPrice 448.00.
            totalPrice.set(totalPrice.get().add(packageEntity.getPrice()
                    .multiply(new BigDecimal(insertOrderPackageDTO.getNum()))));
        });
        orderEntity.setOrderNo(generateGreenPassOrderNo())
                .setOrganizationId(insertOrderDTO.getOrganizationId())
                .setCustomerId(insertOrderDTO.getCustomerId())
                .setPackageNum(num.get())
                .setDiscountNum(BigDecimal.ZERO)//优惠券金额
                .setOriginalPrice(totalPrice.get())
                .setRealPrice(BigDecimal.ZERO)//实际支付，等支付完成后才有
                .setOrderStatus(1)//订单状态（1待支付 2支付中 3待核销 4部分核销 5已完结 6支付失败）
                .setRemark(insertOrderDTO.getRemark())
                .setCreateTime(insertOrderDTO.getDate())
                .setCreateName(MallSystemParamContext.adminName());
        // save assigns the order id that buildOrderPackage needs next.
        orderRepository.save(orderEntity);
        return orderEntity;
    }
    /**
     * 存储每个序列
     */
    private static final ConcurrentHashMap<String, AtomicInteger> COUNTERS = new ConcurrentHashMap<>();

    // 日期时间格式
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    // 类型标识符
    private static final String ORDER_TYPE_GREEN_PASS = "01";     // 绿票
    /**
     * Builds an 18-character order number: "01", the current minute as yyyyMMddHHmm, and a
     * four-digit sequence for that minute. The method is synchronized, and before each use every
     * counter except the current minute's is removed, so the map holds at most one entry. Counters
     * live only in this process's memory. Once the sequence reaches 9999 the minute's counter is
     * dropped, and the next call in that minute starts again from 0001.
     */
    public static synchronized String generateGreenPassOrderNo() {

        // 获取当前时间
        LocalDateTime now = LocalDateTime.now();
        String datetimeKey = now.format(DATE_FORMATTER);
        // 获取或创建该时间戳的计数器
        COUNTERS.keySet().removeIf(k -> !k.equals(datetimeKey));
        AtomicInteger counter = COUNTERS.computeIfAbsent(datetimeKey, k -> new AtomicInteger(0));

        // 构建订单号：类型(2位) + 时间戳(12位) + 序号(4位)
        String orderNo = ORDER_TYPE_GREEN_PASS +
                // 时间戳：yyyyMMddHHmm (12位)
                now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) +
                // 序号：0001-9999
                String.format("%04d", counter.incrementAndGet());
        // 计数达到上限时移除该时间戳的计数器
        if (counter.get() >= 9999) {
            COUNTERS.remove(datetimeKey);
        }
        return orderNo;
    }

    /**
     * 构建订单权益
     *
     * @param packageEntityList 订单套餐
     * @return
     */
    private List<OrderBenefitsEntity> buildOrderBenefits(List<OrderPackageEntity> packageEntityList, Long customerId) {
        // One query loads the detail rows for all ordered packages, grouped by package id, so
        // repeated units of a package reuse the same details.
        List<OrderBenefitsEntity> allOrderBenefitsEntityList = new ArrayList<>();
        Map<Long, List<PackageDetailEntity>> collect = packageDetailRepository.lambdaQuery()
                .in(PackageDetailEntity::getPackageId, packageEntityList.stream().map(OrderPackageEntity::getPackageId).collect(Collectors.toList()))
                .list()
                .stream().collect(Collectors.groupingBy(PackageDetailEntity::getPackageId));
        log.info("collect："+ JSON.toJSONString(collect));
        // Each order-package row is one unit, so every unit gets its own benefit rows even when
        // the same package appears several times.
        packageEntityList.forEach(orderPackageEntity -> {//同一个套餐都创建同一份order_benefits_entity

            List<OrderBenefitsEntity> orderBenefitsEntityList = new ArrayList<>();
            List<PackageDetailEntity> packageDetailEntityList = collect.get(orderPackageEntity.getPackageId());
            log.info("packageDetailEntityList："+ JSON.toJSONString(packageDetailEntityList));
            packageDetailEntityList.forEach(packageDetailEntity -> {
                // Type 1 builds from a health service and any other type from goods; both start
                // with remaining equal to serviceNum, used 0 and refund 0, and totalPrice is unit
                // price times serviceNum.
                if (packageDetailEntity.getBenefitsType() == 1) {
                    HealthServiceEntity healthServiceEntity = healthServiceRepository.getById(packageDetailEntity.getBenefitsId());
                    OrderBenefitsEntity orderBenefitsEntity1 = new OrderBenefitsEntity();
                    orderBenefitsEntity1.setOrderPackageId(orderPackageEntity.getId())
                            .setCustomerId(customerId)
                            .setBenefitsType(packageDetailEntity.getBenefitsType())//权益类型（1健康项 2商品 3疫苗）
                            .setDataId(packageDetailEntity.getBenefitsId())
                            .setBenefitsName(healthServiceEntity.getServiceName())//权益名称
                            .setBenefitsNum(packageDetailEntity.getServiceNum())//权益数量
                            .setRefundNum(0)//退款数量
                            .setRemainingNum(packageDetailEntity.getServiceNum())//剩余数量
                            .setUsedNum(0)//已使用数量
                            .setIfUnLimitNum(packageDetailEntity.getIfUnLimitNum())//是否不限量（0限量 1不限量)
                            .setExpiredDate(orderPackageEntity.getExpiredDate())//过期时间
                            .setBenefitsSnapshot(JSONUtil.toJsonStr(healthServiceEntity))//权益快照
                            .setPrice(healthServiceEntity.getPrice())
                            .setTotalPrice(healthServiceEntity.getPrice().multiply(new BigDecimal(packageDetailEntity.getServiceNum())));
                    orderBenefitsEntityList.add(orderBenefitsEntity1);
                } else {
                    GoodsEntity goodsEntity = goodsRepository.getById(packageDetailEntity.getBenefitsId());
                    OrderBenefitsEntity orderBenefitsEntity1 = new OrderBenefitsEntity();
                    orderBenefitsEntity1.setOrderPackageId(orderPackageEntity.getId())
                            .setCustomerId(customerId)
                            .setBenefitsType(packageDetailEntity.getBenefitsType())//权益类型（1健康项 2商品 3疫苗）
                            .setDataId(packageDetailEntity.getBenefitsId())
                            .setBenefitsName(goodsEntity.getGoodsName())//权益名称
                            .setBenefitsNum(packageDetailEntity.getServiceNum())//权益数量
                            .setRefundNum(0)//退款数量
                            .setRemainingNum(packageDetailEntity.getServiceNum())//剩余数量
                            .setUsedNum(0)//已使用数量
                            .setIfUnLimitNum(packageDetailEntity.getIfUnLimitNum())//是否不限量（0限量 1不限量)
                            .setExpiredDate(orderPackageEntity.getExpiredDate())//过期时间
                            .setBenefitsSnapshot(JSONUtil.toJsonStr(goodsEntity))//权益快照
                            .setPrice(goodsEntity.getPrice())
                            .setTotalPrice(goodsEntity.getPrice().multiply(new BigDecimal(packageDetailEntity.getServiceNum())));
                    orderBenefitsEntityList.add(orderBenefitsEntity1);


                }
            });
            log.info("orderBenefitsEntityList："+ JSON.toJSONString(orderBenefitsEntityList));
            //权益费用平摊逻辑
            BigDecimal totalPrice = orderBenefitsEntityList.stream().map(OrderBenefitsEntity::getTotalPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal packagePrice = orderPackageEntity.getPrice();
            BigDecimal nowPrice = new BigDecimal(String.valueOf(packagePrice));
            // Every benefit but the last gets its share rounded down to 2 decimals, and the last
            // one gets whatever is left, so the shares add up exactly to the package price.
            // Example: price 99.99 with totals 50 and 100 gives 33.33, then 66.66.
            for (int i = 0; i < orderBenefitsEntityList.size(); i++) {
                OrderBenefitsEntity orderBenefitsEntity = orderBenefitsEntityList.get(i);
                if (i == orderBenefitsEntityList.size() - 1) {
                    orderBenefitsEntity.setPaymentPrice(nowPrice);
                } else {
                    // When all benefit totals are zero the price is split evenly instead: 10 over
                    // three benefits gives 3.33, 3.33 and a last share of 3.34.
                    BigDecimal paymentPrice = totalPrice.signum() == 0
                            ? packagePrice.divide(new BigDecimal(orderBenefitsEntityList.size()), 2, BigDecimal.ROUND_DOWN)
                            : packagePrice.multiply(orderBenefitsEntity.getTotalPrice()).divide(totalPrice, 2, BigDecimal.ROUND_DOWN);
                    nowPrice = nowPrice.subtract(paymentPrice);
                    orderBenefitsEntity.setPaymentPrice(paymentPrice);
                }
            }
            allOrderBenefitsEntityList.addAll(orderBenefitsEntityList);
        });
        log.info("allOrderBenefitsEntityList："+ JSON.toJSONString(allOrderBenefitsEntityList));
        // Benefit rows for every unit are written in one batch after all splits are done.
        orderBenefitsRepository.saveBatch(allOrderBenefitsEntityList);
        return allOrderBenefitsEntityList;
    }

    /**
     * 通过packageEntity计算expiredDate
     *
     * @param packageEntity 套餐
     * @return
     */
    @Override
    public Date orderBenefitsEntitysetExpiredDate(PackageEntity packageEntity) {
        Date date = new Date();
        // Expiry counts from the start of today, not the current time, by packagePeriod units:
        // periodUnit 1 adds days, 2 adds months, and any other value adds years. Example: period 3
        // with unit 2 gives midnight today plus three months.
        DateTime dateTime = DateUtil.beginOfDay(date);
        if (packageEntity.getPeriodUnit() == 1) {
            return DateUtil.offsetDay(dateTime, packageEntity.getPackagePeriod());
        }
        if (packageEntity.getPeriodUnit() == 2) {
            return DateUtil.offsetMonth(dateTime, packageEntity.getPackagePeriod());
        }
        return DateUtil.offset(dateTime, DateField.YEAR, packageEntity.getPackagePeriod());
    }


    /**
     * 构建订单套餐
     *
     * @param orderId                   订单id
     * @param insertOrderPackageDTOList 下订单套餐
     * @return
     */
    private List<OrderPackageEntity> buildOrderPackage(Long orderId, List<InsertOrderPackageDTO> insertOrderPackageDTOList) {
        List<OrderPackageEntity> orderPackageEntityList = new ArrayList<>();
        insertOrderPackageDTOList.forEach(insertOrderPackageDTO -> {
            PackageEntity packageEntity = packageRepository.lambdaQuery()
                    .eq(PackageEntity::getId, insertOrderPackageDTO.getPackageId())
                    .one();
            // Pictures are attached before the snapshot is serialized, so they are stored in
            // packageSnapshot.
            List<PackagePictureEntity> list1 = packagePictureRepository.lambdaQuery().eq(PackagePictureEntity::getPackageId, packageEntity.getId()).list();
            packageEntity.setPackagePictureEntityList(list1);

            // One expiry date is worked out per requested package and shared by all its units.
            Date expiredDate = orderBenefitsEntitysetExpiredDate(packageEntity);
            // A quantity of n creates n rows, each with packageNum 1 and the unit price; givePoint
            // and pointPayCheck rely on this one-row-per-unit layout.
            for (int i = 0; i < insertOrderPackageDTO.getNum(); i++) {
                OrderPackageEntity orderPackageEntity = new OrderPackageEntity();
                orderPackageEntity.setOrderId(orderId)
                        .setPackageId(packageEntity.getId())
                        .setPackageName(packageEntity.getPackageName())
                        .setPackageNum(1)
                        .setExpiredDate(expiredDate)
                        .setPrice(packageEntity.getPrice())
                        .setPackageSnapshot(JSONUtil.toJsonStr(packageEntity));
                orderPackageEntityList.add(orderPackageEntity);
            }
        });
        // saveBatch assigns the row ids that buildOrderBenefits uses as orderPackageId.
        orderPackageRepository.saveBatch(orderPackageEntityList);
        return orderPackageEntityList;
    }


    /**
     * 核销
     *
     * @param orderBenefitsEntity 权益entity
     * @return
     */
    public void writeOffOrder(OrderBenefitsEntity orderBenefitsEntity) {
        // The benefit is saved exactly as the caller passed it, so the caller must already have
        // changed its remaining and used counts.
        orderBenefitsRepository.updateById(orderBenefitsEntity);

        //判断是否完结订单
        OrderPackageEntity  orderPackageEntity = orderPackageRepository.getById(orderBenefitsEntity.getOrderPackageId());
        OrderEntity  orderEntity = orderRepository.getById(orderPackageEntity.getOrderId());
        List<OrderPackageEntity>  orderPackageEntityList = orderPackageRepository.lambdaQuery().eq(OrderPackageEntity::getOrderId,orderEntity.getId()).list();
        // Any benefit in the order whose remainingNum is not 0 keeps the order partly written off;
        // the order is finished only when every benefit across all its units reaches 0.
        Long count = orderBenefitsRepository.lambdaQuery().in(OrderBenefitsEntity::getOrderPackageId, orderPackageEntityList.stream().map(OrderPackageEntity::getId).collect(Collectors.toList())).ne(OrderBenefitsEntity::getRemainingNum, 0).count();
        if(count>0){
            orderEntity.setOrderStatus(OrderStatusConst.PARTIAL_WRITE_OFF);
        }else{
            orderEntity.setOrderStatus(OrderStatusConst.FINISH);
        }
        orderRepository.updateById(orderEntity);
        // The order is reloaded so the journey record gets the stored updateTime.
        orderEntity = orderRepository.getById(orderEntity.getId());
        // A journey entry is written only when the order reaches FINISH.
        if(orderEntity.getOrderStatus().equals(OrderStatusConst.FINISH)){
            //客户足迹
            CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
            customerJourneyRecordDTO.setCustomerId(orderEntity.getCustomerId());
            customerJourneyRecordDTO.setType(1);
            Map<String, Object> detail = orderScanService.detail(orderEntity.getId());
            customerJourneyRecordDTO.setDataDetail(JSONUtil.toJsonStr(detail));
            customerJourneyRecordDTO.setDataId(orderEntity.getId());
            customerJourneyRecordDTO.setDataTime(orderEntity.getUpdateTime());
            customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);
        }
    }

}
