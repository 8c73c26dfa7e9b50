/*
 * Runs the membership renewal task against the live database in two cases, a family whose value
 * reaches a new level and one whose value lies below every level. It then reads family, customer,
 * package and benefit rows back. Each test builds its own goods, package, levels, family and
 * members under the run prefix. Helpers insert a row and read its id back by name. The first test
 * disables the new level in finally, so it no longer grades families of later runs.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellano.healthplatform.dfhmoduleservice.task.crm.MemberLevelTask;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The nightly membership renewal (MemberLevelTask), called directly on the real context: a family
 * whose membership ran out is graded again by its consume value, gets the new level's package and
 * benefits for another year, and the level's price is taken from the family and its members; a
 * family below every level loses its membership and its packages.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MemberLevelTaskTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private MemberLevelTask memberLevelTask;

    private final String run = UUID.randomUUID().toString().substring(0, 8);

    @Test
    void anExpiredFamilyIsGradedAgainByItsConsumeValue() {
        jdbc.update("INSERT INTO goods (goods_name, back_cat_path, is_del) VALUES (?, '0', 0)", run);
        long goodsId = id("SELECT id FROM goods WHERE goods_name = ?", run);
        // The package costs 0, and its single detail grants the goods 3 times (service_num 3, not
        // unlimited); the benefit asserted below checks that count.
        jdbc.update("INSERT INTO package (package_name, package_period, period_unit, price, is_del) VALUES (?, 12, 2, 0, 0)", run);
        long packageId = id("SELECT id FROM package WHERE package_name = ?", run);
        jdbc.update("INSERT INTO package_detail (package_id, benefits_id, benefits_type, service_num, if_un_limit_num, is_del) VALUES (?, ?, 2, 3, 0, 0)",
                packageId, goodsId);
        // The new level is the highest enabled level the family's value reaches; its price is
        // shared out among the members.
        long oldLevel = level("old", "1000", 1, 0, null);
        long newLevel = level("new", "2000000000", 999999999, 1, packageId);
        try {
            // A value of 2000001000 clears the new level's 2000000000 by exactly 1000, and an end
            // date of yesterday marks the membership as run out.
            jdbc.update("INSERT INTO family (family_name, member_level_id, member_end_date, consume_value, total_consume_value, is_del)"
                    + " VALUES (?, ?, ?, 2000001000, 2000001000, 0)", run, oldLevel, LocalDateTime.now().minusDays(1));
            long familyId = id("SELECT id FROM family WHERE family_name = ?", run);
            // The members' values, 1000000000 and 1000001000, add up to the family's 2000001000.
            long first = member(familyId, "a", 1000000000L);
            long last = member(familyId, "b", 1000001000L);

            memberLevelTask.refreshLevel();

            Map<String, Object> family = jdbc.queryForMap("SELECT * FROM family WHERE id = ?", familyId);
            assertEquals(newLevel, ((Number) family.get("member_level_id")).longValue());
            // The level price comes off the consume value, 2000001000 - 2000000000 = 1000, while
            // the running total stays untouched.
            assertEquals(1000L, ((Number) family.get("consume_value")).longValue());
            assertEquals(2000001000L, ((Number) family.get("total_consume_value")).longValue());
            // The end date must lie almost a year ahead; checking past 360 days leaves margin
            // without pinning the exact length.
            assertTrue(((java.sql.Timestamp) family.get("member_end_date")).toLocalDateTime().toLocalDate().isAfter(LocalDate.now().plusDays(360)));
            // 2000000000 shared by value, the last member taking the remainder: each keeps 500, as
            // the family keeps 1000.
            assertEquals(500L, consumeValue(first));
            assertEquals(500L, consumeValue(last));

            // The renewal creates a customer_package of type 3 for the family and the new level's
            // package. Its benefit row takes the goods name, the run prefix, and the detail's
            // count of 3.
            long customerPackageId = id("SELECT id FROM customer_package WHERE family_id = ? AND package_id = ? AND package_type = 3 AND is_del = 0",
                    familyId, packageId);
            assertEquals(run, jdbc.queryForObject("SELECT benefits_name FROM customer_benefits WHERE customer_package_id = ? AND benefits_num = 3",
                    String.class, customerPackageId));
        } finally {
            jdbc.update("UPDATE member_level SET enable = 0 WHERE id = ?", newLevel);
        }
    }

    @Test
    void anExpiredFamilyBelowEveryLevelLosesItsMembershipAndPackages() {
        // Disabled and with threshold 1000, this level cannot be kept by a family whose value is
        // -1.
        long oldLevel = level("gone", "1000", 1, 0, null);
        // Refunds took the family's value below zero, under every level.
        jdbc.update("INSERT INTO family (family_name, member_level_id, member_start_date, member_end_date, consume_value, total_consume_value, is_del)"
                + " VALUES (?, ?, ?, ?, -1, 3000, 0)", run, oldLevel, LocalDateTime.now().minusYears(1), LocalDateTime.now().minusDays(1));
        long familyId = id("SELECT id FROM family WHERE family_name = ?", run);
        long first = member(familyId, "a", 1000L);
        long last = member(familyId, "b", 2000L);
        // A live package of type 3 with one undeleted benefit, both of which the task must clear.
        jdbc.update("INSERT INTO customer_package (name, family_id, package_type, status, is_del) VALUES (?, ?, 3, 1, 0)", run, familyId);
        long customerPackageId = id("SELECT id FROM customer_package WHERE family_id = ?", familyId);
        jdbc.update("INSERT INTO customer_benefits (customer_package_id, benefits_name, is_del) VALUES (?, ?, 0)", customerPackageId, run);

        memberLevelTask.refreshLevel();

        Map<String, Object> family = jdbc.queryForMap("SELECT * FROM family WHERE id = ?", familyId);
        assertNull(family.get("member_level_id"));
        assertNull(family.get("member_start_date"));
        assertNull(family.get("member_end_date"));
        // The total, seeded at 3000, comes out equal to the consume value of -1.
        assertEquals(-1L, ((Number) family.get("total_consume_value")).longValue());
        // This count ignores is_del, so the package row must be gone from the table; for benefits,
        // the next check only needs no undeleted row.
        assertEquals(0L, id("SELECT COUNT(*) FROM customer_package WHERE family_id = ?", familyId));
        assertEquals(0L, id("SELECT COUNT(*) FROM customer_benefits WHERE customer_package_id = ? AND is_del = 0", customerPackageId));
        // Nothing was redeemed, so the members keep their values.
        assertEquals(1000L, consumeValue(first));
        assertEquals(2000L, consumeValue(last));
    }

    /**
     * Inserts a level under a run-prefixed name, with consumption as a string threshold. packageId
     * may be null for a level with no package.
     */
    private long level(String name, String consumption, long sort, int enable, Long packageId) {
        jdbc.update("INSERT INTO member_level (member_name, consumption, sort, enable, package_id, is_del) VALUES (?, ?, ?, ?, ?, 0)",
                run + name, consumption, sort, enable, packageId);
        return id("SELECT id FROM member_level WHERE member_name = ?", run + name);
    }

    /**
     * Inserts an active customer in the family with its own consume value, and returns its id.
     */
    private long member(long familyId, String name, long consumeValue) {
        jdbc.update("INSERT INTO customer (name, real_name, family_id, consume_value, customer_status, is_del) VALUES (?, ?, ?, ?, 0, 0)",
                run + name, run + name, familyId, consumeValue);
        return id("SELECT id FROM customer WHERE name = ?", run + name);
    }

    private long consumeValue(long customerId) {
        return id("SELECT consume_value FROM customer WHERE id = ?", customerId);
    }

    /**
     * Single-value query shared by ids, counts and values; JdbcTemplate throws unless exactly one
     * row comes back.
     */
    private long id(String sql, Object... args) {
        return jdbc.queryForObject(sql, Long.class, args);
    }
}
