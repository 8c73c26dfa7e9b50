/*
 * Exercises a signed-in doctor's health-record endpoints over HTTP, and checks the JSON replies
 * and, where a reply says little, the database rows. The covered areas are norms, materials, food
 * and sport records, analysis history, programmes and reports. The doctor is made once for the
 * class. Each test uses its own customer ids, tag plus an offset from 0 to 5, and cleanUp removes
 * customer-keyed rows from tag to tag + 9. Helpers build the request bodies for pressure readings,
 * files and meals, and create programmes and reports whose codes or ids later calls need. The food
 * test also sends requests as a user-end session from SignedIn.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A signed-in doctor's view of a customer's health records. The health-data service behind these paths is the
 * stand-in (stubs' DfhHandler), which keeps what it is sent while it runs, so each test works on a customer of its own.
 * /doctor/report has no handler, so nothing of it is called; the doctor's reports are made at /doctor/crm/customer/report.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DoctorHealthRecordsJobTest {

    /**
     * Prefix of the health-information endpoints, shared by the norm, material and report-list
     * tests.
     */
    private static final String INFO = "/doctor/healthInformation/";

    private static final String PROGRAM = "/doctor/program/";

    /**
     * Prefix of the doctor's report endpoints, used by the report test.
     */
    private static final String REPORT = "/doctor/crm/customer/report/";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Id returned by createDoctor, needed only so cleanUp can remove the doctor.
     */
    private long staffId;

    /**
     * Headers returned by signIn; every DoctorSignIn call made as the doctor passes them.
     */
    private HttpHeaders doctor;

    /**
     * 100_000_000 plus up to eight clock digits. A remainder of 12345678 gives 112345678, and the
     * customers are that number to 112345683.
     */
    private final long tag = 100_000_000L + System.nanoTime() % 100_000_000L;

    @BeforeAll
    void signIn() {
        // tag % 100_000_000 recovers the eight clock digits, so the phone is 13512345678 in the
        // example above.
        long phone = 13500000000L + tag % 100_000_000L;
        staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        doctor = DoctorSignIn.signIn(rest, phone);
    }

    @AfterAll
    void cleanUp() {
        // File rows are found through their material's customer, so they must go before the
        // materials at 497.
        jdbc.update("DELETE FROM health_materials_file WHERE health_materials_id IN (SELECT id FROM health_materials WHERE customer_id BETWEEN ? AND ?)", tag, tag + 9);
        jdbc.update("DELETE FROM health_materials WHERE customer_id BETWEEN ? AND ?", tag, tag + 9);
        jdbc.update("DELETE FROM customer_journey_record WHERE customer_id BETWEEN ? AND ?", tag, tag + 9);
        jdbc.update("DELETE FROM customer WHERE id BETWEEN ? AND ?", tag, tag + 9);
        // Only the food test's customer, tag + 1, has nutrition and sport rows.
        jdbc.update("DELETE FROM user_nutrition_record WHERE user_id = ?", tag + 1);
        jdbc.update("DELETE FROM user_sport_record WHERE user_id = ?", tag + 1);
        DoctorSignIn.removeDoctor(jdbc, staffId);
    }

    /**
     * /doctor/healthInformation insertHealthNormRecord, findHealthNormDetail, findHealthNormDetailByThirdCode,
     * findLatestHealthNorm, findNormEchartsData, findNormList, findHealthAndLifestyleScore, findIllnessRisk, and
     * uploadMaterials: the doctor records two blood pressures of a customer, sees the latest, its history and chart,
     * the scores and risks; a material with two files is kept and noted in the customer's journey; an empty record
     * list is refused.
     */
    @Test
    void normsRecordedAndViewedMaterialsUploaded() {
        // The customer row is inserted with an explicit id so that later calls can name it.
        long customerId = tag;
        jdbc.update("INSERT INTO customer (id, name, telephone, is_del) VALUES (?, '测试客户', 13900000001, 0)", customerId);
        // Two readings are sent and the reply is the count "2". The second has the larger
        // recordTime.
        assertEquals("2", DoctorSignIn.call(rest, INFO + "insertHealthNormRecord",
                Arrays.asList(pressure(customerId, "130", 1796126400000L), pressure(customerId, "125", 1796212800000L)), doctor).getString("data"));

        // Only the latest reading of the code is returned, the 125 with the larger time.
        JSONArray latest = DoctorSignIn.get(rest, INFO + "findHealthNormDetail?secondNormCode=JKZB_XY&customerId={c}", doctor, customerId).getJSONArray("data");
        assertEquals(1, latest.size(), latest.toJSONString());
        assertEquals("125", latest.getJSONObject(0).getString("recordValue"));
        JSONObject third = DoctorSignIn.get(rest, INFO + "findHealthNormDetailByThirdCode?thirdNormCode=SSY&customerId={c}", doctor, customerId).getJSONObject("data");
        // The history by third-level code holds both readings.
        assertEquals(2, third.getJSONArray("history").size(), third.toJSONString());
        JSONObject find = new JSONObject();
        find.put("customerId", customerId);
        find.put("secondNormCode", "JKZB_XY");
        // Both the single code and a one-item list are sent, so the same body serves
        // findLatestHealthNorm and findNormEchartsData.
        find.put("secondNormCodeList", Collections.singletonList("JKZB_XY"));
        assertEquals("125", DoctorSignIn.call(rest, INFO + "findLatestHealthNorm", find, doctor).getJSONArray("data").getJSONObject(0).getString("recordValue"));
        JSONObject chart = DoctorSignIn.call(rest, INFO + "findNormEchartsData", find, doctor).getJSONObject("data");
        // The chart's first series lists the values oldest first.
        assertEquals(Arrays.asList("130", "125"), chart.getJSONArray("yaxisData").getJSONObject(0).getJSONArray("recordValue").toJavaList(String.class));
        // The first third-level norm of JKZB_XY is named as in pressure().
        assertEquals("收缩压", DoctorSignIn.get(rest, INFO + "findNormList?secondNormCode=JKZB_XY", doctor).getJSONArray("data").getJSONObject(0).getString("thirdNormName"));
        assertEquals(customerId, DoctorSignIn.get(rest, INFO + "findHealthAndLifestyleScore?customerId={c}", doctor, customerId).getJSONObject("data").getLongValue("customerId"));
        assertEquals(1, DoctorSignIn.get(rest, INFO + "findIllnessRisk?customerId={c}", doctor, customerId).getJSONArray("data").getJSONObject(0).getIntValue("normCount"));

        JSONObject material = new JSONObject();
        material.put("customerId", customerId);
        material.put("name", "体检报告");
        material.put("fileType", 1);
        // One material carries two files, and both file rows must be kept under it.
        material.put("healthMaterialsFileDTOList", Arrays.asList(file("a.pdf"), file("b.pdf")));
        assertEquals(Boolean.TRUE, DoctorSignIn.call(rest, INFO + "uploadMaterials", material, doctor).getBoolean("data"));
        // The reply is only a Boolean, so the material id is read back by customer and name.
        Long materialId = jdbc.queryForObject("SELECT id FROM health_materials WHERE customer_id = ? AND name = '体检报告'", Long.class, customerId);
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM health_materials_file WHERE health_materials_id = ?", Integer.class, materialId));
        // The customer's journey gets a row for the material, checked as type 9.
        assertEquals(9, jdbc.queryForObject("SELECT type FROM customer_journey_record WHERE customer_id = ? AND data_id = ?", Integer.class, customerId, materialId));

        // An empty array is refused with success false.
        JSONObject empty = DoctorSignIn.post(rest, INFO + "insertHealthNormRecord", new JSONArray(), doctor);
        assertFalse(empty.getBooleanValue("success"));
        assertEquals("数据为空", empty.getString("msg"));
    }

    /**
     * /doctor/food findHeatSituation, findCustomerNutritionRecordByCustomerId, findAnalyzeResult,
     * /doctor/sport findCustomerSportRecordByCustomerId and /doctor/userNutritionAnalyseHistory findAnalyseHistoryList,
     * findAnalyseHistory, close: the customer records two meals on the user end; the doctor sees the day's heat, the
     * meal and sport records and an analysis, which is kept as an open history until the doctor closes it.
     */
    @Test
    void foodAndSportViewedAnalysisClosed() {
        // Uses tag + 1, the one customer whose record rows cleanUp deletes.
        long customerId = tag + 1;
        // The meals are posted as a user-end session, not as the doctor.
        HttpHeaders user = SignedIn.as("user_end");
        DoctorSignIn.call(rest, "/user/food/insertUserFoodRecord", Arrays.asList(
                food(customerId, "rice", 2, 300), food(customerId, "apple", 4, 100)), user);
        // the doctor's record lists read the local record tables, which the health-data service fills with the user
        // end's check-ins above; no sport is checked in here, so its row is kept here
        jdbc.update("INSERT INTO user_sport_record (id, user_id, sport_name, heat, min_count, record_time, is_del) VALUES (?, ?, '步行', '250', 30, NOW(), 0)",
                customerId * 10, customerId);

        // The day's heat is the sum of the two meals, 300 + 100 = 400.
        JSONObject heat = DoctorSignIn.get(rest, "/doctor/food/findHeatSituation?customerId={c}&date=2026-12-01", doctor, customerId).getJSONObject("data");
        assertEquals(400, heat.getIntValue("haveEatenHeat"), heat.toJSONString());
        assertEquals(2, DoctorSignIn.get(rest, "/doctor/food/findCustomerNutritionRecordByCustomerId?customerId={c}", doctor, customerId).getJSONArray("data").size());
        JSONArray sports = DoctorSignIn.get(rest, "/doctor/sport/findCustomerSportRecordByCustomerId?customerId={c}", doctor, customerId).getJSONArray("data");
        assertEquals("步行", sports.getJSONObject(0).getString("sportName"), sports.toJSONString());
        JSONObject analysis = DoctorSignIn.get(rest, "/doctor/food/findAnalyzeResult?customerId={c}&type=1&startDate=2026-12-01&endDate=2026-12-31", doctor, customerId).getJSONObject("data");
        // The analysis over the queried range counts both meals.
        assertEquals(2, analysis.getIntValue("recordCount"), analysis.toJSONString());

        JSONObject find = new JSONObject();
        find.put("customerId", customerId);
        // Exactly one history row is expected for the customer, and its id is then closed.
        JSONArray history = DoctorSignIn.call(rest, "/doctor/userNutritionAnalyseHistory/findAnalyseHistoryList", find, doctor).getJSONArray("data");
        assertEquals(1, history.size(), history.toJSONString());
        long id = history.getJSONObject(0).getLongValue("id");
        assertEquals(Boolean.TRUE, DoctorSignIn.get(rest, "/doctor/userNutritionAnalyseHistory/close?id={id}", doctor, id).getBoolean("data"));
        // Once closed, the history no longer shows in findAnalyseHistory but stays in
        // findAnalyseHistoryList.
        assertTrue(DoctorSignIn.call(rest, "/doctor/userNutritionAnalyseHistory/findAnalyseHistory", find, doctor).getJSONArray("data").isEmpty());
        assertEquals(1, DoctorSignIn.call(rest, "/doctor/userNutritionAnalyseHistory/findAnalyseHistoryList", find, doctor).getJSONArray("data").size());
    }

    /**
     * /doctor/program generateProgram, saveOrUpdateNorm, vaildSubmit, previewProgram, saveProgram, submitProgram,
     * findProgramList, bindPdfUrl, findHistoryProgramList, findProgramByCustomerId, findCustomerInfo,
     * findPhysiotherapyList, findProgramType, findNormInfoByType: the doctor makes a programme for a
     * customer from its recorded norm, adds a norm, saves, submits and binds its PDF; another customer's programme
     * stays out of this customer's lists.
     */
    @Test
    void programMadeSubmittedAndListed() {
        // Uses tag + 2, with one 140 reading for the programme to draw on.
        long customerId = tag + 2;
        jdbc.update("INSERT INTO customer (id, name, telephone, is_del) VALUES (?, '测试客户', 13900000002, 0)", customerId);
        DoctorSignIn.call(rest, INFO + "insertHealthNormRecord", Collections.singletonList(pressure(customerId, "140", 1796126400000L)), doctor);
        String code = generate(customerId);
        // Customer tag + 3 gets a programme too, which must stay out of tag + 2's lists.
        generate(tag + 3);

        JSONObject norm = new JSONObject();
        norm.put("evaluationCode", code);
        norm.put("customerId", customerId);
        // Adds norm TZ to the programme by its evaluation code.
        norm.put("normList", Collections.singletonList(Collections.singletonMap("thirdNormCode", "TZ")));
        DoctorSignIn.call(rest, PROGRAM + "saveOrUpdateNorm", norm, doctor);
        JSONObject draft = new JSONObject();
        draft.put("evaluationCode", code);
        draft.put("customerId", customerId);
        draft.put("remark", "每日步行");
        draft.put("physiotherapyList", Collections.singletonList("理疗" + tag));
        assertEquals(Boolean.TRUE, DoctorSignIn.call(rest, PROGRAM + "vaildSubmit", draft, doctor).getBoolean("data"));
        // The preview's first norm carries the recorded 140.
        assertEquals("140", DoctorSignIn.get(rest, PROGRAM + "previewProgram?evaluationCode={c}", doctor, code).getJSONObject("data")
                .getJSONArray("normList").getJSONObject(0).getString("recordValue"));
        // A saved programme is checked as status 0, and a submitted one as 1.
        assertEquals(0, DoctorSignIn.call(rest, PROGRAM + "saveProgram", draft, doctor).getJSONObject("data").getIntValue("status"));
        assertEquals(1, DoctorSignIn.call(rest, PROGRAM + "submitProgram", draft, doctor).getJSONObject("data").getIntValue("status"));
        draft.put("pdfUrl", "http://127.0.0.1/program.pdf");
        DoctorSignIn.call(rest, PROGRAM + "bindPdfUrl", draft, doctor);

        JSONObject find = new JSONObject();
        find.put("customerId", customerId);
        find.put("pageIndex", 1);
        find.put("pageSize", 10);
        JSONObject page = DoctorSignIn.call(rest, PROGRAM + "findProgramList", find, doctor).getJSONObject("data");
        // The total is 1, which shows that tag + 3's programme is not counted.
        assertEquals(1, page.getIntValue("total"), page.toJSONString());
        assertEquals("每日步行", page.getJSONArray("records").getJSONObject(0).getString("remark"));
        JSONArray history = DoctorSignIn.call(rest, PROGRAM + "findHistoryProgramList", find, doctor).getJSONArray("data");
        assertEquals("http://127.0.0.1/program.pdf", history.getJSONObject(0).getString("pdfUrl"));
        assertEquals(1, DoctorSignIn.call(rest, PROGRAM + "findProgramByCustomerId", find, doctor).getJSONObject("data").getIntValue("total"));
        // The name searched is the customerName that generate() sent.
        JSONArray named = DoctorSignIn.get(rest, PROGRAM + "findCustomerInfo?name={n}", doctor, "客户" + customerId).getJSONArray("data");
        assertEquals(customerId, named.getJSONObject(0).getLongValue("customerId"), named.toJSONString());
        // The physiotherapy entry sent with the draft shows up in the physiotherapy list.
        assertTrue(DoctorSignIn.get(rest, PROGRAM + "findPhysiotherapyList", doctor).getJSONArray("data").contains("理疗" + tag));
        assertTrue(DoctorSignIn.get(rest, PROGRAM + "findProgramType", doctor).getJSONArray("data").stream()
                .anyMatch(t -> "减重方案".equals(((JSONObject) t).getString("typeName"))));
        JSONObject norms = DoctorSignIn.get(rest, PROGRAM + "findNormInfoByType?type=1&customerId={c}", doctor, customerId).getJSONObject("data");
        // The norms of type 1 carry the programme's evaluation code.
        assertEquals(code, norms.getJSONArray("programNormList").getJSONObject(0).getString("evaluationCode"));
    }

    /**
     * /doctor/crm/customer/report saveOrUpdateBaseInfo, getBaseInfo, checkReportDataIfWrite, generateReport,
     * submitReport, bindPdfUrl, viewReport, checkLastReportTime, findReportType, confirmBioelectricDetection and
     * /doctor/healthInformation findReportList, findListDetail, findNutritionAndSportScore: the doctor keeps a
     * customer's base data, makes two reports, submits one with its PDF and sees both in the customer's report lists;
     * another customer's report is not shown.
     */
    @Test
    void reportsMadeSubmittedAndListed() {
        // Uses tag + 4. No customer row is inserted for it; the calls only pass the id.
        long customerId = tag + 4;
        JSONObject height = new JSONObject();
        height.put("customerId", customerId);
        height.put("thirdNormCode", "SG");
        height.put("thirdNormName", "身高");
        height.put("recordValue", "170");
        height.put("recordTime", "2026-12-01");
        DoctorSignIn.call(rest, REPORT + "saveOrUpdateBaseInfo", Collections.singletonList(height), doctor);
        assertEquals("170", DoctorSignIn.get(rest, REPORT + "getBaseInfo?customerId={c}", doctor, customerId).getJSONArray("data").getJSONObject(0).getString("recordValue"));
        // With the height kept, baseInfo is checked as 1.
        assertEquals(1, DoctorSignIn.get(rest, REPORT + "checkReportDataIfWrite?customerId={c}&type=1", doctor, customerId).getJSONObject("data").getIntValue("baseInfo"));

        long first = report(customerId, 1, "体检解读");
        report(customerId, 2, "营养报告");
        // A type 1 report for tag + 5 must not appear in tag + 4's lists.
        report(tag + 5, 1, "体检解读");
        JSONObject submit = new JSONObject();
        submit.put("reportId", first);
        submit.put("conclusion", "血压偏高");
        // The submitted report is checked as status 1.
        assertEquals(1, DoctorSignIn.call(rest, REPORT + "submitReport", submit, doctor).getJSONObject("data").getIntValue("status"));
        JSONObject bind = new JSONObject();
        bind.put("reportId", first);
        bind.put("pdfUrl", "http://127.0.0.1/doctor-report.pdf");
        DoctorSignIn.call(rest, REPORT + "bindPdfUrl", bind, doctor);
        JSONObject shown = DoctorSignIn.get(rest, REPORT + "viewReport?customerId={c}&reportId={r}", doctor, customerId, first).getJSONObject("data");
        assertEquals("http://127.0.0.1/doctor-report.pdf", shown.getString("fileUrl"));
        assertEquals("血压偏高", shown.getString("conclusion"));
        // The first report's id asked for under tag + 5 is refused.
        assertFalse(DoctorSignIn.get(rest, REPORT + "viewReport?customerId={c}&reportId={r}", doctor, tag + 5, first).getBooleanValue("success"));
        assertEquals("0", DoctorSignIn.get(rest, REPORT + "checkLastReportTime?customerId={c}&type=1", doctor, customerId).getString("data"));
        JSONArray types = DoctorSignIn.get(rest, REPORT + "findReportType", doctor).getJSONArray("data");
        assertTrue(types.stream().anyMatch(t -> ((JSONObject) t).getIntValue("type") == 2), types.toJSONString());
        // Confirming with status=1 gives back confirmStatus 1.
        assertEquals(1, DoctorSignIn.get(rest, REPORT + "confirmBioelectricDetection?customerId={c}&status=1", doctor, customerId).getJSONObject("data").getIntValue("confirmStatus"));

        JSONObject page = DoctorSignIn.get(rest, INFO + "findReportList?customerId={c}&pageIndex=1&pageSize=10", doctor, customerId).getJSONObject("data");
        // The list covers both of this customer's reports, types 1 and 2.
        assertEquals(2, page.getIntValue("total"), page.toJSONString());
        JSONObject find = new JSONObject();
        find.put("customerId", customerId);
        find.put("type", "1");
        find.put("pageIndex", 1);
        find.put("pageSize", 10);
        // Filtering on type "1" leaves only the first report, which carries the bound PDF.
        JSONArray detail = DoctorSignIn.call(rest, INFO + "findListDetail", find, doctor).getJSONObject("data").getJSONArray("records");
        assertEquals(1, detail.size(), detail.toJSONString());
        assertEquals("http://127.0.0.1/doctor-report.pdf", detail.getJSONObject(0).getString("fileUrl"));
        assertEquals(customerId, DoctorSignIn.get(rest, INFO + "findNutritionAndSportScore?customerId={c}", doctor, customerId).getJSONObject("data").getLongValue("customerId"));
    }

    /**
     * Returns the reportId of the new report for submit, bind and view.
     */
    private long report(long customerId, int type, String name) {
        JSONObject generate = new JSONObject();
        generate.put("customerId", customerId);
        generate.put("type", type);
        generate.put("reportName", name);
        return DoctorSignIn.call(rest, REPORT + "generateReport", generate, doctor).getJSONObject("data").getLongValue("reportId");
    }

    /**
     * customerName is "客户" + the id, the name that findCustomerInfo searches. Returns the
     * evaluation code that later programme calls need.
     */
    private String generate(long customerId) {
        JSONObject input = new JSONObject();
        input.put("customerId", customerId);
        input.put("customerName", "客户" + customerId);
        input.put("programType", 2);
        input.put("programTypeName", "减重方案");
        return DoctorSignIn.call(rest, PROGRAM + "generateProgram", input, doctor).getJSONObject("data").getString("evaluationCode");
    }

    /**
     * Every reading is a systolic pressure under JKZB_XY and SSY, so readings differ only in
     * customer, value and time.
     */
    private static JSONObject pressure(long customerId, String value, long time) {
        JSONObject record = new JSONObject();
        record.put("customerId", customerId);
        record.put("secondNormCode", "JKZB_XY");
        record.put("thirdNormCode", "SSY");
        record.put("thirdNormName", "收缩压");
        record.put("recordValue", value);
        record.put("dataUnit", "mmHg");
        record.put("recordTime", time);
        return record;
    }

    /**
     * Each file's URL is a local address built from its name.
     */
    private static JSONObject file(String name) {
        JSONObject file = new JSONObject();
        file.put("fileName", name);
        file.put("fileUrl", "http://127.0.0.1/" + name);
        return file;
    }

    /**
     * Every meal uses the same recordTime, on the day that findHeatSituation asks for and inside
     * findAnalyzeResult's range. Only the name, meal and heat differ.
     */
    private static JSONObject food(long customerId, String name, int meal, int heat) {
        JSONObject record = new JSONObject();
        record.put("userId", customerId);
        record.put("foodId", customerId);
        record.put("foodName", name);
        record.put("foodType", 1);
        record.put("mealCategory", meal);
        record.put("weight", "100");
        record.put("heat", heat);
        record.put("recordTime", "2026-12-01 12:00:00");
        return record;
    }
}
