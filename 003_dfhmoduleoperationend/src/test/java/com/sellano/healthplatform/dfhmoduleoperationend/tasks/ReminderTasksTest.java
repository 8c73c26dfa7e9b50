/*
 * Calls the clock-in and check-in reminder tasks against the live database and counts the in-app
 * messages each customer receives by type, 6 for clock-in and 5 for check-in. Customers are
 * inserted under the run prefix. A point record or a check-in dated now marks those who have
 * acted, and one customer has status 1.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sellano.healthplatform.dfhmoduleservice.task.crm.ClockInTask;
import com.sellano.healthplatform.dfhmoduleservice.task.crm.DailyReminderTask;

import java.time.LocalDateTime;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The 07:00 reminders, called directly on the real context: every active customer (status 0) who
 * has not yet clocked in (ClockInTask) or checked in (DailyReminderTask) today gets one in-app
 * message of the seeded send configuration, after the task's transaction commits.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ReminderTasksTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ClockInTask clockInTask;

    @Autowired
    private DailyReminderTask dailyReminderTask;

    private final String run = UUID.randomUUID().toString().substring(0, 8);

    @Test
    void customersWhoHaveNotClockedInTodayAreReminded() {
        // The idle customer must be reminded, the clocked one has acted, and the inactive one,
        // status 1, must be skipped.
        long idle = customer("idle", 0);
        long clocked = customer("clocked", 0);
        long inactive = customer("inactive", 1);
        // A SPORT_CLOCK point record created now is what counts as today's clock-in.
        jdbc.update("INSERT INTO customer_point_detail (point_config, points, customer_id, create_time, is_del) VALUES ('SPORT_CLOCK', 1, ?, ?, 0)",
                clocked, LocalDateTime.now());

        clockInTask.clockIn();

        assertEquals(1, messages(idle, 6));
        // The message title comes from the seeded send configuration.
        assertEquals("打卡提醒", jdbc.queryForObject("SELECT message_title FROM message_client WHERE receiver_id = ? AND message_type = 6",
                String.class, idle));
        assertEquals(0, messages(clocked, 6));
        assertEquals(0, messages(inactive, 6));
    }

    @Test
    void customersWhoHaveNotCheckedInTodayAreReminded() {
        long idle = customer("idle", 0);
        long checked = customer("checked", 0);
        // A check_type 1 row at the current time stands for today's check-in.
        jdbc.update("INSERT INTO customer_check_in (customer_id, check_type, check_time, is_del) VALUES (?, 1, ?, 0)",
                checked, LocalDateTime.now());

        dailyReminderTask.dailyReminder();
        // Only the latest check-in notice is kept, so a second run still leaves one.
        dailyReminderTask.dailyReminder();

        assertEquals(1, messages(idle, 5));
        assertEquals(0, messages(checked, 5));
    }

    /**
     * Inserts an undeleted customer with the given status and returns its id.
     */
    private long customer(String who, int status) {
        String name = run + who;
        jdbc.update("INSERT INTO customer (name, real_name, customer_status, is_del) VALUES (?, ?, ?, 0)", name, name, status);
        return jdbc.queryForObject("SELECT id FROM customer WHERE name = ?", Long.class, name);
    }

    /**
     * Only rows with is_del 0 count, for the given receiver and message type.
     */
    private int messages(long receiverId, int type) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM message_client WHERE receiver_id = ? AND message_type = ? AND is_del = 0",
                Integer.class, receiverId, type);
    }
}
