/*
 * iOS notification preset to type unicast at construction; setDeviceToken stores the target under
 * the root device_tokens key.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.ios;

import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.IOSNotification;

/**
 * 友盟iOS单播
 */
public class IOSUnicast extends IOSNotification {

    public IOSUnicast(String appKey, String appMasterSecret) {
        super(appKey, appMasterSecret);
        setPredefinedKeyValue("type", "unicast");
    }

    public void setDeviceToken(String token) {
        setPredefinedKeyValue("device_tokens", token);
    }
}
