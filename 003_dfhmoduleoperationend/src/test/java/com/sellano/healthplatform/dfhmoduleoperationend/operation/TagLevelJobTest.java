/*
 * Checks tag configurations with their customer tags, and member levels graded from a family's
 * spending, through the operation end's endpoints, reading results back through JdbcTemplate. Each
 * test keeps its rows apart from other data with the fixture tag, which it puts into codes, names
 * and fields. The first test creates a configuration and its two tag values, then creates, changes
 * and deletes customer tags that point to those values. The second test adds two levels whose
 * thresholds no other family can reach, moves one family between them by setting its spending
 * directly, and removes the levels in a finally block.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end: customer tags and member levels, signed in through
 * /operation/loginInfo/operationLogin: tag configurations (POST and PUT /operation/crm/customerTagConfig/, GET
 * /{id}, findList, select, PUT updateEnable), a customer's tags (/operation/crm/tag/insertCustomerTag,
 * insertCustomerTagList, findCustomerTagListByStatus, findCustomerTagList, update, deleteCustomerTag) and member
 * levels (/operation/crm/level/insertLevelList, findLevelList, findLevelById, updateLevel, memberLevelRelegation,
 * openLevel, refreshLevel).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TagLevelJobTest {

    /**
     * Client for the server on the random port. Every call goes through the signed-in wrapper made
     * from it.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Used to find generated ids, set customer spending and check stored columns.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void tagConfigurationsAndACustomersTags() {
        // The signed-in client for every endpoint call in this test.
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long customer = fx.customer("标");
        long other = fx.customer("签");
        // The category code is made unique with the fixture tag, so lookups by code find only this
        // configuration.
        String code = "T" + fx.tag;

        // The placeholders are: the category suffix, the tag list, and extra trailing fields
        // (empty for a create, the id for an update). refField is also tagged, so a search by
        // table and field finds only this configuration.
        String config = "{\"tagType\":1,\"tagCategory\":\"爱好%s\",\"tagCategoryCode\":\"" + code + "\",\"firstClassify\":1,\"secondClassify\":1,\"updateCycle\":1,\"updateLogic\":1,"
                + "\"refTable\":\"customer\",\"refField\":\"f" + fx.tag + "\",\"applyScene\":\"1\",\"ifCommonLabel\":0,\"enable\":1,\"customerTags\":[%s]%s}";
        ok(op.post("/operation/crm/customerTagConfig/", JSON.parse(String.format(config, fx.tag, "{\"tagName\":\"跑步\",\"tagValue\":\"run\"},{\"tagName\":\"游泳\",\"tagValue\":\"swim\"}", ""))));
        // A second body with the same code and no tags is refused.
        assertFalse(op.post("/operation/crm/customerTagConfig/", JSON.parse(String.format(config, fx.tag, "", ""))).getBooleanValue("success"));
        long id = jdbc.queryForObject("SELECT id FROM customer_tag_config WHERE tag_category_code = ?", Long.class, code);
        JSONObject saved = (JSONObject) ok(op.get("/operation/crm/customerTagConfig/{id}", id));
        assertEquals(2, saved.getJSONArray("detailList").size());
        assertEquals(1, ((JSONObject) ok(op.get("/operation/crm/customerTagConfig/findList?tagCategory={c}", "爱好" + fx.tag))).getJSONArray("records").size());
        // refTable customer plus the tagged field match this configuration alone.
        assertEquals(1, ((JSONArray) ok(op.get("/operation/crm/customerTagConfig/select?refTable=customer&refField={f}", "f" + fx.tag))).size());
        long run = jdbc.queryForObject("SELECT id FROM customer_tag_config_detail WHERE config_id = ? AND tag_value = 'run'", Long.class, id);
        long swim = jdbc.queryForObject("SELECT id FROM customer_tag_config_detail WHERE config_id = ? AND tag_value = 'swim'", Long.class, id);
        // PUT with each detail's id updates the existing values instead of adding new ones. It
        // renames the category to 爱好改 plus the tag, and renames the run value to 慢跑.
        ok(op.put("/operation/crm/customerTagConfig", String.format(config, "改" + fx.tag, "{\"id\":" + run + ",\"tagName\":\"慢跑\",\"tagValue\":\"run\"},{\"id\":" + swim
                + ",\"tagName\":\"游泳\",\"tagValue\":\"swim\"}", ",\"id\":" + id)));
        assertEquals("爱好改" + fx.tag, jdbc.queryForObject("SELECT tag_category FROM customer_tag_config WHERE id = ?", String.class, id));

        // Tags of the configuration given to the customers, found by the configuration's table and field.
        ok(op.post("/operation/crm/tag/insertCustomerTag", JSON.parse("{\"customerId\":" + customer + ",\"tagName\":\"慢跑\",\"tagValue\":\"run\",\"tagConfigDetailId\":" + run + "}")));
        ok(op.post("/operation/crm/tag/insertCustomerTagList", JSON.parse("[{\"customerId\":" + other + ",\"tagName\":\"游泳\",\"tagValue\":\"swim\",\"tagConfigDetailId\":" + swim + "}]")));
        // The request has no category code, so the stored code comes from the configuration that
        // the detail id points to.
        assertEquals(code, jdbc.queryForObject("SELECT tag_category_code FROM customer_tag WHERE customer_id = ?", String.class, other));
        JSONArray tags = (JSONArray) ok(op.get("/operation/crm/tag/findCustomerTagListByStatus?customerId={c}", customer));
        assertEquals("慢跑", tags.getJSONObject(0).getString("tagName"));
        JSONArray byField = (JSONArray) ok(op.post("/operation/crm/tag/findCustomerTagList", JSON.parse("{\"customerId\":" + customer + ",\"refTable\":\"customer\",\"refField\":\"f" + fx.tag + "\"}")));
        assertEquals(1, byField.size());
        // This customer has a single tag, the 慢跑 one just created.
        long tag = tags.getJSONObject(0).getLongValue("id");
        ok(op.post("/operation/crm/tag/update", JSON.parse("{\"id\":" + tag + ",\"customerId\":" + customer + ",\"tagName\":\"游泳\",\"tagValue\":\"swim\",\"tagConfigDetailId\":" + swim + "}")));
        assertEquals("swim", jdbc.queryForObject("SELECT tag_value FROM customer_tag WHERE id = ?", String.class, tag));
        ok(op.get("/operation/crm/tag/deleteCustomerTag?id={t}", tag));
        // The first delete removed the tag, so the second finds nothing and is refused with this
        // message.
        assertEquals("不存在该标签！", op.get("/operation/crm/tag/deleteCustomerTag?id={t}", tag).getString("msg"));

        // The body is sent as a raw string, as with the earlier PUT. The configuration is then
        // stored with enable 0.
        ok(op.put("/operation/crm/customerTagConfig/updateEnable", "{\"id\":" + id + ",\"enable\":0}"));
        assertEquals(0, jdbc.queryForObject("SELECT enable FROM customer_tag_config WHERE id = ?", Integer.class, id));
    }

    @Test
    void levelsFollowAFamilysSpending() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long customer = fx.customer("会员");
        // Levels are graded per family, so the family of the new customer is the subject of every
        // check below.
        long family = jdbc.queryForObject("SELECT family_id FROM customer WHERE id = ?", Long.class, customer);
        // Thresholds far above anyone else's spending and sorts above every other level, so that only this family reaches them.
        long base = 1_000_000_000L + ThreadLocalRandom.current().nextInt(1_000_000_000);
        // sort falls between 1,000,000 and 1,999,999, so these two levels sort above the others.
        int sort = 1_000_000 + ThreadLocalRandom.current().nextInt(1_000_000);
        // The finally block clears the family's level and deletes both levels even if an assertion
        // fails.
        try {
            // Silver needs base. Gold, added next, needs base + 1000 and sorts one higher.
            ok(op.post("/operation/crm/level/insertLevelList", JSON.parse("{\"memberName\":\"银" + fx.tag + "\",\"consumption\":\"" + base + "\",\"sort\":" + sort + ",\"enable\":1}")));
            ok(op.post("/operation/crm/level/insertLevelList", JSON.parse("{\"memberName\":\"金" + fx.tag + "\",\"consumption\":\"" + (base + 1000) + "\",\"sort\":" + (sort + 1) + ",\"enable\":1}")));
            // memberName matches by the tag, which finds exactly the two new levels.
            JSONArray levels = ((JSONObject) ok(op.post("/operation/crm/level/findLevelList", JSON.parse("{\"memberName\":\"" + fx.tag + "\",\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records");
            assertEquals(2, levels.size());
            long silver = jdbc.queryForObject("SELECT id FROM member_level WHERE member_name = ?", Long.class, "银" + fx.tag);
            long gold = jdbc.queryForObject("SELECT id FROM member_level WHERE member_name = ?", Long.class, "金" + fx.tag);
            assertEquals("银" + fx.tag, ((JSONObject) ok(op.get("/operation/crm/level/findLevelById?id={l}", silver))).getString("memberName"));

            // Spending of base + 500 reaches silver; gold, lowered to base + 200, is reached next.
            jdbc.update("UPDATE customer SET consume_value = ? WHERE id = ?", base + 500, customer);
            // Spending of base + 500 reaches silver (base) but not gold (base + 1000), so the
            // family becomes silver.
            assertEquals(true, ok(op.get("/operation/crm/level/memberLevelRelegation?familyId={f}&type=up", family)));
            assertEquals(silver, jdbc.queryForObject("SELECT member_level_id FROM family WHERE id = ?", Long.class, family));
            assertEquals(500, jdbc.queryForObject("SELECT consume_value FROM family WHERE id = ?", Long.class, family));
            // Gold now needs base + 200, which base + 500 exceeds, so the next upgrade makes the
            // family gold.
            ok(op.post("/operation/crm/level/updateLevel", JSON.parse("{\"id\":" + gold + ",\"memberName\":\"金" + fx.tag + "\",\"consumption\":\"" + (base + 200) + "\",\"sort\":" + (sort + 1) + ",\"enable\":1}")));
            ok(op.get("/operation/crm/level/memberLevelRelegation?familyId={f}&type=up", family));
            assertEquals(gold, jdbc.queryForObject("SELECT member_level_id FROM family WHERE id = ?", Long.class, family));

            // Gold closed: the family is graded silver again.
            ok(op.get("/operation/crm/level/openLevel?id={l}&enable=0", gold));
            // With gold disabled, the downgrade finds silver as the highest level still reached.
            ok(op.get("/operation/crm/level/memberLevelRelegation?familyId={f}&type=down", family));
            assertEquals(silver, jdbc.queryForObject("SELECT member_level_id FROM family WHERE id = ?", Long.class, family));
            // Gold opened again: the families one level down are graded anew.
            ok(op.get("/operation/crm/level/openLevel?id={l}&enable=1", gold));
            // Enabling gold again regrades the family to gold without any relegation call.
            assertEquals(gold, jdbc.queryForObject("SELECT member_level_id FROM family WHERE id = ?", Long.class, family));
            assertEquals(true, ok(op.get("/operation/crm/level/refreshLevel")));
            // Family −1 doesn't exist, so the call is answered with success false.
            assertFalse(op.get("/operation/crm/level/memberLevelRelegation?familyId=-1&type=up").getBooleanValue("success"));

            // Refunds took the spending below every level: the family loses its level and membership dates.
            jdbc.update("UPDATE customer SET consume_value = -1 WHERE id = ?", customer);
            // Spending of −1 is below silver's base, so the downgrade leaves the family with no
            // level.
            ok(op.get("/operation/crm/level/memberLevelRelegation?familyId={f}&type=down", family));
            Map<String, Object> relegated = jdbc.queryForMap("SELECT member_level_id, member_start_date, member_end_date FROM family WHERE id = ?", family);
            assertNull(relegated.get("member_level_id"));
            assertNull(relegated.get("member_start_date"));
            assertNull(relegated.get("member_end_date"));
        } finally {
            // The family's reference to a level is cleared before the levels are deleted below.
            jdbc.update("UPDATE family SET member_level_id = NULL WHERE id = ?", family);
            // Both levels end in the fixture tag, so the LIKE pattern matches only these two.
            jdbc.update("DELETE FROM member_level WHERE member_name LIKE ?", "%" + fx.tag);
        }
    }
}
