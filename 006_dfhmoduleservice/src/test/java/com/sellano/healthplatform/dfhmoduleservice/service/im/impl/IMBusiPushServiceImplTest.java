/*
 * Tests two static helpers of IMBusiPushServiceImpl without a server. nextPush picks the push due
 * from the previous stage and an elapsed time in seconds, and stageOf gives the stage string to
 * feed into the next call. toAppCodeEnum maps a client code to AppCodeEnum.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sellano.healthplatform.dfhmoduleservice.enums.im.AppCodeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.BusiPushTypeEnum;
import org.junit.jupiter.api.Test;

class IMBusiPushServiceImplTest {

    @Test
    void circularPushStagesFollowEachOtherAtThreeTenAndOneHundredTwentyMinutes() {
        // With no earlier stage, the first push needs 180 seconds (three minutes); 179 gives
        // nothing.
        assertNull(IMBusiPushServiceImpl.nextPush(null, 179));
        BusiPushTypeEnum first = IMBusiPushServiceImpl.nextPush(null, 180);
        assertEquals(BusiPushTypeEnum.WX_OFFLINE_3_MIN, first);

        String stage = IMBusiPushServiceImpl.stageOf(first);
        // Each stage has its own threshold. After the first, the second push needs 600 seconds
        // (ten minutes), and after the second, the third needs 7200 (120 minutes). One second less
        // gives null.
        assertNull(IMBusiPushServiceImpl.nextPush(stage, 599));
        BusiPushTypeEnum second = IMBusiPushServiceImpl.nextPush(stage, 600);
        assertEquals(BusiPushTypeEnum.MSG_INTERVAL_10_MIN, second);

        stage = IMBusiPushServiceImpl.stageOf(second);
        assertNull(IMBusiPushServiceImpl.nextPush(stage, 7199));
        BusiPushTypeEnum third = IMBusiPushServiceImpl.nextPush(stage, 7200);
        assertEquals(BusiPushTypeEnum.MSG_INTERVAL_120_MIN, third);

        // after the last stage nothing more is pushed
        assertNull(IMBusiPushServiceImpl.nextPush(IMBusiPushServiceImpl.stageOf(third), 100000));
    }

    @Test
    void onlyKnownClientCodesArePushedTo() {
        // Only names of AppCodeEnum constants map; an unknown code or null gives null rather than
        // an exception.
        assertEquals(AppCodeEnum.EHOS_DOCTOR, IMBusiPushServiceImpl.toAppCodeEnum("EHOS_DOCTOR"));
        assertNull(IMBusiPushServiceImpl.toAppCodeEnum("zxzx"));
        assertNull(IMBusiPushServiceImpl.toAppCodeEnum(null));
    }
}
