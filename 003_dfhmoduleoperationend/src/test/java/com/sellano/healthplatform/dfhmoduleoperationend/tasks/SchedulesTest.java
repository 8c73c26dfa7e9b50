/*
 * Checks that the started application registers each of the project's scheduled methods with the
 * expected timing. The test gathers every task from all ScheduledTaskHolder beans and keeps only
 * methods whose declaring class is under com.sellano. It keys each task by simple class name and
 * method name. Cron tasks become a time of day through dailyAt, which also asserts that the cron
 * fires once a day; fixed-rate tasks become "every N ms". The collected map must equal the
 * expected one exactly.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.FixedRateTask;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.scheduling.support.CronExpression;
import org.springframework.scheduling.support.ScheduledMethodRunnable;

/**
 * Scheduling is on in the started program and every scheduled job of the project is registered,
 * each at the time its comment or name gives (a daily cron's next run, read as a time of day; the
 * activity pass every minute).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SchedulesTest {

    /**
     * Injecting a List collects every ScheduledTaskHolder bean in the context, so tasks from each
     * registrar are seen.
     */
    @Autowired
    private List<ScheduledTaskHolder> holders;

    @Test
    void everyJobIsScheduledAtItsTime() {
        // Map.equals ignores order; the TreeMap keeps both maps sorted, so a failure message lists
        // them side by side in the same key order.
        Map<String, String> scheduled = new TreeMap<>();
        for (ScheduledTaskHolder holder : holders) {
            for (ScheduledTask task : holder.getScheduledTasks()) {
                Method method = ((ScheduledMethodRunnable) task.getTask().getRunnable()).getMethod();
                // Jobs declared outside the project's packages are skipped, so library or
                // framework tasks never enter the comparison.
                if (!method.getDeclaringClass().getName().startsWith("com.sellano.")) {
                    continue;
                }
                // Any task that is not a CronTask is read as a FixedRateTask, e.g. an interval of
                // 60000 gives "every 60000 ms".
                String when = task.getTask() instanceof CronTask
                        ? dailyAt(((CronTask) task.getTask()).getExpression())
                        : "every " + ((FixedRateTask) task.getTask()).getInterval() + " ms";
                // The key is ClassName.method, e.g. "ClockInTask.clockIn". Two tasks on the same
                // method would share one key, and the later one would overwrite the earlier.
                scheduled.put(method.getDeclaringClass().getSimpleName() + "." + method.getName(), when);
            }
        }

        Map<String, String> expected = new TreeMap<>();
        expected.put("ActivityStatusUpdater.updateActivityStatuses", "every 60000 ms");
        expected.put("ActivityStatusUpdater.cleanupOldRedisKeys", "00:00");
        expected.put("ReservationTask.executeMissReservation", "01:00");
        expected.put("ClockInTask.clockIn", "07:00");
        expected.put("DailyReminderTask.dailyReminder", "07:00");
        expected.put("CustomerTagTask.autoAddTag", "01:00");
        expected.put("PushAgencyTask.dailyReminder", "01:00");
        // LocalTime.toString prints seconds only when they are nonzero: a next run one second
        // after midnight reads "00:00:01", while a run at exactly midnight reads "00:00".
        expected.put("MemberLevelTask.refreshLevel", "00:00:01");
        expected.put("ToDoMessageTask.pushFollowUpPlanToDoRecord", "20:00");
        expected.put("ToDoMessageTask.receptionReminder", "20:00");
        expected.put("BenefitsTask.expiredTask", "00:00");
        expected.put("BenefitsTask.toDoRecordTask", "00:00");
        expected.put("ToDoRecordTask.updateBreakThePromise", "00:00");
        expected.put("ToDoRecordTask.pushFollowUpPlanToDoRecord", "00:00");
        // Exact equality means an added, missing or retimed job fails the test.
        assertEquals(expected, scheduled);
    }

    /** The time of day of the next two runs, which must be a day apart (a daily job). */
    private static String dailyAt(String cron) {
        CronExpression expression = CronExpression.parse(cron);
        // The next fire time is taken after the current moment, so only its time of day is stable
        // between runs.
        LocalDateTime next = expression.next(LocalDateTime.now());
        // The run after next must be exactly one day later; a cron firing twice a day or only on
        // some weekdays fails here, with the expression as the message.
        assertEquals(next.plusDays(1), expression.next(next), cron);
        // For example, a next run at 07:00 the following morning returns "07:00".
        return LocalTime.from(next).toString();
    }
}
