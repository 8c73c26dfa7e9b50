/*
 * Declares the /doctor/report controller and its logger but maps no handler methods, so requests
 * under that prefix find no endpoint in this class.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.health;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【医生端】健康档案")
@RequestMapping("/doctor/report")
public class DoctorHealthReportController {
    private static final Logger log = LoggerFactory.getLogger(DoctorHealthReportController.class);

}
