/*
 * Drives the sales-end customer, focus and follow-up endpoints over HTTP as a signed-in salesman,
 * and checks each answer against both the returned JSON and the rows left in the database. Each
 * test creates its own customers through the inherited sales client. It then calls list, search,
 * detail and update endpoints in sequence, so later assertions depend on writes made earlier in
 * the same method. A member level is inserted before every test and deleted after it by its
 * captured id. That id is the only state shared between setup, tests and teardown.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The salesman's customers (/sales/crm/customer: insertCustomer, findCustomerBySales, findCustomerByNameOrTelNumber,
 * findCustomerByTypeAndTags, queryCustomerPage, getCustomerDetails, getCustomerById, isCustomerPhoneAvailable, ifRealName,
 * updatePersonalInfo, updateCustomerInfo, customerPointDetailPage), the customers he follows (/sales/crm/focus:
 * insertCustomerFocus, getSalesCustomerFocusListBySaleId, deleteBySaleldAndCustomerId, deleteCustomerFocusById, with
 * /sales/crm/customer/findCustomerByFocus) and his follow-ups (/sales/crm/followup: insertFollowUp, findCustomerList).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesCustomerJobTest extends SalesSignIn.Job {

    /**
     * Id of the level inserted in signIn, read back by its name so that remove deletes exactly
     * that row and no other.
     */
    private long levelId;

    /**
     * Runs before each test. The level name ends in the salesman's phone so it is unique to this
     * run, and the id is then looked up by that name because the insert's answer is not used.
     */
    @BeforeEach
    void signIn() {
        // the details show the next member level, so at least one enabled level must exist
        String name = "测试等级" + sales.phone;
        JSONObject level = new JSONObject();
        level.put("memberName", name);
        level.put("consumption", "0");
        level.put("sort", 900000);
        level.put("enable", 1);
        ok(sales.post("/sales/crm/level/insertLevelList", level));
        levelId = jdbc.queryForObject("SELECT id FROM member_level WHERE member_name = ?", Long.class, name);
    }

    @AfterEach
    void remove() {
        // Deletes only the level this test made; the customers created through sales.customer are
        // not removed here.
        jdbc.update("DELETE FROM member_level WHERE id = ?", levelId);
    }

    /**
     * Two customers are created in order, and the expected id lists put first before second
     * because ids sorts them ascending. The refused insert must not add a third, which the list
     * calls then confirm by returning exactly two.
     */
    @Test
    void customersAddedListedShownAndUpdated() {
        long first = sales.customer(jdbc, "张测一");
        long second = sales.customer(jdbc, "李测二");
        // A request with a telephone and a salesman but no name is refused with a message instead
        // of creating a customer.
        JSONObject nameless = new JSONObject();
        nameless.put("telephone", 13600000000L);
        nameless.put("saleId", sales.staffId);
        assertEquals("姓名不能为空", refused(sales.post("/sales/crm/customer/insertCustomer", nameless)));
        // each new customer heads a family of his own
        assertEquals(1, (int) jdbc.queryForObject("SELECT if_main_customer FROM customer WHERE id = ?", Integer.class, first));

        // With no customer type, findCustomerBySales and findCustomerByTypeAndTags both return
        // every customer of this salesman; ids sorts them, so the order of the answer does not
        // matter.
        assertEquals(List.of(first, second), ids((JSONArray) ok(sales.post("/sales/crm/customer/findCustomerBySales", query(null)))));
        assertEquals(List.of(first, second), ids((JSONArray) ok(sales.post("/sales/crm/customer/findCustomerByTypeAndTags", query(null).fluentPut("sortFlag", 1)))));
        // The partial name 李测 matches only the second customer. Likewise, the keyword 张测 returns
        // only the first, inside the records array of a page object.
        assertEquals(List.of(second), ids((JSONArray) ok(sales.post("/sales/crm/customer/findCustomerByNameOrTelNumber", query(null).fluentPut("name", "李测")))));
        JSONObject page = (JSONObject) ok(sales.post("/sales/crm/customer/queryCustomerPage", query(null).fluentPut("keyWord", "张测")));
        assertEquals(List.of(first), ids(page.getJSONArray("records")));

        // Details of the first customer carry his name, the salesman's name and a customerList of
        // exactly one entry. isCustomerFocus is false because no focus row exists yet in this
        // test.
        JSONObject details = (JSONObject) ok(sales.get("/sales/crm/customer/getCustomerDetails?id={id}&saleId={s}", first, sales.staffId));
        assertEquals("张测一", details.getString("name"));
        assertEquals(sales.staffName(jdbc), details.getString("saleName"));
        assertEquals(1, details.getJSONArray("customerList").size());
        assertFalse(details.getBooleanValue("isCustomerFocus"));
        // An id of -1 matches no customer, so both getCustomerDetails and getCustomerById answer
        // with a refusal message rather than data.
        assertEquals("查询客户信息为空", refused(sales.get("/sales/crm/customer/getCustomerDetails?id=-1&saleId={s}", sales.staffId)));
        assertEquals("李测二", ((JSONObject) ok(sales.get("/sales/crm/customer/getCustomerById?id={id}", second))).getString("name"));
        assertEquals("用户信息不存在", refused(sales.get("/sales/crm/customer/getCustomerById?id=-1")));

        // The phone is read back from the row because the test never chose it. A phone already
        // held by a customer must be reported as not available.
        long phone = jdbc.queryForObject("SELECT telephone FROM customer WHERE id = ?", Long.class, first);
        assertFalse((Boolean) ok(sales.get("/sales/crm/customer/isCustomerPhoneAvailable?telephone={t}", phone)));
        // A newly created customer has not passed the real-name check, so ifRealName answers
        // false.
        assertFalse((Boolean) ok(sales.get("/sales/crm/customer/ifRealName?customerId={id}", first)));

        // updatePersonalInfo changes the first customer's name and sex, while updateCustomerInfo
        // changes the second customer's source and notes. An empty body, which carries no id, is
        // refused.
        JSONObject personal = new JSONObject();
        personal.put("id", first);
        personal.put("name", "张测改");
        personal.put("sex", 2);
        assertTrue((Boolean) ok(sales.post("/sales/crm/customer/updatePersonalInfo", personal)));
        JSONObject info = new JSONObject();
        info.put("id", second);
        info.put("source", 3);
        info.put("notes", "转介绍");
        assertTrue((Boolean) ok(sales.post("/sales/crm/customer/updateCustomerInfo", info)));
        assertEquals("参数信息有误", refused(sales.post("/sales/crm/customer/updateCustomerInfo", new JSONObject())));
        // The name change also rewrote name_pinyin, so 张测改 is stored as zhang ce gai, in lower
        // case and space-separated. sex is read through Number so the check holds whatever integer
        // type the driver returns.
        Map<String, Object> row = jdbc.queryForMap("SELECT name, name_pinyin, sex FROM customer WHERE id = ?", first);
        assertEquals("张测改", row.get("name"));
        assertEquals("zhang ce gai", row.get("name_pinyin"));
        assertEquals(2, ((Number) row.get("sex")).intValue());
        // The query filters on source = 3, so it finds the notes only if both fields of the update
        // were saved.
        assertEquals("转介绍", jdbc.queryForObject("SELECT notes FROM customer WHERE id = ? AND source = 3", String.class, second));

        // No points were ever granted, so the first page of ten reports a total of 0.
        JSONObject points = new JSONObject();
        points.put("customerId", first);
        points.put("pageIndex", 1);
        points.put("pageSize", 10);
        assertEquals(0, ((JSONObject) ok(sales.post("/sales/crm/customer/customerPointDetailPage", points))).getIntValue("total"));
    }

    /**
     * Follows customers through the focus endpoints, unfollows them in two different ways, then
     * records follow-ups. The second customer is followed twice to check how duplicates are
     * handled.
     */
    @Test
    void followedCustomersAndFollowUps() {
        long first = sales.customer(jdbc, "王测一");
        long second = sales.customer(jdbc, "赵测二");
        // second appears twice in the array, so three insertCustomerFocus calls name only two
        // distinct customers.
        for (long customerId : new long[] {first, second, second}) {
            JSONObject focus = new JSONObject();
            focus.put("customerId", customerId);
            focus.put("saleId", sales.staffId);
            ok(sales.post("/sales/crm/focus/insertCustomerFocus", focus));
        }
        JSONArray focused = (JSONArray) ok(sales.get("/sales/crm/focus/getSalesCustomerFocusListBySaleId?saleId={s}", sales.staffId));
        // following the same customer twice keeps one row
        assertEquals(List.of(first, second), focused.stream().map(f -> ((JSONObject) f).getLong("customerId")).sorted().collect(Collectors.toList()));
        // Once a focus row exists, the first customer's details report isCustomerFocus as true,
        // the opposite of the check in the other test.
        assertTrue(((JSONObject) ok(sales.get("/sales/crm/customer/getCustomerDetails?id={id}&saleId={s}", first, sales.staffId))).getBooleanValue("isCustomerFocus"));

        // Unfollowing by salesman and customer removes the first customer. After that, both
        // findCustomerByFocus and queryCustomerPage with follow 1 list only the second.
        assertTrue((Boolean) ok(sales.get("/sales/crm/focus/deleteBySaleldAndCustomerId?saleId={s}&customerId={c}", sales.staffId, first)));
        assertEquals(List.of(second), ids((JSONArray) ok(sales.post("/sales/crm/customer/findCustomerByFocus", query(null)))));
        JSONObject page = (JSONObject) ok(sales.post("/sales/crm/customer/queryCustomerPage", query(null).fluentPut("follow", 1)));
        assertEquals(List.of(second), ids(page.getJSONArray("records")));
        // The focus row's own id is read from customer_focus. Deleting by that id succeeds once,
        // and the repeat call answers false because the row is already gone.
        long focusId = jdbc.queryForObject("SELECT id FROM customer_focus WHERE sale_id = ? AND customer_id = ?", Long.class, sales.staffId, second);
        assertTrue((Boolean) ok(sales.get("/sales/crm/focus/deleteCustomerFocusById?id={id}", focusId)));
        assertFalse((Boolean) ok(sales.get("/sales/crm/focus/deleteCustomerFocusById?id={id}", focusId)));
        assertTrue(((JSONArray) ok(sales.get("/sales/crm/focus/getSalesCustomerFocusListBySaleId?saleId={s}", sales.staffId))).isEmpty());
        // following no one, he has no followed customers
        assertEquals(List.of(), ids((JSONArray) ok(sales.post("/sales/crm/customer/findCustomerByFocus", query(null)))));

        // Posts two follow-ups for the first customer, each with the salesman's id as both saleId
        // and staffId.
        for (String content : new String[] {"电话回访", "上门拜访"}) {
            JSONObject followUp = new JSONObject();
            followUp.put("customerId", first);
            followUp.put("saleId", sales.staffId);
            followUp.put("staffId", sales.staffId);
            followUp.put("content", content);
            assertTrue((Boolean) ok(sales.post("/sales/crm/followup/insertFollowUp", followUp)));
        }
        JSONObject list = new JSONObject();
        list.put("customerId", first);
        list.put("pageIndex", 1);
        list.put("pageSize", 10);
        // Both follow-ups come back in the first page's records. Their contents are sorted before
        // comparing, so the order of the answer does not matter.
        JSONArray records = ((JSONObject) ok(sales.post("/sales/crm/followup/findCustomerList", list))).getJSONArray("records");
        assertEquals(List.of("上门拜访", "电话回访"), records.stream().map(r -> ((JSONObject) r).getString("content")).sorted().collect(Collectors.toList()));
        // a follow-up marks the customer as followed up
        assertEquals(1, (int) jdbc.queryForObject("SELECT is_follow_up FROM customer WHERE id = ?", Integer.class, first));
    }

    /**
     * Builds the common list request: this salesman, the first page of ten, and a customerType
     * that every caller here passes as null, so no type filter is asked for.
     */
    private JSONObject query(Long customerType) {
        JSONObject query = new JSONObject();
        query.put("saleId", sales.staffId);
        query.put("customerType", customerType);
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        return query;
    }

    /** The ids of the customers, in ascending order (customers added in the same second have no order). */
    private static List<Long> ids(JSONArray customers) {
        // Reads each element's id and sorts ascending, so an empty array gives an empty list, as
        // the check after unfollowing everyone expects.
        return customers.stream().map(c -> ((JSONObject) c).getLong("id")).sorted().collect(Collectors.toList());
    }
}
