package com.sellano.healthplatform.dfhmoduleoperationend.mq;

import java.util.function.IntConsumer;
import java.util.function.Supplier;

/**
 * Sends a message until what it should change has changed. The broker may be shared with other running copies of
 * the program, each consuming the same queues: a message one of them takes is lost to this one (it finds nothing of
 * this test's rows in its own database), so it is sent again, up to ten times, each time waiting a little.
 */
final class Resend {

    private static final int TIMES = 10;

    private Resend() {
    }

    /** Sends (given the attempt number) until done, waiting up to waitMillis after each send. */
    static void until(Supplier<Boolean> done, long waitMillis, IntConsumer send) {
        for (int attempt = 0; attempt < TIMES && !done.get(); attempt++) {
            send.accept(attempt);
            long deadline = System.currentTimeMillis() + waitMillis;
            while (!done.get() && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
