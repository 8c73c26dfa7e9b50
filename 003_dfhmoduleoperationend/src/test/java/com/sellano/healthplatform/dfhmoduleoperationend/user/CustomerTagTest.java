/*
 * Checks that a UserCalls customer's tags can be read all together or filtered by the first class
 * of their configuration. The test writes two tag configurations with first classes 1 and 2, one
 * detail for each and one customer tag per detail, all with explicit ids. It expects both tags
 * without a filter, only the class-1 tag for firstClassify=1, and none for class 3. The finally
 * block deletes tags, details and configurations in that order, then removes the user.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, the customer's own tags: /user/crm/customer/findTagsByCsIdAndFirstClassify (all of them, then
 * those whose configuration is of a first class, and a class with none). The tag configuration and the tags (given
 * by the tagging task) are added by the test.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CustomerTagTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void tagsAreReadByFirstClass() {
        UserCalls user = new UserCalls(rest, jdbc);
        // Ids above the int range, taken from the user's phone: with phone 13212345678, 12345678 ×
        // 10 + 4,000,000,000 = 4,123,456,780. The factor of ten leaves config + 1 free for the
        // second configuration.
        long config = 4_000_000_000L + user.phone % 100_000_000L * 10;
        try {
            jdbc.update("INSERT INTO customer_tag_config (id, tag_type, tag_category, first_classify, enable, is_del) VALUES (?, 1, '健康', 1, 1, 0), (?, 1, '消费', 2, 1, 0)",
                    config, config + 1);
            // Each detail reuses the id of its configuration, so one pair of numbers serves both
            // tables.
            jdbc.update("INSERT INTO customer_tag_config_detail (id, config_id, tag_name, tag_value) VALUES (?, ?, '高血压', '1'), (?, ?, '高消费', '1')",
                    config, config, config + 1, config + 1);
            // Each tag points at its detail; the configuration's first class is what firstClassify
            // filters on.
            jdbc.update("INSERT INTO customer_tag (customer_id, tag_name, tag_value, tag_config_detail_id, is_del) VALUES (?, '高血压', '1', ?, 0), (?, '高消费', '1', ?, 0)",
                    user.id, config, user.id, config + 1);

            String path = "/user/crm/customer/findTagsByCsIdAndFirstClassify?customerId={c}";
            assertEquals(2, ((JSONArray) ok(user.get(path, user.id))).size());
            JSONArray health = (JSONArray) ok(user.get(path + "&firstClassify=1", user.id));
            assertEquals(1, health.size());
            assertEquals("高血压", health.getJSONObject(0).getString("tagName"));
            assertTrue(((JSONArray) ok(user.get(path + "&firstClassify=3", user.id))).isEmpty());
        } finally {
            jdbc.update("DELETE FROM customer_tag WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM customer_tag_config_detail WHERE id IN (?, ?)", config, config + 1);
            jdbc.update("DELETE FROM customer_tag_config WHERE id IN (?, ?)", config, config + 1);
            user.remove();
        }
    }
}
