/*
 * Checks the operation end's consultation list and detail against rows inserted straight into the
 * database. Fixtures creates a shop, a staff member used as the doctor, and customers. A customer
 * is then linked to the shop, and consultation orders are inserted with fx.tag in their
 * descriptions. The list is queried by shop id, and the second test shows that an order of a
 * customer outside the shop is left out.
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
 * The operation end: the online consultations that the shop's customers had with a doctor
 * (made at the user and doctor ends), looked at by the staff, signed in through /operation/loginInfo/operationLogin:
 * /operation/onlineConsultationOrder/findOnlineConsultationList and queryOnlineConsultationDetailById.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConsultationOrderJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void consultationsOfTheShopsCustomers() {
        OperationCalls op = OperationCalls.signIn(rest);
        // Fixtures has its own tag, put into the names and descriptions below so the lookups by
        // value find this run's rows.
        Fixtures fx = new Fixtures(jdbc);
        long org = fx.shop();
        long doctor = fx.salesperson(org);
        long customer = fx.customer("问诊");
        // Links the customer to the new shop; the shopIdList filter of the list goes by this link.
        jdbc.update("UPDATE customer SET shop_id = ? WHERE id = ?", org, customer);
        for (String desc : new String[]{"头痛", "失眠"}) {
            // Both orders have status 1, so the status 3 filter below must return none.
            jdbc.update("INSERT INTO online_consultation_order (customer_id, doctor_id, doctor_info, consult_desc, status, receiving_status, consult_type, is_team, create_time,"
                    + " is_del) VALUES (?, ?, ?, ?, 1, 1, 1, 0, NOW(), 0)", customer, doctor, "医生" + fx.tag, desc + fx.tag);
        }

        // %s is a slot for extra filter fields: empty for the first call, ",\"status\":3" for the
        // second.
        String byShop = "{\"pageIndex\":1,\"pageSize\":10,\"shopIdList\":[" + org + "]%s}";
        JSONArray orders = ((JSONObject) ok(op.post("/operation/onlineConsultationOrder/findOnlineConsultationList", JSON.parse(String.format(byShop, ""))))).getJSONArray("records");
        assertEquals(2, orders.size());
        assertEquals(0, ((JSONObject) ok(op.post("/operation/onlineConsultationOrder/findOnlineConsultationList", JSON.parse(String.format(byShop, ",\"status\":3")))))
                .getJSONArray("records").size());
        long id = jdbc.queryForObject("SELECT id FROM online_consultation_order WHERE consult_desc = ?", Long.class, "失眠" + fx.tag);
        JSONObject detail = (JSONObject) ok(op.get("/operation/onlineConsultationOrder/queryOnlineConsultationDetailById?id={o}", id));
        // The detail joins in the customer and the staff member used as doctor, whose names carry
        // fx.tag as Fixtures set them.
        assertEquals("问诊" + fx.tag, detail.getJSONObject("customer").getString("name"));
        assertEquals("销售" + fx.tag, detail.getJSONObject("doctor").getString("staffName"));
    }

    /**
     * findOnlineConsultationList of orders without a submitted summary (sumUpStatus 1) for a shop: an order of another
     * shop's customer, also without a summary, is not listed.
     */
    @Test
    void ordersWithoutSummaryOfTheShopOnly() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long org = fx.shop();
        long doctor = fx.salesperson(org);
        long customer = fx.customer("本店");
        long stranger = fx.customer("他店");
        jdbc.update("UPDATE customer SET shop_id = ? WHERE id = ?", org, customer);
        // Both orders share one description; only the customer's shop tells them apart, and
        // stranger is never linked to org.
        for (long c : new long[]{customer, stranger}) {
            jdbc.update("INSERT INTO online_consultation_order (customer_id, doctor_id, doctor_info, consult_desc, status, receiving_status, consult_type, is_team, create_time,"
                    + " is_del) VALUES (?, ?, ?, ?, 1, 1, 1, 0, NOW(), 0)", c, doctor, "医生" + fx.tag, "头痛" + fx.tag);
        }
        JSONObject page = (JSONObject) ok(op.post("/operation/onlineConsultationOrder/findOnlineConsultationList",
                JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"sumUpStatus\":1,\"shopIdList\":[" + org + "]}")));
        // total counts the order of the linked customer only; on failure the whole reply is shown.
        assertEquals(1, page.getIntValue("total"), page.toJSONString());
    }
}
