/*
 * Looks up localized text by key for the locale bound to the current thread, exposing the Spring
 * MessageSource through a static method.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.umeng;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

/**
 * 国际化消息: 按消息键从MessageSource取当前语言的文本, 没有配置该键时返回键本身
 */
@Component
public class MessageUtils {

    private static MessageSource messageSource;

    public MessageUtils(MessageSource messageSource) {
        // The bean is stored statically; until the container creates this component, get returns
        // the key unchanged.
        MessageUtils.messageSource = messageSource;
    }

    /**
     * @param code 消息键
     * @param args 消息参数
     */
    public static String get(String code, Object... args) {
        if (messageSource == null) {
            return code;
        }
        // The key doubles as the default message, so an unknown key returns itself instead of
        // throwing.
        return messageSource.getMessage(code, args, code, LocaleContextHolder.getLocale());
    }
}
