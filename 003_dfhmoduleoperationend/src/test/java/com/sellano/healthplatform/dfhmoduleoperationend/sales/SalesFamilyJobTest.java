/*
 * Exercises the sales-end member level and family endpoints against the running application,
 * checking results in the JSON answers and directly in the member_level, family and customer
 * tables. Every level and family name the tests create ends in the salesman's phone, which lets
 * remove delete them all by that suffix after each test. The family test moves customers between
 * families step by step: it forms a family, renames it, changes its head, drops a member and
 * deletes a family. Each step's assertions rely on the rows left by the step before.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Member levels (/sales/crm/level: insertLevelList, findLevelList, findLevelById, openLevel, updateLevel) and
 * families (/sales/crm/family: insertFamily, getFamilyById, findFamilyList, findFamilyMemberList, updateFamily, updateFamilyMainCustomer,
 * deleteFamilyMember, deleteFamilyById). insertFamily and updateFamily bind a @ModelAttribute, so they take form
 * parameters.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesFamilyJobTest extends SalesSignIn.Job {

    @AfterEach
    void remove() {
        // The leading % makes each pattern match any name ending in the phone. Customers created
        // by the tests are not deleted here.
        jdbc.update("DELETE FROM member_level WHERE member_name LIKE ?", "%" + sales.phone);
        jdbc.update("DELETE FROM family WHERE family_name LIKE ?", "%" + sales.phone);
    }

    /**
     * Inserts two enabled levels, then finds both through a memberName filter equal to the phone,
     * which both names contain.
     */
    @Test
    void memberLevelsAddedListedAndChanged() {
        String silver = "银卡" + sales.phone;
        String gold = "金卡" + sales.phone;
        ok(sales.post("/sales/crm/level/insertLevelList", level(silver, "1000", 900001)));
        ok(sales.post("/sales/crm/level/insertLevelList", level(gold, "5000", 900002)));

        JSONObject query = new JSONObject();
        query.put("memberName", String.valueOf(sales.phone));
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        JSONArray levels = ((JSONObject) ok(sales.post("/sales/crm/level/findLevelList", query))).getJSONArray("records");
        // Names are sorted before comparing, so the order of the answer does not matter.
        assertEquals(List.of(gold, silver), levels.stream().map(l -> ((JSONObject) l).getString("memberName")).sorted().collect(Collectors.toList()));
        long goldId = jdbc.queryForObject("SELECT id FROM member_level WHERE member_name = ?", Long.class, gold);
        assertEquals("5000", ((JSONObject) ok(sales.get("/sales/crm/level/findLevelById?id={id}", goldId))).getString("consumption"));
        // an unknown id answers an empty level
        assertEquals(null, ((JSONObject) ok(sales.get("/sales/crm/level/findLevelById?id=-1"))).get("id"));

        // openLevel with enable=0 disables the gold level. The update then leaves enable out of
        // its payload, renaming that level and raising consumption to 8000 without sending an
        // enable value.
        assertTrue((Boolean) ok(sales.get("/sales/crm/level/openLevel?id={id}&enable=0", goldId)));
        JSONObject update = level("白金" + sales.phone, "8000", 900003);
        update.put("id", goldId);
        update.remove("enable");
        assertTrue((Boolean) ok(sales.post("/sales/crm/level/updateLevel", update)));
        // Adding enable 0 narrows the same query to disabled levels. Exactly one match proves
        // silver stayed enabled, and the renamed level stayed disabled through the update.
        query.put("enable", 0);
        levels = ((JSONObject) ok(sales.post("/sales/crm/level/findLevelList", query))).getJSONArray("records");
        assertEquals(1, levels.size());
        assertEquals("白金" + sales.phone, levels.getJSONObject(0).getString("memberName"));
        assertEquals("8000", levels.getJSONObject(0).getString("consumption"));
    }

    /**
     * Builds a two-person family, reads it back by id, name and phone, and renames it. It then
     * moves the head role to the member, removes the former head and deletes the member's original
     * family.
     */
    @Test
    void familyFormedChangedAndSplit() {
        long head = sales.customer(jdbc, "周测一");
        long member = sales.customer(jdbc, "吴测二");
        // The member's family is recorded before he joins the new one, because that family is
        // deleted at the end of the test.
        long formerFamily = jdbc.queryForObject("SELECT family_id FROM customer WHERE id = ?", Long.class, member);
        String name = "周家" + sales.phone;
        // As form parameters, mainCustomerId becomes the head with if_main_customer 1, and the
        // customer in memberList gets 0. members lists them ordered by id.
        ok(sales.postForm("/sales/crm/family/insertFamily?familyName={n}&mainCustomerId={h}&memberList={m}", name, head, member));
        long familyId = jdbc.queryForObject("SELECT id FROM family WHERE family_name = ?", Long.class, name);
        assertEquals(List.of(Map.of("id", head, "if_main_customer", 1), Map.of("id", member, "if_main_customer", 0)), members(familyId));

        JSONObject family = (JSONObject) ok(sales.get("/sales/crm/family/getFamilyById?id={id}", familyId));
        assertEquals(head, family.getLongValue("mainCustomerId"));
        // An unknown id is refused, and the test pins the exact message the refusal carries.
        assertEquals("Source must not be null", refused(sales.get("/sales/crm/family/getFamilyById?id=-1")));
        // Searching by the family name finds just this family, because the name is unique to the
        // run.
        JSONArray found = ((JSONObject) ok(sales.get("/sales/crm/family/findFamilyList?name={n}&page=1&size=10", name))).getJSONArray("records");
        assertEquals(1, found.size());
        // found by the main customer's phone alone
        String phone = jdbc.queryForObject("SELECT telephone FROM customer WHERE id = ?", String.class, head);
        found = ((JSONObject) ok(sales.get("/sales/crm/family/findFamilyList?phone={p}&page=1&size=10", phone))).getJSONArray("records");
        assertEquals(List.of(familyId), found.stream().map(f -> ((JSONObject) f).getLong("id")).collect(Collectors.toList()));
        // the family answers with its members
        JSONArray listed = ((JSONObject) ok(sales.get("/sales/crm/family/findFamilyMemberList?familyId={id}", familyId))).getJSONArray("customerMemberList");
        assertEquals(List.of(head, member), listed.stream().map(c -> ((JSONObject) c).getLong("id")).sorted().collect(Collectors.toList()));

        String renamed = "吴家" + sales.phone;
        // The member's consume_value is set directly to 300, and after updateFamily the family row
        // must hold 300 too. The expected map uses 300L because the column is read back as a Long.
        jdbc.update("UPDATE customer SET consume_value = ? WHERE id = ?", 300, member);
        ok(sales.postForm("/sales/crm/family/updateFamily?id={id}&familyName={n}", familyId, renamed));
        // the family's consumption is summed from its members
        assertEquals(Map.of("family_name", renamed, "consume_value", 300L), jdbc.queryForMap("SELECT family_name, consume_value FROM family WHERE id = ?", familyId));

        // Making the member the head updates family.main_customer_id and swaps the
        // if_main_customer flags of the two customers.
        ok(sales.get("/sales/crm/family/updateFamilyMainCustomer?customerId={c}", member));
        assertEquals(member, (long) jdbc.queryForObject("SELECT main_customer_id FROM family WHERE id = ?", Long.class, familyId));
        // the former main customer is no longer flagged
        assertEquals(List.of(Map.of("id", head, "if_main_customer", 0), Map.of("id", member, "if_main_customer", 1)), members(familyId));
        // Removing the former head puts him into a different family, one whose main_customer_id is
        // his own id.
        ok(sales.get("/sales/crm/family/deleteFamilyMember?id={f}&customerId={c}", familyId, head));
        long own = jdbc.queryForObject("SELECT family_id FROM customer WHERE id = ?", Long.class, head);
        assertNotEquals(familyId, own);
        assertEquals(head, (long) jdbc.queryForObject("SELECT main_customer_id FROM family WHERE id = ?", Long.class, own));

        // The member's original family, which he has left, is deleted, and a count of 0 confirms
        // the row is gone.
        assertTrue((Boolean) ok(sales.get("/sales/crm/family/deleteFamilyById?id={id}", formerFamily)));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM family WHERE id = ?", Integer.class, formerFamily));
    }

    /**
     * Every level built here is enabled. consumption is passed as a string such as 5000, and
     * findLevelById returns it as the same string.
     */
    private static JSONObject level(String name, String consumption, int sort) {
        JSONObject level = new JSONObject();
        level.put("memberName", name);
        level.put("consumption", consumption);
        level.put("sort", sort);
        level.put("enable", 1);
        return level;
    }

    /**
     * Returns id and if_main_customer for each member, ordered by id. Both are converted through
     * Number to long and int, so the rows compare equal to Map.of literals whatever column types
     * the driver reports.
     */
    private List<Map<String, Object>> members(long familyId) {
        return jdbc.queryForList("SELECT id, if_main_customer FROM customer WHERE family_id = ? ORDER BY id", familyId).stream()
                .map(r -> Map.<String, Object>of("id", ((Number) r.get("id")).longValue(), "if_main_customer", ((Number) r.get("if_main_customer")).intValue()))
                .collect(Collectors.toList());
    }
}
