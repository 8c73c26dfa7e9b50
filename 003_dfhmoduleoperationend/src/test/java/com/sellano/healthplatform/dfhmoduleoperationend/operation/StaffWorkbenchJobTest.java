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
 * A staff member's workbench on the operation end, signed in through /operation/loginInfo/operationLogin: an enabled shop role
 * holding a menu with a sub-menu (the menus are rows of the menu table, which no endpoint writes) given to a staff
 * member of a shop; the shop's staff who may use the menu (/operation/staff/getStaffListByOrganizationId), the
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
        long menu = menu("预约管理" + fx.tag, "0");
        long subMenu = menu("预约列表" + fx.tag, jdbc.queryForObject("SELECT view_id FROM sys_menu WHERE id = ?", String.class, menu));
        ok(op.post("/operation/sysRole/insertSysRole", JSON.parse("{\"roleName\":\"前台" + fx.tag + "\",\"roleType\":2,\"end\":1}")));
        long role = jdbc.queryForObject("SELECT id FROM sys_role WHERE role_name = ?", Long.class, "前台" + fx.tag);
        ok(op.get("/operation/sysRole/updateStatus?id={id}&status=1", role));
        ok(op.post("/operation/sysRole/insertSysRoleMenu", JSON.parse("{\"roleId\":" + role + ",\"menuIdList\":[" + menu + "," + subMenu + "]}")));
        long phone = 13500000000L + Long.parseLong(fx.tag) % 100_000_000L;
        ok(op.post("/operation/staff/insertStaff", JSON.parse("{\"staffName\":\"前台" + fx.tag + "\",\"sex\":1,\"phone\":" + phone + ",\"password\":\"Abc@1234\",\"shopId\":" + org
                + ",\"positionId\":5,\"enable\":1,\"invitationCode\":\"Q" + fx.tag + "\",\"staffRoles\":[{\"roleId\":" + role + ",\"client\":1}],\"staffShops\":[{\"shopId\":" + org + "}]}")));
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
        assertEquals("预约管理" + fx.tag + ">预约列表" + fx.tag, tree.getJSONObject(0).getString("menuName") + ">" + tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("menuName"));

        ok(op.post("/operation/staff/updateStaffInfo?id={s}&name={n}&sex=2&avatar=http://a/b.png&positionId=5", null, staff, "前台主管" + fx.tag));
        assertEquals("前台主管" + fx.tag + "|2|http://a/b.png", jdbc.queryForObject("SELECT CONCAT_WS('|', staff_name, sex, avatar) FROM staff WHERE id = ?", String.class, staff));
        String change = "{\"phone\":" + phone + ",\"newPassword\":\"New@1234\",\"confirmPassword\":\"%s\"}";
        assertEquals("两次输入密码不一致!", op.post("/operation/staff/updatePassword", JSON.parse(String.format(change, "New@4321"))).getString("msg"));
        assertEquals(Boolean.TRUE, ok(op.post("/operation/staff/updatePassword", JSON.parse(String.format(change, "New@1234")))));
        OperationCalls.signIn(rest, phone, "New@1234");
    }

    /** A menu of the operation end (end 1) for shop roles (permission type 2) under the parent's view id ("0" for none). */
    private long menu(String name, String parent) {
        jdbc.update("INSERT INTO sys_menu (menu_name, parent_id, path, permission_type, end, hidden, view_id, is_del) VALUES (?, ?, ?, 2, 1, 0, ?, 0)",
                name, parent, "/" + name.hashCode(), "M" + System.nanoTime());
        return jdbc.queryForObject("SELECT id FROM sys_menu WHERE menu_name = ?", Long.class, name);
    }
}
