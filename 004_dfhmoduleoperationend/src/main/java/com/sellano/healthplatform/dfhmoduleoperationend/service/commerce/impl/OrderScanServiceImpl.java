/*
 * Serves the back-office order list, one order's detail and per-status order counts by reading
 * orders with MyBatis-Plus lambda queries and then attaching related rows to each order in memory.
 * The list and count methods apply the same optional filters from OrderPageDTO. The order number
 * filter is added only when it is non-empty, and every other filter only when its field is
 * non-null. Enrichment looks up the shop by organization id and the customer by id, splits
 * receipts by service type 1 and 2 into pay and refund lists, and loads the order's package rows.
 * The detail method also attaches benefit rows to each package. None of these methods calls a save
 * or update.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.consts.OrderStatusConst;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.OrderPageDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.OrderScanService;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.ReceipRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderBenefitsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderPackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.ReceipEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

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


    @Override
    public Page<OrderEntity> page(OrderPageDTO orderPageDTO, Integer pageIndex, Integer pageSize) {
        // pageIndex is passed as MyBatis-Plus's current page number. The same Page object is
        // filled by the query and returned, so its records and total come from the query below.
        Page<OrderEntity> page = new Page<>(pageIndex,pageSize);

        // Each condition's first argument decides whether it is added. With an empty DTO no filter
        // applies, and all orders come back newest first. startTime and endTime bound createTime
        // inclusively on both ends.
        orderRepository.lambdaQuery()
            .eq(StrUtil.isNotEmpty(orderPageDTO.getOrderNo()),OrderEntity::getOrderNo, orderPageDTO.getOrderNo())
            .eq(null != orderPageDTO.getCustomerId(),OrderEntity::getCustomerId, orderPageDTO.getCustomerId())
            .eq(null != orderPageDTO.getOrganizationId(),OrderEntity::getOrganizationId, orderPageDTO.getOrganizationId())
            .ge(null != orderPageDTO.getStartTime(),OrderEntity::getCreateTime, orderPageDTO.getStartTime())
            .le(null != orderPageDTO.getEndTime(),OrderEntity::getCreateTime, orderPageDTO.getEndTime())
            .eq(null != orderPageDTO.getStatus(),OrderEntity::getOrderStatus, orderPageDTO.getStatus())
            .eq(null != orderPageDTO.getAfterSale(),OrderEntity::getAfterSaleStatus, orderPageDTO.getAfterSale())
            .orderByDesc(OrderEntity::getCreateTime)
            .page(page);
        List<OrderEntity> records = page.getRecords();
        // Each order on the page triggers five more lookups: shop, customer, two receipt queries
        // and packages. A page of 20 orders therefore costs 100 extra calls.
        records.forEach(orderEntity -> {
            ShopVO shop = shopService.getShopBySysOrganizationId(orderEntity.getOrganizationId());
            Customer customer = customerService.getCustomerById(orderEntity.getCustomerId());
            // Receipts with service type 1 become payList and those with type 2 become refundList.
            // Receipts with any other type are not loaded.
            List<ReceipEntity> payList = receipRepository.lambdaQuery()
                    .eq(ReceipEntity::getOrderId, orderEntity.getId())
                    .eq(ReceipEntity::getServiceType, 1)
                    .list();
            List<ReceipEntity> refundList = receipRepository.lambdaQuery()
                    .eq(ReceipEntity::getOrderId, orderEntity.getId())
                    .eq(ReceipEntity::getServiceType, 2)
                    .list();
            List<OrderPackageEntity> list = orderPackageRepository.lambdaQuery().eq(OrderPackageEntity::getOrderId, orderEntity.getId()).list();
            orderEntity.setOrderPackageEntityList(list);
            // A missing shop becomes an empty shop name rather than null.
            orderEntity.setShopName(null != shop ? shop.getShopName() : "");
            orderEntity.setCustomerName(customer.getName());
            orderEntity.setCustomerPhone(customer.getTelephone());
            orderEntity.setPayList(payList);
            orderEntity.setRefundList(refundList);
        });
        return page;
    }

    @Override
    public Map<String, Object> detail(Long orderId) {
        Map<String, Object> resultMap = new HashMap<>();

        // The order is fetched by primary key. Every later query keys off its id.
        OrderEntity orderEntity = orderRepository.getById(orderId);
        List<OrderPackageEntity> list = orderPackageRepository.lambdaQuery().eq(OrderPackageEntity::getOrderId, orderEntity.getId()).list();
        // Benefits are queried once per package and hung on that package, giving a two-level
        // order, package and benefit tree.
        list.forEach(orderPackageEntity -> {
            List<OrderBenefitsEntity> orderBenefitsEntityList = orderBenefitsRepository.lambdaQuery().eq(OrderBenefitsEntity::getOrderPackageId, orderPackageEntity.getId()).list();
            orderPackageEntity.setOrderBenefitsEntityList(orderBenefitsEntityList);
        });
        List<ReceipEntity> payList = receipRepository.lambdaQuery()
                .eq(ReceipEntity::getOrderId, orderEntity.getId())
                .eq(ReceipEntity::getServiceType, 1)
                .list();
        List<ReceipEntity> refundList = receipRepository.lambdaQuery()
                .eq(ReceipEntity::getOrderId, orderEntity.getId())
                .eq(ReceipEntity::getServiceType, 2)
                .list();
        orderEntity.setPayList(payList);
        orderEntity.setRefundList(refundList);
        orderEntity.setOrderPackageEntityList(list);
        // The result map uses the keys "order", "customer" and "shop". The shop is stored as
        // returned, so that entry can be null.
        resultMap.put("order",orderEntity);
        Customer customer = customerService.getCustomerById(orderEntity.getCustomerId());

        resultMap.put("customer",customer);
        ShopVO shop = shopService.getShopBySysOrganizationId(orderEntity.getOrganizationId());
        resultMap.put("shop",shop);

        return resultMap;
    }

    @Override
    public Map<Integer, Integer> statusNum(OrderPageDTO orderPageDTO) {
         // The filters match page, but there is no paging or ordering. All matching orders are
         // loaded into memory so they can be counted by Java streams.
         List<OrderEntity> orderEntityList = orderRepository.lambdaQuery()
                .eq(StrUtil.isNotEmpty(orderPageDTO.getOrderNo()),OrderEntity::getOrderNo, orderPageDTO.getOrderNo())
                .eq(null != orderPageDTO.getCustomerId(),OrderEntity::getCustomerId, orderPageDTO.getCustomerId())
                .eq(null != orderPageDTO.getOrganizationId(),OrderEntity::getOrganizationId, orderPageDTO.getOrganizationId())
                .ge(null != orderPageDTO.getStartTime(),OrderEntity::getCreateTime, orderPageDTO.getStartTime())
                .le(null != orderPageDTO.getEndTime(),OrderEntity::getCreateTime, orderPageDTO.getEndTime())
                .eq(null != orderPageDTO.getStatus(),OrderEntity::getOrderStatus, orderPageDTO.getStatus())
                .eq(null != orderPageDTO.getAfterSale(),OrderEntity::getAfterSaleStatus, orderPageDTO.getAfterSale())
                .list();
        Map<Integer, List<OrderEntity>> collect = orderEntityList.stream().collect(Collectors.groupingBy(OrderEntity::getOrderStatus));

        Map<Integer, Integer> statusNumMap = new HashMap<>();
        collect.forEach((k,v) -> {
            // Only statuses in OrderStatusConst.statusList are reported. A status with no matching
            // orders is absent from the map rather than mapped to 0. Example: orders with statuses
            // 1, 1, 3 and 5, where statusList holds 1 and 3, give {1=2, 3=1}.
            if (OrderStatusConst.statusList.contains(k)) {
                statusNumMap.put(k, v.size());
            }
        });
        // key 99 holds the number of orders in after-sale
        Integer count = orderEntityList.stream().filter(x -> x.getAfterSaleStatus() == 1).collect(Collectors.toList()).size();
        // Key 99 is always written, even as 0. It counts orders whose afterSaleStatus equals 1
        // among the same filtered orders. Example: after-sale values 1, 0 and 1 give 99=2. When a
        // status filter is set, the map holds at most that status plus 99.
        statusNumMap.put(99, count);

        return statusNumMap;
    }
}
