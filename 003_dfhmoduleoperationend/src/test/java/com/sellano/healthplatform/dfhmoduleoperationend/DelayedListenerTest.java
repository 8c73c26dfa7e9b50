package com.sellano.healthplatform.dfhmoduleoperationend;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitMqUtils;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIf;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The consultation-order timeout through the delayed exchange to its listener: the program's own
 * producer sends it with a delay, and RabbitMqLisenter takes it (and hands the order id to
 * finishOrder) only once the delay has passed. Seen in the listener's own log line, so it holds
 * whichever cached test context's listener takes the message. The order id is made up, so
 * finishOrder finds no order and changes nothing. Runs when RabbitMqLisenter is in the build.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
@EnabledIf("listenerInBuild")
class DelayedListenerTest {

    private static final long DELAY = 1500L;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Test
    void consultationOrderTimeoutReachesItsListenerAfterTheDelayAndNotBefore(CapturedOutput output) {
        // The broker is shared with other running copies of the program, whose listeners may take
        // the message instead: then it is sent again (with a new id), up to ten times.
        boolean taken = false;
        for (int attempt = 0; attempt < 10 && !taken; attempt++) {
            String orderId = String.valueOf(System.currentTimeMillis());
            String line = "问诊订单ID：【" + orderId + "】";

            long sent = System.currentTimeMillis();
            RabbitMqUtils.sendOnlineConsultationOrderTimeout(rabbitTemplate, orderId, DELAY);

            // Not before: the listener has not taken it well inside the delay.
            sleep(sent + DELAY * 4 / 5 - System.currentTimeMillis());
            assertFalse(output.getOut().contains(line), "taken before the delay");

            // After: the listener takes it once the delay has passed and looks the order up.
            long deadline = sent + DELAY * 3;
            while (!output.getOut().contains(line) && System.currentTimeMillis() < deadline) {
                sleep(50);
            }
            taken = output.getOut().contains(line);
        }
        assertTrue(taken, "not taken within " + DELAY * 3 + " ms");
        long deadline = System.currentTimeMillis() + DELAY;
        while (!output.getOut().contains("没有查询到订单信息") && System.currentTimeMillis() < deadline) {
            sleep(50);
        }
        assertTrue(output.getOut().contains("没有查询到订单信息"), "finishOrder not reached");
    }

    static boolean listenerInBuild() {
        try {
            Class.forName("com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitMqLisenter");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(Math.max(0, millis));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
