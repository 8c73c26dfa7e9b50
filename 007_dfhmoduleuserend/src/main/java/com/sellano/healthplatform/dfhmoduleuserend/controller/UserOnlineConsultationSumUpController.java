/*
 * Maps the /user/onlineConsultationSumUp path prefix as a REST controller but declares no handler
 * methods under it.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user/onlineConsultationSumUp")
public class UserOnlineConsultationSumUpController {

}
