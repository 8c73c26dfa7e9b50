package com.sellano.healthplatform.dfhmoduleoperationend;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitMqUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationOrderService;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIf;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;

/**
 * The consultation-order timeout through the delayed exchange to its listener: the program's own
 * producer sends it with a delay, and RabbitMqLisenter closes the order (finishOrder) only once the
 * delay has passed. The order service is a mock, so only the listener's call is looked at. Runs when
 * RabbitMqLisenter is in the build (it waits in the 006 excludes until IMCommonService is written).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@EnabledIf("listenerInBuild")
class DelayedListenerTest {

    private static final long DELAY = 3000L;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @MockBean
    private OnlineConsultationOrderService onlineConsultationOrderService;

    @Test
    void consultationOrderTimeoutReachesItsListenerAfterTheDelayAndNotBefore() {
        long orderId = System.currentTimeMillis();
        AtomicLong reached = new AtomicLong();
        when(onlineConsultationOrderService.finishOrder(eq(orderId), anyInt(), anyInt())).thenAnswer(invocation -> {
            reached.set(System.currentTimeMillis());
            return true;
        });

        long sent = System.currentTimeMillis();
        RabbitMqUtils.sendOnlineConsultationOrderTimeout(rabbitTemplate, String.valueOf(orderId), DELAY);

        // The listener closes exactly this order, and not before the delay has passed.
        verify(onlineConsultationOrderService, timeout(DELAY * 3)).finishOrder(eq(orderId), eq(2), eq(1));
        assertTrue(reached.get() - sent >= DELAY, "reached the listener after " + (reached.get() - sent) + " ms");
    }

    static boolean listenerInBuild() {
        try {
            Class.forName("com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitMqLisenter");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
