/*
 * Android notification preset to type broadcast at construction; all other fields are added
 * through the inherited setters.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.android;

import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo.AndroidNotification;

/**
 * 友盟安卓广播
 */
public class AndroidBroadcast extends AndroidNotification {

    public AndroidBroadcast(String appKey, String appMasterSecret) {
        super(appKey, appMasterSecret);
        setPredefinedKeyValue("type", "broadcast");
    }
}
