/*
 * Serves doctor-side order queries: a paged list driven by an optional JSON body, and a
 * single-order detail looked up by id. Both endpoints delegate to OrderScanService and wrap its
 * result in a success Response.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.OrderPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderScanService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/doctor/commerce/order")
public class OrdersController {

    @Resource
    private OrderScanService orderScanService;

    @PostMapping("/page")
    public Response page(@RequestBody(required = false)  OrderPageDTO orderPageDTO) {
        // The body is optional, so an empty request leaves the DTO null; replacing it with a fresh
        // OrderPageDTO keeps the getter calls below from throwing and lets the DTO's own defaults
        // decide the paging.
        if (orderPageDTO == null) {
            orderPageDTO = new OrderPageDTO();
        }
        // The whole DTO and its page index and size are passed separately; the service returns a
        // MyBatis-Plus Page of OrderEntity.
        Page<OrderEntity> orderScanVOList = this.orderScanService.page(orderPageDTO, orderPageDTO.getPageIndex(), orderPageDTO.getPageSize());
        return Response.success(orderScanVOList);
    }

    @GetMapping("/detail")
    public Response detail(@RequestParam Long orderId) {

        // The detail comes back as a loose String-keyed map, so its fields are whatever the
        // service chooses to put in.
        Map<String,Object> resultMap = this.orderScanService.detail(orderId);

        return Response.success(resultMap);
    }

}
