/*
 * Android notification preset to type unicast at construction; setDeviceToken stores the target
 * under the root device_tokens key.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.android;

import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.AndroidNotification;

/**
 * 友盟安卓单播
 */
public class AndroidUnicast extends AndroidNotification {

    public AndroidUnicast(String appKey, String appMasterSecret) {
        super(appKey, appMasterSecret);
        setPredefinedKeyValue("type", "unicast");
    }

    public void setDeviceToken(String token) {
        setPredefinedKeyValue("device_tokens", token);
    }
}
