package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Upkeep of the operation end's customers, signed in through /operation/loginInfo/operationLogin: a logged-out
 * customer leaves the family (/operation/crm/family/customerLogoutFamilyRemoval: the consumption value is shared among
 * the members left, the remainder one each from the first, the first becomes the main customer in the family and in
 * the members' flags, the family's level counts only the members left; a family left empty is
 * removed; an unknown customer changes nothing) and every customer's type is worked out again from the family's member
 * level (/operation/crm/customer/testTag: L1 gives 1, another level 2, none 0).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CustomerUpkeepJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void loggedOutCustomerLeavesTheFamily() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long first = fx.customer("长");
        long family = familyOf(first);
        long second = member(family, "幼" + fx.tag, 0, 0, "2026-01-02");
        long leaving = member(family, "离" + fx.tag, 11, 1, "2026-01-03");
        jdbc.update("UPDATE customer SET create_time = '2026-01-01' WHERE id = ?", first);
        jdbc.update("UPDATE family SET main_customer_id = ? WHERE id = ?", leaving, family);
        jdbc.update("UPDATE customer SET if_main_customer = 1 WHERE id = ?", leaving);

        assertEquals(Boolean.TRUE, ok(op.get("/operation/crm/family/customerLogoutFamilyRemoval?customerId={c}", leaving)));
        assertEquals("6|5", jdbc.queryForObject("SELECT CONCAT(a.consume_value, '|', b.consume_value) FROM customer a, customer b WHERE a.id = ? AND b.id = ?", String.class, first, second));
        assertEquals(first, jdbc.queryForObject("SELECT main_customer_id FROM family WHERE id = ?", Long.class, family));
        assertEquals("1|0|0", jdbc.queryForObject("SELECT CONCAT(a.if_main_customer, '|', b.if_main_customer, '|', c.if_main_customer) FROM customer a, customer b, customer c"
                + " WHERE a.id = ? AND b.id = ? AND c.id = ?", String.class, first, second, leaving));
        // the family's level is worked out from the members left: the leaving one's 11 is theirs now
        ok(op.get("/operation/crm/level/memberLevelRelegation?familyId={f}&type=up", family));
        assertEquals(11, jdbc.queryForObject("SELECT total_consume_value FROM family WHERE id = ?", Long.class, family));

        long alone = fx.customer("独");
        jdbc.update("UPDATE customer SET customer_status = 1 WHERE id = ?", alone);
        assertEquals(Boolean.TRUE, ok(op.get("/operation/crm/family/customerLogoutFamilyRemoval?customerId={c}", alone)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM family WHERE id = ?", Integer.class, familyOf(alone)));
        assertEquals(Boolean.FALSE, ok(op.get("/operation/crm/family/customerLogoutFamilyRemoval?customerId=-1")));
    }

    @Test
    void customerTypesFromTheMemberLevel() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long member = fx.customer("金");
        long plain = fx.customer("普");
        // A level nobody reaches by consumption, so no other job moves a family onto it.
        jdbc.update("INSERT INTO member_level (member_name, consumption, sort, enable, is_del) VALUES (?, '999999999', 999, 1, 0)", "金卡" + fx.tag);
        long level = jdbc.queryForObject("SELECT id FROM member_level WHERE member_name = ?", Long.class, "金卡" + fx.tag);
        // a member since today, as a family reaching a level is
        jdbc.update("UPDATE family SET member_level_id = ?, member_start_date = NOW() WHERE id = ?", level, familyOf(member));
        jdbc.update("UPDATE customer SET customer_type = 1 WHERE id IN (?, ?)", member, plain);

        ok(op.get("/operation/crm/customer/testTag"));
        assertEquals(2, jdbc.queryForObject("SELECT customer_type FROM customer WHERE id = ?", Integer.class, member));
        assertEquals(0, jdbc.queryForObject("SELECT customer_type FROM customer WHERE id = ?", Integer.class, plain));
    }

    private long familyOf(long customer) {
        return jdbc.queryForObject("SELECT family_id FROM customer WHERE id = ?", Long.class, customer);
    }

    private long member(long family, String name, long consumeValue, int status, String created) {
        jdbc.update("INSERT INTO customer (family_id, name, telephone, consume_value, customer_status, if_main_customer, create_time, is_del) VALUES (?, ?, ?, ?, ?, 0, ?, 0)",
                family, name, 13700000000L + System.nanoTime() % 100_000_000L, consumeValue, status, created);
        return jdbc.queryForObject("SELECT id FROM customer WHERE name = ?", Long.class, name);
    }
}
