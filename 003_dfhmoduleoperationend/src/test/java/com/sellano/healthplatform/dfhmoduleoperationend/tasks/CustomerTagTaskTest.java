/*
 * Runs the customer-tagging task once against the live database and reads customer_tag back. It
 * first seeds a tag configuration on the sex field with two detail values, then adds two
 * customers. Every row carries the per-instance run prefix, so lookups by name never meet rows
 * from earlier runs. The configuration is disabled in a finally block whether or not the task
 * fails.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sellano.healthplatform.dfhmoduleservice.task.crm.CustomerTagTask;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The nightly tagging (CustomerTagTask), called directly on the real context: an enabled automatic
 * tag configuration on the customer's sex tags every customer whose sex matches one of its values.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CustomerTagTaskTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private CustomerTagTask customerTagTask;

    /**
     * Eight characters of a random UUID, prefixed to every name and category this instance writes,
     * so a lookup by name finds only this run's rows.
     */
    private final String run = UUID.randomUUID().toString().substring(0, 8);

    @Test
    void customersAreTaggedByTheEnabledAutomaticConfigurations() {
        // A random id drawn from a wide range, so repeated runs rarely collide; the two detail
        // rows reuse it plus 1 and plus 2.
        long configId = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
        // tag_type 1, ref_field 'sex' and enable 1 make up the configuration; category code and
        // name are both the run prefix.
        jdbc.update("INSERT INTO customer_tag_config (id, tag_type, tag_category_code, tag_category, ref_field, enable, is_del) VALUES (?, 1, ?, ?, 'sex', 1, 0)",
                configId, run, run);
        jdbc.update("INSERT INTO customer_tag_config_detail (id, config_id, tag_name, tag_value) VALUES (?, ?, ?, '1')", configId + 1, configId, run + "男");
        jdbc.update("INSERT INTO customer_tag_config_detail (id, config_id, tag_name, tag_value) VALUES (?, ?, ?, '2')", configId + 2, configId, run + "女");
        // Sex 1 matches the first detail's value '1'; sex 0 matches neither '1' nor '2', so that
        // customer must get no tag.
        long man = customer("m", 1);
        long unknown = customer("u", 0);
        try {
            customerTagTask.autoAddTag();
        } finally {
            // Left enabled it would tag every customer of later runs too.
            jdbc.update("UPDATE customer_tag_config SET enable = 0 WHERE id = ?", configId);
        }

        assertEquals(run + "男", jdbc.queryForObject("SELECT tag_name FROM customer_tag WHERE customer_id = ? AND tag_config_detail_id = ? AND is_del = 0",
                String.class, man, configId + 1));
        // Counts every tag of that customer, not only this configuration's.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM customer_tag WHERE customer_id = ?", Integer.class, unknown));
    }

    /**
     * Inserts an active, undeleted customer under the run-prefixed name and reads the generated id
     * back by that name.
     */
    private long customer(String who, int sex) {
        String name = run + who;
        jdbc.update("INSERT INTO customer (name, real_name, sex, customer_status, is_del) VALUES (?, ?, ?, 0, 0)", name, name, sex);
        return jdbc.queryForObject("SELECT id FROM customer WHERE name = ?", Long.class, name);
    }
}
