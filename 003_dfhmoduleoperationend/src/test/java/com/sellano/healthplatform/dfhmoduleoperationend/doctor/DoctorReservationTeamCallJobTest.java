/*
 * Checks what a signed-in doctor can read that other ends created: a customer's reservations, a
 * green-way order filed on the sales end, and doctor teams added on the operation end, looked up
 * by shop. It also checks a call placed through the call-centre endpoint. The class uses one test
 * instance, so one doctor, sign-in and customer are made in @BeforeAll and shared by all three
 * tests. A tag drawn from the clock keeps customer ids, shop ids and call descriptions apart
 * between runs. @AfterAll deletes every row written under that customer, those shops and that call
 * description, then the doctor.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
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
 * What a signed-in doctor looks up of reservations, green-way orders and doctor teams, and the calls it places.
 * Reservations, green-way orders and teams are made on the other ends; the doctor end only shows them.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DoctorReservationTeamCallJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private long staffId;

    private HttpHeaders doctor;

    /**
     * Below 100000000, so tag + 1 still fits in an int when used as a shop id.
     */
    private final long tag = System.nanoTime() % 100_000_000L;

    /**
     * A fixed base plus the tag gives a customer id of this run's own; all clean-up keys on it.
     */
    private final long customerId = 700_000_000L + tag;

    @BeforeAll
    void signIn() {
        // The extra 1 keeps the doctor's phone off 13800000000, the seeded operation account,
        // which a tag of 0 would otherwise reproduce.
        long phone = 13800000000L + 1 + tag;
        staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        doctor = DoctorSignIn.signIn(rest, phone);
        // The customer is written directly, with the same sale_id 1 as the reservations below.
        jdbc.update("INSERT INTO customer (id, name, real_name, telephone, sale_id, is_del) VALUES (?, ?, ?, 13900000004, 1, 0)", customerId, "r" + tag, "r" + tag);
    }

    @AfterAll
    void cleanUp() {
        jdbc.update("DELETE FROM reservation WHERE customer_id = ?", customerId);
        // Order records are found through their orders, so they must go before the green_way_order
        // rows they reference.
        jdbc.update("DELETE FROM green_way_order_records WHERE green_way_order_id IN (SELECT id FROM green_way_order WHERE customer_id = ?)", customerId);
        jdbc.update("DELETE FROM green_way_order WHERE customer_id = ?", customerId);
        // To-do and journey rows keyed on the customer are removed before the customer row itself.
        jdbc.update("DELETE FROM to_do_record WHERE receive_id = ?", customerId);
        jdbc.update("DELETE FROM customer_journey_record WHERE customer_id = ?", customerId);
        jdbc.update("DELETE FROM customer WHERE id = ?", customerId);
        // Both shop ids the team test used, tag and tag + 1, cast to int as that test does.
        jdbc.update("DELETE FROM doctor_team WHERE shop_id IN (?, ?)", (int) tag, (int) tag + 1);
        jdbc.update("DELETE FROM call_record WHERE business_desc = ?", "医生端-呼叫" + tag);
        DoctorSignIn.removeDoctor(jdbc, staffId);
    }

    /**
     * /doctor/reservation/detailReservation and /doctor/greenWay/order/getGreenWayOrderById: two reservations of a
     * customer are shown with their times and saleperson; a green-way request the saleperson files on the sales end
     * is shown to the doctor; unknown ids give an error and no order.
     */
    @Test
    void reservationsAndGreenWayOrdersShown() {
        // Two reservations of the customer on one day, differing only by time range, so each can
        // be found again by its range.
        for (String range : new String[] {"09:00-10:00", "14:00-15:00"}) {
            jdbc.update("INSERT INTO reservation (reservation_name, customer_id, sale_id, creator_id, organization_id, reservation_date, time_range, status, is_del)"
                    + " VALUES (?, ?, 1, 1, 1, '2026-12-20', ?, 1, 0)", "复诊" + range, customerId, range);
        }
        for (String range : new String[] {"09:00-10:00", "14:00-15:00"}) {
            long id = jdbc.queryForObject("SELECT id FROM reservation WHERE customer_id = ? AND time_range = ?", Long.class, customerId, range);
            JSONObject shown = DoctorSignIn.get(rest, "/doctor/reservation/detailReservation?id={id}", doctor, id).getJSONObject("data");
            assertEquals("复诊" + range, shown.getString("reservationName"));
            // startTime is the first five characters of the range, for example 09:00 from
            // 09:00-10:00.
            assertEquals(range.substring(0, 5), shown.getString("startTime"));
            // The saleName shown is that of staff 1, the sale_id the reservation was inserted
            // with.
            assertEquals("管理员", shown.getString("saleName"));
        }
        // An unknown id answers success false with the lookup-failed message, not an empty
        // success.
        JSONObject unknown = DoctorSignIn.get(rest, "/doctor/reservation/detailReservation?id=-1", doctor);
        assertFalse(unknown.getBooleanValue("success"));
        assertEquals("查详情失败", unknown.getString("msg"));

        JSONObject request = new JSONObject();
        request.put("benefitsId", 1);
        request.put("benefitsName", "绿色通道");
        request.put("customerId", customerId);
        request.put("customerName", "r" + tag);
        request.put("idCard", "110101199001011234");
        request.put("telephone", "13900000004");
        request.put("contactName", "家属");
        request.put("contactTelephone", "13900000005");
        request.put("hospital", "第一医院");
        request.put("department", "心内科");
        request.put("reservationTime", "2026-12-22 09:00:00");
        // Filed on the sales end, whose data is true on success; the following queryForObject
        // needs exactly one order for this customer, so only one is filed.
        assertEquals(Boolean.TRUE, DoctorSignIn.call(rest, "/sales/greenWay/order/insertGreenWayOrder", request, SignedIn.as("sales_end")).getBoolean("data"));
        long orderId = jdbc.queryForObject("SELECT id FROM green_way_order WHERE customer_id = ?", Long.class, customerId);
        JSONObject order = DoctorSignIn.get(rest, "/doctor/greenWay/order/getGreenWayOrderById?id={id}", doctor, orderId).getJSONObject("data");
        assertEquals("第一医院", order.getString("hospital"));
        assertEquals("心内科", order.getString("department"));
        // DoctorSignIn.get does not assert success, so only the missing data is checked for id -1.
        assertNull(DoctorSignIn.get(rest, "/doctor/greenWay/order/getGreenWayOrderById?id=-1", doctor).get("data"));
    }

    /**
     * /doctor/doctorTeam/listTeamByShopIds: teams the operation end adds for two shops are listed for those shops,
     * one per doctor; a doctor's second team is left out, and no shops list no teams.
     */
    @Test
    void teamsListedByShop() {
        // Shop ids come from the tag so the teams listed belong to this run only.
        int shop = (int) tag;
        addTeam("甲" + tag, staffId, shop);
        // The second team belongs to another doctor id (staffId + 100000) in shop + 1; the third
        // is this doctor's second team, also in shop + 1.
        addTeam("乙" + tag, staffId + 100000, shop + 1);
        addTeam("丙" + tag, staffId, shop + 1);
        JSONObject shops = new JSONObject();
        shops.put("shopIdList", Arrays.asList(shop, shop + 1));
        JSONArray teams = DoctorSignIn.call(rest, "/doctor/doctorTeam/listTeamByShopIds", shops, doctor).getJSONArray("data");
        // Three teams from two doctors give two entries, one per doctor; 乙, the other doctor's
        // only team, must be one of them.
        assertEquals(2, teams.size(), teams.toJSONString());
        assertTrue(teams.stream().map(t -> ((JSONObject) t).getString("name")).anyMatch(("乙" + tag)::equals));
        // The same body with an empty shop list must give an empty data array.
        shops.put("shopIdList", Collections.emptyList());
        assertTrue(DoctorSignIn.call(rest, "/doctor/doctorTeam/listTeamByShopIds", shops, doctor).getJSONArray("data").isEmpty());
    }

    /**
     * /doctor/callCenter/startCall: the doctor calls a customer through the call-centre stand-in on the seeded line;
     * the call is placed and recorded against that line.
     */
    @Test
    void callPlacedAndRecorded() {
        JSONObject call = new JSONObject();
        call.put("from", "13900000006");
        call.put("to", "13900000004");
        call.put("businessDesc", "医生端-呼叫" + tag);
        // The answer's data wraps the call centre's own answer, which has its own success flag and
        // callSid.
        JSONObject placed = DoctorSignIn.call(rest, "/doctor/callCenter/startCall", call, doctor).getJSONObject("data");
        assertTrue(placed.getBooleanValue("success"), placed.toJSONString());
        String callSid = placed.getJSONObject("data").getString("callSid");
        // The call_record row is found by that callSid, which ties the stored line number to this
        // very call.
        assertEquals("4000000000", jdbc.queryForObject("SELECT ecp_number FROM call_record WHERE call_sid = ?", String.class, callSid));
    }

    /**
     * Teams are added through the operation end as the seeded account; asOperation asserts
     * success, so a refused team fails the test at this point.
     */
    private void addTeam(String name, long doctorId, int shopId) {
        JSONObject team = new JSONObject();
        team.put("name", name);
        team.put("doctorId", doctorId);
        team.put("doctorName", "医生" + name);
        team.put("shopId", shopId);
        team.put("shopName", "门店" + shopId);
        DoctorSignIn.asOperation(rest, "/operation/doctorTeam/add", team);
    }
}
