/*
 * Checks the remaining customer-card endpoints of the doctor end in one test: phone availability,
 * real-name status, points, report basic information with a health norm, and the tag configuration
 * drop-down with list tagging. A doctor and one customer with telephone phone + 1 are inserted
 * first. Each step then asserts on the reply and, where the endpoint writes, on the customer row
 * or related rows. The finally block deletes tags, point details, the customer, any tag
 * configuration and the doctor.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The rest of a doctor's customer card: /doctor/crm/customer (isCustomerPhoneAvailable, ifRealName,
 * insertCustomerPointDetail, calculateCustomerPointValue, customerPointDetailPage, saveCustomerReportsBasicInfo, read
 * back through /doctor/healthInformation/findHealthNormDetail), /doctor/crm/customerTagConfig/select and
 * /doctor/crm/tag/insertCustomerTagList. No client of this end creates customers, so the test inserts one.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DoctorCustomerPointTagJobTest {

    private static final String CUSTOMER = "/doctor/crm/customer/";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void phoneRealNamePointsReportInfoAndTagList() {
        // Base plus the last eight digits of nanoTime, e.g. 13356789012. The customer is given
        // phone + 1.
        long phone = 13300000000L + System.nanoTime() % 100000000L;
        long staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        // The last five digits of the phone make the customer name and tag category unique to the
        // run.
        String name = "积分客户" + phone % 100000;
        jdbc.update("INSERT INTO customer (name, telephone, customer_status, doctor_id, shop_id, consume_value, is_del, create_time) VALUES (?, ?, 0, ?, 1, 0, 0, NOW())",
                name, phone + 1, staffId);
        long customer = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone + 1);
        Long configId = null;
        try {
            HttpHeaders doctor = DoctorSignIn.signIn(rest, phone);
            // the phone is taken by the customer itself only
            assertFalse(get(doctor, CUSTOMER + "isCustomerPhoneAvailable?telephone={t}", phone + 1).getBoolean("data"));
            // Given the customer's own id, its phone counts as available; phone + 2 is free for
            // everyone.
            assertTrue(get(doctor, CUSTOMER + "isCustomerPhoneAvailable?id={id}&telephone={t}", customer, phone + 1).getBoolean("data"));
            assertTrue(get(doctor, CUSTOMER + "isCustomerPhoneAvailable?telephone={t}", phone + 2).getBoolean("data"));

            // Without a real name and ID card the answer is false, and after both are set it is
            // true. The unknown id -1 fails.
            assertFalse(get(doctor, CUSTOMER + "ifRealName?customerId={id}", customer).getBoolean("data"));
            jdbc.update("UPDATE customer SET real_name = ?, id_card = ? WHERE id = ?", name, "110101198005010028", customer);
            assertTrue(get(doctor, CUSTOMER + "ifRealName?customerId={id}", customer).getBoolean("data"));
            assertFalse(get(doctor, CUSTOMER + "ifRealName?customerId={id}", -1L).getBoolean("success"));

            // points: a detail written as is, a recharge that adds to the customer's total, one that would go below zero
            JSONObject detail = new JSONObject();
            detail.put("customerId", customer);
            detail.put("points", 10);
            detail.put("pointCategory", "手动");
            detail.put("pointConfig", "MANUAL");
            detail.put("operateType", 1);
            // The manual detail of 10 is accepted. The same body without customerId is refused.
            DoctorSignIn.call(rest, CUSTOMER + "insertCustomerPointDetail", detail, doctor);
            detail.remove("customerId");
            assertFalse(DoctorSignIn.post(rest, CUSTOMER + "insertCustomerPointDetail", detail, doctor).getBoolean("success"));
            // After the recharge of 20 the points column reads 30. The -100 call returns false and
            // leaves 30, the below-zero case.
            assertTrue(get(doctor, CUSTOMER + "calculateCustomerPointValue?customerId={id}&pointValue=20", customer).getBoolean("data"));
            assertEquals(30L, jdbc.queryForObject("SELECT points FROM customer WHERE id = ?", Long.class, customer));
            assertFalse(get(doctor, CUSTOMER + "calculateCustomerPointValue?customerId={id}&pointValue=-100", customer).getBoolean("data"));
            assertEquals(30L, jdbc.queryForObject("SELECT points FROM customer WHERE id = ?", Long.class, customer));
            JSONObject query = new JSONObject();
            query.put("customerId", customer);
            query.put("pageIndex", 1);
            query.put("pageSize", 10);
            JSONArray points = DoctorSignIn.call(rest, CUSTOMER + "customerPointDetailPage", query, doctor).getJSONObject("data").getJSONArray("records");
            // Each record becomes category + points, e.g. "手动10"; a set is compared, so the page
            // order does not matter.
            Set<String> categories = new HashSet<>();
            for (int i = 0; i < points.size(); i++) {
                categories.add(points.getJSONObject(i).getString("pointCategory") + points.getJSONObject(i).getLongValue("points"));
            }
            assertEquals(new HashSet<>(List.of("手动10", "积分充值20")), categories, points.toJSONString());

            // the report's basic information goes to the customer, its norm to the health archive
            JSONObject info = new JSONObject();
            // Basic fields and one systolic norm record, listed under healthNormRecord, go in a
            // single save.
            info.put("customerId", customer);
            info.put("sex", 2);
            info.put("birthday", "1980-05-01 00:00:00");
            info.put("nation", "汉族");
            info.put("provinceId", 110000);
            info.put("cityId", 110100);
            info.put("districtId", 110101);
            JSONObject norm = new JSONObject();
            norm.put("customerId", customer);
            norm.put("secondNormCode", "JKZB_XY");
            norm.put("thirdNormCode", "SSY");
            norm.put("thirdNormName", "收缩压");
            norm.put("recordValue", "131");
            norm.put("dataUnit", "mmHg");
            norm.put("recordTime", "2026-12-01 10:00:00");
            info.put("healthNormRecord", new JSONArray(List.of(norm)));
            DoctorSignIn.call(rest, CUSTOMER + "saveCustomerReportsBasicInfo", info, doctor);
            // One query checks sex 2, the nation and the district id, e.g. "汉族110101".
            assertEquals("汉族110101", jdbc.queryForObject("SELECT CONCAT(nation, district_id) FROM customer WHERE id = ? AND sex = 2", String.class, customer));
            // The norm is read back from the health archive by its second code.
            JSONArray archived = get(doctor, "/doctor/healthInformation/findHealthNormDetail?secondNormCode=JKZB_XY&customerId={id}", customer).getJSONArray("data");
            assertEquals("131", archived.getJSONObject(0).getString("recordValue"), archived.toJSONString());

            // a tag configuration with two tags, offered in the drop-down and set on the customer as a list
            JSONObject config = DoctorSignIn.tagConfig(name + "类", "P" + phone);
            DoctorSignIn.call(rest, "/doctor/crm/customerTagConfig", config, doctor);
            // The configuration id is read by its category, because the POST reply is not used.
            configId = jdbc.queryForObject("SELECT id FROM customer_tag_config WHERE tag_category = ?", Long.class, name + "类");
            // The drop-down for this category offers one configuration with two details.
            JSONArray offered = get(doctor, "/doctor/crm/customerTagConfig/select?tagCategory={c}", name + "类").getJSONArray("data");
            assertEquals(1, offered.size(), offered.toJSONString());
            JSONArray details = offered.getJSONObject(0).getJSONArray("detailList");
            assertEquals(2, details.size(), offered.toJSONString());
            // One tag per offered detail, copying its tagName, tagValue and detail id.
            JSONArray list = new JSONArray();
            for (int i = 0; i < details.size(); i++) {
                JSONObject tag = new JSONObject();
                tag.put("customerId", customer);
                tag.put("tagName", details.getJSONObject(i).getString("tagName"));
                tag.put("tagValue", details.getJSONObject(i).getString("tagValue"));
                tag.put("tagConfigDetailId", details.getJSONObject(i).getLong("id"));
                list.add(tag);
            }
            // An older tag is inserted first so that the replacement can be seen in the category
            // codes below.
            jdbc.update("INSERT INTO customer_tag (customer_id, tag_name, tag_value, is_del) VALUES (?, '旧', '旧', 0)", customer);
            assertTrue(DoctorSignIn.call(rest, "/doctor/crm/tag/insertCustomerTagList", list, doctor).getBoolean("data"));
            // the list replaces the customer's tags and carries the configuration's category code
            assertEquals(List.of("P" + phone, "P" + phone),
                    jdbc.queryForList("SELECT tag_category_code FROM customer_tag WHERE customer_id = ? AND is_del = 0", String.class, customer));
            // An empty list answers data false.
            assertFalse(DoctorSignIn.call(rest, "/doctor/crm/tag/insertCustomerTagList", new JSONArray(), doctor).getBoolean("data"));
        } finally {
            // Tags and point details go before the customer, the configuration details before the
            // configuration, and the doctor last.
            jdbc.update("DELETE FROM customer_tag WHERE customer_id = ?", customer);
            jdbc.update("DELETE FROM customer_point_detail WHERE customer_id = ?", customer);
            jdbc.update("DELETE FROM customer WHERE id = ?", customer);
            if (configId != null) {
                jdbc.update("DELETE FROM customer_tag_config_detail WHERE config_id = ?", configId);
                jdbc.update("DELETE FROM customer_tag_config WHERE id = ?", configId);
            }
            DoctorSignIn.removeDoctor(jdbc, staffId);
        }
    }

    /**
     * Shortcut to DoctorSignIn.get with this test's rest template.
     */
    private JSONObject get(HttpHeaders headers, String path, Object... vars) {
        return DoctorSignIn.get(rest, path, headers, vars);
    }
}
