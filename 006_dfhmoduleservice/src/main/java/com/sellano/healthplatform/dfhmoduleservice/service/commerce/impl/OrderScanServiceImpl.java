/*
 * Backs an order-listing feature: paged and filtered order queries, single-order detail,
 * per-status counts, order and member totals, and an Excel export. Each read first selects order
 * rows through the order repository and then fills in extra data on the entities: shop name,
 * customer, payment and refund receipts, and packages with their benefits. The export calls page
 * with a very large page size, reuses its enriched records, and flattens each one through the
 * private cover helpers into spreadsheet rows. No state is kept between calls; the injected
 * repositories and services are the only shared collaborators.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.excel.EasyExcel;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.consts.OrderStatusConst;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.ReceipRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.RefundCustomerBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl.OrderBenefitsRepositoryImpl;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.OrderPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderBenefitsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderPackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.ReceipEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundCustomerBenefitsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.enums.commerce.PayDictionaryEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderScanService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.vo.commerce.OrderExportVO;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.assertj.core.util.Lists;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that holds only injected repositories and services, so all per-request data lives
 * in local variables and the returned entities or maps.
 */
@Service
public class OrderScanServiceImpl implements OrderScanService {
    @Resource
    private OrderRepository orderRepository;
    @Resource
    private OrderPackageRepository orderPackageRepository;
    @Resource
    private OrderBenefitsRepository orderBenefitsRepository;
    @Resource
    private CustomerService customerService;
    @Resource
    private ShopService shopService;
    @Resource
    private ReceipRepository receipRepository;
    @Resource
    private PackageRepository packageRepository;
    @Resource
    private RefundCustomerBenefitsRepository refundCustomerBenefitsRepository;
    @Autowired
    private OrderBenefitsRepositoryImpl orderBenefitsRepositoryImpl;

