package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * D3 (part): /doctor/usefulExpressions insertDoctorUsefulExpressions, findDoctorUsefulExpressionsList,
 * updateDoctorUsefulExpressions, deleteById, for a signed-in doctor: two categories, two expressions
 * under the first, a category renamed with its expressions, an expression deleted.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DoctorUsefulExpressionsJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void insertFindUpdateDeleteUsefulExpressions() {
        long phone = 13300000000L + System.nanoTime() % 100000000L;
        long staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        try {
            HttpHeaders doctor = DoctorSignIn.signIn(rest, phone);
            for (String title : new String[] {"问候", "复诊"}) {
                DoctorSignIn.call(rest, "/doctor/usefulExpressions/insertDoctorUsefulExpressions", expression(staffId, title, null), doctor);
            }
            for (String text : new String[] {"您好", "请问有什么可以帮您"}) {
                DoctorSignIn.call(rest, "/doctor/usefulExpressions/insertDoctorUsefulExpressions", expression(staffId, "问候", text), doctor);
            }
            JSONObject list = DoctorSignIn.get(rest, "/doctor/usefulExpressions/findDoctorUsefulExpressionsList?doctorId={id}", doctor, staffId);
            JSONArray categories = list.getJSONArray("data");
            assertEquals(2, categories.size(), list.toJSONString());
            JSONObject greeting = categories.getJSONObject(0);
            assertEquals("问候", greeting.getString("firstTitle"));
            assertEquals(1, greeting.getIntValue("firstTitleSort"));
            assertEquals(2, greeting.getJSONArray("doctorUsefulExpressionsEntityList").size(), list.toJSONString());

            JSONObject rename = expression(staffId, "开场", null);
            rename.put("id", greeting.getLongValue("id"));
            DoctorSignIn.call(rest, "/doctor/usefulExpressions/updateDoctorUsefulExpressions", rename, doctor);
            assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM doctor_useful_expressions WHERE doctor_id = ? AND first_title = ? AND is_del = 0", Integer.class, staffId, "开场"));

            long first = greeting.getJSONArray("doctorUsefulExpressionsEntityList").getJSONObject(0).getLongValue("id");
            assertTrue(DoctorSignIn.get(rest, "/doctor/usefulExpressions/deleteById?id={id}", doctor, first).getBooleanValue("data"));
            // an unknown id deletes nothing
            assertFalse(DoctorSignIn.get(rest, "/doctor/usefulExpressions/deleteById?id={id}", doctor, -1L).getBooleanValue("data"));
            JSONObject after = DoctorSignIn.get(rest, "/doctor/usefulExpressions/findDoctorUsefulExpressionsList?doctorId={id}&firstTitle={t}", doctor, staffId, "开场");
            assertEquals(1, after.getJSONArray("data").getJSONObject(0).getJSONArray("doctorUsefulExpressionsEntityList").size(), after.toJSONString());
        } finally {
            jdbc.update("DELETE FROM doctor_useful_expressions WHERE doctor_id = ?", staffId);
            DoctorSignIn.removeDoctor(jdbc, staffId);
        }
    }

    private static JSONObject expression(long doctorId, String title, String text) {
        JSONObject body = new JSONObject();
        body.put("doctorId", doctorId);
        body.put("firstTitle", title);
        body.put("commonExpression", text);
        return body;
    }
}
