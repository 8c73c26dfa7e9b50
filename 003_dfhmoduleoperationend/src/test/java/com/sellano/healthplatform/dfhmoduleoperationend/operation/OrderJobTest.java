package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, a customer's orders from the till to the refund, signed in through
 * /operation/loginInfo/operationLogin: the till (/operation/commerce/cashier/pullCategory, pullPackage,
 * packageDetail, insertOrder; the order is paid in cash at payOrder), the orders (/operation/commerce/order/page,
 * statusNum, detail, cancelOrder, refund, refundStatus, exportData), the customer's benefits
 * (/operation/commerce/benefits/page, statusNum, packageList, benefitsMap, writeOff, writeOffDetail) and the
 * takings (/operation/commerce/finance/page, totalMap).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OrderJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void anOrderIsPlacedPaidUsedRefundedAndAnotherCancelled() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long org = fx.shop();
        long customer = fx.customer("客户");
        long front = fx.frontCategory();
        long pack = fx.pack(op, front, fx.service(op, 199), 300);

        // The till offers the package under its category, with the snapshot of what it holds.
        assertTrue(((JSONArray) ok(op.get("/operation/commerce/cashier/pullCategory"))).stream().anyMatch(c -> ((JSONObject) c).getLongValue("id") == front));
        assertTrue(((JSONArray) ok(op.get("/operation/commerce/cashier/pullPackage?shopId={s}", org))).stream().anyMatch(p -> ((JSONObject) p).getLongValue("id") == pack));
        JSONObject content = ((JSONObject) ok(op.get("/operation/commerce/cashier/packageDetail?packageId={p}", pack))).getJSONArray("packageDetailEntityList").getJSONObject(0);
        assertEquals("服务" + fx.tag, JSON.parseObject(content.getString("snapShot")).getString("serviceName"));

        // Two orders: two packages, then one; an unknown package is refused.
        long paid = ((JSONObject) ok(op.post("/operation/commerce/cashier/insertOrder", order(org, customer, pack, 2)))).getLongValue("id");
        long cancelled = ((JSONObject) ok(op.post("/operation/commerce/cashier/insertOrder", order(org, customer, pack, 1)))).getLongValue("id");
        assertEquals("套餐不存在！", op.post("/operation/commerce/cashier/insertOrder", order(org, customer, -1, 1)).getString("msg"));
        assertEquals(0, new BigDecimal(600).compareTo(jdbc.queryForObject("SELECT original_price FROM orders WHERE id = ?", BigDecimal.class, paid)));
        // placed by the signed-in staff member (the seeded 管理员), not by the system
        assertEquals("管理员", jdbc.queryForObject("SELECT create_name FROM orders WHERE id = ?", String.class, paid));
        assertEquals(1L, jdbc.queryForObject("SELECT creator_id FROM orders WHERE id = ?", Long.class, paid));
        ok(op.post("/operation/commerce/cashier/payOrder", JSON.parse("{\"orderId\":" + paid + ",\"organizationId\":" + org + ",\"payType\":1,\"payOrderItemDTOList\":[{\"payCode\":7,\"price\":600}]}")));

        String byShop = "{\"pageIndex\":1,\"pageSize\":10,\"organizationId\":\"" + org + "\"}";
        JSONArray orders = ((JSONObject) ok(op.post("/operation/commerce/order/page", JSON.parse(byShop)))).getJSONArray("records");
        assertEquals(2, orders.size());
        // With no filters at all the page is empty, not an error.
        assertEquals(0, ((JSONObject) ok(op.post("/operation/commerce/order/page", null))).getJSONArray("records").size());
        assertEquals("店" + fx.tag, orders.getJSONObject(0).getString("shopName"));
        assertEquals(JSON.parse("{\"1\":1,\"3\":1,\"99\":0}"), ok(op.post("/operation/commerce/order/statusNum", JSON.parse(byShop))));
        JSONObject detail = (JSONObject) ok(op.get("/operation/commerce/order/detail?orderId={o}", paid));
        assertEquals(2, detail.getJSONObject("order").getJSONArray("orderPackageEntityList").size());
        assertEquals(1, detail.getJSONObject("order").getJSONArray("payList").size());

        // The unpaid order is cancelled with its reason and can still be looked at.
        assertEquals(true, ok(op.get("/operation/commerce/order/cancelOrder?id={o}&reason=不要了", cancelled)));
        assertEquals("不要了", jdbc.queryForObject("SELECT cancel_reason FROM orders WHERE id = ? AND order_status = 6", String.class, cancelled));
        assertEquals(cancelled, ((JSONObject) ok(op.get("/operation/commerce/order/detail?orderId={o}", cancelled))).getJSONObject("order").getLongValue("id"));

        // The paid order gave the customer two packages, each with the service twice.
        String ofCustomer = "{\"pageIndex\":1,\"pageSize\":10,\"customerId\":" + customer + "}";
        assertEquals(2, ((JSONObject) ok(op.post("/operation/commerce/benefits/page", JSON.parse(ofCustomer)))).getJSONArray("records").size());
        assertEquals(JSON.parse("{\"1\":2}"), ok(op.post("/operation/commerce/benefits/statusNum", JSON.parse(ofCustomer))));
        long family = jdbc.queryForObject("SELECT family_id FROM customer WHERE id = ?", Long.class, customer);
        assertEquals(2, ((JSONArray) ok(op.get("/operation/commerce/benefits/packageList?customerId={c}&familyId={f}", customer, family))).size());
        List<Long> packages = jdbc.queryForList("SELECT id FROM customer_package WHERE order_id = ? ORDER BY id", Long.class, paid);
        JSONObject used = ((JSONObject) ok(op.get("/operation/commerce/benefits/benefitsMap?packageId={p}", packages.get(0)))).getJSONArray("1").getJSONObject(0);
        assertEquals(2, used.getIntValue("remainingNum"));

        // One use is written off; more uses than are left are refused.
        String writeOff = "{\"customerId\":" + customer + ",\"organizationId\":" + org + ",\"writeOffItemDTOList\":[{\"dataId\":" + used.getLongValue("id") + ",\"num\":%d}]}";
        long record = ((JSONObject) ok(op.post("/operation/commerce/benefits/writeOff", JSON.parse(String.format(writeOff, 1))))).getLongValue("id");
        assertEquals("核销次数有误！", op.post("/operation/commerce/benefits/writeOff", JSON.parse(String.format(writeOff, 2))).getString("msg"));
        assertEquals(1, ((JSONObject) ok(op.get("/operation/commerce/benefits/writeOffDetail?id={r}", record))).getJSONArray("writeOffRecordDetailEntityList").getJSONObject(0).getIntValue("remainingNum"));
        assertEquals(1, jdbc.queryForObject("SELECT used_num FROM customer_benefits WHERE id = ?", Integer.class, used.getLongValue("id")));
        assertEquals(4, jdbc.queryForObject("SELECT order_status FROM orders WHERE id = ?", Integer.class, paid));

        // One use of the other package is refunded in cash; refunding more uses than are left is refused.
        long benefit = jdbc.queryForObject("SELECT order_benefits_id FROM customer_benefits WHERE customer_package_id = ?", Long.class, packages.get(1));
        long receipt = jdbc.queryForObject("SELECT id FROM receip WHERE order_id = ? AND pay_status = 3", Long.class, paid);
        String refund = "{\"refundType\":1,\"orderId\":" + paid + ",\"totalRefund\":150,\"refundBenefitsDTOList\":[{\"orderBenefitsId\":" + benefit
                + ",\"refundNum\":%d,\"refundPrice\":150,\"refundReason\":1}],\"refundPaymentDTOList\":[{\"payCode\":7,\"paymentId\":" + receipt + ",\"refundPrice\":150}]}";
        assertFalse(op.post("/operation/commerce/order/refund", JSON.parse(String.format(refund, 3))).getBooleanValue("success"));
        long form = ((JSONObject) ok(op.post("/operation/commerce/order/refund", JSON.parse(String.format(refund, 1))))).getLongValue("id");
        assertEquals(2, ((JSONObject) ok(op.get("/operation/commerce/order/refundStatus?id={f}", form))).getIntValue("status"));
        assertEquals(1, jdbc.queryForObject("SELECT remaining_num FROM customer_benefits WHERE order_benefits_id = ?", Integer.class, benefit));
        assertEquals(0, new BigDecimal(150).compareTo(jdbc.queryForObject("SELECT refund_price FROM orders WHERE id = ? AND after_sale_status = 1", BigDecimal.class, paid)));

        // The takings: the payment and the refund, both in cash (7).
        assertEquals(2, ((JSONObject) ok(op.post("/operation/commerce/finance/page", JSON.parse(byShop)))).getJSONArray("records").size());
        assertEquals(0, new BigDecimal(750).compareTo(((JSONObject) ok(op.post("/operation/commerce/finance/totalMap", JSON.parse(byShop)))).getBigDecimal("7")));
        // By who placed the order (the 管理员, 1): the payment the till made for his order, not the refund.
        String byPlacer = "{\"pageIndex\":1,\"pageSize\":10,\"organizationId\":\"" + org + "\",\"insertOrderId\":1}";
        assertEquals(1, ((JSONObject) ok(op.post("/operation/commerce/finance/page", JSON.parse(byPlacer)))).getJSONArray("records").size());
        assertEquals(0, new BigDecimal(600).compareTo(((JSONObject) ok(op.post("/operation/commerce/finance/totalMap", JSON.parse(byPlacer)))).getBigDecimal("7")));
        byte[] sheet = op.postForBytes("/operation/commerce/order/exportData", JSON.parse(byShop));
        assertTrue(sheet != null && sheet.length > 1000);
        // The paid order's row of the sheet has its pay time (支付时间, the fifth column).
        String paidNo = jdbc.queryForObject("SELECT order_no FROM orders WHERE id = ?", String.class, paid);
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(sheet)).sheet().doReadSync();
        assertTrue(rows.stream().anyMatch(r -> paidNo.equals(r.get(0)) && r.get(4) != null && !r.get(4).isEmpty()), rows.toString());

        // The family's member package is listed with the customer's, and a status filter holds for both.
        jdbc.update("INSERT INTO customer_package (package_type, family_id, name, status, create_time, is_del) VALUES (3, ?, ?, 1, NOW(), 0)", family, "会员" + fx.tag);
        String ofCustomerStatus2 = "{\"pageIndex\":1,\"pageSize\":10,\"customerId\":" + customer + ",\"status\":2}";
        JSONArray status2 = ((JSONObject) ok(op.post("/operation/commerce/benefits/page", JSON.parse(ofCustomerStatus2)))).getJSONArray("records");
        assertTrue(status2.stream().allMatch(p -> ((JSONObject) p).getIntValue("status") == 2), status2.toString());
    }

    private static JSONObject order(long org, long customer, long pack, int num) {
        return JSON.parseObject("{\"organizationId\":" + org + ",\"customerId\":" + customer + ",\"remark\":\"到店\",\"insertOrderPackageDTOList\":[{\"packageId\":" + pack + ",\"num\":" + num + "}]}");
    }
}
