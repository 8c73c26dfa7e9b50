/*
 * Loads the speech-synthesis id, key and endpoint from the projprops.tts-* properties; with no
 * defaults given, startup fails if any of them is missing.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.tts;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * 腾讯云语音合成(tts)配置
 */
@Configuration
@Data
public class WxTtsConfig {

    @Value("${projprops.tts-secret-id}")
    private String secretId;

    @Value("${projprops.tts-secret-key}")
    private String secretKey;

    @Value("${projprops.tts-endpoint}")
    private String endpoint;
}