    @Override
    public Page<OrderEntity> page(OrderPageDTO orderPageDTO, Integer pageIndex, Integer pageSize) {
        // An empty page comes back when the caller gives neither an organization filter nor a
        // platform; the platform value is checked only here and is never used as a query
        // condition.
        if(StrUtil.isBlank(orderPageDTO.getOrganizationId()) && Objects.isNull(orderPageDTO.getPlatform())){
            return new Page<>();
        }
        Page<OrderEntity> page = new Page<>(pageIndex, pageSize);
        List<Integer> mergeStatusList = new ArrayList<>();
        mergeStatusList.add(OrderStatusConst.UNWRITTEN);
        mergeStatusList.add(OrderStatusConst.PARTIAL_WRITE_OFF);
        // Each condition is added only when its flag is true. The organization id is a comma list,
        // so "a,b" becomes IN ('a','b'). Status filtering has four cases: no status gives no
        // filter. Status with no mergeStatus gives an equality test. mergeStatus 1 with UNWRITTEN
        // widens the match to UNWRITTEN or PARTIAL_WRITE_OFF. mergeStatus 1 with any other status
        // gives an equality test. A mergeStatus other than 1 drops the status filter. timeType 1
        // to 5 limits creation time to the current day, week, month, quarter or year.
        orderRepository.lambdaQuery()
                .like(StrUtil.isNotEmpty(orderPageDTO.getOrderNo()), OrderEntity::getOrderNo, orderPageDTO.getOrderNo())
                .eq(null != orderPageDTO.getCustomerId(), OrderEntity::getCustomerId, orderPageDTO.getCustomerId())
                .in(StrUtil.isNotBlank(orderPageDTO.getOrganizationId()), OrderEntity::getOrganizationId, Lists.list(StrUtil.nullToEmpty(orderPageDTO.getOrganizationId()).split(",")))
                .ge(null != orderPageDTO.getStartTime(), OrderEntity::getCreateTime, orderPageDTO.getStartTime())
                .le(null != orderPageDTO.getEndTime(), OrderEntity::getCreateTime, orderPageDTO.getEndTime())
                .eq(null != orderPageDTO.getStatus() && null ==  orderPageDTO.getMergeStatus(),OrderEntity::getOrderStatus, orderPageDTO.getStatus())
                .eq(null != orderPageDTO.getStatus() && null != orderPageDTO.getMergeStatus() && orderPageDTO.getMergeStatus() == 1 && !orderPageDTO.getStatus().equals(OrderStatusConst.UNWRITTEN), OrderEntity::getOrderStatus, orderPageDTO.getStatus())
                .in(null != orderPageDTO.getStatus() && null != orderPageDTO.getMergeStatus() && orderPageDTO.getMergeStatus() == 1 && orderPageDTO.getStatus().equals(OrderStatusConst.UNWRITTEN), OrderEntity::getOrderStatus, mergeStatusList)
                .eq(null != orderPageDTO.getAfterSale(), OrderEntity::getAfterSaleStatus, orderPageDTO.getAfterSale())
                .eq(null != orderPageDTO.getCreatorId(), OrderEntity::getCreatorId, orderPageDTO.getCreatorId())
                .between(null != orderPageDTO.getTimeType() && orderPageDTO.getTimeType() == 1, OrderEntity::getCreateTime, DateUtil.beginOfDay(new Date()), DateUtil.endOfDay(new Date()))
                .between(null != orderPageDTO.getTimeType() && orderPageDTO.getTimeType() == 2, OrderEntity::getCreateTime, DateUtil.beginOfWeek(new Date()), DateUtil.endOfWeek(new Date()))
                .between(null != orderPageDTO.getTimeType() && orderPageDTO.getTimeType() == 3, OrderEntity::getCreateTime, DateUtil.beginOfMonth(new Date()), DateUtil.endOfMonth(new Date()))
                .between(null != orderPageDTO.getTimeType() && orderPageDTO.getTimeType() == 4, OrderEntity::getCreateTime, DateUtil.beginOfQuarter(new Date()), DateUtil.endOfQuarter(new Date()))
                .between(null != orderPageDTO.getTimeType() && orderPageDTO.getTimeType() == 5, OrderEntity::getCreateTime, DateUtil.beginOfYear(new Date()), DateUtil.endOfYear(new Date()))
                .orderByDesc(OrderEntity::getCreateTime)
        .page(page);
        // Each record on the page costs five more lookups: shop, customer, two receipt queries and
        // the order's packages. Larger pages therefore multiply database calls.
        List<OrderEntity> records = page.getRecords();
        records.forEach(orderEntity -> {
            // Shop and customer can be absent; the setters below then fall back to an empty name
            // and a phone of 0.
            ShopVO shop = shopService.getShopBySysOrganizationId(orderEntity.getOrganizationId());
            Customer customer = customerService.getCustomerById(orderEntity.getCustomerId());
            //付款记录
            List<ReceipEntity> payList = receipRepository.lambdaQuery().eq(ReceipEntity::getOrderId, orderEntity.getId())
                    .eq(ReceipEntity::getServiceType, 1).eq(ReceipEntity::getPayStatus, 3).list();
            //退款记录
            List<ReceipEntity> refundList = receipRepository.lambdaQuery().eq(ReceipEntity::getOrderId, orderEntity.getId())
                    .eq(ReceipEntity::getServiceType, 2).eq(ReceipEntity::getPayStatus, 3).list();
            // Packages are attached without their benefits here; only detail loads benefits per
            // package.
            List<OrderPackageEntity> list = orderPackageRepository.lambdaQuery().eq(OrderPackageEntity::getOrderId, orderEntity.getId()).list();
            orderEntity.setOrderPackageEntityList(list);
            orderEntity.setShopName(null != shop ? shop.getShopName() : "");
            orderEntity.setCustomerName(Objects.isNull(customer)? "" : customer.getName());
            orderEntity.setCustomerPhone(Objects.isNull(customer) || Objects.isNull(customer.getTelephone())? 0L : customer.getTelephone().longValue());
            orderEntity.setPayList(payList);
            orderEntity.setRefundList(refundList);
            // The pay time is the time of the first payment receipt returned, or null when no
            // service-type-1 receipt with pay status 3 exists.
            orderEntity.setPayTime(CollUtil.isNotEmpty(payList) ? payList.get(0).getPayTime() : null);
        });

        return page;
    }

