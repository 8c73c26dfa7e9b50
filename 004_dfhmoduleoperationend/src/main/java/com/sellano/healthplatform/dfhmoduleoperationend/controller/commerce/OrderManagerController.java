/*
 * Serves order endpoints for the operations console: filtered paging, detail, per-status counts,
 * refund, refund status, cancellation and export, mostly by delegating to OrderScanService and
 * OrderRefundService. It also has a data() endpoint that reassigns customer package statuses from
 * their benefit rows. For every package in status 4, data() sets status 1 if any benefit still has
 * uses left, else status 3 if any used-up benefit is not fully refunded, else leaves it unchanged.
 * Both refund and data run inside a Spring transaction.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.OrderPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.RefundDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderRefundService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderScanService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description: 订单管理
 */
@RestController
@RequestMapping("/operation/commerce/order")
@Api(tags = "【运营端】订单管理")
public class OrderManagerController {

    private static final Logger log = LoggerFactory.getLogger(OrderManagerController.class);
    @Resource
    private OrderScanService orderScanService;

    @Resource
    private OrderRefundService refundService;
    @Resource
    private CustomerPackageRepository customerPackageRepository;
    @Resource
    private CustomerBenefitsRepository customerBenefitsRepository;


    @PostMapping("/page")
    public Response page(@RequestBody(required = false) OrderPageDTO orderPageDTO) {
        // The body is optional, so a missing one arrives as null; a fresh DTO gives empty filters
        // and lets the getters below be called safely.
        if (orderPageDTO == null) {
            orderPageDTO = new OrderPageDTO();
        }
        // The same DTO is both the filter and the source of the page index and size.
        Page<OrderEntity> orderScanVOList = orderScanService.page(orderPageDTO, orderPageDTO.getPageIndex(), orderPageDTO.getPageSize());
        return Response.success(orderScanVOList);
    }

    @GetMapping("/detail")
    public Response detail(@RequestParam Long orderId) {
        Map<String, Object> resultMap = orderScanService.detail(orderId);
        return Response.success(resultMap);
    }

    /**
     * Unlike page, the body is required here, so a request without one is rejected.
     */
    @PostMapping("/statusNum")
    public Response statusNum(@RequestBody OrderPageDTO orderPageDTO) {
        Map<Integer, Integer> resultMap = orderScanService.statusNum(orderPageDTO);
        return Response.success(resultMap);
    }


    /**
     * rollbackFor = Exception.class makes checked exceptions roll back as well, so a failure
     * anywhere inside refund undoes its database writes. The transaction applies because the
     * request reaches this method through the Spring proxy.
     */
    @PostMapping("/refund")
    @Transactional(rollbackFor = Exception.class)
    public Response refund(@RequestBody RefundDTO refundDTO) {
        return Response.success(refundService.refund(refundDTO));
    }

    @GetMapping("/refundStatus")
    public Response refundStatus(@RequestParam Long id) {
        return Response.success(refundService.refundStatus(id));
    }


    @GetMapping("/cancelOrder")
    public Response cancelOrder(@RequestParam Long id, @RequestParam String reason) {
        return Response.success(refundService.cancelOrder(id, reason));
    }

    @ApiOperation(value = "导出")
    @PostMapping("/exportData")
    public void exportData(HttpServletResponse response,
                           @RequestBody OrderPageDTO orderPageDTO) {
        // Nothing is returned: the export is written straight into the servlet response, so no
        // Response wrapper is sent.
        orderScanService.exportData(response, orderPageDTO);
    }


    @GetMapping("/data")
    @Transactional(rollbackFor = Exception.class)
    public Boolean data() {
        // All packages with status 4 are loaded at once, and each one costs another query for its
        // benefits below.
        List<CustomerPackage> list = customerPackageRepository.lambdaQuery().eq(CustomerPackage::getStatus, 4).list();
        list.forEach(customerPackage -> {
            List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery()
                    .eq(CustomerBenefits::getCustomerPackageId, customerPackage.getId())
                    .list();
            // Example: benefits with remaining counts 2 and 0 give count 1, so the package is set
            // to status 1 and the next check is skipped.
            long count = customerBenefitsList.stream().filter(x -> x.getRemainingNum() > 0).count();
            log.info("=====此时该套餐下可用次数没用完的个数有{}个", count);
            if (count != 0) {
                // The package is read again by id, and the null check skips the write if the row
                // is gone.
                CustomerPackage customerPackage1 = customerPackageRepository.getById(customerPackage.getId());
                if (Objects.nonNull(customerPackage1)) {
                    customerPackage1.setStatus(1);
                    customerPackageRepository.updateById(customerPackage1);
                }
                // This return only leaves the lambda for the current package, acting like
                // continue, so the loop goes on to the next one.
                return;
            }
            // 剩余次数为0 且 退款次数不等于权益次数
            long count1 = customerBenefitsList.stream().filter(x -> x.getRemainingNum() == 0 && !Objects.equals(x.getRefundNum(), x.getBenefitsNum())).count();
            if (count1 != 0) {
                CustomerPackage customerPackage1 = customerPackageRepository.getById(customerPackage.getId());
                if (Objects.nonNull(customerPackage1)) {
                    customerPackage1.setStatus(3);
                    customerPackageRepository.updateById(customerPackage1);
                }
            }

        });
        // A plain Boolean is returned instead of a Response, and it is true whenever the loop ends
        // without an exception; an exception rolls back every status change made in this call.
        return true;
    }

}
