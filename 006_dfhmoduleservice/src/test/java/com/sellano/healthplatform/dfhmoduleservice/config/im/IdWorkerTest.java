/*
 * Checks that IdWorker(3, 5) yields 20,000 strictly increasing ids carrying the first constructor
 * argument in bits 12 to 16 and the second in bits 17 to 21.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.im;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IdWorkerTest {

    @Test
    void idsIncreaseAndCarryWorkerAndDatacenter() {
        IdWorker worker = new IdWorker(3, 5);
        long previous = -1;
        for (int i = 0; i < 20000; i++) {
            long id = worker.nextId();
            assertTrue(id > previous, "ids must strictly increase");
            // Masking with 0x1F keeps five bits, so each of these fields can hold only 0 to 31.
            assertEquals(3L, (id >> 12) & 0x1F);
            assertEquals(5L, (id >> 17) & 0x1F);
            previous = id;
        }
    }
}
