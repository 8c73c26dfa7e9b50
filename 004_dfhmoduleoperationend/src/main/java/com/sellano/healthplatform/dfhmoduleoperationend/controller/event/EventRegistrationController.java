package com.sellano.healthplatform.dfhmoduleoperationend.controller.event;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 活动报名信息 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/operation/eventRegistration")
public class EventRegistrationController {

}
