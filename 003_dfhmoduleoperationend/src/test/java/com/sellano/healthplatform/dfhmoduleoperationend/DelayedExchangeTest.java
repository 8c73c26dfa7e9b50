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
 * producer sends a prescription-order message with a delay, and it reaches the queue bound with its
 * key only once the delay has passed. That queue has no listener, so the test reads it directly.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DelayedExchangeTest {

    /** senderDelayedPrescriptionOrder takes seconds. */
    private static final int DELAY_SECONDS = 3;

    private static final long DELAY = DELAY_SECONDS * 1000L;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private AmqpAdmin amqpAdmin;

    @BeforeEach
    void emptyTheQueues() {
        amqpAdmin.purgeQueue(RabbitMqConfig.DELAYED_QUEUE_NAME, false);
        amqpAdmin.purgeQueue(RabbitMqConfig.SEND_MESSAGE_DELAYED_QUEUE_NAME, false);
    }

    @Test
    void prescriptionOrderMessageArrivesAfterItsDelayAndNotBefore() {
        String mainId = String.valueOf(System.currentTimeMillis());
        long sent = System.currentTimeMillis();
        RabbitMqUtils.senderDelayedPrescriptionOrder(rabbitTemplate, mainId, DELAY_SECONDS);

        // Not before: still nothing in the queue well inside the delay.
        sleep(DELAY / 2);
        assertNull(rabbitTemplate.receive(RabbitMqConfig.DELAYED_QUEUE_NAME));

        // After: it arrives once the delay has passed, on the queue bound with its key only.
        Message message = rabbitTemplate.receive(RabbitMqConfig.DELAYED_QUEUE_NAME, DELAY * 2);
        long arrived = System.currentTimeMillis();
        assertNotNull(message);
        assertTrue(arrived - sent >= DELAY, "arrived after " + (arrived - sent) + " ms");
        assertEquals(mainId, new String(message.getBody(), StandardCharsets.UTF_8));
        assertNull(rabbitTemplate.receive(RabbitMqConfig.SEND_MESSAGE_DELAYED_QUEUE_NAME));
    }

    @Test
    void withoutTheDelayHeaderItRoutesAtOnce() {
        String mainId = String.valueOf(System.currentTimeMillis());
        rabbitTemplate.convertAndSend(RabbitMqConfig.EXCHANGE_NAME,
                RabbitMqConfig.DELAY_PRESCRIPTION_ORDER_ROUTING_KEY, mainId);

        Message message = rabbitTemplate.receive(RabbitMqConfig.DELAYED_QUEUE_NAME, 1000);
        assertNotNull(message);
        assertEquals(mainId, new String(message.getBody(), StandardCharsets.UTF_8));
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
