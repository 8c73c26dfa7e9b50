/*
 * Drives the customer-facing shop and purchase endpoints of a server started on a random port,
 * checking each view against rows the test writes with JdbcTemplate. The single test seeds an
 * organization, its shop, two front categories, three packages and a picture, then reads them back
 * through a UserCalls customer. It then adds orders, benefits, customer packages and a write-off
 * record in stages, checking the matching view after each stage. The helpers insert, pack, order
 * and benefit share the jdbc template and return the newest id for a tagged value. The finally
 * block deletes child rows before their parents, keyed by the run tag, the customer and family ids
 * and the organization id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
 * The user end without payment: what a customer sees of the shop and of what was bought.
 * /user/commerce/pullCategory, pointPackagePage (by front category), packageDetail, orderPage (all, then the
 * unwritten-off ones), orderDetail, myBenefitsPage (by service way, and the family's), myPackagePage, writeOffPage;
 * /user/SysOrganization/getShopInfo (the order's shop, once with an unknown organization). The catalogue, the shop
 * and the orders are operation data: the test adds them in the database and removes them.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CommerceViewsTest {

    /**
     * Server client bound to the random port; it is handed to UserCalls, which makes every
     * endpoint call in this test.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Writes the seed rows, reads ids back and deletes everything in the finally block.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * The run tag is the nanosecond clock modulo one billion, so it has at most nine digits;
     * 123456789012345 gives 789012345. Appended to names and codes, it lets the cleanup match this
     * run's rows with LIKE '%' + tag.
     */
    private final long tag = System.nanoTime() % 1_000_000_000L;

    @Test
    void catalogueOrdersBenefitsPackagesAndWriteOffsAsTheCustomerSeesThem() {
        // The customer's id and familyId are what the orders, benefits and packages below refer
        // to, and what the cleanup deletes by.
        UserCalls user = new UserCalls(rest, jdbc);
        // An active shop organization whose view_id and org_code are both "ORG" + tag, so it can
        // be found again by code.
        jdbc.update("INSERT INTO sys_organization (view_id, name, org_code, parent_id, node, if_shop, status, is_del) VALUES (?, ?, ?, '1', 2, 1, 1, 0)", "ORG" + tag, "店" + tag, "ORG" + tag);
        // MAX(id) picks the row just inserted even if the same code was written before.
        long org = jdbc.queryForObject("SELECT MAX(id) FROM sys_organization WHERE org_code = ?", Long.class, "ORG" + tag);
        // The try starts only once the organization id is known, so the finally block can delete
        // it by id.
        try {
            // The shop is tied to the organization; both orderPage and getShopInfo are expected to
            // report this shop_name.
            jdbc.update("INSERT INTO shop (shop_num, shop_name, address, status, sys_organization_id, is_del) VALUES ('MD00000', ?, '中山路1号', 1, ?, 0)", "店" + tag, org);
            // Category with status 1, which pullCategory is expected to list.
            long shown = insert("INSERT INTO front_category (name, sort, status, is_del) VALUES (?, 1, 1, 0)", "front_category", "name", "热" + tag);
            // Same kind of category but with status 0, which pullCategory is expected to leave
            // out.
            long hidden = insert("INSERT INTO front_category (name, sort, status, is_del) VALUES (?, 2, 0, 0)", "front_category", "name", "停" + tag);
            // Two of the three packages under the shown category have point_convert_member 1, the
            // third has 0; that split is why pointPackagePage expects a total of 2.
            long packA = pack("积分甲" + tag, shown, 1);
            pack("积分乙" + tag, shown, 1);
            pack("现金丙" + tag, shown, 0);
            // A single picture for packA, so packageDetail is expected to list exactly one.
            jdbc.update("INSERT INTO package_picture (package_id, picture, is_del) VALUES (?, 'a.png', 0)", packA);

            // The value ok yields is cast to the JSON type each endpoint returns; a wrong cast
            // fails the test.
            JSONArray categories = (JSONArray) ok(user.get("/user/commerce/pullCategory"));
            assertTrue(categories.toJSONString().contains("热" + tag));
            assertFalse(categories.toJSONString().contains("停" + tag));
            // Paged by front category: only the two point packages of the shown category should
            // count.
            JSONObject points = (JSONObject) ok(user.post("/user/commerce/pointPackagePage", JSON.parse("{\"frontId\":" + shown + ",\"pageIndex\":1,\"pageSize\":10}")));
            assertEquals(2, points.getIntValue("total"));
            // Each record carries the name of its front category, not only its id.
            assertEquals("热" + tag, points.getJSONArray("records").getJSONObject(0).getString("frontTypeName"));
            JSONObject detail = (JSONObject) ok(user.get("/user/commerce/packageDetail?id={id}", packA));
            assertEquals("积分甲" + tag, detail.getString("packageName"));
            assertEquals(1, detail.getJSONArray("packagePictureEntityList").size());
            // The status-0 category has no packages at all, so its point page is empty.
            assertEquals(0, ((JSONObject) ok(user.post("/user/commerce/pointPackagePage", JSON.parse("{\"frontId\":" + hidden + ",\"pageIndex\":1,\"pageSize\":10}")))).getIntValue("total"));

            // Two orders for packA: "N" + tag stored with order_status 1 and "W" + tag with
            // order_status 4.
            long unpaid = order(user, org, "N" + tag, 1, packA);
            order(user, org, "W" + tag, 4, packA);
            // Without a status filter both orders are returned.
            JSONObject orders = (JSONObject) ok(user.post("/user/commerce/orderPage", JSON.parse("{\"customerId\":" + user.id + ",\"pageIndex\":1,\"pageSize\":10}")));
            assertEquals(2, orders.getIntValue("total"));
            // The shop name reaches the order through the organization id stored on the order.
            assertEquals("店" + tag, orders.getJSONArray("records").getJSONObject(0).getString("shopName"));
            // Filtering with status 3 is expected to return only the order stored with
            // order_status 4.
            JSONArray unwritten = ((JSONObject) ok(user.post("/user/commerce/orderPage",
                    JSON.parse("{\"customerId\":" + user.id + ",\"status\":3,\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records");
            assertEquals(1, unwritten.size());
            assertEquals("W" + tag, unwritten.getJSONObject(0).getString("orderNo"));
            // Although the order_package row stores price 299, the detail is expected to report
            // that package's price as zero.
            JSONObject orderDetail = (JSONObject) ok(user.get("/user/commerce/orderDetail?orderId={id}", unpaid));
            JSONObject orderPackage = orderDetail.getJSONObject("order").getJSONArray("orderPackageEntityList").getJSONObject(0);
            assertEquals(0, orderPackage.getBigDecimal("price").signum());
            // order creates exactly one order_benefits row per order package.
            assertEquals(1, orderPackage.getJSONArray("orderBenefitsEntityList").size());
            assertEquals(user.id, orderDetail.getJSONObject("customer").getLongValue("id"));
            // getShopInfo takes the organization id and answers with the shop tied to it.
            assertEquals("店" + tag, ((JSONObject) ok(user.get("/user/SysOrganization/getShopInfo?id={id}", org))).getString("shopName"));
            // An unknown organization id is read without ok, because the response then carries an
            // error message instead of data.
            assertEquals("组织信息不存在！", user.get("/user/SysOrganization/getShopInfo?id=-1").getString("msg"));

            // Three benefits: the customer's own with service way 1, the family's with service way
            // 2, and a customer one whose expiry lies a year in the past.
            benefit(user.id, null, "体检" + tag, 1, 1);
            benefit(null, user.familyId, "理疗" + tag, 2, 1);
            benefit(user.id, null, "过期" + tag, 1, -1);
            // With serviceWay 0 the customer's and the family's unexpired benefits count (2); the
            // expired one does not.
            JSONObject benefits = (JSONObject) ok(user.get("/user/commerce/myBenefitsPage?serviceWay=0&customerId={c}&pageIndex=1&pageSize=10", user.id));
            assertEquals(2, benefits.getIntValue("total"));
            // With serviceWay 1 only the customer's own unexpired way-1 benefit remains.
            JSONArray atShop = ((JSONObject) ok(user.get("/user/commerce/myBenefitsPage?serviceWay=1&customerId={c}&pageIndex=1&pageSize=10", user.id))).getJSONArray("records");
            assertEquals(1, atShop.size());
            assertEquals("体检" + tag, atShop.getJSONObject(0).getString("benefitsName"));

            // One package held by the customer, expiring in one year, and one held by the family,
            // expiring in two.
            jdbc.update("INSERT INTO customer_package (customer_id, package_id, name, expired_date, status, is_del) VALUES (?, ?, ?, DATE_ADD(NOW(), INTERVAL 1 YEAR), 1, 0)", user.id, packA, "积分甲" + tag);
            jdbc.update("INSERT INTO customer_package (family_id, package_id, name, expired_date, status, is_del) VALUES (?, ?, ?, DATE_ADD(NOW(), INTERVAL 2 YEAR), 1, 0)", user.familyId, packA, "家庭" + tag);
            // Both packages are listed for the customer, with the family's later-expiring one
            // expected first.
            JSONArray packages = ((JSONObject) ok(user.get("/user/commerce/myPackagePage?customerId={c}&pageIndex=1&pageSize=10", user.id))).getJSONArray("records");
            assertEquals(2, packages.size());
            assertEquals("家庭" + tag, packages.getJSONObject(0).getString("name"));

            // The customer id is concatenated into the SQL, leaving the single placeholder for the
            // write-off number that insert binds and searches by.
            long writeOff = insert("INSERT INTO write_off_record (write_off_num, customer_id, customer_name, is_del, create_time) VALUES (?, " + user.id + ", '客', 0, NOW())",
                    "write_off_record", "write_off_num", "H" + tag);
            // The two detail rows get explicit ids from the tag; since the tag is below one
            // billion, tag and tag + 1 fit in an int, e.g. 789012345 and 789012346.
            jdbc.update("INSERT INTO write_off_record_detail (id, write_off_record_id, benefits_name, write_off_num, remaining_num, is_del) VALUES (?, ?, '体检', 1, 0, 0), (?, ?, '理疗', 2, 3, 0)",
                    (int) (tag % 1_000_000_000L), writeOff, (int) (tag % 1_000_000_000L) + 1, writeOff);
            // One write-off record, returned with both of its details nested in it.
            JSONArray writeOffs = ((JSONObject) ok(user.get("/user/commerce/writeOffPage?customerId={c}&pageIndex=1&pageSize=10", user.id))).getJSONArray("records");
            assertEquals(1, writeOffs.size());
            assertEquals(2, writeOffs.getJSONObject(0).getJSONArray("writeOffRecordDetailEntityList").size());
        } finally {
            // Children go before parents: each subquery needs its parent rows to still exist, or
            // the children it should select would be left behind.
            jdbc.update("DELETE FROM write_off_record_detail WHERE write_off_record_id IN (SELECT id FROM write_off_record WHERE customer_id = ?)", user.id);
            jdbc.update("DELETE FROM write_off_record WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM customer_package WHERE customer_id = ? OR family_id = ?", user.id, user.familyId);
            jdbc.update("DELETE FROM customer_benefits WHERE customer_id = ? OR family_id = ?", user.id, user.familyId);
            jdbc.update("DELETE FROM order_benefits WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM order_package WHERE order_id IN (SELECT id FROM orders WHERE customer_id = ?)", user.id);
            jdbc.update("DELETE FROM orders WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM package_picture WHERE package_id IN (SELECT id FROM package WHERE package_name LIKE ?)", "%" + tag);
            jdbc.update("DELETE FROM package WHERE package_name LIKE ?", "%" + tag);
            jdbc.update("DELETE FROM front_category WHERE name LIKE ?", "%" + tag);
            jdbc.update("DELETE FROM shop WHERE sys_organization_id = ?", org);
            jdbc.update("DELETE FROM sys_organization WHERE id = ?", org);
            // The user is removed last, after every row that refers to it.
            user.remove();
        }
    }

    /**
     * Binds the single placeholder to value, then returns the highest id whose column equals it,
     * which is the row just written. Table and column are concatenated into the query, so callers
     * pass literal names only.
     */
    private long insert(String sql, String table, String column, String value) {
        jdbc.update(sql, value);
        return jdbc.queryForObject("SELECT MAX(id) FROM " + table + " WHERE " + column + " = ?", Long.class, value);
    }

    /**
     * Creates a listed, shelved package in the given front category, priced 299 and worth 100
     * points; pointConvertMember decides whether it counts as a point package.
     */
    private long pack(String name, long front, int pointConvertMember) {
        return insert("INSERT INTO package (package_name, front_type, front_show, putaway, point_convert_member, point_convert_number, price, create_time, is_del) VALUES (?, "
                + front + ", 1, 1, " + pointConvertMember + ", 100, 299, NOW(), 0)", "package", "package_name", name);
    }

    /**
     * Writes an order of one packA at 299 with the given status, one order_package named after the
     * order number so insert can find it again, and one unused benefit of two uses for that
     * package.
     */
    private long order(UserCalls user, long org, String orderNo, int status, long packageId) {
        long order = insert("INSERT INTO orders (order_no, organization_id, customer_id, package_num, payment_type, order_status, after_sale_status, real_price, create_time, is_del) VALUES (?, "
                + org + ", " + user.id + ", 1, 1, " + status + ", 0, 299, NOW(), 0)", "orders", "order_no", orderNo);
        long orderPackage = insert("INSERT INTO order_package (order_id, package_id, package_num, price, package_name, is_del) VALUES (" + order + ", " + packageId + ", 1, 299, ?, 0)",
                "order_package", "package_name", orderNo);
        jdbc.update("INSERT INTO order_benefits (order_package_id, customer_id, benefits_type, benefits_name, benefits_num, remaining_num, is_del) VALUES (?, ?, 1, '体检', 2, 2, 0)",
                orderPackage, user.id);
        return order;
    }

    /**
     * Exactly one of customerId and familyId is expected to be set; a negative expiresInYears puts
     * the expiry date in the past.
     */
    private void benefit(Long customerId, Long familyId, String name, int serviceWay, int expiresInYears) {
        jdbc.update("INSERT INTO customer_benefits (customer_id, family_id, benefits_type, benefits_name, benefits_num, remaining_num, service_way, expired_date, is_del)"
                + " VALUES (?, ?, 1, ?, 2, 2, ?, DATE_ADD(NOW(), INTERVAL ? YEAR), 0)", customerId, familyId, name, serviceWay, expiresInYears);
    }
}
