package com.sellano.healthplatform.dfhmoduleframework.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Phones that skip the registration, role and shop checks at staff login and see every menu,
 * organization and shop. The numbers come from the setting dfh.phoneWhitelist, a comma-separated
 * list such as "13800000000,13900000000"; with no setting the list stays empty and nobody is
 * whitelisted.
 */
@Component
public class PhoneWhitelistUtil {

    private static final Logger log = LoggerFactory.getLogger(PhoneWhitelistUtil.class);

    /**
     * Static copy of the setting, so static callers can read it. Phones are Long, like the phone
     * fields of the login DTO and the staff entity. Empty until the bean is built.
     */
    public static final List<Long> list = new CopyOnWriteArrayList<>();

    @Value("${dfh.phoneWhitelist:}")
    private String phoneWhitelist;

    /**
     * Fills the static list from the setting once the bean is built. A value that is not a number
     * fails the start-up.
     */
    @PostConstruct
    public void init() {
        list.clear();
        if (StringUtils.isBlank(phoneWhitelist)) {
            log.info("手机号白名单为空");
            return;
        }
        for (String phone : phoneWhitelist.split(",")) {
            if (StringUtils.isNotBlank(phone)) {
                list.add(Long.valueOf(phone.trim()));
            }
        }
        log.info("手机号白名单共{}个", list.size());
    }
}
