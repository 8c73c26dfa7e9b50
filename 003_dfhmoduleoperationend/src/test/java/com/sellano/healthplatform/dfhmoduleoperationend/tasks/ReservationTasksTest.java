package com.sellano.healthplatform.dfhmoduleoperationend.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.sellano.healthplatform.dfhmoduleoperationend.task.reservation.ReservationTask;
import com.sellano.healthplatform.dfhmoduleservice.config.mybatisplus.MyCustomInterceptor;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ToDoRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.reservation.ToDoRecordMapper;
import com.sellano.healthplatform.dfhmoduleservice.task.todorecord.ToDoRecordTask;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.ibatis.binding.MapperMethod;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The missed-appointment passes, called directly on the real context: yesterday's reservations
 * still waiting for the customer (ReservationTask) and the reservation to-dos whose time has come
 * (ToDoRecordTask.updateBreakThePromise), and the follow-up programs due within two days that become plans
 * (ToDoRecordTask.pushFollowUpPlanToDoRecord).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ReservationTasksTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ReservationTask reservationTask;

    @Autowired
    private ToDoRecordTask toDoRecordTask;

    @Autowired
    private MyCustomInterceptor customInterceptor;

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    private final String run = UUID.randomUUID().toString().substring(0, 8);

    private long saleId;

    private final int customerId = ThreadLocalRandom.current().nextInt(100000000, 2000000000);

    @Test
    void yesterdaysWaitingReservationsAreMissedAndJournalled() {
        saleId = staff();
        long missed = reservation(1, LocalDate.now().minusDays(1));
        long today = reservation(1, LocalDate.now());
        long arrived = reservation(2, LocalDate.now().minusDays(1));

        reservationTask.executeMissReservation();

        assertEquals(5, status("reservation", missed));
        assertEquals(1, status("reservation", today));
        assertEquals(2, status("reservation", arrived));
        // One journey record of type 2 for the missed one only, holding the reservation as it is now.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM customer_journey_record WHERE customer_id = ?",
                Integer.class, customerId));
        assertEquals(missed, jdbc.queryForObject("SELECT data_id FROM customer_journey_record WHERE customer_id = ? AND type = 2",
                Long.class, customerId));
    }

    @Test
    void reservationToDosWhoseTimeHasComeAreBroken() {
        // Dated from the moment the task reads, not from a day boundary: a to-do at tomorrow's
        // 00:00 is due already when the clock passes midnight between the inserts and the task.
        LocalDateTime now = LocalDateTime.now();
        long due = toDo(3, 1, now.minusDays(1));
        long dueEarlier = toDo(3, 1, now.minusMinutes(1));
        long later = toDo(3, 1, now.plusDays(1));
        long otherSource = toDo(6, 1, now.minusDays(1));
        long handled = toDo(3, 2, now.minusDays(1));

        toDoRecordTask.updateBreakThePromise();

        assertEquals(5, status("to_do_record", due));
        assertEquals(5, status("to_do_record", dueEarlier));
        assertEquals(1, status("to_do_record", later));
        assertEquals(1, status("to_do_record", otherSource));
        assertEquals(2, status("to_do_record", handled));
    }

    /**
     * What broke a to-do dated tomorrow once in a full run: the customer-tagging hook rendered each statement's SQL on
     * its own thread while the statement ran, and the wrapper's WHERE, rendered by both at once, could come out empty
     * for the statement (about 6 in 1000 runs of the pass above updated every live reservation to-do). The hook now
     * renders it on the caller's thread, before the statement.
     */
    @Test
    void theTaggingHookRendersAStatementOnTheCallersThread() {
        Set<Thread> renderedOn = ConcurrentHashMap.newKeySet();
        LambdaUpdateWrapper<ToDoRecordEntity> wrapper = new LambdaUpdateWrapper<>() {
            @Override
            public String getSqlSegment() {
                renderedOn.add(Thread.currentThread());
                return super.getSqlSegment();
            }
        };
        wrapper.set(ToDoRecordEntity::getStatus, 5).eq(ToDoRecordEntity::getId, -1L);
        MapperMethod.ParamMap<Object> parameter = new MapperMethod.ParamMap<>();
        parameter.put(Constants.ENTITY, null);
        parameter.put(Constants.WRAPPER, wrapper);
        MappedStatement update = sqlSessionFactory.getConfiguration().getMappedStatement(ToDoRecordMapper.class.getName() + ".update");

        customInterceptor.beforeUpdate(null, update, parameter);

        assertEquals(Set.of(Thread.currentThread()), renderedOn);
    }

    @Test
    void followUpProgramsDueWithinTwoDaysBecomePlansAndToDos() {
        String name = run + "c";
        jdbc.update("INSERT INTO customer (name, real_name, sale_id, customer_status, is_del) VALUES (?, ?, 1, 0, 0)", name, name);
        long customer = jdbc.queryForObject("SELECT id FROM customer WHERE name = ?", Long.class, name);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        jdbc.update("INSERT INTO follow_up_plan_program (plan_name, total_num, customer_id, expect_time, dead_line, cycle, is_del)"
                + " VALUES (?, 2, ?, ?, ?, 7, 0)", run, customer, tomorrow.atTime(10, 0), LocalDate.now().plusDays(30).atStartOfDay());

        toDoRecordTask.pushFollowUpPlanToDoRecord();

        long plan = jdbc.queryForObject("SELECT id FROM follow_up_plan WHERE customer_id = ? AND num = 1 AND staff_id = 1 AND plan_name = ?",
                Long.class, customer, run);
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE data_id = ? AND receive_id = ? AND type = 2 AND source_type = 4",
                Integer.class, plan, customer));
        assertEquals(2, jdbc.queryForObject("SELECT next_num FROM follow_up_plan_program WHERE plan_name = ?", Integer.class, run));
        assertEquals(tomorrow.plusDays(7), jdbc.queryForObject("SELECT DATE(next_expect_time) FROM follow_up_plan_program WHERE plan_name = ?",
                java.sql.Date.class, run).toLocalDate());
    }

    @Test
    void eachOccurrenceOfAProgramBecomesAPlanOfItsOwn() {
        String name = run + "d";
        // Daily, from tomorrow: after the first pass the second occurrence is two days ahead, due at the next pass.
        long customer = customerWithProgram(name, 3, 1);

        toDoRecordTask.pushFollowUpPlanToDoRecord();
        toDoRecordTask.pushFollowUpPlanToDoRecord();

        assertEquals(java.util.List.of(1, 2), jdbc.queryForList("SELECT num FROM follow_up_plan WHERE customer_id = ? ORDER BY num",
                Integer.class, customer));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record t JOIN follow_up_plan p ON p.id = t.data_id"
                + " WHERE p.customer_id = ? AND t.source_type = 4", Integer.class, customer));
        assertEquals(3, jdbc.queryForObject("SELECT next_num FROM follow_up_plan_program WHERE plan_name = ?", Integer.class, name));
    }

    @Test
    void theLastOccurrenceOfAProgramBecomesAPlanOnlyOnce() {
        String name = run + "o";
        // One occurrence, due tomorrow; the program runs on for weeks.
        long customer = customerWithProgram(name, 1, 7);

        toDoRecordTask.pushFollowUpPlanToDoRecord();
        toDoRecordTask.pushFollowUpPlanToDoRecord();

        assertEquals(java.util.List.of(1), jdbc.queryForList("SELECT num FROM follow_up_plan WHERE customer_id = ?", Integer.class, customer));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE receive_id = ? AND source_type = 4",
                Integer.class, customer));
    }

    @Test
    void followUpProgramsDueInThreeDaysOrPastTheirDeadlineWait() {
        String name = run + "w";
        jdbc.update("INSERT INTO customer (name, real_name, sale_id, customer_status, is_del) VALUES (?, ?, 1, 0, 0)", name, name);
        long customer = jdbc.queryForObject("SELECT id FROM customer WHERE name = ?", Long.class, name);
        // Three calendar days ahead: one more than the task's two.
        jdbc.update("INSERT INTO follow_up_plan_program (plan_name, total_num, customer_id, expect_time, dead_line, cycle, is_del)"
                + " VALUES (?, 2, ?, ?, ?, 7, 0)", run + "later", customer, LocalDate.now().plusDays(3).atTime(10, 0),
                LocalDate.now().plusDays(30).atStartOfDay());
        // Due tomorrow, but the program ended yesterday.
        jdbc.update("INSERT INTO follow_up_plan_program (plan_name, total_num, customer_id, expect_time, dead_line, cycle, is_del)"
                + " VALUES (?, 2, ?, ?, ?, 7, 0)", run + "ended", customer, LocalDate.now().plusDays(1).atTime(10, 0),
                LocalDate.now().minusDays(1).atStartOfDay());

        toDoRecordTask.pushFollowUpPlanToDoRecord();

        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM follow_up_plan WHERE customer_id = ?", Integer.class, customer));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE receive_id = ? AND source_type = 4",
                Integer.class, customer));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM follow_up_plan_program WHERE customer_id = ? AND next_num IS NOT NULL",
                Integer.class, customer));
    }

    /** A salesperson with a position, as staff lookups expect. */
    private long staff() {
        long positionId = ThreadLocalRandom.current().nextLong(100000, 1000000);
        jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label) VALUES ('7', 'position', ?, ?)", String.valueOf(positionId), run);
        jdbc.update("INSERT INTO staff (staff_name, position_id, is_del) VALUES (?, ?, 0)", run, positionId);
        return jdbc.queryForObject("SELECT id FROM staff WHERE staff_name = ?", Long.class, run);
    }

    private long reservation(int status, LocalDate day) {
        String name = run + status + day;
        // At the seeded shop 1, made by and for one salesperson, as every reservation names its shop, creator and salesperson.
        jdbc.update("INSERT INTO reservation (reservation_name, customer_id, sale_id, creator_id, organization_id, reservation_date, status, is_del)"
                + " VALUES (?, ?, ?, ?, 1, ?, ?, 0)",
                name, customerId, saleId, saleId, day.atStartOfDay(), status);
        return jdbc.queryForObject("SELECT id FROM reservation WHERE reservation_name = ?", Long.class, name);
    }

    private long toDo(int sourceType, int status, LocalDateTime at) {
        String content = run + sourceType + status + at;
        jdbc.update("INSERT INTO to_do_record (content, receive_id, to_do_date, to_do_date_day, type, source_type, status, is_del)"
                + " VALUES (?, ?, ?, ?, 1, ?, ?, 0)", content, customerId, at.toLocalDate().toString(), at, sourceType, status);
        return jdbc.queryForObject("SELECT id FROM to_do_record WHERE content = ?", Long.class, content);
    }

    private int status(String table, long id) {
        return jdbc.queryForObject("SELECT status FROM " + table + " WHERE id = ?", Integer.class, id);
    }

    /** A customer named name with a follow-up program of that name, first due tomorrow at ten: the customer's id. */
    private long customerWithProgram(String name, int totalNum, int cycle) {
        jdbc.update("INSERT INTO customer (name, real_name, sale_id, customer_status, is_del) VALUES (?, ?, 1, 0, 0)", name, name);
        long customer = jdbc.queryForObject("SELECT id FROM customer WHERE name = ?", Long.class, name);
        jdbc.update("INSERT INTO follow_up_plan_program (plan_name, total_num, customer_id, expect_time, dead_line, cycle, is_del)"
                + " VALUES (?, ?, ?, ?, ?, ?, 0)", name, totalNum, customer, LocalDate.now().plusDays(1).atTime(10, 0), LocalDate.now().plusDays(30).atStartOfDay(), cycle);
        return customer;
    }
}
