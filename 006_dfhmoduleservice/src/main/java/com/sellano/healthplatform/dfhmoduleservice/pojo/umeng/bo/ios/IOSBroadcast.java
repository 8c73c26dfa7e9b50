/*
 * iOS notification preset to type broadcast at construction; other fields come through the
 * inherited setters.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.ios;

import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.IOSNotification;

/**
 * 友盟iOS广播
 */
public class IOSBroadcast extends IOSNotification {

    public IOSBroadcast(String appKey, String appMasterSecret) {
        super(appKey, appMasterSecret);
        setPredefinedKeyValue("type", "broadcast");
    }
}
