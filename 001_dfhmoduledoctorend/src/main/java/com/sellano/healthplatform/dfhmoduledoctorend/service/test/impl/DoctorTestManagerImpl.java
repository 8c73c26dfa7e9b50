/*
 * Spring service that returns a fixed module label joined to the current time.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.test.impl;

import cn.hutool.core.date.DateUtil;

import com.sellano.healthplatform.dfhmoduledoctorend.service.test.DoctorTestManager;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class DoctorTestManagerImpl implements  DoctorTestManager {
    @Override
    public String getDate() {
        // The pattern gives 24-hour time to the second, in the JVM's default time zone.
        String format = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        return "dfhmoduledoctorend 端："+format;
    }
}
