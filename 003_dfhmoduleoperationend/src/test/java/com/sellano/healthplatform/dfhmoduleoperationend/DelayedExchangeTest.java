package com.sellano.healthplatform.dfhmoduleoperationend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitMqConfig;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitMqUtils;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The delayed exchange that RabbitMqConfig declares (type x-delayed-message, served on this
 * machine's broker by the stand-in plugin in stubs/rabbitmq-delayed-message): the program's own
 * producer sends a consultation-order timeout with a delay, and the message reaches the queue bound
 * with its key only once the delay has passed. The queue is read directly, as its listener
 * (RabbitMqLisenter) is not in the build yet.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DelayedExchangeTest {

    private static final long DELAY = 3000L;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private AmqpAdmin amqpAdmin;

    @BeforeEach
    void emptyTheQueues() {
        amqpAdmin.purgeQueue(RabbitMqConfig.DELAYED_ONLINE_CONSULTATION_ORDER_OVERTIME_QUEUE, false);
        amqpAdmin.purgeQueue(RabbitMqConfig.DELAYED_WAIT_ONLINE_CONSULTATION_ORDER_OVERTIME_QUEUE, false);
    }

    @Test
    void consultationOrderTimeoutArrivesAfterItsDelayAndNotBefore() {
        String orderId = String.valueOf(System.currentTimeMillis());
        long sent = System.currentTimeMillis();
        RabbitMqUtils.sendOnlineConsultationOrderTimeout(rabbitTemplate, orderId, DELAY);

        // Not before: still nothing in the queue well inside the delay.
        sleep(DELAY / 2);
        assertNull(rabbitTemplate.receive(RabbitMqConfig.DELAYED_ONLINE_CONSULTATION_ORDER_OVERTIME_QUEUE));

        // After: it arrives once the delay has passed, on the queue bound with its key only.
        Message message = rabbitTemplate.receive(RabbitMqConfig.DELAYED_ONLINE_CONSULTATION_ORDER_OVERTIME_QUEUE, DELAY * 2);
        long arrived = System.currentTimeMillis();
        assertNotNull(message);
        assertTrue(arrived - sent >= DELAY, "arrived after " + (arrived - sent) + " ms");
        assertEquals(orderId, new String(message.getBody(), StandardCharsets.UTF_8));
        assertNull(rabbitTemplate.receive(RabbitMqConfig.DELAYED_WAIT_ONLINE_CONSULTATION_ORDER_OVERTIME_QUEUE));
    }

    @Test
    void withoutTheDelayHeaderItRoutesAtOnce() {
        String orderId = String.valueOf(System.currentTimeMillis());
        rabbitTemplate.convertAndSend(RabbitMqConfig.EXCHANGE_NAME,
                RabbitMqConfig.DELAYED_ONLINE_CONSULTATION_ORDER_OVERTIME_KEY, orderId);

        Message message = rabbitTemplate.receive(RabbitMqConfig.DELAYED_ONLINE_CONSULTATION_ORDER_OVERTIME_QUEUE, 1000);
        assertNotNull(message);
        assertEquals(orderId, new String(message.getBody(), StandardCharsets.UTF_8));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
