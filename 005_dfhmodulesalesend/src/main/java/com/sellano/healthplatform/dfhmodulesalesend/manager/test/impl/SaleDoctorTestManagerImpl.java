/*
 * Returns a fixed module label followed by the current time, formatted as yyyy-MM-dd HH:mm:ss.
 */
package com.sellano.healthplatform.dfhmodulesalesend.manager.test.impl;

import cn.hutool.core.date.DateUtil;

import com.sellano.healthplatform.dfhmodulesalesend.manager.test.SaleDoctorTestManager;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SaleDoctorTestManagerImpl implements SaleDoctorTestManager {

    @Resource
    private SaleDoctorTestManager doctorTestManager;

    @Override
    public String getDate() {
        // The time is formatted fresh on each call, so the text reflects the moment of the
        // request.
        String format = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        return "dfh-module-sales-end 端：" + format;
    }
}
