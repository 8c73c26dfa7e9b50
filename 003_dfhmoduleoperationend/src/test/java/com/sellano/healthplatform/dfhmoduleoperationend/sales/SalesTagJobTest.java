/*
 * Exercises customer tag configuration and customer tagging over HTTP, checking results through
 * JSON replies and direct jdbc queries. Each test works under a tag category made unique by the
 * salesman's phone; signIn sets it, config() sends it and remove() deletes that category's details
 * and then its config afterwards. The first test creates a config, has duplicate and empty
 * categories refused, rewrites the details and switches enable off. The second tags two customers,
 * searches them by detail id and edits and deletes one tag. The helpers build request bodies, send
 * PUT through rest, and turn replies into sorted lists so the server's order does not matter.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;

/**
 * Customer tags: the tag configuration (/sales/crm/customerTagConfig: POST, PUT, PUT updateEnable, GET {id},
 * findList, select) and the tags of customers (/sales/crm/tag: insertCustomerTag, insertCustomerTagList, update,
 * deleteCustomerTag, findCustomerTagListByStatus), found through /sales/crm/customer/findCustomerByTypeAndTags and
 * queryCustomerPage.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesTagJobTest extends SalesSignIn.Job {

    /**
     * The trailing slash lets sub-paths such as findList or an id be appended directly, while the
     * bare path serves POST and PUT of a whole config.
     */
    private static final String CONFIG = "/sales/crm/customerTagConfig/";

    /**
     * Holds the category for this test; its phone suffix keeps it apart from other salesmen's rows
     * so cleanup deletes only these.
     */
    private String category;

    @BeforeEach
    void signIn() {
        category = "爱好" + sales.phone;
    }

    @AfterEach
    void remove() {
        // Details point at their config through config_id, so they are deleted first, found by a
        // subquery on the category while the config row still exists.
        jdbc.update("DELETE FROM customer_tag_config_detail WHERE config_id IN (SELECT id FROM customer_tag_config WHERE tag_category = ?)", category);
        jdbc.update("DELETE FROM customer_tag_config WHERE tag_category = ?", category);
    }

    @Test
    void tagConfigurationCreatedChangedAndListed() {
        ok(sales.post(CONFIG, config(null, detail(null, "跑步", "run"), detail(null, "游泳", "swim"))));
        // A second config with the same category is refused.
        assertEquals("标签类别已存在", refused(sales.post(CONFIG, config(null, detail(null, "跑步", "run")))));
        JSONObject blank = config(null, detail(null, "跑步", "run"));
        // The same body with an empty category is refused with its own message.
        blank.put("tagCategory", "");
        assertEquals("标签类别不能为空", refused(sales.post(CONFIG, blank)));
        // Ids are read back from the database because the create reply is not used for them;
        // queryForObject fails unless exactly one row matches.
        long configId = jdbc.queryForObject("SELECT id FROM customer_tag_config WHERE tag_category = ?", Long.class, category);
        long run = detailId(configId, "run");

        // the update keeps the detail sent with its id, adds the new one and drops the one left out
        JSONObject changed = config(configId, detail(run, "慢跑", "run"), detail(null, "骑车", "bike"));
        // The new updateCycle of 2 is read back below to show that the PUT saved the config fields
        // as well as the details.
        changed.put("updateCycle", 2);
        ok(put(CONFIG, changed));
        // updateEnable changes only the enable flag; the GET below expects enable 0 while
        // updateCycle stays 2.
        JSONObject enable = new JSONObject();
        enable.put("id", configId);
        enable.put("enable", 0);
        ok(put(CONFIG + "updateEnable", enable));

        JSONObject shown = (JSONObject) ok(sales.get(CONFIG + "{id}", configId));
        assertEquals(2, shown.getIntValue("updateCycle"));
        assertEquals(0, shown.getIntValue("enable"));
        // Only bike and the renamed run remain; swim was left out of the update and is gone.
        assertEquals(List.of("bike:骑车", "run:慢跑"), details(shown.getJSONArray("detailList")));
        // An unknown id gives a successful reply with no data.
        assertNull(ok(sales.get(CONFIG + "-1")));

        // Filtering findList by the unique category returns only this test's config.
        JSONArray found = ((JSONObject) ok(sales.get(CONFIG + "findList?pageIndex=1&pageSize=5&tagCategory={c}", category))).getJSONArray("records");
        assertEquals(1, found.size());
        assertEquals(configId, found.getJSONObject(0).getLongValue("id"));
        // select returns the configs with their details nested as detailList.
        JSONArray select = (JSONArray) ok(sales.get(CONFIG + "select?tagCategory={c}", category));
        assertEquals(List.of("bike:骑车", "run:慢跑"), details(select.getJSONObject(0).getJSONArray("detailList")));
    }

    @Test
    void customersTaggedAndFoundByTag() {
        ok(sales.post(CONFIG, config(null, detail(null, "跑步", "run"), detail(null, "游泳", "swim"))));
        long configId = jdbc.queryForObject("SELECT id FROM customer_tag_config WHERE tag_category = ?", Long.class, category);
        long run = detailId(configId, "run");
        long swim = detailId(configId, "swim");
        // Two customers of this salesman; the saleId search below finds both.
        long first = sales.customer(jdbc, "钱测一");
        long second = sales.customer(jdbc, "孙测二");

        // The first customer gets run and swim in two single calls.
        ok(sales.post("/sales/crm/tag/insertCustomerTag", tag(first, run, "跑步")));
        ok(sales.post("/sales/crm/tag/insertCustomerTag", tag(first, swim, "游泳")));
        // the list replaces all tags of the customer it names
        JSONArray list = new JSONArray();
        list.add(tag(second, run, "跑步"));
        ok(sales.post("/sales/crm/tag/insertCustomerTagList", list));
        // The stored tag carries the config's category code, "code" plus the phone, although tag()
        // sends no code.
        assertEquals("code" + sales.phone, jdbc.queryForObject("SELECT tag_category_code FROM customer_tag WHERE customer_id = ?", String.class, second));
        // Only the first customer's two tags come back, so the list call did not touch them.
        assertEquals(List.of("run:跑步", "swim:游泳"), details((JSONArray) ok(sales.get("/sales/crm/tag/findCustomerTagListByStatus?customerId={c}", first))));

        JSONObject query = new JSONObject();
        query.put("saleId", sales.staffId);
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        // Tags are sent as detail ids written as strings.
        query.put("tags", List.of(String.valueOf(swim)));
        // Only the first customer carries swim.
        assertEquals(List.of(first), ids((JSONArray) ok(sales.post("/sales/crm/customer/findCustomerByTypeAndTags", query))));
        query.put("tags", List.of(String.valueOf(run)));
        // The reply is paged, so the customers are taken from records; the sorted comparison
        // expects first, created earlier, to have the smaller id.
        assertEquals(List.of(first, second), ids(((JSONObject) ok(sales.post("/sales/crm/customer/queryCustomerPage", query))).getJSONArray("records")));

        // tag_value 'swim' picks the row added for swim, since tag() derives the value from the
        // name.
        long swimTag = jdbc.queryForObject("SELECT id FROM customer_tag WHERE customer_id = ? AND tag_value = 'swim'", Long.class, first);
        // 冬泳 is not 跑步, so tag() still sets tagValue swim and only tagName changes.
        JSONObject update = tag(first, swim, "冬泳");
        update.put("id", swimTag);
        ok(sales.post("/sales/crm/tag/update", update));
        // Id -1 matches no tag, so the same body is refused.
        update.put("id", -1);
        assertEquals("不存在该标签！", refused(sales.post("/sales/crm/tag/update", update)));
        assertEquals("冬泳", jdbc.queryForObject("SELECT tag_name FROM customer_tag WHERE id = ?", String.class, swimTag));
        // deleteCustomerTag replies true on success.
        assertTrue((Boolean) ok(sales.get("/sales/crm/tag/deleteCustomerTag?id={id}", swimTag)));
        assertEquals(List.of("run:跑步"), details((JSONArray) ok(sales.get("/sales/crm/tag/findCustomerTagListByStatus?customerId={c}", first))));
        // a tag that no customer carries finds none
        query.put("tags", List.of(String.valueOf(swim)));
        assertEquals(List.of(), ids((JSONArray) ok(sales.post("/sales/crm/customer/findCustomerByTypeAndTags", query))));
    }

    /**
     * Builds a config body with this test's category and code and fixed classify, cycle, logic,
     * scene and enable values; a null id creates, a config id updates. The details go under
     * customerTags, although replies return them as detailList.
     */
    private JSONObject config(Long id, JSONObject... details) {
        JSONObject config = new JSONObject();
        config.put("id", id);
        config.put("tagType", 1);
        config.put("tagCategory", category);
        config.put("tagCategoryCode", "code" + sales.phone);
        config.put("firstClassify", 1);
        config.put("secondClassify", 1);
        config.put("updateCycle", 1);
        config.put("updateLogic", 1);
        config.put("applyScene", "1");
        config.put("enable", 1);
        config.put("customerTags", List.of(details));
        return config;
    }

    /**
     * A null id makes a new detail; an existing detail id keeps that detail and renames it on
     * update.
     */
    private static JSONObject detail(Long id, String name, String value) {
        JSONObject detail = new JSONObject();
        detail.put("id", id);
        detail.put("tagName", name);
        detail.put("tagValue", value);
        return detail;
    }

    /**
     * tagValue follows the name: 跑步 gives run and any other name gives swim, matching the details
     * created in the tests.
     */
    private static JSONObject tag(long customerId, long detailId, String name) {
        JSONObject tag = new JSONObject();
        tag.put("customerId", customerId);
        tag.put("tagConfigDetailId", detailId);
        tag.put("tagName", name);
        tag.put("tagValue", name.equals("跑步") ? "run" : "swim");
        return tag;
    }

    /**
     * Finds a detail id by config and value; queryForObject throws when no row or several rows
     * match.
     */
    private long detailId(long configId, String value) {
        return jdbc.queryForObject("SELECT id FROM customer_tag_config_detail WHERE config_id = ? AND tag_value = ?", Long.class, configId, value);
    }

    /**
     * Sends a PUT through rest with the salesman's headers and parses the body as JSON, so ok can
     * read it like the other replies.
     */
    private JSONObject put(String path, Object body) {
        return JSON.parseObject(rest.exchange(path, HttpMethod.PUT, new HttpEntity<>(JSON.toJSONString(body), sales.headers), String.class).getBody());
    }

    /** "value:name" of each tag or detail, sorted. */
    private static List<String> details(JSONArray details) {
        return details.stream().map(d -> ((JSONObject) d).getString("tagValue") + ":" + ((JSONObject) d).getString("tagName")).sorted().collect(Collectors.toList());
    }

    /**
     * Sorted customer ids of a reply array, so the assertions do not depend on the server's order.
     */
    private static List<Long> ids(JSONArray customers) {
        return customers.stream().map(c -> ((JSONObject) c).getLong("id")).sorted().collect(Collectors.toList());
    }
}
