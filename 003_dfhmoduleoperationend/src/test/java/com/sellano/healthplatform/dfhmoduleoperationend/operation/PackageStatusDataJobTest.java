package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The repair of customers' packages marked refunded (status 4), signed in through /operation/loginInfo/operationLogin:
 * /operation/commerce/order/data puts a package with uses left back in force (1), one whose uses ran out without
 * being all refunded to used up (3), and leaves one refunded in full as it is.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PackageStatusDataJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void refundedPackagesSetRight() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long customer = fx.customer("修");
        long usesLeft = refundedPackage(customer, "余" + fx.tag, 1, 1);
        long usedUp = refundedPackage(customer, "用" + fx.tag, 0, 1);
        long refunded = refundedPackage(customer, "退" + fx.tag, 0, 2);

        // answers the bare value, not wrapped in a Response
        assertEquals("true", op.getText("/operation/commerce/order/data"));
        assertEquals(1, status(usesLeft));
        assertEquals(3, status(usedUp));
        assertEquals(4, status(refunded));
    }

    /** A package of the customer marked refunded holding one benefit twice, with what is left and what was refunded. */
    private long refundedPackage(long customer, String name, int remaining, int refunded) {
        jdbc.update("INSERT INTO customer_package (package_type, customer_id, package_id, name, status, is_del) VALUES (1, ?, 0, ?, 4, 0)", customer, name);
        long pack = jdbc.queryForObject("SELECT id FROM customer_package WHERE name = ?", Long.class, name);
        jdbc.update("INSERT INTO customer_benefits (customer_package_id, customer_id, benefits_type, data_id, benefits_name, benefits_num, remaining_num, used_num, refund_num,"
                + " if_un_limit_num, snapshot, is_del) VALUES (?, ?, 1, 0, ?, 2, ?, ?, ?, 0, '{}', 0)", pack, customer, name, remaining, 2 - remaining - refunded, refunded);
        return pack;
    }

    private int status(long pack) {
        return jdbc.queryForObject("SELECT status FROM customer_package WHERE id = ?", Integer.class, pack);
    }
}
