/*
 * Seeds a customer with two consultation orders, plus a prescription for one of them, straight
 * into the tables, then reads them back through the sales endpoints. orders() runs before each
 * test and fills the four fields, and the test only reads. remove() deletes by mainId and
 * customer, prescription first, then the drug main, then the orders.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The consultations of the salesman's customers and their prescriptions as he follows them:
 * /sales/onlineConsultationOrder (findOnlineConsultationList, getDrugMainByOrderId, getDrugMainByOrderIds) and
 * /sales/prescription (userPresList, userPresDetail). The orders and the prescription are the user and doctor ends'
 * work, so the test keeps them in the tables as those ends leave them: one order with an approved prescription (55),
 * one without.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesConsultationJobTest extends SalesSignIn.Job {

    private long customer;

    /**
     * Ids of the two orders, told apart by consult_desc; only prescribed gets a drug main.
     */
    private long prescribed;

    private long plain;

    /**
     * Id of the seeded drug main; remove() deletes both the main row and its prescription row by
     * this id.
     */
    private long mainId;

    @BeforeEach
    void orders() {
        customer = sales.customer(jdbc, "秦测一");
        // real_name is what the list answers as customerInfo and the prescription detail as
        // patientName.
        jdbc.update("UPDATE customer SET real_name = '秦测一', id_card = '110101199003077777' WHERE id = ?", customer);
        for (String desc : new String[] {"头痛", "失眠"}) {
            // Both orders name the salesman's staff id as doctor_id, which the list's doctor
            // object must echo.
            jdbc.update("INSERT INTO online_consultation_order (customer_id, doctor_id, consult_desc, status, receiving_status, consult_type, is_team, create_time, is_del)"
                    + " VALUES (?, ?, ?, 2, 1, 1, 0, NOW(), 0)", customer, sales.staffId, desc);
        }
        prescribed = jdbc.queryForObject("SELECT id FROM online_consultation_order WHERE customer_id = ? AND consult_desc = '头痛'", Long.class, customer);
        plain = jdbc.queryForObject("SELECT id FROM online_consultation_order WHERE customer_id = ? AND consult_desc = '失眠'", Long.class, customer);
        // the drug main's id is not generated; below 2^31, as the code reads some ids as int
        mainId = ThreadLocalRandom.current().nextLong(1_000_000_000L, 2_000_000_000L);
        // adm_id ties the drug main to the prescribed order and patient_id to the customer, and
        // userPresList looks prescriptions up by that patient id.
        jdbc.update("INSERT INTO mos_drug_main (id, item_status, adm_id, patient_id, pres_doctor_id, pres_doctor_name, is_del) VALUES (?, 55, ?, ?, ?, '医生', 0)",
                mainId, prescribed, customer, sales.staffId);
        // prsectiption_no is CF plus mainId, which userPresDetail answers as presCode.
        jdbc.update("INSERT INTO mos_drug_prescription (main_id, prsectiption_no, adm_id, pres_type, use_days, is_del) VALUES (?, ?, ?, 1, 7, 0)",
                mainId, "CF" + mainId, prescribed);
    }

    @AfterEach
    void remove() {
        jdbc.update("DELETE FROM mos_drug_prescription WHERE main_id = ?", mainId);
        jdbc.update("DELETE FROM mos_drug_main WHERE id = ?", mainId);
        jdbc.update("DELETE FROM online_consultation_order WHERE customer_id = ?", customer);
    }

    @Test
    void consultationsWithTheirPrescriptions() {
        JSONObject query = new JSONObject();
        query.put("customerId", customer);
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        JSONArray orders = ((JSONObject) ok(sales.post("/sales/onlineConsultationOrder/findOnlineConsultationList", query))).getJSONArray("records");
        // Keyed by id because the page order is not fixed: the order with a drug main reads
        // isObtainPres 1, the other reads 0.
        assertEquals(Map.of(prescribed, 1, plain, 0), orders.stream().map(JSONObject.class::cast)
                .collect(Collectors.toMap(o -> o.getLong("id"), o -> o.getIntValue("isObtainPres"))));
        // Taking index 0 works because both orders share the customer and the doctor.
        assertEquals("秦测一", orders.getJSONObject(0).getString("customerInfo"));
        assertEquals(sales.staffId, orders.getJSONObject(0).getJSONObject("doctor").getLongValue("id"));

        JSONArray ofOrder = (JSONArray) ok(sales.get("/sales/onlineConsultationOrder/getDrugMainByOrderId?orderId={o}", prescribed));
        assertEquals(mainId, ofOrder.getJSONObject(0).getLongValue("id"));
        // Two ids go in one parameter, joined by a comma; only one of them has a drug main, so one
        // row comes back.
        JSONArray ofOrders = (JSONArray) ok(sales.get("/sales/onlineConsultationOrder/getDrugMainByOrderIds?orderId={a},{b}", prescribed, plain));
        assertEquals(1, ofOrders.size());

        JSONObject list = new JSONObject();
        list.put("pageIndex", 1);
        list.put("pageSize", 10);
        // Without patientId the list is refused with a message instead of a page.
        assertEquals("缺失患者id！", refused(sales.post("/sales/prescription/userPresList", list)));
        list.put("patientId", customer);
        JSONArray prescriptions = ((JSONObject) ok(sales.post("/sales/prescription/userPresList", list))).getJSONArray("records");
        assertEquals(1, prescriptions.size());
        JSONObject detail = (JSONObject) ok(sales.get("/sales/prescription/userPresDetail?mainId={m}", mainId));
        assertEquals("CF" + mainId, detail.getString("presCode"));
        assertEquals("秦测一", detail.getString("patientName"));
        // outList is the consultation order that the drug main points at through adm_id.
        assertEquals(prescribed, detail.getJSONObject("outList").getLongValue("id"));
        // A mainId with no row, -1, is refused.
        assertEquals("查询处方信息为空！", refused(sales.get("/sales/prescription/userPresDetail?mainId=-1")));
    }
}
