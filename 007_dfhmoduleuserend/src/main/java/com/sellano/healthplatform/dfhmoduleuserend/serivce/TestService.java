/*
 * Returns the current server time in yyyy-MM-dd HH:mm:ss form, with a label for the user service
 * in front of it.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class TestService {

    public String getDate(){
        String format = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        return "user服务："+format;
    }

}
