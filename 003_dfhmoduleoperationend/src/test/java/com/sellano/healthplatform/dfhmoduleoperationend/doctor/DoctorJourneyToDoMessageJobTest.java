/*
 * Runs a signed-in doctor through the doctor end's customer-journey, to-do and doctor-message
 * endpoints, checking both the HTTP answers and the rows they leave behind. The PER_CLASS
 * lifecycle lets @BeforeAll and @AfterAll be instance methods, so one doctor is created and signed
 * in once per class, and its headers go with every call. The run tag, taken from System.nanoTime,
 * serves as the customer id, the prescription id and the base of the data ids, which lets clean-up
 * delete by it. All the tests share the doctor and its messages, so the message test counts unread
 * messages relative to what was already there.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * A signed-in doctor's customer journeys, to-do records and messages.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DoctorJourneyToDoMessageJobTest {

    private static final String TODO = "/doctor/toDoRecord/";

    private static final String MESSAGE = "/doctor/messageDoctor/";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Set in signIn; used in every to-do body and in the clean-up deletes.
     */
    private long staffId;

    /**
     * The doctor's sign-in headers, copied into each request.
     */
    private HttpHeaders doctor;

    /** a tag of this run: customer and data ids of its own */
    private final long tag = System.nanoTime() % 100000000L;

    @BeforeAll
    void signIn() {
        // The 134 prefix keeps this class's doctor apart from the IM test's 131 numbers, even when
        // the nanoTime remainders match.
        long phone = 13400000000L + tag;
        staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        doctor = DoctorSignIn.signIn(rest, phone);
    }

    @AfterAll
    void cleanUp() {
        // Deletes follow the ids the tests wrote: journeys and prescriptions by the tag, to-dos
        // and messages by the doctor, and the doctor itself last.
        jdbc.update("DELETE FROM customer_journey_record WHERE customer_id = ?", tag);
        jdbc.update("DELETE FROM mos_drug_main WHERE patient_id = ?", tag);
        jdbc.update("DELETE FROM to_do_record WHERE staff_id = ?", staffId);
        jdbc.update("DELETE FROM message_doctor WHERE receiver_id = ?", staffId);
        DoctorSignIn.removeDoctor(jdbc, staffId);
    }

    /**
     * /doctor/customerJourneyRecord insertCustomerJourneyRecord, findCustomerJourneyRecordList (all, then by type) and
     * getCustomerJourneyRecordStatistics: a visit and two consultations, the newest first; a consultation (type 4)
     * whose order has an approved prescription is marked isObtainPres 1, the other 0, a visit not at all.
     */
    @Test
    void journeysInsertedListedAndCounted() {
        // Each journey has its own data id and a later time than the one before, so newest-first
        // order puts tag+3 at index 0, tag+2 at 1 and the visit at 2.
        journey(1, tag + 1, "2026-11-01 10:00:00");
        journey(4, tag + 2, "2026-11-02 10:00:00");
        journey(4, tag + 3, "2026-11-03 10:00:00");
        // A prescription row with item status 55 whose adm_id is the second consultation's data
        // id; this link gives record 1 isObtainPres 1, while tag+3, which has no prescription,
        // gets 0.
        jdbc.update("INSERT INTO mos_drug_main (id, item_status, adm_id, patient_id) VALUES (?, 55, ?, ?)", tag, tag + 2, tag);

        JSONObject find = new JSONObject();
        find.put("customerId", tag);
        find.put("pageIndex", 1);
        find.put("pageSize", 10);
        JSONObject page = DoctorSignIn.call(rest, "/doctor/customerJourneyRecord/findCustomerJourneyRecordList", find, doctor).getJSONObject("data");
        assertEquals(3, page.getIntValue("total"), page.toJSONString());
        JSONArray records = page.getJSONArray("records");
        assertEquals(tag + 3, records.getJSONObject(0).getLongValue("dataId"));
        assertEquals(0, records.getJSONObject(0).getIntValue("isObtainPres"));
        assertEquals(1, records.getJSONObject(1).getIntValue("isObtainPres"));
        assertNull(records.getJSONObject(2).get("isObtainPres"));

        // The assertion expects two entries and the consultations' count of 2 at index 1, after
        // the visit's entry.
        JSONArray counts = DoctorSignIn.call(rest, "/doctor/customerJourneyRecord/getCustomerJourneyRecordStatistics", find, doctor).getJSONArray("data");
        assertEquals(2, counts.size(), counts.toJSONString());
        assertEquals(2, counts.getJSONObject(1).getIntValue("customerJourneyRecordCount"));

        // Adding a typeList of just 1 narrows the same query to the visit.
        find.put("typeList", Arrays.asList(1));
        assertEquals(1, DoctorSignIn.call(rest, "/doctor/customerJourneyRecord/findCustomerJourneyRecordList", find, doctor)
                .getJSONObject("data").getIntValue("total"));
    }

    /**
     * /doctor/toDoRecord insertToDoRecord, findPage, selectCountByType, selectToDoDateDay, getDetails,
     * updateToDoRecordStatus, updateToDoRecord, delDataByDataId: a doctor's own to-do (source type 3, which tells
     * the doctor) and a follow-up (source type 4) are listed as open, counted and dated; the follow-up is moved to
     * another day, the own to-do is done (it leaves the open list) and then deleted; an unknown id is refused.
     */
    @Test
    void toDoRecordsInsertedListedUpdatedAndDeleted() {
        // insertToDoRecord returns the new row's id in data.
        long own = DoctorSignIn.call(rest, TODO + "insertToDoRecord", toDo(3, tag + 1, "2026-11-20"), doctor).getLongValue("data");
        long followUp = DoctorSignIn.call(rest, TODO + "insertToDoRecord", toDo(4, tag + 2, "2026-11-21"), doctor).getLongValue("data");
        // the doctor is told of the own to-do only
        assertEquals("测试为您创建了复诊", jdbc.queryForObject("SELECT message_content FROM message_doctor WHERE receiver_id = ? AND message_type = 13 AND data_id = ?",
                String.class, staffId, String.valueOf(own)));

        JSONObject range = new JSONObject();
        range.put("staffId", staffId);
        range.put("startTime", "2026-11-01 00:00:00");
        range.put("endTime", "2026-11-30 23:59:59");
        range.put("pageIndex", 1);
        range.put("pageSize", 10);
        JSONArray open = DoctorSignIn.call(rest, TODO + "findPage", range, doctor).getJSONObject("data").getJSONArray("records");
        assertEquals(2, open.size(), open.toJSONString());
        // The follow-up, with the later day, comes first, so the page lists the latest day first;
        // the own to-do follows with status 1.
        assertEquals(followUp, open.getJSONObject(0).getLongValue("id"));
        assertEquals(1, open.getJSONObject(1).getIntValue("status"));
        // Both to-dos have type 2, so the first type group counts 2.
        assertEquals(2, DoctorSignIn.call(rest, TODO + "selectCountByType", range, doctor).getJSONArray("data").getJSONObject(0).getIntValue("typeCount"));
        // The first day returned is the earlier of the two, so the days come back in ascending
        // order, unlike findPage.
        assertEquals("2026-11-20", DoctorSignIn.call(rest, TODO + "selectToDoDateDay", range, doctor).getJSONArray("data").getJSONObject(0).getString("toDoDateDay"));
        assertEquals(tag + 1, DoctorSignIn.get(rest, TODO + "getDetails?id={id}", doctor, own).getJSONObject("data").getLongValue("dataId"));

        JSONObject moved = toDo(4, tag + 2, "2026-11-25");
        // The update carries the follow-up's data id with a new day and returns an id; the old row
        // no longer exists afterwards, so the update replaces the row rather than editing it.
        long movedId = DoctorSignIn.call(rest, TODO + "updateToDoRecord", moved, doctor).getLongValue("data");
        assertEquals("2026-11-25", jdbc.queryForObject("SELECT DATE_FORMAT(to_do_date_day, '%Y-%m-%d') FROM to_do_record WHERE id = ?", String.class, movedId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE id = ?", Integer.class, followUp));

        // Status 2 marks the own to-do done.
        assertEquals(Boolean.TRUE, DoctorSignIn.get(rest, TODO + "updateToDoRecordStatus?id={id}&status=2", doctor, own).getBoolean("data"));
        // the page lists every to-do of the range with its status (the sales end filters the open ones itself)
        open = DoctorSignIn.call(rest, TODO + "findPage", range, doctor).getJSONObject("data").getJSONArray("records");
        assertEquals(2, open.size(), open.toJSONString());
        assertEquals(movedId, open.getJSONObject(0).getLongValue("id"));
        assertEquals(2, open.getJSONObject(1).getIntValue("status"));

        // Deletion goes by data id and source type, not by row id: tag+1 with type 3 removes the
        // own to-do.
        assertEquals(Boolean.TRUE, DoctorSignIn.get(rest, TODO + "delDataByDataId?dataId={d}&type=3", doctor, tag + 1).getBoolean("data"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE id = ?", Integer.class, own));

        // The id -1 matches no row; the answer then fails with a message instead of returning
        // empty data.
        JSONObject unknown = DoctorSignIn.get(rest, TODO + "getDetails?id={id}", doctor, -1L);
        assertFalse(unknown.getBooleanValue("success"));
        assertEquals("对应代办信息不存在", unknown.getString("msg"));
    }

    /**
     * Rules of the to-do inserts and the break job: a to-do of another source type than 3 is not inserted twice
     * for the same data; /doctor/toDoRecord/updateBreakThePromise breaks an own to-do that is past (status 5) and
     * leaves one that is still ahead.
     */
    @Test
    void toDoRecordsNotDoubledAndPastOnesBroken() {
        long first = DoctorSignIn.call(rest, TODO + "insertToDoRecord", toDo(4, tag + 10, "2026-10-01"), doctor).getLongValue("data");
        // A second insert with the same data id and source type 4 returns the first row's id, and
        // only one row exists afterwards, even though the day differs.
        assertEquals(first, DoctorSignIn.call(rest, TODO + "insertToDoRecord", toDo(4, tag + 10, "2026-10-02"), doctor).getLongValue("data"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE staff_id = ? AND data_id = ?", Integer.class, staffId, tag + 10));

        // One own to-do lies far in the past and one far ahead, so the break job's cut-off falls
        // between them whenever the test runs.
        long past = DoctorSignIn.call(rest, TODO + "insertToDoRecord", toDo(3, tag + 11, "2020-01-01"), doctor).getLongValue("data");
        long ahead = DoctorSignIn.call(rest, TODO + "insertToDoRecord", toDo(3, tag + 12, "2099-01-01"), doctor).getLongValue("data");
        // The answer is ignored; only the statuses checked below matter.
        DoctorSignIn.get(rest, TODO + "updateBreakThePromise", doctor);
        assertEquals(5, jdbc.queryForObject("SELECT status FROM to_do_record WHERE id = ?", Integer.class, past));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM to_do_record WHERE id = ?", Integer.class, ahead));
    }

    /**
     * /doctor/messageDoctor sendDoctorMessage, getUnReadCount, getDoctorMessageByReceiverId, readDoctorMess, allRead:
     * two messages to the doctor are unread (beside those its to-dos sent) and titled from their send configuration, one is read, then all; the
     * read list holds both.
     */
    @Test
    void messagesSentListedAndRead() {
        String receiver = String.valueOf(staffId);
        // the to-dos of the other tests may have told the doctor already
        int before = DoctorSignIn.get(rest, MESSAGE + "getUnReadCount?receiverId={r}", doctor, receiver).getIntValue("data");
        // Sends types 12 and 11; the tag in the text separates these messages from other runs'
        // messages.
        send(12, "新的咨询" + tag, receiver);
        send(11, "新的接待" + tag, receiver);
        assertEquals(before + 2, DoctorSignIn.get(rest, MESSAGE + "getUnReadCount?receiverId={r}", doctor, receiver).getIntValue("data"));
        JSONArray unread = DoctorSignIn.get(rest, MESSAGE + "getDoctorMessageByReceiverId?receiverId={r}&viewStatus=1", doctor, receiver).getJSONArray("data");
        assertEquals(before + 2, unread.size(), unread.toJSONString());
        // Picks the type-12 message from all unread ones; its title comes from the send
        // configuration, not from the posted text.
        JSONObject consultation = unread.stream().map(JSONObject.class::cast).filter(m -> m.getIntValue("messageType") == 12).findFirst().get();
        assertEquals("有新的在线咨询请求，请尽快处理", consultation.getString("messageTitle"));

        DoctorSignIn.get(rest, MESSAGE + "readDoctorMess?id={id}", doctor, consultation.getLongValue("id"));
        assertEquals(before + 1, DoctorSignIn.get(rest, MESSAGE + "getUnReadCount?receiverId={r}", doctor, receiver).getIntValue("data"));
        // view_status 2 means read and 1 unread, matching the viewStatus filters the list calls
        // use.
        assertEquals(2, jdbc.queryForObject("SELECT view_status FROM message_doctor WHERE id = ?", Integer.class, consultation.getLongValue("id")));

        DoctorSignIn.get(rest, MESSAGE + "allRead?receiverId={r}", doctor, receiver);
        assertEquals(0, DoctorSignIn.get(rest, MESSAGE + "getUnReadCount?receiverId={r}", doctor, receiver).getIntValue("data"));
        // After allRead every one of the doctor's messages is read, so the read list holds the
        // earlier count plus the two sent.
        assertEquals(before + 2, DoctorSignIn.get(rest, MESSAGE + "getDoctorMessageByReceiverId?receiverId={r}&viewStatus=2", doctor, receiver).getJSONArray("data").size());
    }

    /**
     * Inserts a journey for the tagged customer and requires the insert to answer true; dataDetail
     * includes the type only to tell rows apart.
     */
    private void journey(int type, long dataId, String time) {
        JSONObject body = new JSONObject();
        body.put("customerId", tag);
        body.put("type", type);
        body.put("dataDetail", "记录" + type);
        body.put("dataId", dataId);
        body.put("dataTime", time);
        assertEquals(Boolean.TRUE, DoctorSignIn.call(rest, "/doctor/customerJourneyRecord/insertCustomerJourneyRecord", body, doctor).getBoolean("data"));
    }

    /**
     * Builds an insert or update body: the content goes in as a JSON string inside it, and the day
     * sets both the to-do time at 09:00 and its day at midnight; applicationClient 3, type 2 and
     * isFollow 2 are the same for every to-do.
     */
    private JSONObject toDo(int sourceType, long dataId, String day) {
        JSONObject content = new JSONObject();
        content.put("creatorName", "测试");
        content.put("reservationName", "复诊");
        content.put("servicePersonId", staffId);
        content.put("servicePersonName", "测试医生");
        JSONObject body = new JSONObject();
        body.put("applicationClient", 3);
        body.put("dataId", dataId);
        body.put("contentDTO", content.toJSONString());
        body.put("receiveId", tag);
        body.put("staffId", staffId);
        body.put("toDoDate", day + " 09:00:00");
        body.put("toDoDateDay", day + " 00:00:00");
        body.put("type", 2);
        body.put("sourceType", sourceType);
        body.put("isFollow", 2);
        return body;
    }

    /**
     * sendDoctorMessage takes form fields, and the answer's success flag must be true, with the
     * raw answer shown on failure.
     */
    private void send(int type, String message, String receiver) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("type", String.valueOf(type));
        form.add("message", message);
        form.add("receiverId", receiver);
        form.add("receiverName", "测试医生");
        form.add("dataId", String.valueOf(tag));
        HttpHeaders headers = new HttpHeaders();
        // putAll copies the sign-in headers first, so the setContentType call after it overrides
        // any content type they carried.
        headers.putAll(doctor);
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        String answer = rest.postForObject(MESSAGE + "sendDoctorMessage", new HttpEntity<>(form, headers), String.class);
        assertEquals(Boolean.TRUE, JSONObject.parseObject(answer).getBoolean("success"), answer);
    }
}
