/*
 * Drives the operation end's customer, points, focus, family and footprint endpoints over HTTP
 * against the app on a random port, and checks each outcome twice: once in the JSON reply and once
 * directly in the database through JdbcTemplate. Each test signs in once and builds its own shop,
 * salesperson or customers through Fixtures. Names carry fx.tag, so name and search filters see
 * only this run's rows. The first test is one ordered story in which later steps read ids, family
 * links and flags written by earlier ones, so its steps can't be reordered or split apart.
 * Removals are checked through is_del = 0 counts.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, the customers of a shop, signed in through /operation/loginInfo/operationLogin:
 * customers (/operation/crm/customer/insertCustomer, findCustomerList, vagueCustomer, getCustomerById,
 * getCustomerDetails, updateCustomer, updateCustomerType, updateCustomerNotes, isCustomerPhoneAvailable), their
 * points (insertCustomerPointDetail, calculateCustomerPointValue, customerPointDetailPage), a salesperson's focus
 * (/operation/crm/focus/insertCustomerFocus, deleteBySaleldAndCustomerId, deleteCustomerFocusById), families
 * (/operation/crm/family/findFamilyList, getFamilyById, mergeFamily, findFamilyMemberList, updateFamilyMainCustomer,
 * updateFamily, calculateFamilyConsumeValue, deleteFamilyMember, insertFamily, deleteFamilyById) and the customer's
 * footprints (/operation/customerJourneyRecord/insertCustomerJourneyRecord, findCustomerJourneyRecordList, getCustomerJourneyRecordStatistics).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CustomerJobTest {

    /**
     * Client bound to the random port the Spring Boot test context starts on.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Reads and writes the same database the app uses, so the test can check state the endpoints
     * don't return.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Each later block depends on the customers, family ids and focus rows made above it.
     */
    @Test
    void customersTheirPointsFocusFamiliesAndFootprints() {
        // One signed-in client is used for every call in this test.
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long org = fx.shop();
        long sale = fx.salesperson(org);
        // The phone is drawn from 13500000000 up to 13598999999, so a rerun is unlikely to clash
        // with an earlier run's customer. The test also uses phone + 1 and phone + 2, which reach
        // at most 13599000001.
        long phone = 13500000000L + ThreadLocalRandom.current().nextInt(99_000_000);

        // The first customer gets sex 1 and a birthday. Its phone is the one the duplicate check
        // below reuses.
        ok(op.post("/operation/crm/customer/insertCustomer", JSON.parse("{\"name\":\"甲" + fx.tag + "\",\"telephone\":" + phone + ",\"saleId\":" + sale + ",\"sex\":1,\"birthday\":\"1980-01-02 00:00:00\"}")));
        ok(op.post("/operation/crm/customer/insertCustomer", JSON.parse("{\"name\":\"乙" + fx.tag + "\",\"telephone\":" + (phone + 1) + ",\"saleId\":" + sale + ",\"sex\":2}")));
        // A third insert with the first customer's phone is refused, so 丙 is never stored and only
        // two tagged customers exist.
        assertEquals("手机号已存在", op.post("/operation/crm/customer/insertCustomer", JSON.parse("{\"name\":\"丙" + fx.tag + "\",\"telephone\":" + phone + ",\"saleId\":" + sale + "}")).getString("msg"));
        // A name is required; phone + 2 is otherwise unused, so only the missing name can cause
        // this message.
        assertEquals("姓名不能为空", op.post("/operation/crm/customer/insertCustomer", JSON.parse("{\"telephone\":" + (phone + 2) + "}")).getString("msg"));
        // Ids are read back by phone because insertCustomer's reply isn't used for them;
        // queryForObject fails if the phone matches zero or several rows.
        long first = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone);
        long second = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone + 1);
        // Each customer is placed in the salesperson's shop, with a family of its own.
        assertEquals(org, jdbc.queryForObject("SELECT shop_id FROM customer WHERE id = ?", Long.class, second));

        // Filtering by this shop and a name containing the tag yields exactly 甲 and 乙, whose shop
        // is expected as an embedded object named "店" + tag.
        JSONArray listed = ((JSONObject) ok(op.post("/operation/crm/customer/findCustomerList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"shopIdList\":[" + org + "],\"name\":\"" + fx.tag + "\"}")))).getJSONArray("records");
        assertEquals(2, listed.size());
        assertEquals("店" + fx.tag, listed.getJSONObject(0).getJSONObject("shop").getString("shopName"));
        // vagueCustomer returns a plain array, not a page, and finds the same two customers by the
        // tag.
        JSONArray found = (JSONArray) ok(op.post("/operation/crm/customer/vagueCustomer", JSON.parse("{\"search\":\"" + fx.tag + "\",\"shopIdList\":[" + org + "]}")));
        assertEquals(2, found.size());
        assertEquals("店" + fx.tag, found.getJSONObject(0).getJSONObject("shop").getString("shopName"));
        assertEquals(phone, ((JSONObject) ok(op.get("/operation/crm/customer/getCustomerById?id={c}", first))).getLongValue("telephone"));
        // The details reply carries the salesperson's name, which the fixture gave as "销售" + tag.
        assertEquals("销售" + fx.tag, ((JSONObject) ok(op.get("/operation/crm/customer/getCustomerDetails?id={c}", first))).getString("saleName"));

        // The update resends name, phone and salesperson together with the new address.
        ok(op.post("/operation/crm/customer/updateCustomer", JSON.parse("{\"id\":" + first + ",\"name\":\"甲" + fx.tag + "\",\"telephone\":" + phone + ",\"saleId\":" + sale + ",\"address\":\"人民路1号\"}")));
        // An update without an id is refused with this message.
        assertEquals("客户ID不能为空", op.post("/operation/crm/customer/updateCustomer", JSON.parse("{\"name\":\"x\"}")).getString("msg"));
        ok(op.get("/operation/crm/customer/updateCustomerType?id={c}&type=2", first));
        ok(op.get("/operation/crm/customer/updateCustomerNotes?id={c}&notes=爱运动", first));
        // CONCAT_WS checks three columns in one query: the address from updateCustomer, type 2 and
        // the notes "爱运动".
        assertEquals("人民路1号|2|爱运动", jdbc.queryForObject("SELECT CONCAT_WS('|', address, customer_type, notes) FROM customer WHERE id = ?", String.class, first));
        // An empty notes parameter is stored as an empty string, as the next check shows.
        ok(op.get("/operation/crm/customer/updateCustomerNotes?id={c}&notes=", first));
        assertEquals("", jdbc.queryForObject("SELECT notes FROM customer WHERE id = ?", String.class, first));
        // Without an id, updateCustomerNotes reports success false.
        assertFalse(op.get("/operation/crm/customer/updateCustomerNotes?notes=x").getBooleanValue("success"));
        // With id 0 the first customer's phone counts as taken, so the reply is false.
        assertEquals(false, ok(op.get("/operation/crm/customer/isCustomerPhoneAvailable?id=0&telephone={p}", phone)));
        // Passing the owner's own id makes its phone available, so the check leaves out the
        // customer being edited.
        assertEquals(true, ok(op.get("/operation/crm/customer/isCustomerPhoneAvailable?id={c}&telephone={p}", first, phone)));

        // Points given by hand and topped up both count.
        ok(op.post("/operation/crm/customer/insertCustomerPointDetail", JSON.parse("{\"customerId\":" + first + ",\"points\":100,\"pointCategory\":\"补录\",\"pointConfig\":\"RECHARGE\",\"operateType\":1}")));
        // The 100 points added by hand above plus the 50 added here give 150 on the customer row.
        ok(op.get("/operation/crm/customer/calculateCustomerPointValue?customerId={c}&pointValue=50", first));
        assertEquals(150, jdbc.queryForObject("SELECT points FROM customer WHERE id = ?", Integer.class, first));
        // One detail record for each of the two point changes.
        assertEquals(2, ((JSONObject) ok(op.post("/operation/crm/customer/customerPointDetailPage", JSON.parse("{\"customerId\":" + first + ",\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records").size());

        // Both customers are focused by the same salesperson, so two focus rows exist before the
        // removals.
        ok(op.post("/operation/crm/focus/insertCustomerFocus", JSON.parse("{\"customerId\":" + first + ",\"saleId\":" + sale + "}")));
        ok(op.post("/operation/crm/focus/insertCustomerFocus", JSON.parse("{\"customerId\":" + second + ",\"saleId\":" + sale + "}")));
        // The removal is keyed by salesperson and customer; the path spells it "Saleld".
        ok(op.get("/operation/crm/focus/deleteBySaleldAndCustomerId?saleId={s}&customerId={c}", sale, second));
        // After the removal above, exactly one live focus row is left for the salesperson, or
        // queryForObject throws.
        long focus = jdbc.queryForObject("SELECT id FROM customer_focus WHERE sale_id = ? AND is_del = 0", Long.class, sale);
        ok(op.get("/operation/crm/focus/deleteCustomerFocusById?id={f}", focus));
        // Both focus removals are soft: the rows stay, with is_del set, and the live count drops
        // to 0.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM customer_focus WHERE sale_id = ? AND is_del = 0", Integer.class, sale));

        // Families: listed by shop, the second customer's family merged into the first's.
        String byShop = "{\"pageIndex\":1,\"pageSize\":10,\"affiliatedOrganizationList\":[" + org + "]%s}";
        // Each insertCustomer made a family of its own, so two families are listed for the shop.
        // The same count is expected when the single affiliatedOrganization filter is added.
        assertEquals(2, ((JSONObject) ok(op.post("/operation/crm/family/findFamilyList", JSON.parse(String.format(byShop, ""))))).getJSONArray("records").size());
        assertEquals(2, ((JSONObject) ok(op.post("/operation/crm/family/findFamilyList", JSON.parse(String.format(byShop, ",\"affiliatedOrganization\":" + org))))).getJSONArray("records").size());
        // These are the two customers' own families, before any merge.
        long family = jdbc.queryForObject("SELECT family_id FROM customer WHERE id = ?", Long.class, first);
        long other = jdbc.queryForObject("SELECT family_id FROM customer WHERE id = ?", Long.class, second);
        // The first customer heads the family created with them.
        assertEquals(first, ((JSONObject) ok(op.get("/operation/crm/family/getFamilyById?id={f}", family))).getLongValue("mainCustomerId"));
        // The second customer's family is merged into the first's, with the first as head.
        assertEquals(true, ok(op.get("/operation/crm/family/mergeFamily?familyId={f}&mergeFamilyId={o}&mainCustomerId={c}", family, other, first)));
        // After the merge the second customer points at the surviving family.
        assertEquals(family, jdbc.queryForObject("SELECT family_id FROM customer WHERE id = ?", Long.class, second));
        // One family record holds both members in its customerMemberList.
        JSONObject members = (JSONObject) ok(op.get("/operation/crm/family/findFamilyMemberList?familyId={f}", family));
        assertEquals(1, members.getIntValue("total"));
        assertEquals(2, members.getJSONArray("records").getJSONObject(0).getJSONArray("customerMemberList").size());
        // Only the customer id is passed; the customer's family now has them as main_customer_id.
        ok(op.get("/operation/crm/family/updateFamilyMainCustomer?customerId={c}", second));
        assertEquals(second, jdbc.queryForObject("SELECT main_customer_id FROM family WHERE id = ?", Long.class, family));
        ok(op.post("/operation/crm/family/updateFamily", JSON.parse("{\"id\":" + family + ",\"familyName\":\"家" + fx.tag + "\"}")));
        // Expected to leave consume_value at 40 for the first customer.
        ok(op.get("/operation/crm/family/calculateFamilyConsumeValue?customerId={c}&consumeValue=40", first));
        assertEquals(40, jdbc.queryForObject("SELECT consume_value FROM customer WHERE id = ?", Integer.class, first));
        // The first customer leaves for a family of their own, then both make a new one.
        ok(op.get("/operation/crm/family/deleteFamilyMember?id={f}&customerId={c}", family, first));
        // Leaving gives the first customer a different family_id instead of none.
        assertNotEquals(family, jdbc.queryForObject("SELECT family_id FROM customer WHERE id = ?", Long.class, first));
        // The head, first, is named apart from memberList [second], yet both end up in the new
        // family.
        ok(op.post("/operation/crm/family/insertFamily", JSON.parse("{\"familyName\":\"新家" + fx.tag + "\",\"mainCustomerId\":" + first + ",\"memberList\":[" + second + "]}")));
        // Looked up by its tagged name, which only this run uses.
        long together = jdbc.queryForObject("SELECT id FROM family WHERE family_name = ?", Long.class, "新家" + fx.tag);
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM customer WHERE family_id = ?", Integer.class, together));
        // Without the family or customer named, nothing is changed.
        assertFalse(op.get("/operation/crm/family/deleteFamilyById").getBooleanValue("success"));
        assertFalse(op.get("/operation/crm/family/updateFamilyMainCustomer").getBooleanValue("success"));
        // The old family is empty by now, since both members moved to the new one, and is
        // soft-deleted.
        ok(op.get("/operation/crm/family/deleteFamilyById?id={f}", family));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM family WHERE id = ? AND is_del = 0", Integer.class, family));

        // Two footprints of types 2 and 3 for the first customer, with dataDetail sent as a JSON
        // string.
        ok(op.post("/operation/customerJourneyRecord/insertCustomerJourneyRecord", JSON.parse("{\"customerId\":" + first + ",\"type\":2,\"dataDetail\":\"{}\",\"dataId\":1,\"dataTime\":\"2026-01-02 08:00:00\"}")));
        ok(op.post("/operation/customerJourneyRecord/insertCustomerJourneyRecord", JSON.parse("{\"customerId\":" + first + ",\"type\":3,\"dataDetail\":\"{}\",\"dataId\":2,\"dataTime\":\"2026-01-03 08:00:00\"}")));
        // The same filter body serves both the list and the statistics call.
        String journey = "{\"customerId\":" + first + ",\"typeList\":[2,3],\"pageIndex\":1,\"pageSize\":10}";
        assertEquals(2, ((JSONObject) ok(op.post("/operation/customerJourneyRecord/findCustomerJourneyRecordList", JSON.parse(journey)))).getJSONArray("records").size());
        // Statistics come back as a plain array with two entries for these two records.
        assertEquals(2, ((JSONArray) ok(op.post("/operation/customerJourneyRecord/getCustomerJourneyRecordStatistics", JSON.parse(journey)))).size());
    }

    /**
     * A head who also appears in memberList is still flagged as main.
     */
    @Test
    void aFamilyWhoseMembersListItsHeadKeepsThatHead() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long head = fx.customer("家长");
        long member = fx.customer("成员");
        // The head's id is in both mainCustomerId and memberList.
        ok(op.post("/operation/crm/family/insertFamily", JSON.parse("{\"familyName\":\"同家" + fx.tag + "\",\"mainCustomerId\":" + head + ",\"memberList\":[" + head + "," + member + "]}")));
        // if_main_customer is 1 for the head and 0 for the other member.
        assertEquals(1, jdbc.queryForObject("SELECT if_main_customer FROM customer WHERE id = ?", Integer.class, head));
        assertEquals(0, jdbc.queryForObject("SELECT if_main_customer FROM customer WHERE id = ?", Integer.class, member));
    }
}
