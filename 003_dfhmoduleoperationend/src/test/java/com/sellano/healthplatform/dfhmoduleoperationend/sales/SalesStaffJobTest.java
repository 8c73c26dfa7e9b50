/*
 * Drives the salesman's own account over HTTP through the inherited sales client. It checks a
 * refused password, his staff record with its role, his shop list and shop details, a staff
 * search, a code check and sign-out, and uses jdbc to read or change rows directly. The second
 * test lowers his role in staff_role to show that both sign-in and the shop list depend on it.
 * Both tests rely on the sales fields the superclass provides: staffId, phone and shopOrgId.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The salesman's own account: password sign-in /sales/loginInfo/salesLogin, the staff views
 * /sales/staff/getStaffById, /sales/staff/getShopListByStaffId, /sales/staff/findStaffList, the shop
 * /sales/SysOrganization/getShopInfo, /sales/loginInfo/validationCode and /sales/loginInfo/loginOut.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesStaffJobTest extends SalesSignIn.Job {

    @Test
    void salesmanSeesHimselfAndHisShopThenSignsOut() {
        // A wrong password is refused, and the calls below still succeed afterwards, so a refused
        // sign-in leaves the current session usable.
        assertEquals("用户名或密码不正确", refused(sales.login("wrong")));

        JSONObject staff = (JSONObject) ok(sales.get("/sales/staff/getStaffById?id={id}", sales.staffId));
        assertEquals(sales.phone, staff.getLongValue("phone"));
        assertEquals("销售", staff.getString("positionName"));
        // The first role carries client 2; the second test shows that a staff member whose roles
        // all carry client 1 is refused at sign-in.
        assertEquals(2, staff.getJSONArray("staffRoles").getJSONObject(0).getIntValue("client"));
        // Id -1 matches no staff row, so the lookup is refused rather than answered with empty
        // data.
        assertEquals("对应员工不存在", refused(sales.get("/sales/staff/getStaffById?id={id}", -1)));

        // The salesman belongs to exactly one shop, the organisation whose id the superclass holds
        // in shopOrgId.
        JSONArray shops = (JSONArray) ok(sales.get("/sales/staff/getShopListByStaffId?staffId={id}", sales.staffId));
        assertEquals(1, shops.size());
        assertEquals(sales.shopOrgId, shops.getJSONObject(0).getLongValue("sysOrganizationId"));

        JSONObject shop = (JSONObject) ok(sales.get("/sales/SysOrganization/getShopInfo?id={id}", sales.shopOrgId));
        assertEquals(shops.getJSONObject(0).getString("shopName"), shop.getString("shopName"));
        // the headquarters (organisation 1) is no shop
        assertEquals("对应门店信息不存在", refused(sales.get("/sales/SysOrganization/getShopInfo?id=1")));

        // The search is limited to that single shop, so the salesman himself is expected as the
        // only record on the first page of ten.
        JSONObject query = new JSONObject();
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        query.put("shopIdList", new JSONArray(java.util.Collections.singletonList(sales.shopOrgId)));
        JSONArray found = ((JSONObject) ok(sales.post("/sales/staff/findStaffList", query))).getJSONArray("records");
        assertEquals(1, found.size());
        assertEquals(sales.staffId, found.getJSONObject(0).getLongValue("id"));

        // No code was requested for this phone, so checking any code is refused.
        assertEquals("验证码不存在，请重新获取！", refused(sales.get("/sales/loginInfo/validationCode?phone={p}&code=123456", sales.phone)));

        JSONObject out = new JSONObject();
        out.put("phone", sales.phone);
        ok(sales.post("/sales/loginInfo/loginOut", out));
        // After sign-out the old token no longer yields a JSON body, so the raw text is read and
        // only checked not to start with a brace.
        assertFalse(sales.getText("/sales/staff/getStaffById?id={id}", sales.staffId).startsWith("{"));
        // Sign-out leaves exactly one login_record row with record_status 1 for this staff id.
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM login_record WHERE user_id = ? AND record_status = 1", Integer.class, sales.staffId));
    }

    @Test
    void signInAsksForASalesRole() {
        // Every role of the salesman gets client 1, which removes his sales role for the rest of
        // this test.
        jdbc.update("UPDATE staff_role SET client = 1 WHERE staff_id = ?", sales.staffId);
        assertEquals("暂无权限", refused(sales.login(SalesSignIn.PASSWORD)));
        // the shops are listed only for a staff member with a sales role
        assertTrue(((JSONArray) ok(sales.get("/sales/staff/getShopListByStaffId?staffId={id}", sales.staffId))).isEmpty());
    }
}
