package com.sellano.healthplatform.dfhmodulesalesend.controller.crm;

import io.swagger.annotations.Api;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 【销售端】家庭权益表 前端控制器
 * </p>
 *
 */
@Validated
@RestController
@Api(tags = "【销售端】家庭权益")
@RequestMapping("/sales/crm/benefits")
public class SalesFamilyBenefitsController {

}
