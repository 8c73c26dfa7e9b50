/*
 * Reports on receipts for finance views. totalMap sums receipt amounts per payment type, and page
 * lists the matching receipts newest first with their customer and shop attached. Both build the
 * same filter from a comma-separated organization id string and optional time range, order,
 * payment code, payee, customer and service type, and both always restrict payStatus to 3. A blank
 * organization id string returns an empty result without querying.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.ReceipRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.FinancePageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.ReceipEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.FinanceManagerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class FinanceManagerServiceImpl implements FinanceManagerService {

    @Resource
    private ReceipRepository receipRepository;

    @Resource
    private CustomerService customerService;

    @Resource
    private ShopService shopService;
    

    @Override
    public Map<Integer, BigDecimal> totalMap(FinancePageDTO financePageDTO) {
        if (StrUtil.isBlank(financePageDTO.getOrganizationId())){
            return new HashMap<>();
        }
        // Each comma-separated part must parse as a long, so "12,34" yields [12, 34], while
        // "12,,34" or a part with surrounding spaces throws NumberFormatException.
        String[] split = financePageDTO.getOrganizationId().split(",");
        List<Long> organizationIdList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            organizationIdList.add(Long.parseLong(split[i]));
        }
        // startTime and endTime are inclusive bounds on createTime.
        Map<Integer, List<ReceipEntity>> collect = receipRepository.lambdaQuery()
                .ge(null != financePageDTO.getStartTime(), ReceipEntity::getCreateTime, financePageDTO.getStartTime())
                .eq(ReceipEntity::getPayStatus, 3)
                .le(null != financePageDTO.getEndTime(), ReceipEntity::getCreateTime, financePageDTO.getEndTime())
                .eq(null != financePageDTO.getInsertOrderId(), ReceipEntity::getInsertOrderId, financePageDTO.getInsertOrderId())
                .eq(null != financePageDTO.getPayCode(), ReceipEntity::getPaymentType, financePageDTO.getPayCode())
                .eq(null != financePageDTO.getPayeeId(), ReceipEntity::getCreatorId, financePageDTO.getPayeeId())
                .eq(null != financePageDTO.getCustomerId(), ReceipEntity::getCustomerId, financePageDTO.getCustomerId())
                .in(null != financePageDTO.getOrganizationId(), ReceipEntity::getOrganizationId, organizationIdList)
                .eq(null != financePageDTO.getServiceType(), ReceipEntity::getServiceType, financePageDTO.getServiceType())
                .list()
                .stream()
                .collect(Collectors.groupingBy(ReceipEntity::getPaymentType));
        // Receipts were grouped by paymentType, so each map entry holds one type's receipts;
        // Collectors.groupingBy throws NullPointerException on a null paymentType.
        Map<Integer, BigDecimal> totalMap = new HashMap<>();
        collect.forEach((k, v) -> {
            // Sums exactly in BigDecimal starting from ZERO; for example, two type-1 receipts of
            // 10.00 and 5.50 put 1 -> 15.50 in the result.
            BigDecimal reduce = v.stream().map(ReceipEntity::getReceipPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
            totalMap.put(k, reduce);
        });
        return totalMap;
    }

    @Override
    public Page<ReceipEntity> page(FinancePageDTO financePageDTO) {
        // Returns a new empty Page without querying when no organization ids are given.
        if (StrUtil.isBlank(financePageDTO.getOrganizationId())){
            return new Page<>();
        }
        // Ids parse the same way as in totalMap; since blank strings have already returned, the IN
        // filter on organizationId below is always applied.
        String[] split = financePageDTO.getOrganizationId().split(",");
        List<Long> organizationIdList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            organizationIdList.add(Long.parseLong(split[i]));
        }
        // Page index and size come straight from the DTO; the query's page() call fills this same
        // Page object with records and total, which is why its return value is not kept.
        Page<ReceipEntity> page = new Page<>(financePageDTO.getPageIndex(), financePageDTO.getPageSize());
        receipRepository.lambdaQuery()
                .ge(null != financePageDTO.getStartTime(), ReceipEntity::getCreateTime, financePageDTO.getStartTime())
                .eq(ReceipEntity::getPayStatus, 3)
                .le(null != financePageDTO.getEndTime(), ReceipEntity::getCreateTime, financePageDTO.getEndTime())
                .eq(null != financePageDTO.getInsertOrderId(), ReceipEntity::getInsertOrderId, financePageDTO.getInsertOrderId())
                .eq(null != financePageDTO.getPayCode(), ReceipEntity::getPaymentType, financePageDTO.getPayCode())
                .eq(null != financePageDTO.getPayeeId(), ReceipEntity::getCreatorId, financePageDTO.getPayeeId())
                .eq(null != financePageDTO.getCustomerId(), ReceipEntity::getCustomerId, financePageDTO.getCustomerId())
                .in(null != financePageDTO.getOrganizationId(), ReceipEntity::getOrganizationId, organizationIdList)
                .eq(null != financePageDTO.getServiceType(), ReceipEntity::getServiceType, financePageDTO.getServiceType())
                .orderByDesc(ReceipEntity::getCreateTime)
                .page(page);
        // Each record on the current page costs one customer lookup and one shop lookup by
        // organization id, and the results are attached to the entity for the response.
        page.getRecords().forEach(receipEntity -> {
            Customer customerById = customerService.getCustomerById(receipEntity.getCustomerId());
            ShopVO shop = shopService.getShopBySysOrganizationId(receipEntity.getOrganizationId());
            receipEntity.setShop(shop);
            receipEntity.setCustomer(customerById);
        });
        return page;
    }
}
