/*
 * Runs the scheduled status jobs directly against the real database and Redis, then checks what
 * they changed. Each test first inserts its own rows through JdbcTemplate, named with a random
 * prefix plus a counter, and reads back each id by that name. It then calls one job method: the
 * activity status pass, the Redis stock-key cleanup, package expiry or the expiring-package to-do
 * pass. Finally it reads the affected status column or counts to_do_record rows. The expected
 * results come from the chosen dates, statuses and prices.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleoperationend.task.ActivityStatusUpdater;
import com.sellano.healthplatform.dfhmoduleservice.task.commerce.BenefitsTask;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The scheduled status passes, called directly on the real context: the activity timeline
 * (ActivityStatusUpdater) and the package expiry (BenefitsTask.expiredTask).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class StatusTasksTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ActivityStatusUpdater activityStatusUpdater;

    @Autowired
    private BenefitsTask benefitsTask;

    /**
     * The eight characters taken from a random UUID keep this run's names apart from rows left by
     * earlier runs, so a lookup by name returns one row.
     */
    private final String run = UUID.randomUUID().toString().substring(0, 8);

    /**
     * Each helper applies ++rows before inserting, so names run prefix+"1", prefix+"2" and so on.
     * The lookup then reuses the incremented value to find the same row.
     */
    private int rows;

    @Test
    void activitiesMoveAlongTheirTimelineAndYesterdaysStockKeysGo() {
        LocalDateTime now = LocalDateTime.now();
        // Expected results are checked below. The status-1 event whose sign-up opened an hour ago
        // should move to 2. The status-1 event with every time in the past should move to 5. The
        // status-4 event that started yesterday and ends tomorrow should stay 4.
        long opening = event(1, now.minusHours(1), now.plusDays(1), now.plusDays(2), now.plusDays(3));
        long over = event(1, now.minusDays(4), now.minusDays(3), now.minusDays(2), now.minusDays(1));
        long running = event(4, now.minusDays(3), now.minusDays(2), now.minusDays(1), now.plusDays(1));

        activityStatusUpdater.updateActivityStatuses();

        assertEquals(2, status("event", opening));
        assertEquals(5, status("event", over));
        assertEquals(4, status("event", running));

        LocalDate y = LocalDate.now().minusDays(1);
        // Year, month and day are joined without zero padding (a ninth day reads "-9", not "-09").
        // The assertions below expect cleanupOldRedisKeys to delete keys written in exactly this
        // form.
        String day = y.getYear() + "-" + y.getMonthValue() + "-" + y.getDayOfMonth();
        JedisUtils.set("stock:warehousing:" + day, run);
        JedisUtils.set("stock:outbound:" + day, run);
        activityStatusUpdater.cleanupOldRedisKeys();
        assertFalse(JedisUtils.exists("stock:warehousing:" + day));
        assertFalse(JedisUtils.exists("stock:outbound:" + day));
    }

    @Test
    void cancelledAndDeletedActivitiesStay() {
        LocalDateTime now = LocalDateTime.now();
        long cancelled = event(6, now.minusDays(4), now.minusDays(3), now.minusDays(2), now.minusDays(1));
        long deleted = event(1, now.minusDays(4), now.minusDays(3), now.minusDays(2), now.minusDays(1));
        // The deleted flag is set after insert; its dates are all past, yet the assertion expects
        // status 1 to be kept.
        jdbc.update("UPDATE event SET is_del = 1 WHERE id = ?", deleted);

        activityStatusUpdater.updateActivityStatuses();

        // Status 6 is expected to stay, even though its timeline has ended.
        assertEquals(6, status("event", cancelled));
        assertEquals(1, status("event", deleted));
    }

    @Test
    void packagesPastTheirExpiryBecomeExpired() {
        // Expiry at midnight yesterday should become status 2; expiry at midnight tomorrow should
        // stay 1.
        long expired = customerPackage(LocalDate.now().minusDays(1).atStartOfDay());
        long valid = customerPackage(LocalDate.now().plusDays(1).atStartOfDay());

        benefitsTask.expiredTask();

        assertEquals(2, status("customer_package", expired));
        assertEquals(1, status("customer_package", valid));
    }

    @Test
    void packagesAboutToExpireAtAThousandOrMoreGiveTheOrderCreatorAToDo() {
        jdbc.update("INSERT INTO customer (name, real_name, customer_status, is_del) VALUES (?, ?, 0, 0)", run, run);
        long customerId = jdbc.queryForObject("SELECT id FROM customer WHERE name = ?", Long.class, run);
        // The order's creator_id is 1, and the to-do is expected with staff_id 1 and receive_id
        // set to the customer.
        jdbc.update("INSERT INTO orders (order_no, creator_id, is_del) VALUES (?, 1, 0)", run);
        long orderId = jdbc.queryForObject("SELECT id FROM orders WHERE order_no = ?", Long.class, run);
        // Prices straddle 1000: "1000.00" must yield exactly one to-do (source_type 6, type 3) and
        // "999.99" none, so the threshold is inclusive.
        long dear = expiringPackage(customerId, orderId, "1000.00");
        long cheap = expiringPackage(customerId, orderId, "999.99");

        benefitsTask.toDoRecordTask();

        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE data_id = ? AND source_type = 6 AND type = 3"
                + " AND staff_id = 1 AND receive_id = ?", Integer.class, dear, customerId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE data_id = ? AND source_type = 6", Integer.class, cheap));
    }

    /**
     * Inserts a status-1 package expiring ten days from today at midnight. Its price is stored
     * unquoted in the JSON snapshot, e.g. {"price":999.99}.
     */
    private long expiringPackage(long customerId, long orderId, String price) {
        jdbc.update("INSERT INTO customer_package (name, customer_id, order_id, expired_date, status, snapshot, is_del) VALUES (?, ?, ?, ?, 1, ?, 0)",
                run + ++rows, customerId, orderId, LocalDate.now().plusDays(10).atStartOfDay(), "{\"price\":" + price + "}");
        return jdbc.queryForObject("SELECT id FROM customer_package WHERE name = ?", Long.class, run + rows);
    }

    private long event(int status, LocalDateTime signUpStart, LocalDateTime signUpEnd, LocalDateTime start, LocalDateTime end) {
        jdbc.update("INSERT INTO event (event_name, status, sign_up_start_time, sign_up_end_time, event_start_time, event_end_time, is_del)"
                + " VALUES (?, ?, ?, ?, ?, ?, 0)", run + ++rows, status, signUpStart, signUpEnd, start, end);
        return jdbc.queryForObject("SELECT id FROM event WHERE event_name = ?", Long.class, run + rows);
    }

    private long customerPackage(LocalDateTime expiredDate) {
        jdbc.update("INSERT INTO customer_package (name, expired_date, status, is_del) VALUES (?, ?, 1, 0)", run + ++rows, expiredDate);
        return jdbc.queryForObject("SELECT id FROM customer_package WHERE name = ?", Long.class, run + rows);
    }

    private int status(String table, long id) {
        // Placeholders cannot name a table, so the table name is concatenated; the id is still
        // bound as a parameter.
        return jdbc.queryForObject("SELECT status FROM " + table + " WHERE id = ?", Integer.class, id);
    }
}
