/*
 * Each test makes its own customer and a green-way benefit with two uses, inserts applications
 * straight into green_way_order at status 1, then drives them through the endpoints as the
 * signed-in administrator and checks the rows left behind. The run's tag from Fixtures sits in
 * every order number, customer name and package name, so the lookups by green_way_num or name find
 * only this run's rows. The first test takes one order to service and another to a missed visit.
 * The second checks that an ended order refuses both steps and leaves the benefit alone.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end: green-way (hospital referral) orders that customers applied for at the
 * sales or user end, handled by the operation staff, signed in through /operation/loginInfo/operationLogin:
 * /operation/greenWay/order/findGreenWayOrderList, getGreenWayOrderById, updateStatus, saveCommunicate, updateHangUp,
 * completeReservation, completeService and breakPromise (both use up one of the customer's green-way benefit).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class GreenWayJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void ordersAreArrangedServedOrMissed() {
        // Signing in comes first; every call through op carries the token it gets back.
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        // Fixtures appends the tag to the name, and the orders below copy that name into
        // customer_name; the list search passes only the tag as customerName and expects exactly
        // these two orders.
        long customer = fx.customer("绿通");
        // The customer's green-way benefit, twice, and two applications made with it.
        long benefit = greenWayBenefit(customer, "绿通包" + fx.tag);
        // The hospital is part of green_way_num, which lets each order be found alone by its
        // number afterwards.
        for (String hospital : new String[]{"协和", "华山"}) {
            jdbc.update("INSERT INTO green_way_order (green_way_num, benefits_id, benefits_name, customer_id, customer_name, telephone, hospital, department, reservation_time, status,"
                    + " if_hang_up, create_time, is_del) VALUES (?, ?, '绿通', ?, ?, '13900000000', ?, '内科', '2099-01-10 09:00:00', 1, 0, NOW(), 0)",
                    "GW" + hospital + fx.tag, benefit, customer, "绿通" + fx.tag, hospital);
        }

        // A page size of 10 is well above the two orders, so the count of records is the whole
        // match, not a truncated page.
        JSONArray orders = ((JSONObject) ok(op.post("/operation/greenWay/order/findGreenWayOrderList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"customerName\":\"" + fx.tag + "\"}"))))
                .getJSONArray("records");
        assertEquals(2, orders.size());
        long served = jdbc.queryForObject("SELECT id FROM green_way_order WHERE green_way_num = ?", Long.class, "GW协和" + fx.tag);
        long missed = jdbc.queryForObject("SELECT id FROM green_way_order WHERE green_way_num = ?", Long.class, "GW华山" + fx.tag);
        assertEquals("协和", ((JSONObject) ok(op.get("/operation/greenWay/order/getGreenWayOrderById?id={o}", served))).getString("hospital"));

        // The steps run in this order: status 2, a note, the hang-up flag set to 1, then the
        // reservation completed with actual values.
        ok(op.get("/operation/greenWay/order/updateStatus?id={o}&status=2", served));
        ok(op.get("/operation/greenWay/order/saveCommunicate?id={o}&content=已电话联系", served));
        ok(op.get("/operation/greenWay/order/updateHangUp?id={o}&status=1", served));
        ok(op.post("/operation/greenWay/order/completeReservation", JSON.parse("{\"greenWayOrderId\":" + served + ",\"actualHospital\":\"协和\",\"actualDepartment\":\"心内科\","
                + "\"actualReservationTime\":\"2099-01-12 09:00:00\"}")));
        // CONCAT_WS skips NULLs, so a missing actual_department would come back as just "1" and
        // fail here. The check also shows the hang-up flag still set after completeReservation.
        assertEquals("心内科|1", jdbc.queryForObject("SELECT CONCAT_WS('|', actual_department, if_hang_up) FROM green_way_order WHERE id = ?", String.class, served));
        assertEquals("已电话联系", jdbc.queryForObject("SELECT content FROM green_way_order_communicate WHERE green_way_order_id = ?", String.class, served));
        // The answer has success false, so it is read for msg directly rather than through ok,
        // which would fail the test.
        assertEquals("订单不存在", op.post("/operation/greenWay/order/completeReservation", JSON.parse("{\"greenWayOrderId\":-1}")).getString("msg"));

        // Served or missed, each application uses up one of the benefit's two.
        ok(op.get("/operation/greenWay/order/completeService?id={o}", served));
        // This is the second order, the one never served; breakPromise ends it as a missed visit.
        ok(op.get("/operation/greenWay/order/breakPromise?id={o}", missed));
        // A served order ends at status 5, a missed one at 7.
        assertEquals(5, jdbc.queryForObject("SELECT status FROM green_way_order WHERE id = ?", Integer.class, served));
        assertEquals(7, jdbc.queryForObject("SELECT status FROM green_way_order WHERE id = ?", Integer.class, missed));
        // The benefit started at 2 remaining and 0 used; each of the two calls moves one, giving
        // 2-1-1 = 0 remaining and 0+1+1 = 2 used.
        assertEquals("0|2", jdbc.queryForObject("SELECT CONCAT_WS('|', remaining_num, used_num) FROM customer_benefits WHERE id = ?", String.class, benefit));
        // Its record: arranged (3), then served (5).
        assertEquals("3,5", jdbc.queryForObject("SELECT GROUP_CONCAT(status ORDER BY id) FROM green_way_order_records WHERE green_way_order_id = ?", String.class, served));
    }

    @Test
    void aServedOrderIsNotServedAgain() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long customer = fx.customer("绿通再");
        long benefit = greenWayBenefit(customer, "绿通再包" + fx.tag);
        jdbc.update("INSERT INTO green_way_order (green_way_num, benefits_id, benefits_name, customer_id, customer_name, telephone, hospital, department, reservation_time, status,"
                + " if_hang_up, create_time, is_del) VALUES (?, ?, '绿通', ?, ?, '13900000000', '协和', '内科', '2099-01-10 09:00:00', 1, 0, NOW(), 0)",
                "GW再" + fx.tag, benefit, customer, "绿通再" + fx.tag);
        long order = jdbc.queryForObject("SELECT id FROM green_way_order WHERE green_way_num = ?", Long.class, "GW再" + fx.tag);

        // This first completion takes the benefit from 2|0 to 1|1 and the order to status 5.
        ok(op.get("/operation/greenWay/order/completeService?id={o}", order));
        // Served again (a repeated request) or then marked missed: the order has ended, so neither uses up the benefit.
        assertEquals("订单已结束，无法操作！", op.get("/operation/greenWay/order/completeService?id={o}", order).getString("msg"));
        // A missed visit is refused just as a second service is, once the order has ended.
        assertEquals("订单已结束，无法操作！", op.get("/operation/greenWay/order/breakPromise?id={o}", order).getString("msg"));
        // The status stays 5 rather than becoming 7, so the refused breakPromise changed nothing.
        assertEquals(5, jdbc.queryForObject("SELECT status FROM green_way_order WHERE id = ?", Integer.class, order));
        // 1|1 is the count after the single service; neither refused call drew on the benefit.
        assertEquals("1|1", jdbc.queryForObject("SELECT CONCAT_WS('|', remaining_num, used_num) FROM customer_benefits WHERE id = ?", String.class, benefit));
    }

    /** The customer's package named packageName holding a green-way benefit of two uses: the benefit's id. */
    private long greenWayBenefit(long customer, String packageName) {
        // The package name carries the tag, so the lookup below finds this row alone.
        jdbc.update("INSERT INTO customer_package (package_type, customer_id, package_id, name, status, is_del) VALUES (1, ?, 0, ?, 1, 0)", customer, packageName);
        long pack = jdbc.queryForObject("SELECT id FROM customer_package WHERE name = ?", Long.class, packageName);
        // These are the starting counts the tests trace: benefits_num 2, remaining_num 2, used_num
        // 0.
        jdbc.update("INSERT INTO customer_benefits (customer_package_id, customer_id, benefits_type, data_id, benefits_name, benefits_num, remaining_num, used_num, refund_num,"
                + " if_un_limit_num, snapshot, is_del) VALUES (?, ?, 1, 0, '绿通', 2, 2, 0, 0, 0, '{}', 0)", pack, customer);
        // The package holds one benefit, so queryForObject finds exactly one row; it throws if
        // there are none or several.
        return jdbc.queryForObject("SELECT id FROM customer_benefits WHERE customer_package_id = ?", Long.class, pack);
    }
}
