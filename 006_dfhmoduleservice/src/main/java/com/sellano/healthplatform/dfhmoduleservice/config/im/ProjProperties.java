/*
 * Holds six string settings that Spring Boot binds from properties under the "projprops" prefix,
 * for other beans to read through the getters; Lombok's @Data would generate the same accessors,
 * and the hand-written ones here take their place.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.im;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 外部使用的一些配置
 */
@Component
@ConfigurationProperties(prefix = "projprops")
@Data
public class ProjProperties {


    private String tencentVideoUrl;

    private String tencentImUrl;

    private String txSdkHttpProfile;

    private String ttsSecretId;

    private String ttsSecretKey;

    private String ttsEndpoint;

    public String getTencentVideoUrl() {
        return tencentVideoUrl;
    }

    public String getTencentImUrl() {
        return tencentImUrl;
    }

    public String getTxSdkHttpProfile() {
        return txSdkHttpProfile;
    }

    public String getTtsSecretId() {
        return ttsSecretId;
    }

    public String getTtsSecretKey() {
        return ttsSecretKey;
    }

    public String getTtsEndpoint() {
        return ttsEndpoint;
    }

    /**
     * Spring Boot's binder fills each field through these setters when the bean is created, so a
     * property left out of the configuration leaves its field null.
     */
    public void setTencentVideoUrl(final String tencentVideoUrl) {
        this.tencentVideoUrl = tencentVideoUrl;
    }

    public void setTencentImUrl(final String tencentImUrl) {
        this.tencentImUrl = tencentImUrl;
    }

    public void setTxSdkHttpProfile(final String txSdkHttpProfile) {
        this.txSdkHttpProfile = txSdkHttpProfile;
    }

    public void setTtsSecretId(final String ttsSecretId) {
        this.ttsSecretId = ttsSecretId;
    }

    public void setTtsSecretKey(final String ttsSecretKey) {
        this.ttsSecretKey = ttsSecretKey;
    }

    public void setTtsEndpoint(final String ttsEndpoint) {
        this.ttsEndpoint = ttsEndpoint;
    }
}
