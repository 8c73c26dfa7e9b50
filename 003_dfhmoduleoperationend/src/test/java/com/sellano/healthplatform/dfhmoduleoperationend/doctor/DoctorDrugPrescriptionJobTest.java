/*
 * Drives the doctor's drug, drug-cart, template, draft and prescription endpoints over HTTP on a
 * random port, and checks the results both in the JSON replies and in the database through
 * JdbcTemplate. One doctor is created and signed in once for the class, and its headers go with
 * each DoctorSignIn call. Request bodies come from small helpers (drug, regimen, saveToCart) that
 * fix units, usage and frequency to the seeded ids. A per-instance tag is built into drug codes,
 * names, the phone and the customer names, and cleanUp uses it and staffId to delete child rows
 * before their parents. Prescribing needs a follow-up order and a submitted summary first, and
 * each change to a prescription waits past a 3 s guard.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.im.ImApplications;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.Statement;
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
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * A signed-in doctor's drugs, drug cart, prescription templates and drafts, and prescriptions. The drug units,
 * usages and frequencies are master data no endpoint writes: the schema's seeds (whole pack 盒 2, smallest billed 片 3,
 * dose mg 4, usage 口服 1, frequency 每日三次 3).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DoctorDrugPrescriptionJobTest {

    /**
     * Prefix of the drug endpoints; each path is this prefix plus the endpoint name, so it keeps
     * its trailing slash.
     */
    private static final String DRUG = "/doctor/drugItem/";

    /**
     * Prefix of the prescription endpoints; the draft paths add "draft/" after it.
     */
    private static final String PRES = "/doctor/prescription/";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Id returned by createDoctor. It keys the doctor's templates, drafts, orders and
     * prescriptions, and the tests set its position_id directly.
     */
    private long staffId;

    /**
     * Headers returned by signIn; every DoctorSignIn call in this class passes them.
     */
    private HttpHeaders doctor;

    /**
     * Fixed once per instance, and PER_CLASS keeps one instance for all tests. Each of this run's
     * drug codes is "C" + tag + a digit, and the names and phone carry the same tag, so cleanUp
     * can find them by that prefix.
     */
    private final long tag = System.nanoTime() % 100_000_000L;

    @BeforeAll
    void signIn() {
        // With a tag of 12345678 the phone is 13712345678, an eleven-digit number unique to this
        // run.
        long phone = 13700000000L + tag;
        // The account must exist before signIn can use the same phone.
        staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        doctor = DoctorSignIn.signIn(rest, phone);
    }

    @AfterAll
    void cleanUp() {
        // Detail and usage rows are found through a subquery on mos_drug_item, so they must go
        // before the items themselves are deleted at 65.
        jdbc.update("DELETE FROM mos_drug_detail WHERE drug_id IN (SELECT id FROM mos_drug_item WHERE common_code LIKE ?)", "C" + tag + "%");
        jdbc.update("DELETE FROM mos_drug_item_usage_rel WHERE drug_id IN (SELECT id FROM mos_drug_item WHERE common_code LIKE ?)", "C" + tag + "%");
        jdbc.update("DELETE FROM mos_drug_item WHERE common_code LIKE ?", "C" + tag + "%");
        // Templates and drafts carry the doctor id directly, so no subquery is needed.
        jdbc.update("DELETE FROM mos_prescription_template WHERE doctor_id = ?", staffId);
        jdbc.update("DELETE FROM mos_prescription_draft WHERE doctor_id = ?", staffId);
        // Each of these tables points at mos_drug_main through main_id, which the subquery finds
        // by prescribing doctor. They must be emptied before the mains are deleted at 71.
        for (String table : new String[] {"mos_drug_prescription", "mos_drug_remark", "mos_drug_main_records", "mos_drug_extend"}) {
            jdbc.update("DELETE FROM " + table + " WHERE main_id IN (SELECT id FROM mos_drug_main WHERE pres_doctor_id = ?)", staffId);
        }
        jdbc.update("DELETE FROM mos_drug_main WHERE pres_doctor_id = ?", staffId);
        // Removes the consultation orders made by followUpOrder.
        jdbc.update("DELETE FROM online_consultation_order WHERE doctor_id = ?", staffId);
        // Both prescription tests insert a customer named "p" + tag, and this one delete removes
        // both.
        jdbc.update("DELETE FROM customer WHERE name = ?", "p" + tag);
        // The pharmacist's profession row is found through its staff name, so it must go before
        // the staff row at 75.
        jdbc.update("DELETE FROM staff_profession WHERE staff_id = ? OR staff_id IN (SELECT id FROM staff WHERE staff_name = ?)", staffId, "药师" + tag);
        jdbc.update("DELETE FROM staff WHERE staff_name = ?", "药师" + tag);
        // Runs last, once no row still names the doctor.
        DoctorSignIn.removeDoctor(jdbc, staffId);
    }

    /**
     * /doctor/drugItem addDrugItem, findDrugItemList, findDrugItemById, updateDrugItem, updateDrugItemStatus,
     * findDrugItemByDrugName, deleteDrugItemById, findDrugUnitByType, findDrugUsage, findDrugFrequency, findDrugCount: two drugs in
     * stock are added and listed (the doctor's list holds only drugs in stock and in use), one is renamed, stopped
     * (it leaves the list) and deleted; a repeated common code and a status change without a status are refused.
     */
    @Test
    void drugsAddedListedUpdatedStoppedAndDeleted() {
        // The counts are read before anything is added, so the checks compare differences and
        // ignore drugs already in the database.
        JSONObject before = DoctorSignIn.get(rest, DRUG + "findDrugCount", doctor).getJSONObject("data");
        int counted = before.getIntValue("drugItemCount");
        long first = addDrug("1", "阿司匹林" + tag, "12.50");
        long second = addDrug("2", "布洛芬" + tag, "8.00");
        assertEquals(counted + 2, DoctorSignIn.get(rest, DRUG + "findDrugCount", doctor).getJSONObject("data").getIntValue("drugItemCount"));
        // Code "1" is reused with a new name, so only the common code repeats.
        assertEquals("通用编码不能重复", DoctorSignIn.post(rest, DRUG + "addDrugItem", drug("1", "重复" + tag, "1"), doctor).getString("msg"));

        // The search term is the tag, which both drug names end with.
        assertEquals(2, listDrugs().size());
        JSONObject one = DoctorSignIn.call(rest, DRUG + "findDrugItemById?drugId=" + first, null, doctor).getJSONObject("data");
        assertEquals("阿司匹林" + tag, one.getString("commonName"));
        assertEquals(1L, one.getLongValue("usageId"));

        // Keeping code "1" and adding the first drug's id makes this an update of that row. The
        // price goes from 12.50 to 13.00.
        JSONObject rename = drug("1", "拜阿司匹林" + tag, "13.00");
        rename.put("id", first);
        DoctorSignIn.call(rest, DRUG + "updateDrugItem", rename, doctor);
        // compareTo is used rather than equals, so 13.00 and 13.0 from the database both pass.
        assertEquals(0, new BigDecimal("13.00").compareTo(jdbc.queryForObject("SELECT price FROM mos_drug_item WHERE id = ?", BigDecimal.class, first)));

        JSONObject stop = new JSONObject();
        stop.put("ids", Arrays.asList(second));
        // The ids alone are sent without a status, and the change is refused.
        assertEquals("未选择药品状态", DoctorSignIn.post(rest, DRUG + "updateDrugItemStatus", stop, doctor).getString("msg"));
        // Status 2 stops the second drug. stopCount must then be one more than before, and the
        // list must drop that drug.
        stop.put("status", 2);
        DoctorSignIn.call(rest, DRUG + "updateDrugItemStatus", stop, doctor);
        assertEquals(before.getIntValue("stopCount") + 1, DoctorSignIn.get(rest, DRUG + "findDrugCount", doctor).getJSONObject("data").getIntValue("stopCount"));
        JSONArray listed = listDrugs();
        assertEquals(1, listed.size(), listed.toJSONString());
        assertEquals(first, listed.getJSONObject(0).getLongValue("id"));
        // The name search still finds the renamed first drug.
        assertEquals(1, DoctorSignIn.get(rest, DRUG + "findDrugItemByDrugName?drugName={n}", doctor, "拜阿司匹林" + tag).getJSONArray("data").size());

        DoctorSignIn.get(rest, DRUG + "deleteDrugItemById?drugId={id}", doctor, first);
        // The second drug is stopped and the first is now deleted, so the tag search finds
        // nothing.
        assertTrue(listDrugs().isEmpty());

        // Type 2 lists the whole-pack units, which must include the seeded id 2.
        assertTrue(DoctorSignIn.get(rest, DRUG + "findDrugUnitByType?type=2", doctor).getJSONArray("data").stream()
                .anyMatch(u -> ((JSONObject) u).getLongValue("id") == 2));
        assertTrue(DoctorSignIn.get(rest, DRUG + "findDrugUsage", doctor).getJSONArray("data").stream()
                .anyMatch(u -> "口服".equals(((JSONObject) u).getString("usageDesc"))));
        assertTrue(DoctorSignIn.get(rest, DRUG + "findDrugFrequency", doctor).getJSONArray("data").stream()
                .anyMatch(u -> "每日三次".equals(((JSONObject) u).getString("frequencyDesc"))));
    }

    /**
     * /doctor/drugItem countDrugNums, saveDrugRecord, findDrugRecord, deleteDrugRecordDetail, deleteDrugRecord: the
     * amount to take is worked out (1 tablet three times a day for 7 days of 10-tablet boxes: 3 boxes); two drugs go
     * into an order's cart, one of them is saved again with another amount, the cart is priced, one drug is taken
     * out and then the cart is cleared; a count without days is refused.
     */
    @Test
    void drugCartFilledPricedAndCleared() {
        // The expected 3 fits 1 × 3 a day × 7 days = 21 tablets, which at 10 a box needs 3 boxes
        // once rounded up. singleDoes and converRate are spelt as the endpoint reads them.
        JSONObject count = new JSONObject();
        count.put("singleDoes", 1);
        count.put("converRate", 3);
        count.put("days", 7);
        count.put("measureNum", 1);
        count.put("minBillPackingNum", 10);
        assertEquals(3, DoctorSignIn.call(rest, DRUG + "countDrugNums", count, doctor).getIntValue("data"));
        // The same body without days is refused.
        count.remove("days");
        assertEquals("周期数据有误!", DoctorSignIn.post(rest, DRUG + "countDrugNums", count, doctor).getString("msg"));

        // A tagged order number keeps this cart apart from other runs.
        String order = "cart" + tag;
        saveToCart(order, "A", "10.00", 2);
        saveToCart(order, "B", "5.50", 1);
        // Drug A is saved a second time with amount 3. The expected total 35.50 = 3 × 10.00 + 1 ×
        // 5.50 shows that the later amount replaces the first rather than adding to it, which
        // leaves two lines.
        saveToCart(order, "A", "10.00", 3);
        JSONObject find = new JSONObject();
        find.put("orderNumber", order);
        JSONObject cart = DoctorSignIn.call(rest, DRUG + "findDrugRecord", find, doctor).getJSONObject("data");
        assertEquals(2, cart.getJSONArray("drugShoppingCartDtoList").size(), cart.toJSONString());
        assertEquals(0, new BigDecimal("35.50").compareTo(cart.getBigDecimal("totalPrice")));

        // The find body is reused, now naming drug A, so that only A is removed. The total then
        // falls to B's 5.50.
        find.put("drugCode", "A");
        DoctorSignIn.call(rest, DRUG + "deleteDrugRecordDetail", find, doctor);
        cart = DoctorSignIn.call(rest, DRUG + "findDrugRecord", find, doctor).getJSONObject("data");
        assertEquals(0, new BigDecimal("5.50").compareTo(cart.getBigDecimal("totalPrice")));
        // With type=1 the whole cart of the order is cleared, and its list then comes back absent.
        DoctorSignIn.get(rest, DRUG + "deleteDrugRecord?orderNumber={o}&type=1", doctor, order);
        assertNull(DoctorSignIn.call(rest, DRUG + "findDrugRecord", find, doctor).getJSONObject("data").get("drugShoppingCartDtoList"));
    }

    /**
     * /doctor/prescription insertTemplate, queryTemplate, queryTemplateDetail, updateTemplate, delTemplate and
     * /doctor/prescription/draft insertDraft, queryDraftOne, deleteDraft: two templates of the doctor are kept,
     * found by name, one renamed and one deleted; a draft is kept, found for its order and deleted; an unknown draft
     * is refused.
     */
    @Test
    void templatesAndDraftsKeptFoundAndDeleted() {
        // Two templates are made for this doctor, each with an empty drug list.
        for (String name : new String[] {"感冒方", "发烧方"}) {
            JSONObject template = new JSONObject();
            template.put("templateName", name + tag);
            template.put("templateType", 1);
            template.put("shareType", 1);
            template.put("doctorId", staffId);
            template.put("doctorName", "测试医生");
            template.put("drugDetail", "[]");
            DoctorSignIn.call(rest, PRES + "insertTemplate", template, doctor);
        }
        JSONObject query = new JSONObject();
        query.put("doctorId", staffId);
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        // The doctor is new, so its template total is exactly the two just added.
        assertEquals(2, DoctorSignIn.call(rest, PRES + "queryTemplate", query, doctor).getJSONObject("data").getIntValue("total"));
        query.put("templateName", "感冒方" + tag);
        JSONObject cold = DoctorSignIn.call(rest, PRES + "queryTemplate", query, doctor).getJSONObject("data").getJSONArray("records").getJSONObject(0);
        long id = cold.getLongValue("id");
        // The record read back is sent whole as the update, so only the name changes.
        cold.put("templateName", "风寒感冒方" + tag);
        DoctorSignIn.call(rest, PRES + "updateTemplate", cold, doctor);
        assertEquals("风寒感冒方" + tag, DoctorSignIn.get(rest, PRES + "queryTemplateDetail?id={id}", doctor, id).getJSONObject("data").getString("templateName"));
        DoctorSignIn.get(rest, PRES + "delTemplate?id={id}", doctor, id);
        // The count only covers rows with is_del = 0, so it holds whether delTemplate removes the
        // row or flags it.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mos_prescription_template WHERE doctor_id = ? AND is_del = 0", Integer.class, staffId));

        JSONObject draft = new JSONObject();
        // The tag serves as both order id and customer id. No such rows are inserted; the draft
        // only stores them.
        draft.put("outLineOrderId", tag);
        draft.put("customerId", tag);
        draft.put("doctorId", staffId);
        draft.put("tableData", "[{\"drugId\":1}]");
        DoctorSignIn.call(rest, PRES + "draft/insertDraft", draft, doctor);
        // The same body serves as the query, so the draft is found by the order, customer and
        // doctor it was saved with.
        JSONObject found = DoctorSignIn.call(rest, PRES + "draft/queryDraftOne", draft, doctor).getJSONObject("data");
        assertEquals("[{\"drugId\":1}]", found.getString("tableData"));
        DoctorSignIn.get(rest, PRES + "draft/deleteDraft?id={id}", doctor, found.getLongValue("id"));
        // A second delete of the same id is refused, which shows the first delete took effect.
        assertEquals("草稿不存在", DoctorSignIn.get(rest, PRES + "draft/deleteDraft?id={id}", doctor, found.getLongValue("id")).getString("msg"));
    }

    /**
     * /doctor/prescription obtainPres, doctorPresList, doctorPresDetail, updatePres, auditOperation, queryMosExtendByMainId,
     * prescriptionInvalidation: in a follow-up consultation whose summary is submitted the doctor prescribes two
     * drugs, lists and shows the prescription and changes it; a pharmacist approves it (its audit is kept) and the doctor then
     * voids it; prescribing before the summary is refused. Then, with the doctor's office (全科) in no dictionary, a herbal
     * prescription of the order is written, listed, approved and its slip stored.
     */
    @Test
    void prescriptionWrittenListedApprovedAndVoided() {
        // prescribing takes a physician (position 1), approving a pharmacist (position 2), as the schema seeds them
        jdbc.update("UPDATE staff SET position_id = 1 WHERE id = ?", staffId);
        // The two drugs cost 20.00 and 30.00. Their codes 3 and 4 differ from the first test's 1
        // and 2.
        long first = addDrug("3", "氨氯地平" + tag, "20.00");
        long second = addDrug("4", "缬沙坦" + tag, "30.00");
        // The insert helper returns the generated key. Name and real_name both carry the tag for
        // cleanUp.
        long customerId = insert("INSERT INTO customer (name, real_name, id_card, sale_id, telephone, is_del) VALUES (?, ?, '110101199001011234', 1, 13900000003, 0)",
                "p" + tag, "p" + tag);
        long orderId = followUpOrder(customerId);

        JSONObject pres = new JSONObject();
        pres.put("outLineOrderId", orderId);
        pres.put("presType", 1);
        pres.put("remark", "按时服用");
        pres.put("drugRegimenInfoDtoList", Arrays.asList(regimen(first, 1), regimen(second, 2)));
        // The order has no summary yet, so the first attempt is refused.
        assertEquals("请提交小结后开具处方", DoctorSignIn.post(rest, PRES + "obtainPres", pres, doctor).getString("msg"));
        submitSumUp(orderId);
        // After the summary the same body succeeds. The expected price is 1 × 20.00 + 2 × 30.00 =
        // 80.00, and itemStatus is checked as 50.
        JSONObject written = DoctorSignIn.call(rest, PRES + "obtainPres", pres, doctor).getJSONObject("data");
        long mainId = written.getLongValue("id");
        assertEquals(50, written.getIntValue("itemStatus"), written.toJSONString());
        assertEquals(0, new BigDecimal("80.00").compareTo(jdbc.queryForObject("SELECT price FROM mos_drug_prescription WHERE main_id = ?", BigDecimal.class, mainId)));

        // The list is filtered by the prescribing doctor, and this doctor has only the one
        // prescription.
        JSONObject find = new JSONObject();
        find.put("presDoctorId", staffId);
        find.put("pageIndex", 1);
        find.put("pageSize", 10);
        JSONArray listed = DoctorSignIn.call(rest, PRES + "doctorPresList", find, doctor).getJSONObject("data").getJSONArray("records");
        assertEquals(1, listed.size(), listed.toJSONString());
        assertEquals(2, listed.getJSONObject(0).getJSONArray("drugDetailData").size());
        JSONObject detail = DoctorSignIn.get(rest, PRES + "doctorPresDetail?mainId={m}", doctor, mainId).getJSONObject("data");
        // The detail names the customer of the order as patient.
        assertEquals(customerId, detail.getLongValue("patientId"), detail.toJSONString());
        assertEquals(2, detail.getJSONArray("drugDetailData").size());

        // a changed prescription (after the 3 s that stop a second click): one drug only, twice the amount
        sleepPastRepeatGuard();
        // Adding mainId turns the body into a change of that prescription. The second drug alone
        // at amount 4 gives 4 × 30.00 = 120.00 and one live detail row.
        pres.put("mainId", mainId);
        pres.put("drugRegimenInfoDtoList", Collections.singletonList(regimen(second, 4)));
        assertEquals(50, DoctorSignIn.call(rest, PRES + "updatePres", pres, doctor).getJSONObject("data").getIntValue("itemStatus"));
        assertEquals(0, new BigDecimal("120.00").compareTo(jdbc.queryForObject("SELECT price FROM mos_drug_prescription WHERE main_id = ?", BigDecimal.class, mainId)));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mos_drug_detail WHERE main_id = ? AND is_del = 0", Integer.class, mainId));

        // Position 2 makes this staff member a pharmacist. The insert returns the staff id used as
        // operationId.
        long pharmacist = insert("INSERT INTO staff (staff_name, position_id, shop_id, enable, is_del) VALUES (?, 2, 1, 1, 0)", "药师" + tag);
        // the audit names the office of doctor and pharmacist (their profession, kept when the staff is added)
        for (long staff : new long[] {staffId, pharmacist}) {
            // Both staff members get the same profession office, which the audit reads.
            jdbc.update("INSERT INTO staff_profession (staff_id, offline_affiliate, offline_office, is_del) VALUES (?, '门诊部', '全科', 0)", staff);
        }
        JSONObject audit = new JSONObject();
        audit.put("mainId", mainId);
        // The pharmacist is named by id and by name, and opration 1 is the action expected to
        // succeed. The field names are spelt as the endpoint reads them.
        audit.put("operationId", pharmacist);
        audit.put("oprationUser", "药师" + tag);
        audit.put("opration", 1);
        audit.put("content", "合理");
        assertEquals(Boolean.TRUE, DoctorSignIn.call(rest, PRES + "auditOperation", audit, doctor).getBoolean("data"));
        // The kept extension record names the pharmacist as verifier.
        assertEquals("药师" + tag, DoctorSignIn.get(rest, PRES + "queryMosExtendByMainId?mainId={m}", doctor, mainId).getJSONObject("data").getString("verifier"));

        assertEquals(Boolean.TRUE, DoctorSignIn.get(rest, PRES + "prescriptionInvalidation?mainId={m}", doctor, mainId).getBoolean("data"));
        // After invalidation the main row's item_status is checked as 42.
        assertEquals(42, jdbc.queryForObject("SELECT item_status FROM mos_drug_main WHERE id = ?", Integer.class, mainId));

        // a herbal prescription (中药饮片, presType 3) of 7 doses: a herb of 100 g for 100.00 (the seeded units g 6, 7, 8),
        // 10 g a dose; the doctor now has a profession whose office is no dictionary label (its office id is empty)
        sleepPastRepeatGuard();
        // The herb is priced 100.00 for a 100 g pack with minBillPackingNum 100, so 1.00 a gram.
        // The expected 70.00 is 10 g × 7 doses × 1.00.
        JSONObject herb = drug("5", "黄芪" + tag, "100.00");
        herb.put("type", 3);
        herb.put("drugSpec", "100g/袋");
        herb.put("wholePackingUnitId", 6);
        herb.put("minBillPackingUnitId", 7);
        herb.put("measureUnitId", 8);
        herb.put("minBillPackingNum", 100);
        // This bypasses addDrug, so the herb's id is read by its code at 287.
        DoctorSignIn.call(rest, DRUG + "addDrugItem", herb, doctor);
        JSONObject herbal = new JSONObject();
        herbal.put("outLineOrderId", orderId);
        herbal.put("presType", 3);
        herbal.put("drugAmount", 7);
        herbal.put("useDays", 7);
        herbal.put("drugRegimenInfoDtoList", Collections.singletonList(regimen(jdbc.queryForObject("SELECT id FROM mos_drug_item WHERE common_code = ?", Long.class, "C" + tag + "5"), 10)));
        long herbalId = DoctorSignIn.call(rest, PRES + "obtainPres", herbal, doctor).getJSONObject("data").getLongValue("id");
        assertEquals(0, new BigDecimal("70.00").compareTo(jdbc.queryForObject("SELECT price FROM mos_drug_prescription WHERE main_id = ?", BigDecimal.class, herbalId)));
        // admId narrows the list to this order. The voided prescription may also be listed, so the
        // check looks for the herbal one rather than a count.
        find.put("admId", orderId);
        listed = DoctorSignIn.call(rest, PRES + "doctorPresList", find, doctor).getJSONObject("data").getJSONArray("records");
        assertTrue(listed.stream().anyMatch(p -> ((JSONObject) p).getLongValue("mainId") == herbalId), listed.toJSONString());
        // The same audit body is reused for the herbal prescription, and its item_status is then
        // checked as 55.
        audit.put("mainId", herbalId);
        assertEquals(Boolean.TRUE, DoctorSignIn.call(rest, PRES + "auditOperation", audit, doctor).getBoolean("data"));
        assertEquals(55, jdbc.queryForObject("SELECT item_status FROM mos_drug_main WHERE id = ?", Integer.class, herbalId));
        // The slip's stored URL is fetched without the doctor's headers.
        String slip = jdbc.queryForObject("SELECT oss_url FROM mos_drug_prescription WHERE main_id = ?", String.class, herbalId);
        // ISO-8859-1 maps each byte to one character, so the first four bytes can be compared with
        // "%PDF", the PDF file signature.
        assertTrue(new String(rest.getForObject(slip, byte[].class), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF"), slip);
    }

    /**
     * /doctor/prescription updatePres with six drugs (a written prescription of western drugs holds five): the changed
     * prescription keeps all six, priced together.
     */
    @Test
    void prescriptionChangedToSixDrugsKeepsThemAll() {
        // Sets the physician position, as the other prescription test does, so this test does not
        // depend on that test having run.
        jdbc.update("UPDATE staff SET position_id = 1 WHERE id = ?", staffId);
        long first = addDrug("6", "硝苯地平" + tag, "10.00");
        long second = addDrug("7", "美托洛尔" + tag, "5.00");
        long customerId = insert("INSERT INTO customer (name, real_name, id_card, sale_id, telephone, is_del) VALUES (?, ?, '110101199001011234', 1, 13900000004, 0)",
                "p" + tag, "p" + tag);
        long orderId = followUpOrder(customerId);
        // Starts at 0 outside the try so that the finally block can always use it.
        long mainId = 0;
        try {
            submitSumUp(orderId);
            JSONObject pres = new JSONObject();
            pres.put("outLineOrderId", orderId);
            pres.put("presType", 1);
            pres.put("drugRegimenInfoDtoList", Collections.singletonList(regimen(first, 1)));
            // The prescription is written with one drug first, so that the change below is what
            // carries six.
            mainId = DoctorSignIn.call(rest, PRES + "obtainPres", pres, doctor).getJSONObject("data").getLongValue("id");

            sleepPastRepeatGuard();
            pres.put("mainId", mainId);
            // Six lines alternate the two drugs, each at amount 1: 3 × 10.00 + 3 × 5.00 = 45.00
            // over six live detail rows.
            pres.put("drugRegimenInfoDtoList", Arrays.asList(regimen(first, 1), regimen(second, 1), regimen(first, 1), regimen(second, 1), regimen(first, 1), regimen(second, 1)));
            DoctorSignIn.call(rest, PRES + "updatePres", pres, doctor);
            assertEquals(6, jdbc.queryForObject("SELECT COUNT(*) FROM mos_drug_detail WHERE main_id = ? AND is_del = 0", Integer.class, mainId));
            assertEquals(0, new BigDecimal("45.00").compareTo(jdbc.queryForObject("SELECT price FROM mos_drug_prescription WHERE main_id = ?", BigDecimal.class, mainId)));
        } finally {
            // the other cases list this doctor's drugs and prescriptions
            for (String table : new String[] {"mos_drug_detail", "mos_drug_prescription", "mos_drug_remark", "mos_drug_main_records", "mos_drug_extend"}) {
                jdbc.update("DELETE FROM " + table + " WHERE main_id = ?", mainId);
            }
            jdbc.update("DELETE FROM mos_drug_main WHERE id = ?", mainId);
            jdbc.update("DELETE FROM mos_drug_item_usage_rel WHERE drug_id IN (?, ?)", first, second);
            jdbc.update("DELETE FROM mos_drug_item WHERE id IN (?, ?)", first, second);
            jdbc.update("DELETE FROM online_consultation_order WHERE id = ?", orderId);
        }
    }

    /** The consultation's summary submitted (hypertension, I10), which prescribing waits for. */
    private void submitSumUp(long orderId) {
        JSONObject sumUp = new JSONObject();
        sumUp.put("consultationOrderId", orderId);
        sumUp.put("mainDiagnose", "I10");
        sumUp.put("mainDiagnoseName", "高血压");
        sumUp.put("sendSuggest", 0);
        sumUp.put("status", 2);
        DoctorSignIn.call(rest, "/doctor/onlineConsultationSumUp/writeSumUp", sumUp, doctor);
    }

    /** A follow-up consultation of the customer with the signed-in doctor: its order id. */
    private long followUpOrder(long customerId) {
        JSONObject order = new JSONObject();
        order.put("customerId", customerId);
        order.put("doctorId", staffId);
        order.put("doctorInfo", "测试医生");
        // isFurther 1 makes the order a follow-up consultation, which is where the prescription
        // tests prescribe.
        order.put("isFurther", 1);
        return DoctorSignIn.call(rest, "/doctor/onlineConsultationOrder/insertOnlineConsultationOrder", order, doctor).getJSONObject("data").getLongValue("id");
    }

    /**
     * Sleeps 3.1 s, just past the 3 s that stops a repeated click. An interrupt is re-flagged on
     * the thread rather than lost.
     */
    private static void sleepPastRepeatGuard() {
        try {
            Thread.sleep(3100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Searches with the tag, which every drug name of this run ends with, and reads only the first
     * page of 10.
     */
    private JSONArray listDrugs() {
        JSONObject query = new JSONObject();
        query.put("search", String.valueOf(tag));
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        return DoctorSignIn.call(rest, DRUG + "findDrugItemList", query, doctor).getJSONObject("data").getJSONArray("records");
    }

    /**
     * The reply carries only the text 新增成功, so the new id is read from the database by the tagged
     * common code.
     */
    private long addDrug(String code, String name, String price) {
        assertEquals("新增成功", DoctorSignIn.call(rest, DRUG + "addDrugItem", drug(code, name, price), doctor).getString("data"));
        return jdbc.queryForObject("SELECT id FROM mos_drug_item WHERE common_code = ?", Long.class, "C" + tag + code);
    }

    /**
     * minBillPackingNum 10 matches the "10片/盒" spec, qyt 100 keeps the drug in stock, and status
     * is sent as the string "1". The unit and usage ids are the seeds named in the class comment.
     */
    private JSONObject drug(String code, String name, String price) {
        JSONObject drug = new JSONObject();
        drug.put("type", 1);
        drug.put("productName", name);
        drug.put("commonName", name);
        drug.put("commonCode", "C" + tag + code);
        drug.put("drugSpec", "10片/盒");
        drug.put("price", new BigDecimal(price));
        drug.put("qyt", 100);
        drug.put("wholePackingUnitId", 2);
        drug.put("minBillPackingUnitId", 3);
        drug.put("minBillPackingNum", 10);
        drug.put("measureUnitId", 4);
        drug.put("measureNum", 100);
        drug.put("usageId", 1);
        drug.put("status", "1");
        return drug;
    }

    /**
     * Usage 1 and frequency 3 are the seeded 口服 and 每日三次, and every line lasts 7 days. Only the
     * drug and its amount vary, and the tests' prices depend on these.
     */
    private JSONObject regimen(long drugId, int amount) {
        JSONObject regimen = new JSONObject();
        regimen.put("drugId", drugId);
        regimen.put("singleDose", "1");
        regimen.put("usageId", 1);
        regimen.put("frequencyId", 3);
        regimen.put("duration", 7);
        regimen.put("amount", amount);
        return regimen;
    }

    /**
     * Lines of a cart are told apart by drugCode, which is why saving A again replaces its line.
     */
    private void saveToCart(String order, String code, String price, int dosage) {
        JSONObject record = new JSONObject();
        record.put("drugCode", code);
        record.put("commonName", "药" + code);
        record.put("price", new BigDecimal(price));
        record.put("drugDosage", dosage);
        record.put("wholePackingUnit", "盒");
        JSONObject body = new JSONObject();
        body.put("orderNumber", order);
        body.put("drugRecordDto", record);
        DoctorSignIn.call(rest, DRUG + "saveDrugRecord", body, doctor);
    }

    /**
     * RETURN_GENERATED_KEYS lets the key holder receive the new row's id. Parameters are bound
     * from index 1, as JDBC numbers them, and getKey expects a single generated key.
     */
    private long insert(String sql, Object... args) {
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        jdbc.update(c -> {
            PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, key);
        return key.getKey().longValue();
    }
}
