package com.sellano.healthplatform.dfhmoduleoperationend.mq;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitMqUtils;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The three delayed timeouts of RabbitMqLisenter, each sent by the program's own producer in RabbitMqUtils with a
 * short delay through the delayed exchange, taken by its listener, and seen in the rows the listener's service
 * changes. Each is sent again while nothing changed (see Resend).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DelayedTimeoutListenersTest {

    private static final long DELAY = 500L;

    private static final long WAIT = 3000L;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void consultationOrderTimeoutFinishesAnOrderInConsultation() {
        // In consultation (1), received (2) an hour ago, started by a doctor (2): finishOrder closes it as the system (1).
        long id = newId();
        jdbc.update("INSERT INTO online_consultation_order (id, customer_id, doctor_id, status, receiving_status, receiving_time,"
                + " initiator_type, referral_status, is_team, is_del) VALUES (?, ?, ?, 1, 2, DATE_SUB(NOW(), INTERVAL 1 HOUR), 2, 0, 0, 0)",
                id, 1L, 1L);

        Supplier<Map<String, Object>> query = () -> jdbc.queryForMap(
                "SELECT status, receiving_status, finish_user, referral_status, reception_duration"
                        + " FROM online_consultation_order WHERE id = ?", id);
        Resend.until(() -> is(query.get(), "status", 2), WAIT,
                attempt -> RabbitMqUtils.sendOnlineConsultationOrderTimeout(rabbitTemplate, String.valueOf(id), DELAY));

        Map<String, Object> row = query.get();
        assertEquals(2, intOf(row.get("status")), row.toString());
        assertEquals(3, ((Number) row.get("receiving_status")).intValue());
        assertEquals(1, ((Number) row.get("finish_user")).intValue());
        assertEquals(2, ((Number) row.get("referral_status")).intValue());
        assertEquals("1时0分", row.get("reception_duration"));
    }

    @Test
    void waitOrderTimeoutClosesAnOrderNeverReceived() {
        // In consultation (1) and still waiting to be received (1): doneOrder finishes it.
        long id = newId();
        jdbc.update("INSERT INTO online_consultation_order (id, customer_id, status, receiving_status, is_team, is_del)"
                + " VALUES (?, ?, 1, 1, 0, 0)", id, 1L);

        Supplier<Map<String, Object>> query = () -> jdbc.queryForMap(
                "SELECT status, receiving_status, finish_user FROM online_consultation_order WHERE id = ?", id);
        Resend.until(() -> is(query.get(), "status", 2), WAIT,
                attempt -> RabbitMqUtils.sendWaitOnlineConsultationOrderTimeout(rabbitTemplate, String.valueOf(id), DELAY));

        Map<String, Object> row = query.get();
        assertEquals(2, intOf(row.get("status")), row.toString());
        assertEquals(3, ((Number) row.get("receiving_status")).intValue());
        assertEquals(1, ((Number) row.get("finish_user")).intValue());
    }

    @Test
    void prescriptionTimeoutExpiresAPassedUnpaidPrescription() {
        // Passed and unpaid (55): overTimePrescByMainId makes it expired (40) and records why.
        long mainId = newId();
        jdbc.update("INSERT INTO mos_drug_main (id, item_status) VALUES (?, 55)", mainId);

        Supplier<Map<String, Object>> query = () -> jdbc.queryForMap("SELECT item_status FROM mos_drug_main WHERE id = ?", mainId);
        Resend.until(() -> is(query.get(), "item_status", 40), WAIT,
                attempt -> RabbitMqUtils.sendPrescriptionTimeout(rabbitTemplate, String.valueOf(mainId), DELAY));

        assertEquals(40, intOf(query.get().get("item_status")));
        Map<String, Object> record = jdbc.queryForMap(
                "SELECT status, operator, operator_id FROM mos_drug_main_records WHERE main_id = ?", mainId);
        assertEquals(40, ((Number) record.get("status")).intValue());
        assertEquals("系统", record.get("operator"));
        assertEquals(1L, ((Number) record.get("operator_id")).longValue());
    }

    /** An id far from the ones other copies of the program give out, should one of them take the message. */
    // Below 2^31: a table's next generated id follows the largest one inserted, and the code reads some ids as int.
    private static long newId() {
        return ThreadLocalRandom.current().nextLong(1_000_000_000L, 2_000_000_000L);
    }

    private static boolean is(Map<String, Object> row, String column, int expected) {
        return Integer.valueOf(expected).equals(intOf(row.get(column)));
    }

    private static Integer intOf(Object value) {
        return value == null ? null : ((Number) value).intValue();
    }
}
