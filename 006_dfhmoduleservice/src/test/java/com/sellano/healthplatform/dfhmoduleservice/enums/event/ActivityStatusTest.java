package com.sellano.healthplatform.dfhmoduleservice.enums.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ActivityStatusTest {

    /**
     * New events are saved with status 1 and the scheduled passes must pick them up as published;
     * status 6 is the value the operation end treats as a cancellation (it cancels reservations).
     */
    @Test
    void codesMatchWhatTheEventServicesStoreAndCompare() {
        assertEquals(1, ActivityStatus.PUBLISHED.getCode());
        assertEquals(6, ActivityStatus.CANCELLED.getCode());
    }

    /**
     * The status passes run published → registration open → waiting → in progress → finished;
     * each step must move to a later code, or a pass could undo the one before it.
     */
    @Test
    void timelineCodesOnlyMoveForward() {
        ActivityStatus[] timeline = {ActivityStatus.PUBLISHED, ActivityStatus.REGISTRATION_OPEN,
                ActivityStatus.WAITING_TO_START, ActivityStatus.IN_PROGRESS, ActivityStatus.FINISHED};
        for (int i = 1; i < timeline.length; i++) {
            assertTrue(timeline[i].getCode() > timeline[i - 1].getCode(), timeline[i].name());
        }
        for (ActivityStatus s : timeline) {
            assertTrue(s.getCode() < ActivityStatus.CANCELLED.getCode(), s.name());
        }
    }
}