    /**
     * Builds a map with keys "order", "customer" and "shop". The order carries its packages, their
     * benefits, any refund reasons, and the payment and refund receipts. It expects orderId to
     * name an existing order, since the id is read from the fetched entity right away.
     */
    @Override
    public Map<String,Object> detail(Long orderId) {
        Map<String,Object> resultMap = new HashMap<>();
        OrderEntity orderEntity = orderRepository.getById(orderId);
        List<OrderPackageEntity> list = orderPackageRepository.lambdaQuery().eq(OrderPackageEntity::getOrderId, orderEntity.getId()).list();
        /**得到orderPackageId列表*/
        List<Long> collect = list.stream().map(OrderPackageEntity::getId).collect(Collectors.toList());
        /**得到packageList中每个package的权益 orderBenefit合集 */
        Map<Long, List<OrderBenefitsEntity>> orderBenefitsEntityMap = orderBenefitsRepository.lambdaQuery().in(OrderBenefitsEntity::getOrderPackageId, collect).list()
                .stream().collect(Collectors.groupingBy(OrderBenefitsEntity::getOrderPackageId));
        list.forEach(orderPackageEntity -> {
           /**
            * 未支付 或者支付类型不为1时 价格设置为0。
            * */
            if(orderEntity.getOrderStatus() == OrderStatusConst.NO_PAY || !Objects.equals(orderEntity.getPaymentType(), 1)){
               orderPackageEntity.setPrice(BigDecimal.ZERO);
            }
            /**每个package的orderBenefits合集*/
            List<OrderBenefitsEntity> orderBenefitsEntityList = orderBenefitsEntityMap.get(orderPackageEntity.getId());
            /**如果是售后状态set 退款原因*/
            if(orderEntity.getAfterSaleStatus() == 1 && CollUtil.isNotEmpty(orderBenefitsEntityList)){
                List<Long> orderBenefitsId = orderBenefitsEntityList.stream().map(OrderBenefitsEntity::getId).collect(Collectors.toList());
                List<RefundCustomerBenefitsEntity> refundCustomerBenefitsEntityList = refundCustomerBenefitsRepository.lambdaQuery()
                        .in(RefundCustomerBenefitsEntity::getOrderBenefitsId, orderBenefitsId).list();
                orderBenefitsEntityList.forEach(orderBenefitsEntity -> {
                    List<RefundCustomerBenefitsEntity> collect1 = refundCustomerBenefitsEntityList.stream()
                            .filter(x -> x.getOrderBenefitsId().equals(orderBenefitsEntity.getId()))
                            .collect(Collectors.toList());
                // A benefit with no matching refund rows keeps its refund reason list unset. When
                // rows exist, only their non-null reasons are copied; for example, reasons [2,
                // null, 5] become [2, 5].
                if(CollUtil.isNotEmpty(collect1)){
                    List<Integer> collect2 = collect1.stream().filter(x -> null != x.getRefundReason())
                            .map(RefundCustomerBenefitsEntity::getRefundReason).collect(Collectors.toList());
                    orderBenefitsEntity.setRefundReasonList(collect2);
                }
                });
            }
            // The list read from the map is the same one changed above, so the refund reasons set
            // on its elements are part of what gets attached.
            orderPackageEntity.setOrderBenefitsEntityList(orderBenefitsEntityMap.get(orderPackageEntity.getId()));
        });

        //付款记录
        List<ReceipEntity> payList = receipRepository.lambdaQuery().eq(ReceipEntity::getOrderId, orderEntity.getId())
                .eq(ReceipEntity::getServiceType, 1).eq(ReceipEntity::getPayStatus, 3).list();
        //退款记录
        List<ReceipEntity> refundList = receipRepository.lambdaQuery().eq(ReceipEntity::getOrderId, orderEntity.getId())
                .eq(ReceipEntity::getServiceType, 2).eq(ReceipEntity::getPayStatus, 3).list();
        orderEntity.setPayList(payList);
        orderEntity.setRefundList(refundList);

        orderEntity.setOrderPackageEntityList(list);

        // The order is put in the map before the shop name and pay time are set, but the map holds
        // the same object, so those later changes still show in the result.
        resultMap.put("order",orderEntity);
        /**
         * customer 会员
         */
        Customer customer = customerService.getCustomerById(orderEntity.getCustomerId());
        resultMap.put("customer",customer);
        /**
         * shop 门店
         */
        ShopVO shop = shopService.getShopBySysOrganizationId(orderEntity.getOrganizationId());
        orderEntity.setShopName(null != shop ? shop.getShopName() : "");
        resultMap.put("shop",shop);
        /**非待支付、非取消状态时取首条付款记录的付款时间*/
        if (orderEntity.getOrderStatus() > 1 && orderEntity.getOrderStatus() != 6 && CollUtil.isNotEmpty(payList)){
            Date payTime = payList.get(0).getPayTime();
            orderEntity.setPayTime(payTime);
        }
        return resultMap;
    }

