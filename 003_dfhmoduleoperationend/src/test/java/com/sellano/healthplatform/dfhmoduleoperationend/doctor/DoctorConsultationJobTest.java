/*
 * Drives the doctor end's online consultation endpoints over HTTP on a random port and checks the
 * results both in the JSON replies and in the database through JdbcTemplate. A single doctor is
 * created and signed in before all tests. PER_CLASS lets the @BeforeAll and @AfterAll methods be
 * instance methods that fill and read the staffId and doctor fields. Each test inserts its own
 * customers, ICD items, benefits or staff, all marked with the per-instance tag, so that the
 * @AfterAll cleanup can find them by LIKE patterns or exact names. The order and customer helpers
 * build the order body and the customers that every order call relies on.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.im.ImApplications;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.sql.PreparedStatement;
import java.sql.Statement;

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
 * The online consultation of a signed-in doctor: orders, their summaries, ICD look-up and referral. The IM parts
 * of the order paths (getimmsg, querysdklogin, queryVideoStatus, startMixedFlowNew) and /doctor/im/msg are tested in
 * immsg/ and are not repeated here.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DoctorConsultationJobTest {

    /**
     * Endpoint names are appended straight to this prefix, so it has to keep its trailing slash;
     * SUM_UP below works the same way.
     */
    private static final String ORDER = "/doctor/onlineConsultationOrder/";

    private static final String SUM_UP = "/doctor/onlineConsultationSumUp/";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Staff id of the signed-in doctor, set in signIn and sent as doctorId in every order body;
     * cleanUp passes it to removeDoctor.
     */
    private long staffId;

    /**
     * Sign-in headers of that doctor, sent with every doctor-end request in the tests.
     */
    private HttpHeaders doctor;

    /**
     * Run marker below 100,000,000 that goes into every row the tests create: customer names "c" +
     * tag + suffix, ICD codes "T" + tag + index, the colleague's name and the benefit name. For
     * example, nanoTime 123456789012 gives tag "56789012".
     */
    private final String tag = String.valueOf(System.nanoTime() % 100_000_000L);

    @BeforeAll
    void signIn() {
        // Adding the tag to the base gives a phone unique to the run, e.g. tag 56789012 gives
        // 13656789012; the same number is used to sign in.
        long phone = 13600000000L + Long.parseLong(tag);
        staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        doctor = DoctorSignIn.signIn(rest, phone);
    }

    @AfterAll
    void cleanUp() {
        // Children go before parents: summaries and referrals hang off orders, and orders hang off
        // customers, so these three deletes must run before the customer delete. All three find
        // their rows through the customer name pattern.
        jdbc.update("DELETE FROM online_consultation_sum_up WHERE consultation_order_id IN (SELECT id FROM online_consultation_order WHERE customer_id IN (SELECT id FROM customer WHERE name LIKE ?))", "c" + tag + "%");
        jdbc.update("DELETE FROM online_consultation_referral WHERE consultation_order_id IN (SELECT id FROM online_consultation_order WHERE customer_id IN (SELECT id FROM customer WHERE name LIKE ?))", "c" + tag + "%");
        jdbc.update("DELETE FROM online_consultation_order WHERE customer_id IN (SELECT id FROM customer WHERE name LIKE ?)", "c" + tag + "%");
        // The benefit row inserted by userOrderReceivedByItsDoctorOnly, found by its name with the
        // tag.
        jdbc.update("DELETE FROM customer_benefits WHERE benefits_name = ?", "在线咨询" + tag);
        jdbc.update("DELETE FROM customer WHERE name LIKE ?", "c" + tag + "%");
        // ICD items from diagnosisFoundAndCustomerReferred, whose codes are "T" + tag + index.
        jdbc.update("DELETE FROM icd_item WHERE icd_code LIKE ?", "T" + tag + "%");
        jdbc.update("DELETE FROM staff WHERE staff_name LIKE ?", "转诊" + tag + "%");
        // The doctor is removed last, after every row that refers to it.
        DoctorSignIn.removeDoctor(jdbc, staffId);
    }

    /**
     * /doctor/onlineConsultationOrder checkInsertOnlineConsultationOrder, insertOnlineConsultationOrder,
     * findOnlineConsultationList, queryOnlineConsultationById, queryOnlineConsultationDetailById, doctorFinishOrder and
     * /doctor/onlineConsultationSumUp writeSumUp, querySumUpByOrderId: the doctor opens consultations with two
     * customers (received at once), lists and shows them, writes a draft summary and then submits it, and finishes
     * one order; a second order for a customer in consultation, an order without its doctor and a summary without a
     * diagnosis are refused.
     */
    @Test
    void ordersOpenedListedSummedUpAndFinished() {
        // Two customers, so one can have an open order while the other is still free to get one.
        long first = customer("1");
        long second = customer("2");
        // The check runs before the first insert, while the customer has no open order, and its
        // reply carries data.
        assertTrue(DoctorSignIn.call(rest, ORDER + "checkInsertOnlineConsultationOrder", order(first), doctor).containsKey("data"));
        // This order's id is reused for the look-ups, the summary and the finish below.
        long orderId = DoctorSignIn.call(rest, ORDER + "insertOnlineConsultationOrder", order(first), doctor).getJSONObject("data").getLongValue("id");
        DoctorSignIn.call(rest, ORDER + "insertOnlineConsultationOrder", order(second), doctor);
        // Same check for the first customer, now that its order is open. post is used here and for
        // the other refusals, so the failure reply can be read.
        JSONObject busy = DoctorSignIn.post(rest, ORDER + "checkInsertOnlineConsultationOrder", order(first), doctor);
        assertFalse(busy.getBooleanValue("success"));
        assertEquals("有正在进行中的订单！", busy.getString("msg"));
        // Copy of a valid body without doctorInfo; the doctor-side insert refuses it with the
        // message that doctor info is required.
        JSONObject noDoctor = order(second);
        noDoctor.remove("doctorInfo");
        assertEquals("医生创建订单必须传入医生信息！", DoctorSignIn.post(rest, ORDER + "insertOnlineConsultationOrder", noDoctor, doctor).getString("msg"));

        // Page 1 of 10 of this doctor's orders; both customers' orders are expected with
        // receivingStatus 2, because a doctor-created order counts as received at once.
        JSONObject find = new JSONObject();
        find.put("doctorId", staffId);
        find.put("pageIndex", 1);
        find.put("pageSize", 10);
        JSONArray listed = DoctorSignIn.call(rest, ORDER + "findOnlineConsultationList", find, doctor).getJSONObject("data").getJSONArray("records");
        // the doctor's other tests may have orders of their own in the list
        assertEquals(2, listed.stream().map(JSONObject.class::cast)
                .filter(o -> (o.getLongValue("customerId") == first || o.getLongValue("customerId") == second) && o.getIntValue("receivingStatus") == 2).count(), listed.toJSONString());
        // The plain look-up is checked through customerId and the detail look-up through doctorId,
        // both for the first order.
        assertEquals(first, DoctorSignIn.get(rest, ORDER + "queryOnlineConsultationById?id={id}", doctor, orderId).getJSONObject("data").getLongValue("customerId"));
        assertEquals(staffId, DoctorSignIn.get(rest, ORDER + "queryOnlineConsultationDetailById?id={id}", doctor, orderId).getJSONObject("data").getLongValue("doctorId"));

        // Summary with sendSuggest 1 and status 1. It is first sent without mainDiagnose, so the
        // main-diagnosis message comes back.
        JSONObject sumUp = new JSONObject();
        sumUp.put("consultationOrderId", orderId);
        sumUp.put("sumUp", "头痛三天");
        sumUp.put("suggest", "多休息");
        sumUp.put("sendSuggest", 1);
        sumUp.put("status", 1);
        assertEquals("主诊断不能为空！", DoctorSignIn.post(rest, SUM_UP + "writeSumUp", sumUp, doctor).getString("msg"));
        // With a diagnosis the same body is accepted, and the query by order id then shows status
        // 1, the draft.
        sumUp.put("mainDiagnose", "I10");
        sumUp.put("mainDiagnoseName", "高血压");
        DoctorSignIn.call(rest, SUM_UP + "writeSumUp", sumUp, doctor);
        JSONObject draft = DoctorSignIn.get(rest, SUM_UP + "querySumUpByOrderId?id={id}", doctor, orderId).getJSONObject("data");
        assertEquals(1, draft.getIntValue("status"), draft.toJSONString());
        // The second write carries the draft's id and status 2. Afterwards the summary of the
        // order reads status 2, and the suggestion also appears in the order row's suggest column.
        sumUp.put("id", draft.getLongValue("id"));
        sumUp.put("status", 2);
        DoctorSignIn.call(rest, SUM_UP + "writeSumUp", sumUp, doctor);
        assertEquals(2, DoctorSignIn.get(rest, SUM_UP + "querySumUpByOrderId?id={id}", doctor, orderId).getJSONObject("data").getIntValue("status"));
        assertEquals("多休息", jdbc.queryForObject("SELECT suggest FROM online_consultation_order WHERE id = ?", String.class, orderId));

        // Finishing replies data true and sets the order's status column to 2.
        assertEquals(Boolean.TRUE, DoctorSignIn.get(rest, ORDER + "doctorFinishOrder?id={id}", doctor, orderId).getBoolean("data"));
        assertEquals(2, jdbc.queryForObject("SELECT status FROM online_consultation_order WHERE id = ?", Integer.class, orderId));
    }

    /**
     * /doctor/onlineConsultationOrder/confirmReceiving: an order the customer places on the user end with its
     * consultation benefit waits for the doctor; another doctor may not receive it, its own doctor does.
     */
    @Test
    void userOrderReceivedByItsDoctorOnly() {
        // A benefit for this customer, with 3 remaining uses, lets the user end place the order.
        // Its name carries the tag so that cleanUp can delete it.
        long customerId = customer("3");
        jdbc.update("INSERT INTO customer_benefits (customer_id, data_id, benefits_name, benefits_num, remaining_num, used_num, is_del) VALUES (?, 100, ?, 3, 3, 0, 0)",
                customerId, "在线咨询" + tag);
        // Placed with user-end headers from SignedIn.as("user_end"). Unlike a doctor-created
        // order, it is stored with receiving_status 1.
        JSONObject placed = DoctorSignIn.call(rest, "/user/onlineConsultationOrder/insertOnlineConsultationOrder", order(customerId), SignedIn.as("user_end"));
        long orderId = placed.getJSONObject("data").getLongValue("id");
        assertEquals(1, jdbc.queryForObject("SELECT receiving_status FROM online_consultation_order WHERE id = ?", Integer.class, orderId));

        // doctorId staffId + 100000 names a different doctor, so the receipt is refused with the
        // no-permission message.
        JSONObject other = DoctorSignIn.get(rest, ORDER + "confirmReceiving?id={id}&doctorId={d}&doctorInfo=x", doctor, orderId, staffId + 100000);
        assertEquals("您没有权限接诊！", other.getString("msg"));
        // The order's own doctor receives it. The reply's data is the order id, and
        // receiving_status moves from 1 to 2.
        assertEquals(orderId, DoctorSignIn.get(rest, ORDER + "confirmReceiving?id={id}&doctorId={d}&doctorInfo={n}", doctor, orderId, staffId, "测试医生")
                .getLongValue("data"));
        assertEquals(2, jdbc.queryForObject("SELECT receiving_status FROM online_consultation_order WHERE id = ?", Integer.class, orderId));
    }

    /**
     * /doctor/onlineConsultationSumUp/queryIcd and /doctor/onlineConsultationReferral queryDoctorStatusAndSchedule,
     * referral: the doctor finds a diagnosis of one type by name, finds a colleague to refer to by name, and refers the customer
     * with a final summary: the first order is finished, the colleague has a new order for the customer.
     */
    @Test
    void diagnosisFoundAndCustomerReferred() {
        // Three ICD rows with ids tag*10 + i and codes "T" + tag + i. Rows 0 and 1 have diagnostic
        // type 2 and row 2 has type 1. Rows 0 and 2 share a name, so the search for that name with
        // type 2 must return row 0 only: row 1 differs by name and row 2 by type.
        String[] names = {"高血压", "低血压", "高血压"};
        for (int i = 0; i < names.length; i++) {
            jdbc.update("INSERT INTO icd_item (id, icd_name, icd_code, diagnostic_type, is_del, create_time) VALUES (?, ?, ?, ?, 0, NOW())",
                    Long.parseLong(tag) * 10 + i, names[i] + tag, "T" + tag + i, i < 2 ? 2 : 1);
        }
        JSONObject icd = new JSONObject();
        icd.put("search", "高血压" + tag);
        icd.put("diagnosticType", 2);
        icd.put("pageIndex", 1);
        icd.put("pageSize", 10);
        JSONArray found = DoctorSignIn.call(rest, SUM_UP + "queryIcd", icd, doctor).getJSONObject("data").getJSONArray("records");
        assertEquals(1, found.size(), found.toJSONString());
        assertEquals("高血压" + tag, found.getJSONObject(0).getString("icdName"));

        // a colleague in one of the doctor positions (1 to 5) the referral search looks in: the seeded position 2, named
        // in the position dictionary as the referral's notice reads it
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        // RETURN_GENERATED_KEYS lets the key holder receive the new staff row's id, read back just
        // below.
        jdbc.update(c -> {
            PreparedStatement ps = c.prepareStatement("INSERT INTO staff (staff_name, position_id, shop_id, enable, is_del) VALUES (?, 2, 1, 1, 0)", Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, "转诊" + tag);
            return ps;
        }, key);
        long colleague = key.getKey().longValue();
        long customerId = customer("4");
        // The signed-in doctor opens an order for customer 4; the referral starts from it.
        long orderId = DoctorSignIn.call(rest, ORDER + "insertOnlineConsultationOrder", order(customerId), doctor).getJSONObject("data").getLongValue("id");

        JSONObject search = new JSONObject();
        search.put("doctorName", "转诊" + tag);
        search.put("orderId", orderId);
        // Searching by the colleague's tagged name within this order is expected to list the
        // colleague first.
        JSONArray doctors = DoctorSignIn.call(rest, "/doctor/onlineConsultationReferral/queryDoctorStatusAndSchedule", search, doctor).getJSONArray("data");
        assertEquals(colleague, doctors.getJSONObject(0).getLongValue("id"), doctors.toJSONString());

        // The final summary is nested in the referral body under onlineConsultationSumUpDto, with
        // sendSuggest 0. Its main diagnosis code has the same "T" + tag form.
        JSONObject sumUp = new JSONObject();
        sumUp.put("consultationOrderId", orderId);
        sumUp.put("mainDiagnose", "T" + tag + "3");
        sumUp.put("mainDiagnoseName", "高血压" + tag);
        sumUp.put("sendSuggest", 0);
        JSONObject referral = new JSONObject();
        referral.put("consultationOrderId", orderId);
        referral.put("referralDoctorId", colleague);
        referral.put("referralDoctorInfo", "转诊" + tag);
        referral.put("status", 2);
        referral.put("onlineConsultationSumUpDto", sumUp);
        // After the referral, the original order has status 2, the colleague has exactly one
        // status-1 order for the customer, and the referral row names the colleague.
        DoctorSignIn.call(rest, "/doctor/onlineConsultationReferral/referral", referral, doctor);
        assertEquals(2, jdbc.queryForObject("SELECT status FROM online_consultation_order WHERE id = ?", Integer.class, orderId));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM online_consultation_order WHERE customer_id = ? AND doctor_id = ? AND status = 1",
                Integer.class, customerId, colleague));
        assertEquals(colleague, jdbc.queryForObject("SELECT referral_doctor_id FROM online_consultation_referral WHERE consultation_order_id = ?", Long.class, orderId));
    }

    /**
     * /doctor/onlineConsultationOrder queryImAccount and sendMsgCard: the IM accounts of doctor and customer in an
     * order's group are given, and a card the doctor sends goes into that group; an unknown order has no accounts.
     */
    @Test
    void imAccountsGivenAndCardSent() {
        // The order's IM group is found through im_session.treatment_id, which holds the order id
        // as a string, as the queries below use it.
        long customerId = customer("5");
        long orderId = DoctorSignIn.call(rest, ORDER + "insertOnlineConsultationOrder", order(customerId), doctor).getJSONObject("data").getLongValue("id");
        JSONObject account = new JSONObject();
        account.put("orderId", orderId);
        JSONObject accounts = DoctorSignIn.call(rest, ORDER + "queryImAccount", account, doctor).getJSONObject("data");
        // the accounts are those of the order's group members: the doctor's and the customer's
        String member = "SELECT a.sdk_account FROM im_member m JOIN im_session s ON s.id = m.session_id JOIN im_account a ON a.id = m.account_id"
                + " WHERE s.business_code = 'zxzx' AND s.treatment_id = ? AND a.user_id = ?";
        // The expected account is read from the IM tables, joined by the doctor's user id; the
        // next line does the same with the customer's id.
        assertEquals(jdbc.queryForObject(member, String.class, String.valueOf(orderId), String.valueOf(staffId)), accounts.getString("docImAccount"), accounts.toJSONString());
        assertEquals(jdbc.queryForObject(member, String.class, String.valueOf(orderId), String.valueOf(customerId)), accounts.getString("patImAccount"), accounts.toJSONString());

        // A team card from the doctor to the customer. Its text carries the tag, so the count
        // below finds this card alone among the group's messages.
        JSONObject card = new JSONObject();
        card.put("orderId", orderId);
        card.put("isTeam", 1);
        card.put("sendId", staffId);
        card.put("sendAppCode", "EHOS_DOCTOR");
        card.put("receId", customerId);
        card.put("receAppCode", "EHOS_PATIENT");
        card.put("msgCardType", "system");
        card.put("message", "card-" + tag);
        DoctorSignIn.call(rest, ORDER + "sendMsgCard", card, doctor);
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM im_group_msg g JOIN im_session s ON s.id = g.session_id"
                + " WHERE s.business_code = 'zxzx' AND s.treatment_id = ? AND g.msg_content LIKE ?", Integer.class, String.valueOf(orderId), "%card-" + tag + "%"));

        // Order id -1 has no group, so the accounts query fails.
        account.put("orderId", -1L);
        assertFalse(DoctorSignIn.post(rest, ORDER + "queryImAccount", account, doctor).getBooleanValue("success"));
    }

    /** A customer with a real name (an order needs one), named "c" + tag + suffix. */
    private long customer(String suffix) {
        // name and real_name both get "c" + tag + suffix, so cleanUp's LIKE pattern catches the
        // row. The id comes from the generated key.
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        jdbc.update(c -> {
            PreparedStatement ps = c.prepareStatement("INSERT INTO customer (name, real_name, id_card, sale_id, is_del) VALUES (?, ?, '110101199001011234', 1, 0)",
                    Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, "c" + tag + suffix);
            ps.setString(2, "c" + tag + suffix);
            return ps;
        }, key);
        return key.getKey().longValue();
    }

    /**
     * Body shared by every order call: the customer, this test's doctor and fixed doctorInfo.
     * Callers remove doctorInfo to provoke the refusal.
     */
    private JSONObject order(long customerId) {
        JSONObject order = new JSONObject();
        order.put("customerId", customerId);
        order.put("doctorId", staffId);
        order.put("doctorInfo", "测试医生");
        return order;
    }
}
