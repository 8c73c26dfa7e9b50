/*
 * Drives one sales scenario from end to end over HTTP on a random port. Package definitions are
 * saved through the operation end. The salesman then lists them, places two orders for a fresh
 * customer and reads the order pages, and his totals change only after the first order is paid.
 * Requests go through the inherited sales session's post and get and through
 * SalesSignIn.operation, and ok unwraps each reply. jdbc both seeds rows and checks them. The test
 * and remove() share the salesman's staff id and the tag suffix, which are what the cleanup
 * deletes by.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;

/**
 * The salesman sells packages the operation end put on the shelf (a health service in a package, made at
 * /operation/commerce/healthService/save and /operation/commerce/package/save): /sales/commerce packageList,
 * packageDetail, insertOrder, orderPage, orderDetail, and the customer's packages, benefits and write-offs
 * (myPackagePage, myBenefitsPage, writeOffPage), which stay empty while the order is unpaid; the salesman's totals
 * (orderTotal) count an order of his once it is paid (in cash at /operation/commerce/cashier/payOrder).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesCommerceJobTest extends SalesSignIn.Job {

    /**
     * Deletes child rows before their parents, because each subquery walks from the salesman's
     * customers through orders and order_package, so those parent rows must still exist when the
     * deeper rows go. Packages and their detail and picture rows are found by names ending in the
     * tag, which both package names below do.
     */
    @AfterEach
    void remove() {
        jdbc.update("DELETE FROM order_benefits WHERE order_package_id IN (SELECT id FROM order_package WHERE order_id IN"
                + " (SELECT id FROM orders WHERE customer_id IN (SELECT id FROM customer WHERE sale_id = ?)))", sales.staffId);
        jdbc.update("DELETE FROM order_package WHERE order_id IN (SELECT id FROM orders WHERE customer_id IN (SELECT id FROM customer WHERE sale_id = ?))", sales.staffId);
        jdbc.update("DELETE FROM receip WHERE customer_id IN (SELECT id FROM customer WHERE sale_id = ?)", sales.staffId);
        jdbc.update("DELETE FROM orders WHERE customer_id IN (SELECT id FROM customer WHERE sale_id = ?)", sales.staffId);
        jdbc.update("DELETE FROM package_detail WHERE package_id IN (SELECT id FROM package WHERE package_name LIKE ?)", "%" + tag);
        jdbc.update("DELETE FROM package_picture WHERE package_id IN (SELECT id FROM package WHERE package_name LIKE ?)", "%" + tag);
        jdbc.update("DELETE FROM package WHERE package_name LIKE ?", "%" + tag);
        jdbc.update("DELETE FROM health_service WHERE service_name = ?", "血压检测" + tag);
    }

    @Test
    void packagesSoldToACustomerAndTheOrdersShown() {
        // Both packages point their single content entry at this service through benefitsId, so
        // each sold package unit yields a benefit row whose data_id is serviceId.
        long serviceId = sales.healthService(jdbc, "血压检测" + tag);
        for (String name : new String[] {"体检套餐" + tag, "复查套餐" + tag}) {
            JSONObject content = new JSONObject();
            content.put("benefitsId", serviceId);
            content.put("benefitsType", 1);
            content.put("serviceNum", 2);
            content.put("ifUnLimitNum", 0);
            JSONObject pack = new JSONObject();
            pack.put("packageName", name);
            pack.put("title", "年度");
            pack.put("packageType", 1);
            pack.put("packageImgList", List.of("http://img/" + tag + ".png"));
            pack.put("frontType", 1);
            pack.put("frontShow", 1);
            pack.put("packagePeriod", 1);
            pack.put("periodUnit", 3);
            pack.put("ifNotExpire", 0);
            pack.put("shopType", 1);
            pack.put("price", 199);
            pack.put("putaway", 1);
            pack.put("packageContentDTOList", List.of(content));
            // Saved at the operation end, not through the sales API, with putaway 1; the shelf
            // query below expects to find both packages.
            SalesSignIn.operation(rest, "/operation/commerce/package/save", pack);
        }
        long customer = sales.customer(jdbc, "尤测一");

        JSONObject shelf = new JSONObject();
        shelf.put("packageName", tag);
        shelf.put("packageType", 1);
        shelf.put("shopId", sales.shopOrgId);
        shelf.put("pageIndex", 1);
        shelf.put("pageSize", 10);
        // The shelf filter's packageName is the bare tag, and both tagged names come back, so it
        // matches on part of the name. Names are sorted before comparing because the page order is
        // not asserted.
        JSONArray packages = ((JSONObject) ok(sales.post("/sales/commerce/packageList", shelf))).getJSONArray("records");
        assertEquals(List.of("体检套餐" + tag, "复查套餐" + tag).stream().sorted().collect(Collectors.toList()),
                packages.stream().map(p -> ((JSONObject) p).getString("packageName")).sorted().collect(Collectors.toList()));
        // Either package may come first; its id is taken from the page, and the detail must answer
        // the same name.
        long packageId = packages.getJSONObject(0).getLongValue("id");
        JSONObject detail = (JSONObject) ok(sales.get("/sales/commerce/packageDetail?packageId={p}", packageId));
        assertEquals(packages.getJSONObject(0).getString("packageName"), detail.getString("packageName"));

        JSONObject line = new JSONObject();
        line.put("packageId", packageId);
        line.put("num", 2);
        JSONObject order = new JSONObject();
        order.put("organizationId", sales.shopOrgId);
        order.put("customerId", customer);
        order.put("remark", "首单");
        order.put("insertOrderPackageDTOList", List.of(line));
        JSONObject placed = (JSONObject) ok(sales.post("/sales/commerce/insertOrder", order));
        // One line of num 2 at price 199 gives 2 × 199 = 398, and the order holds one package
        // entity per unit, hence a size of 2.
        assertEquals(398, placed.getBigDecimal("originalPrice").intValue());
        assertEquals(2, placed.getJSONArray("orderPackageEntityList").size());
        // each package of the order carries the service's benefit for the customer
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM order_benefits WHERE customer_id = ? AND data_id = ?", Integer.class, customer, serviceId));
        // line is the same object held in the order's list, so setting num to 1 changes the second
        // order's single line without rebuilding the body. That order is never paid and adds
        // nothing to the totals.
        order.put("remark", "再来一单");
        line.put("num", 1);
        ok(sales.post("/sales/commerce/insertOrder", order));

        JSONObject mine = new JSONObject();
        mine.put("customerId", customer);
        mine.put("pageIndex", 1);
        mine.put("pageSize", 10);
        JSONArray orders = ((JSONObject) ok(sales.post("/sales/commerce/orderPage", mine))).getJSONArray("records");
        assertEquals(List.of("再来一单", "首单").stream().sorted().collect(Collectors.toList()),
                orders.stream().map(o -> ((JSONObject) o).getString("remark")).sorted().collect(Collectors.toList()));
        // the body is optional: asked without one, the order page is still a page
        JSONObject unfiltered = JSON.parseObject(sales.rest.exchange("/sales/commerce/orderPage", HttpMethod.POST, new HttpEntity<>(sales.headers), String.class).getBody());
        assertTrue(((JSONObject) ok(unfiltered)).containsKey("records"), unfiltered.toJSONString());
        // orderDetail splits its answer into the order and the shop it was placed in, and the shop
        // is matched by its organization id.
        JSONObject shown = (JSONObject) ok(sales.get("/sales/commerce/orderDetail?orderId={o}", placed.getLongValue("id")));
        assertEquals(placed.getString("orderNo"), shown.getJSONObject("order").getString("orderNo"));
        assertEquals(sales.shopOrgId, shown.getJSONObject("shop").getLongValue("sysOrganizationId"));

        // unpaid orders give the customer no packages, benefits or write-offs yet
        String page = "?customerId={c}&pageIndex=1&pageSize=10";
        assertTrue(((JSONObject) ok(sales.get("/sales/commerce/myPackagePage" + page, customer))).getJSONArray("records").isEmpty());
        assertTrue(((JSONObject) ok(sales.get("/sales/commerce/myBenefitsPage" + page + "&serviceWay=1", customer))).getJSONArray("records").isEmpty());
        assertTrue(((JSONObject) ok(sales.get("/sales/commerce/writeOffPage" + page, customer))).getJSONArray("records").isEmpty());

        // Uses timeType 1 with the salesman as creatorId. Both orders are his, yet the count
        // starts at 0 because neither is paid.
        JSONObject total = new JSONObject();
        total.put("timeType", 1);
        total.put("creatorId", sales.staffId);
        assertEquals(0, ((JSONObject) ok(sales.post("/sales/commerce/orderTotal", total))).getIntValue("totalNum"));
        JSONObject pay = new JSONObject();
        pay.put("orderId", placed.getLongValue("id"));
        pay.put("organizationId", sales.shopOrgId);
        pay.put("payType", 1);
        pay.put("payOrderItemDTOList", List.of(Map.of("payCode", 7, "price", 398)));
        // Only the first order is paid, in one item of 398 matching its price, through the
        // operation end's cashier; payCode is passed as given.
        SalesSignIn.operation(rest, "/operation/commerce/cashier/payOrder", pay);
        JSONObject today = (JSONObject) ok(sales.post("/sales/commerce/orderTotal", total));
        // After payment the count is 1 and the sum is 398, since the second order is still unpaid.
        assertEquals(1, today.getIntValue("totalNum"));
        assertEquals(398, today.getBigDecimal("totalPrice").intValue());
    }
}
