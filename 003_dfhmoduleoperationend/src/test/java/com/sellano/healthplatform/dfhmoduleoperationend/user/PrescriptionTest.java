/*
 * Builds one consultation order for a fresh customer and three prescriptions on it, each a main
 * row with one prescription row and two drug rows. It then checks the list endpoint's filtering
 * and paging and the detail endpoint's joined fields. The three mains differ only in item_status,
 * and the list is expected to show two of them. The finally block removes the rows by their id
 * range before the customer is removed.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, the customer's prescriptions from a consultation: /user/prescription/userPresList (only the
 * approved ones, once without the patient), userPresDetail (with the drugs; once with an unknown id). The
 * consultation and its prescriptions (written by the doctor end and the pharmacist) are added by the test.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PrescriptionTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void approvedPrescriptionsAreListedAndRead() {
        UserCalls user = new UserCalls(rest, jdbc);
        // Main ids are main, main + 1 and main + 2. Phone 13812345678 gives 5123456780 to
        // 5123456782, and the factor 10 keeps the three inside one block of ten.
        long main = 5_000_000_000L + user.phone % 100_000_000L * 10;
        try {
            // The real name set here is what the list reports as patientName.
            jdbc.update("UPDATE customer SET real_name = '赵六', id_card = '110101199001011234', sex = 1 WHERE id = ?", user.id);
            jdbc.update("INSERT INTO online_consultation_order (customer_id, doctor_id, status, is_del) VALUES (?, 1, 2, 0)", user.id);
            long order = jdbc.queryForObject("SELECT MAX(id) FROM online_consultation_order WHERE customer_id = ?", Long.class, user.id);
            // One status per main, in order; the list total of two below means one of these
            // statuses is left out.
            int[] statuses = {55, 40, 10};
            for (int i = 0; i < statuses.length; i++) {
                jdbc.update("INSERT INTO mos_drug_main (id, item_status, adm_id, patient_id, pres_doctor_id, pres_doctor_name, create_time, is_del) VALUES (?, ?, ?, ?, 1, '医生', NOW(), 0)",
                        main + i, statuses[i], order, user.id);
                jdbc.update("INSERT INTO mos_drug_prescription (main_id, prsectiption_no, adm_id, pres_type, use_days, is_del) VALUES (?, ?, ?, 1, 7, 0)", main + i, "RX" + (main + i), order);
                // Drug ids are main * 10 + i * 2 and the next one. For main 5123456780 the three
                // mains get 51234567800 to 51234567805 without clashing.
                jdbc.update("INSERT INTO mos_drug_detail (id, main_id, drug_name, amount, is_del) VALUES (?, ?, '阿司匹林', 1, 0), (?, ?, '二甲双胍', 2, 0)",
                        main * 10 + i * 2, main + i, main * 10 + i * 2 + 1, main + i);
            }

            JSONObject page = (JSONObject) ok(user.post("/user/prescription/userPresList", JSON.parse("{\"patientId\":" + user.id + ",\"pageIndex\":1,\"pageSize\":10}")));
            assertEquals(2, page.getIntValue("total"));
            assertEquals("赵六", page.getJSONArray("records").getJSONObject(0).getString("patientName"));
            assertEquals("缺失患者id！", user.post("/user/prescription/userPresList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10}")).getString("msg"));

            // The detail is requested for main itself, the row with the first status. It must
            // carry that row's prescription number, both drugs, and the order as outList.
            JSONObject detail = (JSONObject) ok(user.get("/user/prescription/userPresDetail?mainId={m}", main));
            assertEquals("RX" + main, detail.getString("presCode"));
            assertEquals(2, detail.getJSONArray("drugDetailData").size());
            assertEquals(order, detail.getJSONObject("outList").getLongValue("id"));
            // An unknown main id answers with an error message in msg rather than with empty data.
            assertEquals("查询处方信息为空！", user.get("/user/prescription/userPresDetail?mainId=-1").getString("msg"));
        } finally {
            // Drug and prescription rows go before their main rows, and the order goes last,
            // before the customer.
            jdbc.update("DELETE FROM mos_drug_detail WHERE main_id BETWEEN ? AND ?", main, main + 2);
            jdbc.update("DELETE FROM mos_drug_prescription WHERE main_id BETWEEN ? AND ?", main, main + 2);
            jdbc.update("DELETE FROM mos_drug_main WHERE id BETWEEN ? AND ?", main, main + 2);
            jdbc.update("DELETE FROM online_consultation_order WHERE customer_id = ?", user.id);
            user.remove();
        }
    }
}
