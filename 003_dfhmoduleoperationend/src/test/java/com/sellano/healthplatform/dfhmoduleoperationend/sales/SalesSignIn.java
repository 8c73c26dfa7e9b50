package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A salesman as the operation end makes one: the seeded operation account (13800000000/Admin@123) adds a shop of its
 * own at /operation/shop/insertShop and a staff member with a role on the sales client (LoginEnums.SALES_END, code 2)
 * in that shop at /operation/staff/insertStaff; the salesman then signs in with the password at
 * /sales/loginInfo/salesLogin. Calls carry its token and the platform "sales_end".
 */
final class SalesSignIn {

    static final String PLATFORM = "sales_end";

    static final String PASSWORD = "Sal@12345";

    static final String POSITION = "94";

    final TestRestTemplate rest;

    final long phone;

    final long staffId;

    /** The organisation id of the salesman's shop (staff_shop.shop_id, shop.sys_organization_id). */
    final long shopOrgId;

    HttpHeaders headers;

    private SalesSignIn(TestRestTemplate rest, long phone, long staffId, long shopOrgId) {
        this.rest = rest;
        this.phone = phone;
        this.staffId = staffId;
        this.shopOrgId = shopOrgId;
    }

    /** A new shop and salesman (unique by the clock), signed in. */
    static SalesSignIn create(TestRestTemplate rest, JdbcTemplate jdbc) {
        long tag = System.nanoTime() % 100000000L;
        long phone = 13700000000L + tag;
        // the staff's position is read from the position dictionary (sys_dict type 7); no seed holds one
        jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, is_del) SELECT '7', '职位', ?, '销售', 0 FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM sys_dict WHERE type = '7' AND dict_value = ? AND is_del = 0)", POSITION, POSITION);
        JSONObject shop = new JSONObject();
        shop.put("parentId", "1");
        shop.put("shopName", "销售测试店" + tag);
        shop.put("address", "测试路" + tag);
        shop.put("status", 1);
        operation(rest, "/operation/shop/insertShop", shop);
        long shopOrgId = jdbc.queryForObject("SELECT sys_organization_id FROM shop WHERE shop_name = ?", Long.class, "销售测试店" + tag);

        JSONObject staff = new JSONObject();
        staff.put("staffName", "测试销售" + tag);
        staff.put("phone", phone);
        staff.put("password", PASSWORD);
        staff.put("shopId", shopOrgId);
        staff.put("positionId", Long.valueOf(POSITION));
        staff.put("enable", 1);
        staff.put("invitationCode", "S" + phone);
        JSONObject role = new JSONObject();
        role.put("roleId", 1L);
        role.put("client", 2);
        staff.put("staffRoles", new JSONArray(Collections.singletonList(role)));
        JSONObject staffShop = new JSONObject();
        staffShop.put("shopId", shopOrgId);
        staff.put("staffShops", new JSONArray(Collections.singletonList(staffShop)));
        operation(rest, "/operation/staff/insertStaff", staff);
        long staffId = jdbc.queryForObject("SELECT id FROM staff WHERE phone = ?", Long.class, phone);

        SalesSignIn sales = new SalesSignIn(rest, phone, staffId, shopOrgId);
        JSONObject answer = sales.login(PASSWORD);
        assertTrue(answer.getBooleanValue("success"), answer.toJSONString());
        sales.headers = headers(answer.getJSONObject("data").getString("token"));
        return sales;
    }

    /** The answer of /sales/loginInfo/salesLogin with the password (not checked). */
    JSONObject login(String password) {
        JSONObject dto = new JSONObject();
        dto.put("phone", phone);
        dto.put("password", password);
        return JSON.parseObject(rest.postForObject("/sales/loginInfo/salesLogin", new HttpEntity<>(dto.toJSONString(), headers(null)), String.class));
    }

    /** The whole answer (success, msg, data) of a JSON POST. */
    JSONObject post(String path, Object body) {
        return JSON.parseObject(rest.exchange(path, HttpMethod.POST, new HttpEntity<>(JSON.toJSONString(body), headers), String.class).getBody());
    }

    /** The whole answer of a GET; the path carries its query. */
    JSONObject get(String path, Object... vars) {
        return JSON.parseObject(getText(path, vars));
    }

    /** The body of a GET as it comes (a refused sign-in answers with plain text). */
    String getText(String path, Object... vars) {
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class, vars).getBody();
    }

    /** A POST of form parameters (the query of the path), as endpoints taking a @ModelAttribute are called. */
    JSONObject postForm(String path, Object... vars) {
        HttpHeaders form = new HttpHeaders();
        form.putAll(headers);
        form.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return JSON.parseObject(rest.exchange(path, HttpMethod.POST, new HttpEntity<>(form), String.class, vars).getBody());
    }

    /** A customer of this salesman in his shop, added at /sales/crm/customer/insertCustomer; returns its id. */
    long customer(JdbcTemplate jdbc, String name) {
        long telephone = 13600000000L + System.nanoTime() % 100000000L;
        JSONObject customer = new JSONObject();
        customer.put("name", name);
        customer.put("telephone", telephone);
        customer.put("saleId", staffId);
        customer.put("shopId", shopOrgId);
        customer.put("customerType", 1);
        ok(post("/sales/crm/customer/insertCustomer", customer));
        return jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, telephone);
    }

    /** A health service of 30 minutes done by a person, made at the operation end's /operation/commerce/healthService/save; returns its id. */
    long healthService(JdbcTemplate jdbc, String name) {
        JSONObject service = new JSONObject();
        service.put("serviceName", name);
        service.put("serviceType", 1);
        service.put("price", 50);
        service.put("serviceDuration", "30");
        service.put("serviceDurationUnit", 1);
        service.put("serviceWay", 1);
        service.put("personnelService", 1);
        operation(rest, "/operation/commerce/healthService/save", service);
        return jdbc.queryForObject("SELECT id FROM health_service WHERE service_name = ?", Long.class, name);
    }

    /** The salesman's name as insertStaff stored it. */
    String staffName(JdbcTemplate jdbc) {
        return jdbc.queryForObject("SELECT staff_name FROM staff WHERE id = ?", String.class, staffId);
    }

    /** The data of a successful answer; fails on any other. */
    static Object ok(JSONObject answer) {
        assertTrue(answer != null && answer.getBooleanValue("success"), String.valueOf(answer));
        return answer.get("data");
    }

    /** The message of a refused answer; fails on a success. */
    static String refused(JSONObject answer) {
        assertTrue(answer != null && !answer.getBooleanValue("success"), String.valueOf(answer));
        return answer.getString("msg");
    }

    /** Removes the salesman, his shop and customers and the rows insertStaff, insertShop and the sign-in wrote. */
    void remove(JdbcTemplate jdbc) {
        jdbc.update("DELETE FROM customer_tag WHERE customer_id IN (SELECT id FROM customer WHERE sale_id = ?)", staffId);
        jdbc.update("DELETE FROM customer_journey_record WHERE customer_id IN (SELECT id FROM customer WHERE sale_id = ?)", staffId);
        jdbc.update("DELETE FROM customer_focus WHERE sale_id = ?", staffId);
        jdbc.update("DELETE FROM follow_up WHERE sale_id = ?", staffId);
        jdbc.update("DELETE FROM family WHERE id IN (SELECT family_id FROM customer WHERE sale_id = ?)", staffId);
        jdbc.update("DELETE FROM family WHERE main_customer_id IN (SELECT id FROM customer WHERE sale_id = ?)", staffId);
        jdbc.update("DELETE FROM customer WHERE sale_id = ?", staffId);
        jdbc.update("DELETE FROM staff_role WHERE staff_id = ?", staffId);
        jdbc.update("DELETE FROM staff_shop WHERE staff_id = ?", staffId);
        jdbc.update("DELETE FROM login_record WHERE user_id = ?", staffId);
        jdbc.update("DELETE FROM staff WHERE id = ?", staffId);
        jdbc.update("DELETE FROM shop WHERE sys_organization_id = ?", shopOrgId);
        jdbc.update("DELETE FROM sys_organization WHERE id = ?", shopOrgId);
    }

    /** A POST (a GET without a body) of the seeded operation account that must succeed; a sign-in of the same account elsewhere ends this one, so it is tried again. */
    /** A green-way order body for the customer of the name at the hospital, five days on. */
    static JSONObject greenWay(long customer, String name, String hospital) {
        JSONObject order = new JSONObject();
        order.put("benefitsId", 1);
        order.put("benefitsName", "绿色通道");
        order.put("customerId", customer);
        order.put("customerName", name);
        order.put("idCard", "110101199003077777");
        order.put("telephone", "13600000001");
        order.put("contactName", "联系人");
        order.put("contactTelephone", "13600000002");
        order.put("hospital", hospital);
        order.put("department", "心内科");
        order.put("reservationTime", LocalDate.now().plusDays(5).toString());
        return order;
    }

    static void operation(TestRestTemplate rest, String path, Object body) {
        JSONObject login = new JSONObject();
        login.put("phone", 13800000000L);
        login.put("password", "Admin@123");
        HttpHeaders plain = headers(null);
        plain.set("platform", "operation_end");
        String answer = null;
        for (int attempt = 0; attempt < 3 && (answer == null || !answer.startsWith("{")); attempt++) {
            JSONObject op = JSON.parseObject(rest.postForObject("/operation/loginInfo/operationLogin", new HttpEntity<>(login.toJSONString(), plain), String.class));
            HttpHeaders opHeaders = headers(op.getJSONObject("data").getString("token"));
            opHeaders.set("platform", "operation_end");
            answer = body == null ? rest.exchange(path, HttpMethod.GET, new HttpEntity<>(opHeaders), String.class).getBody()
                    : rest.postForObject(path, new HttpEntity<>(JSON.toJSONString(body), opHeaders), String.class);
        }
        assertTrue(answer != null && JSON.parseObject(answer).getBooleanValue("success"), path + " " + answer);
    }

    /**
     * What each sales test class shares: a new salesman signed in before every test and removed after it, once the
     * class's own {@code @AfterEach} has removed its rows. {@code tag} is unique to the salesman, for names of the test's own rows.
     */
    abstract static class Job {

        @Autowired
        protected TestRestTemplate rest;

        @Autowired
        protected JdbcTemplate jdbc;

        protected SalesSignIn sales;

        protected String tag;

        @BeforeEach
        void signInSalesman() {
            sales = create(rest, jdbc);
            tag = String.valueOf(sales.phone % 100000000L);
        }

        @AfterEach
        void removeSalesman() {
            sales.remove(jdbc);
        }
    }

    private static HttpHeaders headers(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", PLATFORM);
        if (token != null) {
            headers.set("AuthorizationToken", token);
        }
        return headers;
    }
}
