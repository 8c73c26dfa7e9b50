/*
 * Exercises a doctor's useful expressions. A row with a first title and no expression is a
 * category, a row with an expression sits under a title, and both kinds carry sort positions that
 * the sort endpoint rearranges. Each test creates and signs in its own doctor and builds its rows
 * through the insert endpoint. Results are then checked both through the list endpoint and by
 * reading doctor_useful_expressions directly, with the id and order helpers finding rows by
 * expression text. Every test deletes the doctor's expression rows and then the doctor in a
 * finally block.
 */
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
 * /doctor/usefulExpressions insertDoctorUsefulExpressions, findDoctorUsefulExpressionsList,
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
            // A null commonExpression makes a category row; 问候 is added first, which the later
            // check of position 1 relies on.
            for (String title : new String[] {"问候", "复诊"}) {
                DoctorSignIn.call(rest, "/doctor/usefulExpressions/insertDoctorUsefulExpressions", expression(staffId, title, null), doctor);
            }
            // Both expressions go under 问候, leaving 复诊 an empty category.
            for (String text : new String[] {"您好", "请问有什么可以帮您"}) {
                DoctorSignIn.call(rest, "/doctor/usefulExpressions/insertDoctorUsefulExpressions", expression(staffId, "问候", text), doctor);
            }
            JSONObject list = DoctorSignIn.get(rest, "/doctor/usefulExpressions/findDoctorUsefulExpressionsList?doctorId={id}", doctor, staffId);
            JSONArray categories = list.getJSONArray("data");
            assertEquals(2, categories.size(), list.toJSONString());
            // Index 0 must be 问候 at firstTitleSort 1, holding the two expressions just added.
            JSONObject greeting = categories.getJSONObject(0);
            assertEquals("问候", greeting.getString("firstTitle"));
            assertEquals(1, greeting.getIntValue("firstTitleSort"));
            assertEquals(2, greeting.getJSONArray("doctorUsefulExpressionsEntityList").size(), list.toJSONString());

            // Renaming sends the category's id with a new title; the count of 3 shows that the
            // category row and both expressions under it took the new title.
            JSONObject rename = expression(staffId, "开场", null);
            rename.put("id", greeting.getLongValue("id"));
            DoctorSignIn.call(rest, "/doctor/usefulExpressions/updateDoctorUsefulExpressions", rename, doctor);
            assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM doctor_useful_expressions WHERE doctor_id = ? AND first_title = ? AND is_del = 0", Integer.class, staffId, "开场"));

            // The id of the first listed expression, read from the list fetched before the rename.
            long first = greeting.getJSONArray("doctorUsefulExpressionsEntityList").getJSONObject(0).getLongValue("id");
            // deleteById answers data true when it removed a row, and false for the unknown id -1
            // below.
            assertTrue(DoctorSignIn.get(rest, "/doctor/usefulExpressions/deleteById?id={id}", doctor, first).getBooleanValue("data"));
            // an unknown id deletes nothing
            assertFalse(DoctorSignIn.get(rest, "/doctor/usefulExpressions/deleteById?id={id}", doctor, -1L).getBooleanValue("data"));
            // Filtered by the new title, the category must now hold only the one expression left.
            JSONObject after = DoctorSignIn.get(rest, "/doctor/usefulExpressions/findDoctorUsefulExpressionsList?doctorId={id}&firstTitle={t}", doctor, staffId, "开场");
            assertEquals(1, after.getJSONArray("data").getJSONObject(0).getJSONArray("doctorUsefulExpressionsEntityList").size(), after.toJSONString());
        } finally {
            jdbc.update("DELETE FROM doctor_useful_expressions WHERE doctor_id = ?", staffId);
            DoctorSignIn.removeDoctor(jdbc, staffId);
        }
    }

    /**
     * /doctor/usefulExpressions/doctorUsefulExpressionsSort: of three expressions under one title, the third moved up
     * comes second, then put on top comes first, the first moved down comes second; of two titles the second moved
     * up comes first. Every move leaves the positions numbered 1, 2, 3 without gaps.
     */
    @Test
    void expressionsAndTitlesReordered() {
        long phone = 13310000000L + System.nanoTime() % 10000000L;
        long staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        try {
            HttpHeaders doctor = DoctorSignIn.signIn(rest, phone);
            for (String title : new String[] {"问候", "复诊"}) {
                DoctorSignIn.call(rest, "/doctor/usefulExpressions/insertDoctorUsefulExpressions", expression(staffId, title, null), doctor);
            }
            for (String text : new String[] {"甲", "乙", "丙"}) {
                DoctorSignIn.call(rest, "/doctor/usefulExpressions/insertDoctorUsefulExpressions", expression(staffId, "问候", text), doctor);
            }
            // Positions start 甲 1, 乙 2, 丙 3; moving 丙 up swaps it with 乙 to give 甲丙乙, to the top
            // gives 丙甲乙, and down swaps it with 甲 to give 甲丙乙 again.
            move(doctor, staffId, "问候", id(staffId, "丙"), "detail", "上移");
            assertEquals("甲丙乙", order(staffId));
            move(doctor, staffId, "问候", id(staffId, "丙"), "detail", "置顶");
            assertEquals("丙甲乙", order(staffId));
            move(doctor, staffId, "问候", id(staffId, "丙"), "detail", "下移");
            assertEquals("甲丙乙", order(staffId));
            // After three moves the positions, compared as text, must read 1, 2, 3 with no gap or
            // duplicate.
            assertEquals("1,2,3", String.join(",", jdbc.queryForList("SELECT common_expression_sort FROM doctor_useful_expressions WHERE doctor_id = ?"
                    + " AND common_expression IS NOT NULL AND common_expression <> '' ORDER BY common_expression_sort", String.class, staffId)));

            // The 复诊 category row, told apart from its expressions by having no expression text.
            long second = jdbc.queryForObject("SELECT id FROM doctor_useful_expressions WHERE doctor_id = ? AND first_title = '复诊' AND (common_expression IS NULL OR common_expression = '')",
                    Long.class, staffId);
            // Titles are moved with type main and no title filter; move sends a null title as an
            // empty string.
            move(doctor, staffId, null, second, "main", "上移");
            // 复诊 must now have the lowest first_title_sort of the category rows.
            assertEquals("复诊", jdbc.queryForObject("SELECT first_title FROM doctor_useful_expressions WHERE doctor_id = ? AND (common_expression IS NULL OR common_expression = '')"
                    + " ORDER BY first_title_sort LIMIT 1", String.class, staffId));
        } finally {
            jdbc.update("DELETE FROM doctor_useful_expressions WHERE doctor_id = ?", staffId);
            DoctorSignIn.removeDoctor(jdbc, staffId);
        }
    }

    /**
     * doctorUsefulExpressionsSort after a deletion: of 甲, 乙, 丙 the middle one is deleted, which leaves a gap in the
     * positions; 丙 moved up then comes first.
     */
    @Test
    void expressionMovedUpAfterADeletion() {
        long phone = 13320000000L + System.nanoTime() % 10000000L;
        long staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        try {
            HttpHeaders doctor = DoctorSignIn.signIn(rest, phone);
            DoctorSignIn.call(rest, "/doctor/usefulExpressions/insertDoctorUsefulExpressions", expression(staffId, "问候", null), doctor);
            for (String text : new String[] {"甲", "乙", "丙"}) {
                DoctorSignIn.call(rest, "/doctor/usefulExpressions/insertDoctorUsefulExpressions", expression(staffId, "问候", text), doctor);
            }
            // Deleting 乙 leaves 甲 at 1 and 丙 at 3, with 2 unused.
            assertTrue(DoctorSignIn.get(rest, "/doctor/usefulExpressions/deleteById?id={id}", doctor, id(staffId, "乙")).getBooleanValue("data"));
            // The nearest row above 丙 is 甲, at 1, so the move must jump the gap to pass it; taking
            // the empty position 2 would still leave 甲丙.
            move(doctor, staffId, "问候", id(staffId, "丙"), "detail", "上移");
            // Unlike order(), this reads only rows with is_del = 0, so the deleted 乙 cannot
            // appear.
            assertEquals("丙甲", String.join("", jdbc.queryForList("SELECT common_expression FROM doctor_useful_expressions WHERE doctor_id = ? AND is_del = 0"
                    + " AND common_expression IS NOT NULL AND common_expression <> '' ORDER BY common_expression_sort", String.class, staffId)));
        } finally {
            jdbc.update("DELETE FROM doctor_useful_expressions WHERE doctor_id = ?", staffId);
            DoctorSignIn.removeDoctor(jdbc, staffId);
        }
    }

    /**
     * Calls the sort endpoint with GET parameters and requires data true; type picks expressions
     * (detail) or titles (main), and operation names the move.
     */
    private void move(HttpHeaders doctor, long staffId, String title, long id, String type, String operation) {
        JSONObject answer = DoctorSignIn.get(rest, "/doctor/usefulExpressions/doctorUsefulExpressionsSort?firstTitle={t}&doctorId={d}&sortId={s}&type={y}&operation={o}",
                doctor, title == null ? "" : title, staffId, id, type, operation);
        assertTrue(answer.getBooleanValue("data"), answer.toJSONString());
    }

    /**
     * queryForObject needs exactly one matching row, so each test uses an expression text only
     * once per doctor.
     */
    private long id(long staffId, String text) {
        return jdbc.queryForObject("SELECT id FROM doctor_useful_expressions WHERE doctor_id = ? AND common_expression = ?", Long.class, staffId, text);
    }

    /** The doctor's expressions in their order, joined. */
    private String order(long staffId) {
        // Category rows, which have no expression, are left out; rows are not filtered by is_del
        // here.
        return String.join("", jdbc.queryForList("SELECT common_expression FROM doctor_useful_expressions WHERE doctor_id = ?"
                + " AND common_expression IS NOT NULL AND common_expression <> '' ORDER BY common_expression_sort", String.class, staffId));
    }

    /**
     * A null text builds a category body; any other text builds an expression under that title.
     */
    private static JSONObject expression(long doctorId, String title, String text) {
        JSONObject body = new JSONObject();
        body.put("doctorId", doctorId);
        body.put("firstTitle", title);
        body.put("commonExpression", text);
        return body;
    }
}
