/*
 * Runs the daily follow-up task twice against the live database and counts the to-do rows it
 * writes per customer. Six members are seeded in two fresh enabled levels, sorts 1 and 2. Each
 * member has its own family, whose membership started a set number of days ago at 09:00. Two of
 * them also get check-outs. The second run checks that nothing is added again, and the finally
 * block disables and soft-deletes both levels.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sellano.healthplatform.dfhmoduleservice.task.crm.PushAgencyTask;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The nightly follow-up to-dos (PushAgencyTask), called directly on the real context: a level-1
 * member with no visit gets one after 7 days of membership, a higher member after 30 days, and a
 * member whose check-out was exactly 7 days ago gets one once; the next night adds none.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PushAgencyTaskTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private PushAgencyTask pushAgencyTask;

    private final String run = UUID.randomUUID().toString().substring(0, 8);

    @Test
    void membersWithoutARecentVisitGetAFollowUpToDo() {
        // Sort 1 and sort 2 give one level-1 and one higher level; the source type asserted for
        // their to-dos differs, 7 against 8.
        long l1 = level(1);
        long l2 = level(2);
        try {
            // 3 days of membership, short of level 1's 7, so no to-do is expected.
            long newL1 = member(l1, 3);
            long oldL1 = member(l1, 10);
            // 100 days of membership; what the test adds for this member is a check-out exactly 7
            // days back.
            long visitedL1 = member(l1, 100);
            // check_type 2 with remark '2' is the check-out row; its remark is read again after
            // the run.
            jdbc.update("INSERT INTO customer_check_in (customer_id, check_type, check_time, remark, is_del) VALUES (?, 2, ?, '2', 0)",
                    visitedL1, LocalDateTime.now().minusDays(7));
            // 10 days of membership: past level 1's 7 but short of the 30 a higher level waits.
            long youngL2 = member(l2, 10);
            // 40 days passes the higher level's 30.
            long oldL2 = member(l2, 40);
            long visitedL2 = member(l2, 100);
            // Of two check-outs the latest, 30 days ago, is the one that counts.
            jdbc.update("INSERT INTO customer_check_in (customer_id, check_type, check_time, remark, is_del) VALUES (?, 2, ?, '2', 0), (?, 2, ?, '2', 0)",
                    visitedL2, LocalDateTime.now().minusDays(60), visitedL2, LocalDateTime.now().minusDays(30));

            pushAgencyTask.dailyReminder();

            assertEquals(0, toDos(newL1, 7));
            assertEquals(1, toDos(oldL1, 7));
            assertEquals(1, toDos(visitedL1, 7));
            // The check-out that produced the to-do has its remark changed from '2' to '1'.
            assertEquals("1", jdbc.queryForObject("SELECT remark FROM customer_check_in WHERE customer_id = ?", String.class, visitedL1));
            assertEquals(0, toDos(youngL2, 8));
            assertEquals(1, toDos(oldL2, 8));
            assertEquals(1, toDos(visitedL2, 8));

            // the next night adds none
            pushAgencyTask.dailyReminder();
            // Counts stay at 1 after the second run, so members already given a to-do get no
            // duplicate.
            assertEquals(1, toDos(oldL1, 7));
            assertEquals(1, toDos(oldL2, 8));
        } finally {
            jdbc.update("UPDATE member_level SET enable = 0, is_del = 1 WHERE id IN (?, ?)", l1, l2);
        }
    }

    /**
     * Inserts an enabled level with the given sort under a run-prefixed name and returns its id.
     */
    private long level(int sort) {
        String name = run + "L" + sort;
        jdbc.update("INSERT INTO member_level (member_name, consumption, sort, enable, is_del) VALUES (?, '999999999', ?, 1, 0)", name, sort);
        return jdbc.queryForObject("SELECT id FROM member_level WHERE member_name = ?", Long.class, name);
    }

    /**
     * Creates a family whose membership began the given number of days ago at 09:00, with one
     * active customer in it under salesperson 1. Joining level id and days into the name keeps
     * each member unique.
     */
    private long member(long levelId, int days) {
        String name = run + levelId + "-" + days;
        jdbc.update("INSERT INTO family (family_name, member_level_id, member_start_date, is_del) VALUES (?, ?, ?, 0)",
                name, levelId, LocalDate.now().minusDays(days).atTime(9, 0));
        long familyId = jdbc.queryForObject("SELECT id FROM family WHERE family_name = ?", Long.class, name);
        jdbc.update("INSERT INTO customer (name, real_name, family_id, sale_id, customer_status, is_del) VALUES (?, ?, ?, 1, 0, 0)", name, name, familyId);
        return jdbc.queryForObject("SELECT id FROM customer WHERE name = ?", Long.class, name);
    }

    /** Level-1 members' follow-ups are of source type 7, the higher levels' of 8. */
    private int toDos(long customerId, int sourceType) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE receive_id = ? AND source_type = ? AND type = 3",
                Integer.class, customerId, sourceType);
    }
}
