/*
 * Checks, after the whole program has started, that the annotated listener containers all run and
 * together consume exactly the six expected queues. It then checks that the IM container, wired as
 * its own bean rather than found in the registry, runs on its single queue.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.mq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.listener.AbstractMessageListenerContainer;
import org.springframework.amqp.rabbit.listener.MessageListenerContainer;
import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistry;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Every queue listener of the project is registered and consuming in the started program: the six annotated ones of
 * RabbitConsumer, RabbitMqLisenter and OrderNotifyListener, and RabbitMqLisenter's IM container on ehos-im.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ListenersRegisteredTest {

    @Autowired
    private RabbitListenerEndpointRegistry registry;

    @Autowired
    private SimpleMessageListenerContainer messageContainer;

    @Test
    void everyListenerConsumesItsQueue() {
        // A TreeSet, so the comparison ignores registration order, and two containers on one queue
        // count once.
        Set<String> queues = new TreeSet<>();
        for (MessageListenerContainer container : registry.getListenerContainers()) {
            // A container that is not running fails the test before its queues are counted.
            assertTrue(container.isRunning());
            // The cast throws ClassCastException for a container of any other kind, and
            // getQueueNames gives every queue that one container reads.
            queues.addAll(Arrays.asList(((AbstractMessageListenerContainer) container).getQueueNames()));
        }
        // Equality rather than containment: a missing queue or any extra one fails.
        assertEquals(new TreeSet<>(Arrays.asList("byh-aggregation-payment-orderOverTime-new", "payment-queue-synchro-notify-new",
                "audio.delayed.onlineConsultationOrderOverTime.queue", "audio.wait.delayed.waitOnlineConsultationOrderOverTime.queue",
                "audio.delayed.prescriptionOverTime.queue", "cashier_order_queue")), queues);

        assertTrue(messageContainer.isRunning());
        // Comparing lists requires ehos-im to be this container's only queue.
        assertEquals(Arrays.asList("ehos-im"), Arrays.asList(messageContainer.getQueueNames()));
    }
}
