package com.sellano.healthplatform.dfhmoduleoperationend.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellano.healthplatform.dfhmoduleservice.task.todomessage.ToDoMessageTask;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The 20:00 reminders about tomorrow's reservations (ToDoMessageTask), called directly on the real
 * context: the customer gets the arrival and the day-before messages, the salesperson one
 * reception reminder counting their reservations. The customer reminder runs once a day, under a
 * lock named by the day.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ToDoMessageTaskTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ToDoMessageTask toDoMessageTask;

    @Autowired
    private RedissonClient redisson;

    private final String run = UUID.randomUUID().toString().substring(0, 8);

    private final int customerId = ThreadLocalRandom.current().nextInt(100000000, 2000000000);

    @Test
    void tomorrowsReservationsRemindTheCustomerAndTheSalesperson() {
        long staffId = staff();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        long first = reservation("a", staffId, tomorrow, 1);
        reservation("b", staffId, tomorrow, 1);
        reservation("c", staffId, tomorrow, 4);

        // Both reminders run once a day under a lock; the runs here take today's.
        redisson.getBucket("pushFollowUpPlanToDoRecord_" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))).delete();
        redisson.getBucket("receptionReminder_" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))).delete();
        toDoMessageTask.pushFollowUpPlanToDoRecord();
        toDoMessageTask.receptionReminder();

        assertEquals(2, count("SELECT COUNT(*) FROM message_client WHERE receiver_id = ? AND message_type = 2", customerId));
        assertEquals(2, count("SELECT COUNT(*) FROM message_client WHERE receiver_id = ? AND message_type = 22", customerId));
        String content = jdbc.queryForObject("SELECT message_content FROM message_client WHERE receiver_id = ? AND message_type = 22 AND data_id = ?",
                String.class, customerId, String.valueOf(first));
        assertTrue(content.contains("您已预约明日 09:00-10:00 " + run + "a 服务，请准时到店"), content);

        String reminder = jdbc.queryForObject("SELECT message_content FROM message_sales WHERE receiver_id = ? AND message_type = 28",
                String.class, String.valueOf(staffId));
        assertTrue(reminder.contains("明天有 2个预约客户将到店"), reminder);

        // A second run on the same day, as another instance makes it, sends nothing.
        toDoMessageTask.receptionReminder();
        assertEquals(1, count("SELECT COUNT(*) FROM message_sales WHERE receiver_id = ? AND message_type = 28", String.valueOf(staffId)));
    }

    @Test
    void theCustomerReminderRunsOnceADay() {
        RBucket<Object> lock = redisson.getBucket("pushFollowUpPlanToDoRecord_" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        lock.delete();
        toDoMessageTask.pushFollowUpPlanToDoRecord();
        reservation("a", staff(), LocalDate.now().plusDays(1), 1);

        // Today's lock is taken: a second run sends nothing, not even for a reservation that came since.
        toDoMessageTask.pushFollowUpPlanToDoRecord();
        assertEquals(0, count("SELECT COUNT(*) FROM message_client WHERE receiver_id = ?", customerId));

        // Once the lock is gone the same reservation is reminded.
        lock.delete();
        toDoMessageTask.pushFollowUpPlanToDoRecord();
        lock.delete();
        assertEquals(1, count("SELECT COUNT(*) FROM message_client WHERE receiver_id = ? AND message_type = 22", customerId));
    }

    /** A salesperson with a position (as staff lookups expect) and a WeCom account. */
    private long staff() {
        long positionId = ThreadLocalRandom.current().nextLong(100000, 1000000);
        jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label) VALUES ('7', 'position', ?, ?)", String.valueOf(positionId), run);
        jdbc.update("INSERT INTO staff (staff_name, position_id, wx_cp_user_id, is_del) VALUES (?, ?, ?, 0)", run, positionId, "cp" + run);
        return jdbc.queryForObject("SELECT id FROM staff WHERE staff_name = ?", Long.class, run);
    }

    private long reservation(String name, long staffId, LocalDate day, int status) {
        jdbc.update("INSERT INTO reservation (reservation_name, customer_id, customer_name, sale_id, reservation_date, time_range, status, organization_id, is_del)"
                + " VALUES (?, ?, ?, ?, ?, '09:00-10:00', ?, 1, 0)", run + name, customerId, run, staffId, day.atTime(9, 0), status);
        return jdbc.queryForObject("SELECT id FROM reservation WHERE reservation_name = ?", Long.class, run + name);
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }
}
