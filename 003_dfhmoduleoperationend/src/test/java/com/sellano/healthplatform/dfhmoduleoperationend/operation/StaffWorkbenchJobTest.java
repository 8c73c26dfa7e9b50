package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A staff member's workbench on the operation end, signed in through /operation/loginInfo/operationLogin: the seeded
 * administrator's position and menu tree (every seeded group); an enabled shop role holding a seeded group menu and one of its
 * screens (the menus are the schema's rows, which no endpoint writes) given, with a second shop role, to a staff member of a shop; the shop's staff who may use the menu (/operation/staff/getStaffListByOrganizationId), the
 * organisations the staff member works in (getSysOrganizationTreeByStaffId), the member's menu tree in the shop
 * (getStaffSysRoleMenuTreeByDto), the member's own details changed (updateStaffInfo) and password changed
 * (updatePassword: both entries must agree), signed in with it after.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class StaffWorkbenchJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void shopStaffMenusAndOwnDetails() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long org = fx.shop();
        fx.salesperson(org);
        JSONArray all = (JSONArray) ok(op.post("/operation/staff/getStaffSysRoleMenuTreeByDto", JSON.parse("{\"staffId\":1,\"sysOrganizationId\":1}")));
        assertEquals(jdbc.queryForObject("SELECT COUNT(*) FROM sys_menu WHERE parent_id = '0' AND id <= 60", Integer.class), all.size());
        // the seeded administrator's position 1 is the seeded dictionary's 医生
        assertEquals("医生", ((JSONObject) ok(op.get("/operation/staff/getStaffById?id=1"))).getString("positionName"));
        long menu = jdbc.queryForObject("SELECT id FROM sys_menu WHERE menu_name = '内容管理' AND parent_id = '0'", Long.class);
        long subMenu = jdbc.queryForObject("SELECT id FROM sys_menu WHERE menu_name = '课程管理' AND parent_id = ?", Long.class, String.valueOf(menu));
        ok(op.post("/operation/sysRole/insertSysRole", JSON.parse("{\"roleName\":\"前台" + fx.tag + "\",\"roleType\":2,\"end\":1}")));
        long role = jdbc.queryForObject("SELECT id FROM sys_role WHERE role_name = ?", Long.class, "前台" + fx.tag);
        ok(op.get("/operation/sysRole/updateStatus?id={id}&status=1", role));
        ok(op.post("/operation/sysRole/insertSysRoleMenu", JSON.parse("{\"roleId\":" + role + ",\"menuIdList\":[" + menu + "," + subMenu + "]}")));
        // a second enabled shop role, without menus, given to the same member
        ok(op.post("/operation/sysRole/insertSysRole", JSON.parse("{\"roleName\":\"收银" + fx.tag + "\",\"roleType\":2,\"end\":1}")));
        long cashier = jdbc.queryForObject("SELECT id FROM sys_role WHERE role_name = ?", Long.class, "收银" + fx.tag);
        ok(op.get("/operation/sysRole/updateStatus?id={id}&status=1", cashier));
        long phone = 13500000000L + Long.parseLong(fx.tag) % 100_000_000L;
        ok(op.post("/operation/staff/insertStaff", JSON.parse("{\"staffName\":\"前台" + fx.tag + "\",\"sex\":1,\"phone\":" + phone + ",\"password\":\"Abc@1234\",\"shopId\":" + org
                + ",\"positionId\":5,\"enable\":1,\"invitationCode\":\"Q" + fx.tag + "\",\"staffRoles\":[{\"roleId\":" + role + ",\"client\":1},{\"roleId\":" + cashier + ",\"client\":1}],\"staffShops\":[{\"shopId\":" + org + "}]}")));
        long staff = jdbc.queryForObject("SELECT id FROM staff WHERE phone = ?", Long.class, phone);

        JSONArray users = (JSONArray) ok(op.get("/operation/staff/getStaffListByOrganizationId?organizationId={o}&menuId={m}", org, subMenu));
        assertEquals(1, users.size());
        assertEquals(staff, users.getJSONObject(0).getLongValue("id"));
        JSONArray organisations = (JSONArray) ok(op.get("/operation/staff/getSysOrganizationTreeByStaffId?staffId={s}", staff));
        assertTrue(organisations.toJSONString().contains("\"id\":" + org), organisations.toJSONString());
        // the seeded head office (if_shop 2) is the seeded administrator's organisation
        assertTrue(((JSONArray) ok(op.get("/operation/staff/getSysOrganizationTreeByStaffId?staffId=1"))).toJSONString().contains("总部"));
        JSONArray tree = (JSONArray) ok(op.post("/operation/staff/getStaffSysRoleMenuTreeByDto", JSON.parse("{\"staffId\":" + staff + ",\"sysOrganizationId\":" + org + "}")));
        assertEquals(1, tree.size());
        assertEquals("内容管理>课程管理", tree.getJSONObject(0).getString("menuName") + ">" + tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("menuName"));

        ok(op.post("/operation/staff/updateStaffInfo?id={s}&name={n}&sex=2&avatar=http://a/b.png&positionId=5", null, staff, "前台主管" + fx.tag));
        assertEquals("前台主管" + fx.tag + "|2|http://a/b.png", jdbc.queryForObject("SELECT CONCAT_WS('|', staff_name, sex, avatar) FROM staff WHERE id = ?", String.class, staff));
        String change = "{\"phone\":" + phone + ",\"newPassword\":\"New@1234\",\"confirmPassword\":\"%s\"}";
        assertEquals("两次输入密码不一致!", op.post("/operation/staff/updatePassword", JSON.parse(String.format(change, "New@4321"))).getString("msg"));
        assertEquals(Boolean.TRUE, ok(op.post("/operation/staff/updatePassword", JSON.parse(String.format(change, "New@1234")))));
        OperationCalls.signIn(rest, phone, "New@1234");
    }
}