    @Override
    public Map<Integer,Integer> statusNum(OrderPageDTO orderPageDTO) {
        List<OrderEntity> orderEntityList = orderRepository.lambdaQuery()
                .like(StrUtil.isNotEmpty(orderPageDTO.getOrderNo()), OrderEntity::getOrderNo, orderPageDTO.getOrderNo())
                .eq(null != orderPageDTO.getCustomerId(), OrderEntity::getCustomerId, orderPageDTO.getCustomerId())
                .in(null != orderPageDTO.getOrganizationId(), OrderEntity::getOrganizationId, Lists.list(StrUtil.nullToEmpty(orderPageDTO.getOrganizationId()).split(",")))
                .ge(null != orderPageDTO.getStartTime(), OrderEntity::getCreateTime, orderPageDTO.getStartTime())
                .le(null != orderPageDTO.getEndTime(), OrderEntity::getCreateTime, orderPageDTO.getEndTime())
                .eq(null != orderPageDTO.getStatus(),OrderEntity::getOrderStatus, orderPageDTO.getStatus())
                .eq(null != orderPageDTO.getAfterSale(), OrderEntity::getAfterSaleStatus, orderPageDTO.getAfterSale())
                .list();
        // All matching orders are loaded and counted in memory. For example, statuses [2, 2, 5]
        // give {2=2, 5=1} before the statusList check.
        Map<Integer, List<OrderEntity>> collect = orderEntityList.stream().collect(Collectors.groupingBy(OrderEntity::getOrderStatus));
        Map<Integer, Integer> statusNumMap = new HashMap<>();
        collect.forEach((k,v) -> {
            // Status codes outside OrderStatusConst.statusList are dropped, and statuses with no
            // orders never appear as keys rather than showing 0.
            if (OrderStatusConst.statusList.contains(k)){
                statusNumMap.put(k, v.size());
            }
        });
        // Key 99 counts matched orders of any status whose afterSaleStatus is 1.
        Integer count = orderEntityList.stream().filter(x -> x.getAfterSaleStatus() == 1).collect(Collectors.toList()).size();
        statusNumMap.put(99, count);
        return statusNumMap;
    }

