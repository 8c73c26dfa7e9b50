package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A doctor as the operation end creates one: the seeded operation account (13800000000/Admin@123)
 * signs in at /operation/loginInfo/operationLogin and adds a staff member with a role on the doctor
 * client (LoginEnums.DOCTOR_END, code 3) and shop 1 at /operation/staff/insertStaff; the doctor then
 * signs in at /doctor/loginInfo/doctorLogin.
 */
final class DoctorSignIn {

    static final String PLATFORM = "doctor_end";

    static final String PASSWORD = "Doc@12345";

    static final String POSITION = "93";

    private DoctorSignIn() {
    }

    /** Creates a doctor with the given phone through the operation end; returns its staff id. */
    static long createDoctor(TestRestTemplate rest, JdbcTemplate jdbc, long phone) {
        // the staff's position is read from the position dictionary (sys_dict type 7) when a staff
        // member is shown; no seed holds one, so the test keeps one there
        jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, is_del) SELECT '7', '职位', ?, '医生', 0 FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM sys_dict WHERE type = '7' AND dict_value = ? AND is_del = 0)", POSITION, POSITION);
        JSONObject staff = new JSONObject();
        staff.put("staffName", "测试医生" + phone % 10000);
        staff.put("phone", phone);
        staff.put("password", PASSWORD);
        staff.put("shopId", 1L);
        staff.put("positionId", Long.valueOf(POSITION));
        staff.put("enable", 1);
        staff.put("invitationCode", "D" + phone);
        JSONObject role = new JSONObject();
        role.put("roleId", 1L);
        role.put("client", 3);
        staff.put("staffRoles", new JSONArray(java.util.Collections.singletonList(role)));
        JSONObject shop = new JSONObject();
        shop.put("shopId", 1L);
        staff.put("staffShops", new JSONArray(java.util.Collections.singletonList(shop)));
        asOperation(rest, "/operation/staff/insertStaff", staff);
        return jdbc.queryForObject("SELECT id FROM staff WHERE phone = ?", Long.class, phone);
    }

    /**
     * POSTs the body on the operation end signed in as the seeded account (13800000000/Admin@123); the answer must be a
     * success. A sign-in of the same account elsewhere (another test on the shared Redis) ends this one, so the call
     * is tried again with a fresh sign-in.
     */
    static JSONObject asOperation(TestRestTemplate rest, String path, Object body) {
        JSONObject login = new JSONObject();
        login.put("phone", 13800000000L);
        login.put("password", "Admin@123");
        String answer = null;
        for (int attempt = 0; attempt < 3 && (answer == null || !answer.startsWith("{")); attempt++) {
            JSONObject op = call(rest, "/operation/loginInfo/operationLogin", login, headers("operation_end", null));
            HttpHeaders opHeaders = headers("operation_end", op.getJSONObject("data").getString("token"));
            answer = rest.postForObject(path, new HttpEntity<>(JSONObject.toJSONString(body), opHeaders), String.class);
        }
        assertTrue(JSONObject.parseObject(answer).getBoolean("success"), answer);
        return JSONObject.parseObject(answer);
    }

    /** Signs the doctor in at /doctor/loginInfo/doctorLogin; returns JSON headers with its token. */
    static HttpHeaders signIn(TestRestTemplate rest, long phone) {
        JSONObject login = new JSONObject();
        login.put("phone", phone);
        login.put("password", PASSWORD);
        JSONObject answer = call(rest, "/doctor/loginInfo/doctorLogin", login, headers(PLATFORM, null));
        return headers(PLATFORM, answer.getJSONObject("data").getString("token"));
    }

    /** The body of a tag configuration (POST /doctor/crm/customerTagConfig) with the tags 高风险 and 低风险. */
    static JSONObject tagConfig(String category, String code) {
        JSONObject config = new JSONObject();
        config.put("tagType", 1);
        config.put("tagCategory", category);
        config.put("tagCategoryCode", code);
        config.put("firstClassify", 1);
        config.put("secondClassify", 1);
        config.put("thirdClassify", 1);
        config.put("updateCycle", 1);
        config.put("updateLogic", 1);
        config.put("applyScene", "1");
        config.put("ifCommonLabel", 0);
        config.put("enable", 1);
        JSONArray tags = new JSONArray();
        for (String value : new String[] {"高", "低"}) {
            JSONObject tag = new JSONObject();
            tag.put("tagName", value + "风险");
            tag.put("tagValue", value);
            tags.add(tag);
        }
        config.put("customerTags", tags);
        return config;
    }

    static HttpHeaders headers(String platform, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", platform);
        if (token != null) {
            headers.set("AuthorizationToken", token);
        }
        return headers;
    }

    /** POSTs the body and returns the answer, which must be a success. */
    static JSONObject call(TestRestTemplate rest, String path, Object body, HttpHeaders headers) {
        JSONObject answer = post(rest, path, body, headers);
        assertTrue(Boolean.TRUE.equals(answer.getBoolean("success")), path + " " + answer);
        return answer;
    }

    static JSONObject post(TestRestTemplate rest, String path, Object body, HttpHeaders headers) {
        String text = rest.postForObject(path, new HttpEntity<>(JSONObject.toJSONString(body), headers), String.class);
        return JSONObject.parseObject(text);
    }

    static JSONObject get(TestRestTemplate rest, String path, HttpHeaders headers, Object... vars) {
        String text = rest.exchange(path, org.springframework.http.HttpMethod.GET, new HttpEntity<>(headers), String.class, vars).getBody();
        return JSONObject.parseObject(text);
    }

    /** Removes the doctor and the rows insertStaff and the sign-in wrote for it. */
    static void removeDoctor(JdbcTemplate jdbc, long staffId) {
        jdbc.update("DELETE FROM staff_role WHERE staff_id = ?", staffId);
        jdbc.update("DELETE FROM staff_shop WHERE staff_id = ?", staffId);
        jdbc.update("DELETE FROM login_record WHERE user_id = ?", staffId);
        jdbc.update("DELETE FROM staff WHERE id = ?", staffId);
    }
}
