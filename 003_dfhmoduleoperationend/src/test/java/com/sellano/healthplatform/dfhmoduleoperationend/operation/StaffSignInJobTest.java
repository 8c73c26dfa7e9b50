/*
 * Covers three operation-end areas, each test signed in as the seeded administrator: organisations
 * with their shops, roles with staff, and a staff member's own sign-in and password flows. A tag
 * drawn from nanoTime ends every name, code and phone number, so rows from different runs never
 * match each other's queries, and every test deletes its rows in a finally block, even when an
 * assertion fails. By JUnit's default per-method lifecycle each test gets a new instance, and with
 * it a new tag. Results are checked both in the JSON replies and directly in the tables.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, signed in through /operation/loginInfo/operationLogin as the seeded administrator:
 * organisations and shops (/operation/sysOrganization/*, /operation/shop/*), roles and staff (/operation/sysRole/*,
 * /operation/staff/*), and a staff member's own sign-in (/operation/loginInfo/*, the code read from the SMS stand-in).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class StaffSignInJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Base URL of the outside service that keeps the last SMS code sent to a phone; staffSignsIn
     * reads the code from it.
     */
    @Value("${stubs}")
    private String stubs;

    /**
     * Up to nine digits; the phone numbers below use its last eight.
     */
    private final String tag = Long.toString(System.nanoTime() % 1_000_000_000L);

    /** insertSysOrganization, findOrganization, findOrganizationTree, getById, updateSysOrganization, updateStatus,
     * deleteSysOrganizationById; insertShop, findShopList, getShopById, updateShop, updateStatus, getShopBySysOrganizationId. */
    @Test
    void organisationsAndShops() {
        OperationCalls op = OperationCalls.signIn(rest);
        Long east = null;
        try {
            // The insert replies with the new id as a JSON number.
            east = ((Number) ok(op.post("/operation/sysOrganization/insertSysOrganization", org("华东" + tag, "E" + tag, 0)))).longValue();
            long south = ((Number) ok(op.post("/operation/sysOrganization/insertSysOrganization", org("华南" + tag, "S" + tag, 0)))).longValue();
            // Reuses south's code "S"+tag, so the insert is refused with the duplicate-code
            // message.
            assertEquals("组织编码已存在", op.post("/operation/sysOrganization/insertSysOrganization", org("重复" + tag, "S" + tag, 0)).getString("msg"));
            JSONObject page = (JSONObject) ok(op.post("/operation/sysOrganization/findOrganization", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"organizationIds\":[" + east + "," + south + "]}")));
            assertEquals(2, page.getJSONArray("records").size());
            assertTrue(JSON.toJSONString(ok(op.get("/operation/sysOrganization/findOrganizationTree"))).contains("华南" + tag));
            JSONObject southOrg = (JSONObject) ok(op.get("/operation/sysOrganization/getById?id={id}", south));
            // org() puts every organisation under "1", so its path is "0,1," followed by its own
            // viewId.
            assertEquals("0,1," + southOrg.getString("viewId"), southOrg.getString("parentIds"));
            // The update is keyed by id and keeps the same code, so it is not taken as a
            // duplicate.
            JSONObject rename = org("华南大区" + tag, "S" + tag, 0);
            rename.put("id", south);
            ok(op.post("/operation/sysOrganization/updateSysOrganization", rename));
            ok(op.get("/operation/sysOrganization/updateStatus?id={id}&status=2", east));
            assertEquals("华南大区" + tag, jdbc.queryForObject("SELECT name FROM sys_organization WHERE id = ?", String.class, south));

            // Shops are organisations too: each insertShop adds an organisation under the parent.
            JSONObject shop = new JSONObject();
            // The parent is given by viewId, not by numeric id.
            shop.put("parentId", southOrg.getString("viewId"));
            shop.put("shopName", "一店" + tag);
            shop.put("address", "天河路1号");
            ok(op.post("/operation/shop/insertShop", shop));
            // The same object is posted again with only the name changed, making a second shop
            // under the same parent.
            shop.put("shopName", "二店" + tag);
            ok(op.post("/operation/shop/insertShop", shop));
            // Ordered by id, so index 0 is the first shop inserted.
            List<Map<String, Object>> shops = jdbc.queryForList("SELECT id, sys_organization_id, shop_num FROM shop WHERE shop_name LIKE ? ORDER BY id", "%店" + tag);
            assertEquals(2, shops.size());
            assertNotEquals(shops.get(0).get("shop_num"), shops.get(1).get("shop_num"));
            Object shopOrg = shops.get(1).get("sys_organization_id");
            JSONObject list = (JSONObject) ok(op.post("/operation/shop/findShopList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"organizationIds\":["
                    + shops.get(0).get("sys_organization_id") + "," + shopOrg + "]}")));
            assertEquals(2, list.getJSONArray("records").size());
            // The fetched record is edited and sent back whole, so its other fields stay
            // unchanged.
            JSONObject second = (JSONObject) ok(op.get("/operation/shop/getShopById?id={id}", shops.get(1).get("id")));
            second.put("address", "天河路2号");
            ok(op.post("/operation/shop/updateShop", second));
            assertEquals("天河路2号", jdbc.queryForObject("SELECT address FROM shop WHERE id = ?", String.class, shops.get(1).get("id")));
            ok(op.get("/operation/shop/updateStatus?id={id}&status=2", shops.get(0).get("id")));
            // Changing a shop's status also sets the status of its organisation row.
            assertEquals(2, jdbc.queryForObject("SELECT status FROM sys_organization WHERE id = ?", Integer.class, shops.get(0).get("sys_organization_id")));
            assertEquals(second.getString("shopNum"), ((JSONObject) ok(op.get("/operation/shop/getShopBySysOrganizationId?sysOrganizationId={id}", shopOrg))).getString("shopNum"));
            // An id that does not exist gives success false, not an error status.
            assertFalse(op.get("/operation/shop/getShopById?id=-1").getBooleanValue("success"));

            // An organisation moves with its subtree, each node one level below its parent, and never under itself.
            JSONObject move = org("华南大区" + tag, "S" + tag, 0);
            move.put("id", south);
            long north = ((Number) ok(op.post("/operation/sysOrganization/insertSysOrganization", org("华北" + tag, "N" + tag, 0)))).longValue();
            move.put("parentId", jdbc.queryForObject("SELECT view_id FROM sys_organization WHERE id = ?", String.class, north));
            ok(op.post("/operation/sysOrganization/updateSysOrganization", move));
            // After the move the chain is organisation 1, then north, then south, then the shop,
            // each one level deeper, so the shop sits at node 4.
            assertEquals(4, jdbc.queryForObject("SELECT node FROM sys_organization WHERE id = ?", Integer.class, shopOrg));
            // Putting south under its own viewId is refused with the self-or-descendant message.
            move.put("parentId", southOrg.getString("viewId"));
            assertEquals("上级组织不能是当前组织或其下级组织", op.post("/operation/sysOrganization/updateSysOrganization", move).getString("msg"));

            // A subtree is deleted (status 3) together with its shops once nobody works there.
            ok(op.get("/operation/sysOrganization/deleteSysOrganizationById?id={id}", south));
            assertEquals(3, jdbc.queryForObject("SELECT status FROM shop WHERE id = ?", Integer.class, shops.get(1).get("id")));
        } finally {
            // Shops go first, then organisations matched by a tagged name or code, which also
            // removes the organisations the shops created.
            jdbc.update("DELETE FROM shop WHERE shop_name LIKE ?", "%店" + tag);
            jdbc.update("DELETE FROM sys_organization WHERE name LIKE ? OR org_code LIKE ?", "%" + tag, "%" + tag);
        }
    }

    /** insertSysRole, findOrganization (roles), getSysRoleById, updateSysRole, updateStatus, insertSysRoleMenu, updateSysRoleMenu,
     * getSysRoleMenuByRoleId, deleteSysRoleById; insertStaff, findStaffList, getStaffById, updateStaff, updateEnableStatus,
     * validationPassword, deleteStaff. */
    @Test
    void rolesAndStaff() {
        OperationCalls op = OperationCalls.signIn(rest);
        // A 137 prefix plus the tag's last eight digits; for example, tag 123456789 gives
        // 13723456789.
        long phone = 13700000000L + Long.parseLong(tag) % 100_000_000L;
        // staff() uses positionId 3 and the detail check expects this position name. The dict row
        // is inserted only when it is missing, and finally removes it only in that case, so an
        // existing row is left alone.
        boolean addPost = jdbc.queryForObject("SELECT COUNT(*) FROM sys_dict WHERE type = '7' AND dict_value = '3'", Integer.class) == 0;
        if (addPost) {
            jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, is_del) VALUES ('7', '职位', '3', '健康管理师', 0)");
        }
        try {
            ok(op.post("/operation/sysRole/insertSysRole", role("店长" + tag)));
            ok(op.post("/operation/sysRole/insertSysRole", role("客服" + tag)));
            // A second role with the same name is refused.
            assertEquals("角色名称已存在", op.post("/operation/sysRole/insertSysRole", role("店长" + tag)).getString("msg"));
            // Roles are paged through a findOrganization path; a page of 100 is enough to hold the
            // new role.
            JSONObject roles = (JSONObject) ok(op.post("/operation/sysRole/findOrganization", JSON.parse("{\"pageIndex\":1,\"pageSize\":100}")));
            assertTrue(roles.getJSONArray("records").toJSONString().contains("客服" + tag));
            long manager = jdbc.queryForObject("SELECT id FROM sys_role WHERE role_name = ?", Long.class, "店长" + tag);
            long service = jdbc.queryForObject("SELECT id FROM sys_role WHERE role_name = ?", Long.class, "客服" + tag);
            JSONObject managerRole = (JSONObject) ok(op.get("/operation/sysRole/getSysRoleById?id={id}", manager));
            managerRole.put("roleName", "门店店长" + tag);
            ok(op.post("/operation/sysRole/updateSysRole", managerRole));
            ok(op.get("/operation/sysRole/updateStatus?id={id}&status=1", manager));
            ok(op.post("/operation/sysRole/insertSysRoleMenu", JSON.parse("{\"roleId\":" + manager + ",\"menuIdList\":[11,12]}")));
            // The update replaces the menu list, so [11,12] becomes exactly [12,13], which the
            // next line compares in order.
            ok(op.post("/operation/sysRole/updateSysRoleMenu", JSON.parse("{\"roleId\":" + manager + ",\"menuIdList\":[12,13]}")));
            assertEquals(JSONArray.parseArray("[12,13]"), ((JSONObject) ok(op.get("/operation/sysRole/getSysRoleMenuByRoleId?roleId={id}", manager))).getJSONArray("menuIdList"));
            ok(op.get("/operation/sysRole/deleteSysRoleById?id={id}", service));
            assertFalse(op.get("/operation/sysRole/getSysRoleById?id={id}", service).getBooleanValue("success"));

            JSONObject staff = staff("张" + tag, phone, "Z" + tag, manager);
            // A payload without invitationCode is refused with its own message.
            staff.remove("invitationCode");
            assertEquals("邀请码不能为空", op.post("/operation/staff/insertStaff", staff).getString("msg"));
            staff = staff("张" + tag, phone, "Z" + tag, manager);
            // A digits-only password fails the format rule.
            staff.put("password", "123456");
            assertEquals("请输入6-18位数字字母或者特殊符号的组合", op.post("/operation/staff/insertStaff", staff).getString("msg"));
            ok(op.post("/operation/staff/insertStaff", staff("张" + tag, phone, "Z" + tag, manager)));
            ok(op.post("/operation/staff/insertStaff", staff("李" + tag, phone + 1, "L" + tag, manager)));
            // Filtered by shop 1 and a name containing the tag, so only the two new staff match.
            JSONObject staffPage = (JSONObject) ok(op.post("/operation/staff/findStaffList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"shopIdList\":[1],\"staffName\":\"" + tag + "\"}")));
            assertEquals(2, staffPage.getJSONArray("records").size());
            long zhang = jdbc.queryForObject("SELECT id FROM staff WHERE phone = ?", Long.class, phone);
            long li = jdbc.queryForObject("SELECT id FROM staff WHERE phone = ?", Long.class, phone + 1);
            JSONObject detail = (JSONObject) ok(op.get("/operation/staff/getStaffById?id={id}", zhang));
            assertEquals("健康管理师", detail.getString("positionName"));
            JSONObject change = staff("张三" + tag, phone, "Z" + tag, manager);
            change.put("id", zhang);
            // The update needs both the id and the viewId from the detail.
            change.put("viewId", detail.getString("viewId"));
            ok(op.post("/operation/staff/updateStaff", change));
            assertEquals("张三" + tag, jdbc.queryForObject("SELECT staff_name FROM staff WHERE id = ?", String.class, zhang));
            assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM staff_role WHERE staff_id = ? AND role_id = ?", Integer.class, zhang, manager));
            ok(op.get("/operation/staff/updateEnableStatus?id={id}&status=0", li));
            assertEquals(0, jdbc.queryForObject("SELECT enable FROM staff WHERE id = ?", Integer.class, li));
            // Abc@1234 is the password staff() always sets.
            assertEquals(Boolean.TRUE, ok(op.get("/operation/staff/validationPassword?id={id}&password=Abc@1234", zhang)));
            ok(op.get("/operation/staff/deleteStaff?id={id}", li));
            // Deletion removes the row itself, not just a flag.
            assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM staff WHERE id = ?", Integer.class, li));
            assertFalse(op.get("/operation/staff/getStaffById?id={id}", li).getBooleanValue("success"));
        } finally {
            // Link rows go before the staff rows, and role menus before the roles.
            jdbc.update("DELETE FROM staff_role WHERE staff_id IN (SELECT id FROM staff WHERE phone IN (?, ?))", phone, phone + 1);
            jdbc.update("DELETE FROM staff_shop WHERE staff_id IN (SELECT id FROM staff WHERE phone IN (?, ?))", phone, phone + 1);
            jdbc.update("DELETE FROM staff WHERE phone IN (?, ?)", phone, phone + 1);
            jdbc.update("DELETE FROM sys_role_menu WHERE role_id IN (SELECT id FROM sys_role WHERE role_name LIKE ?)", "%" + tag);
            jdbc.update("DELETE FROM sys_role WHERE role_name LIKE ?", "%" + tag);
            if (addPost) {
                jdbc.update("DELETE FROM sys_dict WHERE type = '7' AND dict_value = '3'");
            }
        }
    }

    /** operationLogin (wrong password, then right), sendCode, validationCode, passwordRecovery, resetPassword, loginOut. */
    @Test
    void staffSignsIn() {
        OperationCalls op = OperationCalls.signIn(rest);
        // The 136 prefix keeps these numbers apart from rolesAndStaff's 137 numbers.
        long phone = 13600000000L + Long.parseLong(tag) % 100_000_000L;
        try {
            // Role 1 is used because this test creates no role of its own.
            ok(op.post("/operation/staff/insertStaff", staff("王" + tag, phone, "W" + tag, 1L)));
            long id = jdbc.queryForObject("SELECT id FROM staff WHERE phone = ?", Long.class, phone);
            // login returns the raw reply, so a failed sign-in can be checked by its msg.
            assertEquals("用户名或密码不正确", OperationCalls.login(rest, phone, "wrong").getString("msg"));
            ok(OperationCalls.login(rest, phone, "Abc@1234"));

            ok(op.post("/operation/loginInfo/sendCode", JSON.parse("{\"phone\":" + phone + "}")));
            // Reads the code just sent to this phone back from the stubs service.
            String code = JSON.parseObject(rest.getForObject(stubs + "/aliyun-sms/last?phone={p}", String.class, phone)).getString("code");
            assertEquals(Boolean.TRUE, ok(op.get("/operation/loginInfo/validationCode?phone={p}&code={c}", phone, code)));
            assertFalse(op.get("/operation/loginInfo/validationCode?phone={p}&code=x", phone).getBooleanValue("success"));
            JSONObject recovery = new JSONObject();
            recovery.put("phone", phone);
            recovery.put("code", code);
            recovery.put("newPassword", "New@1234");
            recovery.put("confirmPassword", "New@1234");
            ok(op.post("/operation/loginInfo/passwordRecovery", recovery));
            // A separate session as the staff member, proving the recovered password works.
            OperationCalls self = OperationCalls.signIn(rest, phone, "New@1234");
            ok(self.post("/operation/loginInfo/loginOut", JSON.parse("{\"phone\":" + phone + "}")));
            // After loginOut this session's call no longer succeeds; getText returns the raw body,
            // and String.valueOf turns a null body into "null".
            assertFalse(String.valueOf(self.getText("/operation/staff/getStaffById?id={id}", id)).contains("\"success\":true"));

            String before = jdbc.queryForObject("SELECT password FROM staff WHERE id = ?", String.class, id);
            ok(op.get("/operation/loginInfo/resetPassword?id={id}", id));
            // The reset is detected only as a changed stored password; the new value is not
            // checked.
            assertNotEquals(before, jdbc.queryForObject("SELECT password FROM staff WHERE id = ?", String.class, id));
        } finally {
            jdbc.update("DELETE FROM staff_role WHERE staff_id IN (SELECT id FROM staff WHERE phone = ?)", phone);
            jdbc.update("DELETE FROM staff_shop WHERE staff_id IN (SELECT id FROM staff WHERE phone = ?)", phone);
            jdbc.update("DELETE FROM staff WHERE phone = ?", phone);
        }
    }

    /**
     * Every organisation goes under parentId "1"; ifShop is passed in by the caller.
     */
    private static JSONObject org(String name, String code, int ifShop) {
        JSONObject org = new JSONObject();
        org.put("name", name);
        org.put("orgCode", code);
        org.put("parentId", "1");
        org.put("ifShop", ifShop);
        return org;
    }

    private static JSONObject role(String name) {
        JSONObject role = new JSONObject();
        role.put("roleName", name);
        role.put("roleType", 2);
        role.put("end", 1);
        return role;
    }

    /**
     * Always shop 1, position 3 and the password Abc@1234, which the sign-in and
     * validationPassword checks rely on.
     */
    private static JSONObject staff(String name, long phone, String invitationCode, long roleId) {
        return JSON.parseObject("{\"staffName\":\"" + name + "\",\"sex\":1,\"phone\":" + phone + ",\"password\":\"Abc@1234\",\"shopId\":1,\"positionId\":3,"
                + "\"enable\":1,\"invitationCode\":\"" + invitationCode + "\",\"staffRoles\":[{\"roleId\":" + roleId + ",\"client\":1}],\"staffShops\":[{\"shopId\":1}]}");
    }
}
