/*
 * Runs one long test of a signed-in doctor's customer management endpoints over HTTP and checks
 * both the replies and the database rows. A doctor with a phone unique to the run is created. A
 * family and two customers signed to that doctor are inserted directly. The test then exercises,
 * in order, customer look-ups and updates, a tag configuration and customer tags, the family
 * consume value and answered questionnaires, with later steps reusing ids from earlier ones. The
 * customer ids and the configuration id are kept in locals, so the finally block can remove what
 * was created even if an assertion fails part-way.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Customers of a signed-in doctor. No client of this end creates customers, so the test inserts
 * two (with a family and a signing to the doctor), then calls /doctor/crm/customer (findCustomerPage,
 * findCustomerList, findCustomerListByTelephoneOrName, getCustomerById, getCustomerDetails,
 * updateCustomer, updateCustomerNotes), /doctor/crm/customerTagConfig (POST, findList, {id}, PUT,
 * updateEnable), /doctor/crm/tag (insertCustomerTag, findCustomerTagListByStatus, update,
 * deleteCustomerTag), /doctor/crm/family/calculateFamilyConsumeValue and
 * /doctor/customerPage (queryCustomerPageList, queryCustomerPageDetail).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DoctorCustomerJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void customerTagTagConfigFamilyCustomerPage() {
        // Base plus the last eight digits of nanoTime, e.g. 13456789012. The customers get phone +
        // 1 and phone + 2.
        long phone = 13400000000L + System.nanoTime() % 100000000L;
        long staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        // The last five digits of the phone mark the customers, the family and the tag category,
        // e.g. 13456789012 gives suffix 89012.
        String name = "客户" + phone % 100000;
        List<Long> customers = new ArrayList<>();
        // Stays null until the configuration exists, so the finally block deletes a configuration
        // only when one was created.
        Long configId = null;
        jdbc.update("INSERT INTO family (family_name, consume_value, total_consume_value, is_del) VALUES (?, 0, 0, 0)", name);
        // update returns only a row count, so the family id is read back as the highest id with
        // this name.
        long familyId = jdbc.queryForObject("SELECT MAX(id) FROM family WHERE family_name = ?", Long.class, name);
        try {
            HttpHeaders doctor = DoctorSignIn.signIn(rest, phone);
            for (int i = 1; i <= 2; i++) {
                // Each customer has telephone phone + i, this doctor, shop 1 and the family. Its
                // id is read back by that telephone and then signed to the doctor.
                jdbc.update("INSERT INTO customer (name, telephone, customer_status, doctor_id, shop_id, family_id, consume_value, is_del, create_time) VALUES (?, ?, 0, ?, 1, ?, 0, 0, NOW())",
                        name + "-" + i, phone + i, staffId, familyId);
                long id = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone + i);
                customers.add(id);
                jdbc.update("INSERT INTO customer_signing (signing_doctor_id, customer_id, signing_time, is_del) VALUES (?, ?, NOW(), 0)", staffId, id);
            }
            long first = customers.get(0);

            JSONObject query = new JSONObject();
            query.put("doctorId", staffId);
            query.put("pageIndex", 1);
            query.put("pageSize", 10);
            // The doctor's page holds exactly the two customers, both with page fields and without
            // them.
            JSONObject page = DoctorSignIn.call(rest, "/doctor/crm/customer/findCustomerPage", query, doctor);
            assertEquals(2, page.getJSONObject("data").getJSONArray("records").size(), page.toJSONString());
            JSONObject unpaged = new JSONObject();
            unpaged.put("doctorId", staffId);
            assertEquals(2, DoctorSignIn.call(rest, "/doctor/crm/customer/findCustomerPage", unpaged, doctor).getJSONObject("data").getJSONArray("records").size());
            // Only at least two is asserted for the plain list, so other customers may also appear
            // there.
            JSONObject list = DoctorSignIn.call(rest, "/doctor/crm/customer/findCustomerList", query, doctor);
            assertTrue(list.getJSONArray("data").size() >= 2, list.toJSONString());
            // The shared name prefix, as telephoneOrName, matches both customers.
            query.put("telephoneOrName", name);
            JSONObject byName = DoctorSignIn.call(rest, "/doctor/crm/customer/findCustomerListByTelephoneOrName", query, doctor);
            assertEquals(2, byName.getJSONObject("data").getJSONArray("records").size(), byName.toJSONString());

            JSONObject one = get(doctor, "/doctor/crm/customer/getCustomerById?id={id}", first);
            assertEquals(name + "-1", one.getJSONObject("data").getString("name"), one.toJSONString());
            JSONObject details = get(doctor, "/doctor/crm/customer/getCustomerDetails?id={id}", first);
            assertEquals(first, details.getJSONObject("data").getLongValue("id"), details.toJSONString());

            // The update by id renames the first customer. The same body without an id is refused.
            JSONObject update = new JSONObject();
            update.put("id", first);
            update.put("name", name + "-改");
            DoctorSignIn.call(rest, "/doctor/crm/customer/updateCustomer", update, doctor);
            assertEquals(name + "-改", jdbc.queryForObject("SELECT name FROM customer WHERE id = ?", String.class, first));
            update.remove("id");
            assertFalse(DoctorSignIn.post(rest, "/doctor/crm/customer/updateCustomer", update, doctor).getBoolean("success"));
            // Notes are set and then cleared with an empty parameter, which stores an empty
            // string. A call without an id fails.
            assertTrue(get(doctor, "/doctor/crm/customer/updateCustomerNotes?id={id}&notes={n}", first, "复诊").getBoolean("success"));
            assertEquals("复诊", jdbc.queryForObject("SELECT notes FROM customer WHERE id = ?", String.class, first));
            assertTrue(get(doctor, "/doctor/crm/customer/updateCustomerNotes?id={id}&notes=", first).getBoolean("success"));
            assertEquals("", jdbc.queryForObject("SELECT notes FROM customer WHERE id = ?", String.class, first));
            assertFalse(get(doctor, "/doctor/crm/customer/updateCustomerNotes?notes=x").getBoolean("success"));

            // tag configuration with two tags, then the tags of a customer
            JSONObject config = DoctorSignIn.tagConfig(name + "类", "C" + phone);
            DoctorSignIn.call(rest, "/doctor/crm/customerTagConfig", config, doctor);
            // The configuration id is taken from the database by its category, because the POST
            // reply is not read.
            configId = jdbc.queryForObject("SELECT id FROM customer_tag_config WHERE tag_category = ?", Long.class, name + "类");
            assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM customer_tag_config_detail WHERE config_id = ?", Integer.class, configId));
            JSONObject found = get(doctor, "/doctor/crm/customerTagConfig/findList?tagCategory={c}", name + "类");
            assertTrue(found.getBoolean("success"), found.toJSONString());
            assertEquals(name + "类", get(doctor, "/doctor/crm/customerTagConfig/{id}", configId).getJSONObject("data").getString("tagCategory"));
            // The PUT reuses the body with the id and updateCycle 2, and the stored cycle changes
            // to 2.
            config.put("id", configId);
            config.put("updateCycle", 2);
            put(doctor, "/doctor/crm/customerTagConfig", config);
            assertEquals(2, jdbc.queryForObject("SELECT update_cycle FROM customer_tag_config WHERE id = ?", Integer.class, configId));
            // the tags sent without ids replace the stored ones
            assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM customer_tag_config_detail WHERE config_id = ?", Integer.class, configId));
            // Disabling sets the enable column to 0.
            JSONObject enable = new JSONObject();
            enable.put("id", configId);
            enable.put("enable", 0);
            put(doctor, "/doctor/crm/customerTagConfig/updateEnable", enable);
            assertEquals(0, jdbc.queryForObject("SELECT enable FROM customer_tag_config WHERE id = ?", Integer.class, configId));
            // A new configuration with an empty category is refused.
            config.remove("id");
            config.put("tagCategory", "");
            assertFalse(DoctorSignIn.post(rest, "/doctor/crm/customerTagConfig", config, doctor).getBoolean("success"));

            // One customer tag is added per detail row of the configuration, with the detail id as
            // both tagValue and tagConfigDetailId.
            List<Long> details2 = jdbc.queryForList("SELECT id FROM customer_tag_config_detail WHERE config_id = ? ORDER BY id", Long.class, configId);
            for (Long detailId : details2) {
                JSONObject tag = new JSONObject();
                tag.put("customerId", first);
                tag.put("tagName", "风险");
                tag.put("tagValue", String.valueOf(detailId));
                tag.put("creatorId", staffId);
                tag.put("updateName", "测试医生");
                tag.put("tagConfigDetailId", detailId);
                DoctorSignIn.call(rest, "/doctor/crm/tag/insertCustomerTag", tag, doctor);
            }
            JSONObject customerTags = get(doctor, "/doctor/crm/tag/findCustomerTagListByStatus?customerId={id}", first);
            assertEquals(2, customerTags.getJSONArray("data").size(), customerTags.toJSONString());
            // The first listed tag gets value "改" and is then deleted. Deleting id -1 fails, and
            // one tag remains.
            long tagId = customerTags.getJSONArray("data").getJSONObject(0).getLongValue("id");
            JSONObject tagUpdate = new JSONObject();
            tagUpdate.put("id", tagId);
            tagUpdate.put("customerId", first);
            tagUpdate.put("tagValue", "改");
            DoctorSignIn.call(rest, "/doctor/crm/tag/update", tagUpdate, doctor);
            assertEquals("改", jdbc.queryForObject("SELECT tag_value FROM customer_tag WHERE id = ?", String.class, tagId));
            assertTrue(get(doctor, "/doctor/crm/tag/deleteCustomerTag?id={id}", tagId).getBoolean("success"));
            assertFalse(get(doctor, "/doctor/crm/tag/deleteCustomerTag?id={id}", -1L).getBoolean("success"));
            assertEquals(1, get(doctor, "/doctor/crm/tag/findCustomerTagListByStatus?customerId={id}", first).getJSONArray("data").size());

            // A consume value of 100 for the first customer shows up as 100 in its row, which was
            // inserted with 0.
            JSONObject family = get(doctor, "/doctor/crm/family/calculateFamilyConsumeValue?customerId={id}&consumeValue=100", first);
            assertTrue(family.getBoolean("success"), family.toJSONString());
            assertEquals(100L, jdbc.queryForObject("SELECT consume_value FROM customer WHERE id = ?", Long.class, first));

            // answered questionnaires come from the user end; two are inserted here
            for (int type = 5; type <= 6; type++) {
                // Ids are phone * 10 + type, e.g. 134567890125 and 134567890126, with page types 5
                // and 6.
                jdbc.update("INSERT INTO customer_page (id, customer_id, telephone, answer_name, page_id, page_type, is_del, create_time) VALUES (?, ?, ?, ?, 1, ?, 0, NOW())",
                        phone * 10 + type, first, phone + 1, name, type);
            }
            JSONObject pageQuery = new JSONObject();
            pageQuery.put("customerId", first);
            // Unlike findCustomerPage, this list is refused without paging fields.
            assertFalse(DoctorSignIn.post(rest, "/doctor/customerPage/queryCustomerPageList", pageQuery, doctor).getBoolean("success"));
            pageQuery.put("pageIndex", 1);
            pageQuery.put("pageSize", 10);
            JSONObject pages = DoctorSignIn.call(rest, "/doctor/customerPage/queryCustomerPageList", pageQuery, doctor);
            JSONArray answered = pages.getJSONObject("data").getJSONArray("records");
            assertEquals(2, answered.size(), pages.toJSONString());
            // The detail of the first listed questionnaire comes back with the same id.
            long answeredId = answered.getJSONObject(0).getLongValue("id");
            JSONObject answer = get(doctor, "/doctor/customerPage/queryCustomerPageDetail?id={id}", answeredId);
            assertEquals(answeredId, answer.getJSONObject("data").getLongValue("id"), answer.toJSONString());
        } finally {
            // Tags, questionnaires and signings go before their customers, configuration details
            // before the configuration, and the family and doctor last.
            for (Long id : customers) {
                jdbc.update("DELETE FROM customer_tag WHERE customer_id = ?", id);
                jdbc.update("DELETE FROM customer_page WHERE customer_id = ?", id);
                jdbc.update("DELETE FROM customer_signing WHERE customer_id = ?", id);
                jdbc.update("DELETE FROM customer WHERE id = ?", id);
            }
            if (configId != null) {
                jdbc.update("DELETE FROM customer_tag_config_detail WHERE config_id = ?", configId);
                jdbc.update("DELETE FROM customer_tag_config WHERE id = ?", configId);
            }
            jdbc.update("DELETE FROM family WHERE id = ?", familyId);
            DoctorSignIn.removeDoctor(jdbc, staffId);
        }
    }

    /**
     * Shortcut to DoctorSignIn.get with this test's rest template.
     */
    private JSONObject get(HttpHeaders headers, String path, Object... vars) {
        return DoctorSignIn.get(rest, path, headers, vars);
    }

    /**
     * The body goes as a JSON string with the doctor's headers. The reply must have success true;
     * the path and the reply text form the failure message.
     */
    private void put(HttpHeaders headers, String path, JSONObject body) {
        String text = rest.exchange(path, HttpMethod.PUT, new HttpEntity<>(body.toJSONString(), headers), String.class).getBody();
        assertTrue(JSONObject.parseObject(text).getBoolean("success"), path + " " + text);
    }
}
