/*
 * Drives the customer's doctor-team calls over HTTP against the application on a random port, and
 * seeds the dictionary, staff and team rows straight through JDBC. One test adds a doctor and
 * three teams under a shop number taken from the customer's phone. It checks the listing filter
 * and the doctor lookup, then signs the customer to one team and reads that team back. The finally
 * block deletes the signing rows, then the teams, then the staff row, and finally removes the
 * customer.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, the doctor teams a customer chooses from: /user/doctorTeam/list (the active teams of a shop),
 * /user/staff/getStaffById (the team's doctor), /user/customerSigning/contractedDoctorTeam (refused before signing,
 * then the signed team after /user/customerSigning/insertCustomerSigning). Teams and doctors are operation data the
 * test adds (the doctor's position needs a dictionary type 7 row).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DoctorTeamStaffTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void teamsAreListedTheDoctorShownAndTheSignedTeamRead() {
        UserCalls user = new UserCalls(rest, jdbc);
        // The shop lies between 900,000,000 and 999,999,999, which fits an int, and it follows the
        // phone: a phone of 13812345678 leaves 12345678 and gives shop 912345678.
        int shop = (int) (900_000_000L + user.phone % 100_000_000L);
        // The NOT EXISTS guard turns the insert into a no-op when an active type 7 row with value
        // 93 already exists, so repeated runs add no duplicate; the finally block does not delete
        // it.
        jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, is_del) SELECT '7', '职位', '93', '医生', 0 FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM sys_dict WHERE type = '7' AND dict_value = '93' AND is_del = 0)");
        // position_id 93 points at the dictionary row above; shop_id here is 1, not the teams'
        // shop.
        jdbc.update("INSERT INTO staff (staff_name, phone, enable, shop_id, position_id, is_del, create_time) VALUES ('团队医生', ?, 1, 1, 93, 0, NOW())", user.phone);
        // queryForObject needs exactly one staff row with this phone, and Spring throws when there
        // are none or several.
        long doctor = jdbc.queryForObject("SELECT id FROM staff WHERE phone = ?", Long.class, user.phone);
        try {
            // doctor_team ids are given by the code that adds a team
            for (String[] team : new String[][] {{"心血管团队", "1"}, {"营养团队", "1"}, {"停用团队", "0"}}) {
                // The id is computed inside the same statement as MAX(id) + 1 over the whole
                // table, so each insert takes the next number; the third team has status 0.
                jdbc.update("INSERT INTO doctor_team (id, name, doctor_id, doctor_name, shop_id, status, is_del) SELECT COALESCE(MAX(id), 0) + 1, ?, ?, '团队医生', ?, ?, 0 FROM doctor_team",
                        team[0], doctor, shop, Integer.valueOf(team[1]));
            }
            JSONObject teams = (JSONObject) ok(user.post("/user/doctorTeam/list", JSON.parse("{\"shopId\":" + shop + ",\"status\":1,\"pageIndex\":1,\"pageSize\":10}")));
            // Three teams were added, but the request filters on status 1, so only the two active
            // ones count.
            assertEquals(2, teams.getIntValue("total"));
            JSONObject staff = (JSONObject) ok(user.get("/user/staff/getStaffById?id={id}", doctor));
            assertEquals("团队医生", staff.getString("staffName"));

            String contracted = "/user/customerSigning/contractedDoctorTeam?customerId={c}";
            // Before any signing, the call answers with this message instead of data, so the
            // message is read without ok.
            assertEquals("客户未签约医生团队", user.get(contracted, user.id).getString("msg"));
            // The team is found by shop and name because its id came from MAX(id) + 1 and is not
            // known beforehand.
            long team = jdbc.queryForObject("SELECT id FROM doctor_team WHERE shop_id = ? AND name = '营养团队'", Long.class, shop);
            ok(user.post("/user/customerSigning/insertCustomerSigning", JSON.parse("{\"customerId\":" + user.id + ",\"signingDoctorId\":" + doctor + ",\"signingTeamId\":" + team + "}")));
            // The same URL now returns the signed team together with the doctor's staff name.
            JSONObject signed = (JSONObject) ok(user.get(contracted, user.id));
            assertEquals("营养团队", signed.getString("name"));
            assertEquals("团队医生", signed.getString("staffName"));
        } finally {
            // Signing rows go first because they carry the ids of the team and the doctor that are
            // deleted after them.
            jdbc.update("DELETE FROM customer_signing WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM doctor_team WHERE shop_id = ?", shop);
            jdbc.update("DELETE FROM staff WHERE id = ?", doctor);
            user.remove();
        }
    }
}
