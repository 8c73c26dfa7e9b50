/*
 * Exposes a GET endpoint that returns one newly generated id from IdUtil as a string.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller;

import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/testEnd")
public class testEnd {

    @GetMapping(value = "/genId")
    public Response genId(){
        // Each request asks IdUtil for a fresh id.
        String s = IdUtil.genId();
        return Response.success(s);
    }

}
