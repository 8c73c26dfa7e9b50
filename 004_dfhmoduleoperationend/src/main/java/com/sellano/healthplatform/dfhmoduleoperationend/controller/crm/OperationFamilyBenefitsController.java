package com.sellano.healthplatform.dfhmoduleoperationend.controller.crm;

import io.swagger.annotations.Api;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 家庭权益Controller
 * </p>
 */
@Validated
@RestController
@RequestMapping("/operation/crm/benefits")
@Api(tags = "【运营端】家庭权益")
public class OperationFamilyBenefitsController {

}