    /**
     * 订单数量与金额统计
     * */
    @Override
    public Map<String,Object> orderTotal(Integer timeType,Long creatorId) {
        Map<String,Object> resultMap = new HashMap<>();

        // Status 1 orders are always excluded. A null creatorId covers every creator, and a null
        // or unknown timeType adds no time limit at all.
        List<OrderEntity> list = orderRepository.lambdaQuery()
                .eq(null != creatorId,OrderEntity::getCreatorId, creatorId)
                .between(null != timeType && timeType == 1, OrderEntity::getCreateTime, DateUtil.beginOfDay(new Date()), DateUtil.endOfDay(new Date()))
                .between(null != timeType && timeType == 2, OrderEntity::getCreateTime, DateUtil.beginOfWeek(new Date()), DateUtil.endOfWeek(new Date()))
                .between(null != timeType && timeType == 3, OrderEntity::getCreateTime, DateUtil.beginOfMonth(new Date()), DateUtil.endOfMonth(new Date()))
                .between(null != timeType && timeType == 4, OrderEntity::getCreateTime, DateUtil.beginOfQuarter(new Date()), DateUtil.endOfQuarter(new Date()))
                .between(null != timeType && timeType == 5, OrderEntity::getCreateTime, DateUtil.beginOfYear(new Date()), DateUtil.endOfYear(new Date()))
                .ne(OrderEntity::getOrderStatus,1)
                .list();
        // With no orders, totalPrice is the Integer 0; otherwise it is a BigDecimal, so callers
        // must not assume one numeric type.
        if(list.isEmpty()){
            resultMap.put("totalNum",0);
            resultMap.put("totalPrice",0);
            return resultMap;
        }
        resultMap.put("totalNum",list.size());
        // Sums realPrice starting from zero; for example, 120.00 and 30.50 give 150.50.
        resultMap.put("totalPrice",list.stream()
                .map(OrderEntity::getRealPrice)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        return resultMap;
    }
    /**
     * 会员累计订单数与消费金额
     * */
    @Override
    public Map<String,Object> orderCustomerTotal(Long customerId) {
        Map<String,Object> resultMap = new HashMap<>();

        // Counts the customer's orders, leaving out status codes 1 and 6. A null customerId drops
        // the customer condition, so totals then cover every customer.
        List<OrderEntity> list = orderRepository.lambdaQuery()
                .eq(null != customerId,OrderEntity::getCustomerId, customerId)
                .ne(OrderEntity::getOrderStatus,1)
                .ne(OrderEntity::getOrderStatus,6)
                .list();
        if(list.isEmpty()){
            resultMap.put("totalNum",0);
            resultMap.put("totalPrice",0);
            return resultMap;
        }
        //ORDER礼赠成长值累计
        List<Long> collect = list.stream().map(OrderEntity::getId).collect(Collectors.toList());
        if(!collect.isEmpty()){
            // One query loads the packages of all counted orders. The gift growth value is read
            // from each package's stored JSON snapshot, not from the current package row.
            List<OrderPackageEntity> orderPackageEntities = orderPackageRepository.list(new LambdaQueryWrapper<OrderPackageEntity>().in(OrderPackageEntity::getOrderId, collect));
            if(!orderPackageEntities.isEmpty()){
                // A one-element array lets the lambda below add to the running total.
                Long[] totalPoint = {0L};
                //礼赠成长值累计加上。
                orderPackageEntities.forEach(orderPackageEntity -> {
                    Long giftGrowthValue = 0L;
                    PackageEntity packageEntity = JSONUtil.toBean(orderPackageEntity.getPackageSnapshot(), PackageEntity.class);
                    if (Objects.nonNull(packageEntity)){
                        // A missing snapshot value counts as 0; for example, values 10, null and 5
                        // add up to 15.
                        giftGrowthValue = Objects.isNull(packageEntity.getGiftGrowthValue())? 0L : packageEntity.getGiftGrowthValue().longValue();
                    }
                    totalPoint[0] += giftGrowthValue;
                });
                // totalGiftGrowthValue is added only when the sum is positive, so a zero total
                // leaves the key out instead of storing 0.
                if(totalPoint[0] > 0){
                    resultMap.put("totalGiftGrowthValue",totalPoint[0]);
                }
            }
        }

        //order总消费
        resultMap.put("totalNum",list.size());
        resultMap.put("totalPrice",list.stream()
                .map(OrderEntity::getRealPrice)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        return resultMap;
    }

    /**
     * order 列表导出
     * @param orderPageDTO
     */
    @Override
    public void exportData(HttpServletResponse response, OrderPageDTO orderPageDTO) {
        try {
            response.setContentType("application/vnd.ms-excel");
            response.setCharacterEncoding("utf-8");
            // The file name is "Order_" plus the current time as yyyyMMddHHmmss, URL-encoded, with
            // ".xlsx" appended in the header.
            String fileName = URLEncoder.encode("Order_" + DateUtil.format(new Date(),"yyyyMMddHHmmss"), "UTF-8");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
            // Asks page for index 0 with a very large size so that all matches come back in one
            // call, each already enriched with shop, customer, receipts and packages. If page
            // returns its empty result, the sheet holds no data rows.
            Page<OrderEntity> page = page(orderPageDTO, 0, 999999999);
            ArrayList<OrderExportVO> orderExportVOS = new ArrayList<>();
            for (OrderEntity order : page.getRecords()) {
                OrderExportVO orderExportVO = new OrderExportVO();
                orderExportVO.setOrderNo(order.getOrderNo());
                orderExportVO.setShopName(order.getShopName());
                orderExportVO.setOrderStatus(covertOrderStatus(order.getOrderStatus()));
                orderExportVO.setCreateTime(DateUtil.formatTime(order.getCreateTime()));
                orderExportVO.setPayTime(null == order.getPayTime() ? "" : DateUtil.formatTime(order.getPayTime()));
                orderExportVO.setPayDetail(covertPayDetail(order.getPayList()));
                // The flow sheet number and payee name come from the first payment receipt only;
                // with no receipts both are empty.
                orderExportVO.setPayNo(CollUtil.isNotEmpty(order.getPayList()) ? order.getPayList().get(0).getFlowSheetNo() : "");
                orderExportVO.setPackagePrice(String.valueOf(order.getOriginalPrice()));
                orderExportVO.setPayPrice(String.valueOf(order.getRealPrice()));
                orderExportVO.setPayPoint(null != order.getPayPoint() ? String.valueOf(order.getPayPoint()) : "");
                orderExportVO.setPackageDetail(covertPackageDetail(order.getOrderPackageEntityList()));
                // Delivery type is the same fixed text for every row.
                orderExportVO.setDeliveryType("到店自提");
                orderExportVO.setCustomerName(order.getCustomerName());
                // A missing customer phone was stored as 0 by page, so it exports as "0".
                orderExportVO.setCustomerPhone(String.valueOf(order.getCustomerPhone()));
                orderExportVO.setPaymentName(CollUtil.isNotEmpty(order.getPayList()) ? order.getPayList().get(0).getPayeeName() : "");
                orderExportVO.setCreateName(order.getCreateName());
                // The sale name is filled from the creator name, the same value as the column
                // above.
                orderExportVO.setSaleName(order.getCreateName());
                orderExportVO.setRefundPrice(null != order.getRefundPrice() ? String.valueOf(order.getRefundPrice()) : "");
                orderExportVOS.add(orderExportVO);
            }
            // EasyExcel writes a single sheet named "Sheet1" to the response stream, with columns
            // taken from OrderExportVO.
            EasyExcel.write(response.getOutputStream(), OrderExportVO.class).sheet("Sheet1").doWrite(orderExportVOS);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Joins packages as "name(xcount);" with a trailing semicolon; for example, two packages give
     * "A(x2);B(x1);". It expects a non-null list.
     */
    private String covertPackageDetail(List<OrderPackageEntity> orderPackageEntityList) {
        StringBuffer sb = new StringBuffer();
        orderPackageEntityList.forEach(orderPackageEntity -> {
            sb.append(orderPackageEntity.getPackageName() + "(x" + orderPackageEntity.getPackageNum() + ");");
        });
        return sb.toString();
    }

    /**
     * Lists each positive-amount receipt as "payment-type name(￥amount)/", ending with a slash.
     * For example, amounts 100 and 0 give a single "X(￥100)/" entry for the 100. Receipts whose
     * amount is zero or negative are skipped.
     */
    private String covertPayDetail(List<ReceipEntity> payList) {
        StringBuffer sb = new StringBuffer();
        payList.forEach(payEntity -> {
            if (payEntity.getReceipPrice().compareTo(BigDecimal.ZERO) > 0) {
                sb.append(PayDictionaryEnum.getByValue(payEntity.getPaymentType()).getName()).append("(￥").append(payEntity.getReceipPrice()).append(")").append("/");
            }
        });

        return sb.toString();
    }

    /**
     * Maps codes 1 to 6 to fixed labels and any other code to "REFUND". The Integer is unboxed, so
     * it expects a non-null code.
     */
    private String covertOrderStatus(Integer orderStatus) {
        if (orderStatus == 1) {
            return "待支付";
        } else if (orderStatus == 2) {
            return "已支付";
        } else if (orderStatus == 3) {
            return "待核销";
        } else if (orderStatus == 4) {
            return "部分核销";
        } else if (orderStatus == 5) {
            return "已完成";
        } else if (orderStatus == 6) {
            return "已取消";
        }
        return "REFUND";
    }

}
