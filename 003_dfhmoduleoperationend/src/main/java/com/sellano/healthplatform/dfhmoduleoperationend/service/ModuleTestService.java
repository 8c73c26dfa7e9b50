/*
 * Returns the current time formatted as yyyy-MM-dd HH:mm:ss with Hutool, prefixed by a module
 * label.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class ModuleTestService {
    public String getDate() {
        String format = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        return "dfh-module-web 端："+ format;
    }
}
