/*
 * Checks that the prescription slip endpoint turns each of two prescriptions of one order into its
 * own one-page PDF, stores it and writes its address back on that prescription row only. The
 * order, its prescriptions and their drug lines are written straight into the database. Each
 * endpoint call is followed by a database read of oss_url and html_url. The PDF is then fetched
 * from the stored address and read back as text with PDFBox. All rows under the order id, and then
 * the doctor, are deleted in the finally block.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The prescription slip: /doctor/prescription/setPresPdf renders a prescription through the slip template kept
 * in storage (pdf/img/gnyfyTemplate.html, shipped with the service module and put there by the README's setup after the
 * stand-ins start) into a PDF, stores it and records its address on the prescription. Writing prescriptions is
 * tested in DoctorDrugPrescriptionJobTest; here a written one (two prescriptions of one order, with their drugs) is
 * inserted as the program stores it.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DoctorPrescriptionPdfJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void slipsRenderedStoredAndRecorded() throws Exception {
        long phone = 13200000000L + System.nanoTime() % 100000000L;
        long staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        // The order id is taken from IdWorker before the try, so the finally block can delete by
        // it even if an insert fails.
        long mainId = IdWorker.getId();
        try {
            HttpHeaders doctor = DoctorSignIn.signIn(rest, phone);
            // pres_doctor_id ties the order to the new doctor; oss_url is not set here, and the
            // end of the test requires it to stay null.
            jdbc.update("INSERT INTO mos_drug_main (id, item_status, pres_organ, pres_organ_name, pres_doctor_id, pres_doctor_name, pres_dept_name, patient_name,"
                    + " patient_gender, patient_age, diagnostic, pres_type, view_id, create_time, update_time, is_del)"
                    + " VALUES (?, 50, 'EHOS_DOCTOR', '测试医院', ?, '测试医生', '全科', '张三丰', 1, 45, '高血压;糖尿病', 1, ?, NOW(), NOW(), 0)",
                    mainId, staffId, IdWorker.getIdStr());
            long[] presIds = new long[2];
            for (int i = 0; i < 2; i++) {
                // Prescription numbers are RX, the phone and the index, so they are unique per
                // run; the id is generated by the table, so it is read back by that number.
                jdbc.update("INSERT INTO mos_drug_prescription (main_id, prsectiption_no, price, pres_type, view_id, create_time, update_time, is_del)"
                        + " VALUES (?, ?, ?, 1, ?, NOW(), NOW(), 0)", mainId, "RX" + phone + i, 40 * (i + 1), IdWorker.getIdStr());
                presIds[i] = jdbc.queryForObject("SELECT id FROM mos_drug_prescription WHERE prsectiption_no = ?", Long.class, "RX" + phone + i);
                // One drug line per prescription: i + 1 boxes at 40 give totals of 40 and 80, the
                // same as the prescription price looked for in the PDF text.
                jdbc.update("INSERT INTO mos_drug_detail (id, main_id, pres_id, drug_id, drug_name, frequency_desc, usage_desc, drug_spec, single_dose, duration,"
                        + " amount, amount_unit, measure_unit, unit_price, total_price, view_id, create_time, update_time, is_del)"
                        + " VALUES (?, ?, ?, 1, '氨氯地平', '每日三次', '口服', '10片/盒', 1, 7, ?, '盒', '片', 40, ?, ?, NOW(), NOW(), 0)",
                        IdWorker.getId(), mainId, presIds[i], i + 1, 40 * (i + 1), IdWorker.getIdStr());
            }

            for (int i = 0; i < 2; i++) {
                DoctorSignIn.call(rest, "/doctor/prescription/setPresPdf?mainId=" + mainId + "&presId=" + presIds[i], null, doctor);
                Map<String, Object> stored = jdbc.queryForMap("SELECT oss_url, html_url FROM mos_drug_prescription WHERE id = ?", presIds[i]);
                String pdfUrl = (String) stored.get("oss_url");
                // The address must end in /pdf/byh-presc-, the order id, six digits and .pdf;
                // since both slips share the order id, only those six digits tell the two files
                // apart.
                assertTrue(pdfUrl.matches(".*/pdf/byh-presc-" + mainId + "\\d{6}\\.pdf"), pdfUrl);
                // html_url must end with the same file name, taken from the last slash on.
                assertTrue(((String) stored.get("html_url")).endsWith(pdfUrl.substring(pdfUrl.lastIndexOf('/'))), stored.toString());
                // The PDF is fetched through the same TestRestTemplate, so the stored address must
                // be reachable from the test.
                byte[] pdf = rest.getForObject(pdfUrl, byte[].class);
                try (PDDocument document = PDDocument.load(pdf)) {
                    assertEquals(1, document.getNumberOfPages());
                    String text = new PDFTextStripper().getText(document);
                    // Prices print with two decimals (40.00, then 80.00) and the single page
                    // carries a 1 / 1 page marker.
                    assertTrue(text.contains("RX" + phone + i) && text.contains((40 * (i + 1)) + ".00") && text.contains("1 / 1"), text);
                    assertTrue(text.contains("处方笺") && text.contains("氨氯地平"), text);
                }
            }
            // each slip is a file of its own; the first stays recorded
            assertNotEquals(jdbc.queryForObject("SELECT oss_url FROM mos_drug_prescription WHERE id = ?", String.class, presIds[0]),
                    jdbc.queryForObject("SELECT oss_url FROM mos_drug_prescription WHERE id = ?", String.class, presIds[1]));
            // the order record is left alone when one prescription is rendered
            assertNull(jdbc.queryForObject("SELECT oss_url FROM mos_drug_main WHERE id = ?", String.class, mainId));

            // a prescription not of this order renders nothing
            JSONObject none = DoctorSignIn.call(rest, "/doctor/prescription/setPresPdf?mainId=" + mainId + "&presId=-1", null, doctor);
            // A presId of -1 still answers success, but with null data.
            assertNull(none.get("data"));
            // Still two rendered slips, so the failed call wrote no address on any prescription of
            // the order.
            assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM mos_drug_prescription WHERE main_id = ? AND oss_url IS NOT NULL", Integer.class, mainId));
        } finally {
            // Child rows go first: drug lines, then prescriptions, then the order, then the
            // doctor.
            jdbc.update("DELETE FROM mos_drug_detail WHERE main_id = ?", mainId);
            jdbc.update("DELETE FROM mos_drug_prescription WHERE main_id = ?", mainId);
            jdbc.update("DELETE FROM mos_drug_main WHERE id = ?", mainId);
            DoctorSignIn.removeDoctor(jdbc, staffId);
        }
    }
}
