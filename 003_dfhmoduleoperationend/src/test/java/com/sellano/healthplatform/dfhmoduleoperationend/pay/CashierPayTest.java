package com.sellano.healthplatform.dfhmoduleoperationend.pay;

import static com.sellano.healthplatform.dfhmoduleoperationend.pay.PayCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.NotifyService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.redisson.client.codec.StringCodec;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation cashier from its HTTP endpoints, as the shop's staff and then the customer go:
 * /operation/commerce/cashier/pullPackage, /packageDetail, /insertOrder (two of a package), /payOrder (once with a sum
 * that is not the order's, refused; then by the payer's WeChat or Alipay code). The payment stand-ins answer every order
 * not paid, so order, receipt and bill stay unpaid, as the user end shows (/user/commerce/orderPage, /orderDetail).
 * Only a correctly signed notice to /notify/wechat, made here, pays the bill; OrderNotifyListener (cashier_order_queue)
 * then pays the receipt and the order, whose packages become the customer's (/user/commerce/myPackagePage);
 * /user/commerce/orderDetail and /operation/commerce/order/detail show it paid.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CashierPayTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private NotifyService notifyService;

    @Autowired
    private RedissonClient redisson;

    private final String run = Long.toString(System.nanoTime(), 36);

    /** The merchant the schema seeds (local-apply) with its WeChat channel's application, merchant number and key. */
    private final String applyCode = "local-apply";

    private final String appId = "local-wx-app";

    private final String mchAccount = "local-wx-mch";

    private final String mchKey = "local-wx-key";

    private final long phone = 15000000000L + System.nanoTime() % 1000000000L;

    private long organizationId;

    private long shopId;

    private long packageId;

    private long customerId;

    private PayCalls cashier;

    @BeforeEach
    void shopWithMerchantPackageAndCustomer() throws Exception {
        organizationId = System.nanoTime() % 1000000000L;
        jdbc.update("INSERT INTO shop (shop_num, shop_name, sys_organization_id, pay_apply_merchant, status, is_del) VALUES ('MD00000', ?, ?, ?, 1, 0)",
                "店" + run, organizationId, applyCode);
        shopId = jdbc.queryForObject("SELECT id FROM shop WHERE shop_name = ?", Long.class, "店" + run);

        jdbc.update("INSERT INTO goods (goods_name, back_cat_path, price, is_del) VALUES (?, '0', 10.00, 0)", "体检" + run);
        Long goodsId = jdbc.queryForObject("SELECT id FROM goods WHERE goods_name = ?", Long.class, "体检" + run);
        jdbc.update("INSERT INTO package (package_name, price, point_convert_member, point_convert_number, package_period, period_unit, putaway, front_show, is_del, create_time)"
                + " VALUES (?, 0.01, 1, 30, 30, 1, 1, 1, 0, NOW())", "套餐" + run);
        packageId = jdbc.queryForObject("SELECT id FROM package WHERE package_name = ?", Long.class, "套餐" + run);
        jdbc.update("INSERT INTO package_detail (package_id, benefits_id, benefits_type, service_num, if_un_limit_num, is_del)"
                + " VALUES (?, ?, 2, 1, 0, 0)", packageId, goodsId);
        jdbc.update("INSERT INTO family (family_name, consume_value, total_consume_value, is_del) VALUES (?, 0, 0, 0)", "家庭" + run);
        Long familyId = jdbc.queryForObject("SELECT id FROM family WHERE family_name = ?", Long.class, "家庭" + run);
        jdbc.update("INSERT INTO customer (name, telephone, family_id, consume_value, customer_status, is_del) VALUES (?, ?, ?, 0, 0, 0)",
                "客户" + run, phone, familyId);
        customerId = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone);
        cashier = PayCalls.operation(rest);
    }

    @Test
    void aWechatCodePaymentStaysUnpaidUntilASignedNoticePaysIt() throws Exception {
        JSONArray offered = ok(cashier.get("/operation/commerce/cashier/pullPackage?shopId=" + shopId), JSONArray.class);
        assertTrue(offered.stream().anyMatch(p -> ((JSONObject) p).getLongValue("id") == packageId), offered.toJSONString());
        JSONObject detail = ok(cashier.get("/operation/commerce/cashier/packageDetail?packageId=" + packageId), JSONObject.class);
        assertTrue(detail.getJSONArray("packageDetailEntityList").getJSONObject(0).getString("snapShot").contains("体检" + run));

        long orderId = placeOrder(2);
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM order_package WHERE order_id = ?", Integer.class, orderId));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM order_benefits b JOIN order_package p ON b.order_package_id = p.id"
                + " WHERE p.order_id = ?", Integer.class, orderId));

        // A sum that is not the order's is refused before any receipt is made.
        JSONObject wrong = payByCode(orderId, 2, "0.01");
        assertFalse(wrong.getBooleanValue("success"), wrong.toJSONString());
        assertEquals("订单支付价错误！", wrong.getString("msg"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM receip WHERE order_id = ?", Integer.class, orderId));

        // The stand-in answers the code payment not paid: the order, its receipt and the bill stay unpaid.
        JSONObject paid = payByCode(orderId, 2, "0.02");
        assertEquals(1, orderStatus(orderId), paid.toJSONString());
        String receipNo = jdbc.queryForObject("SELECT receip_no FROM receip WHERE order_id = ?", String.class, orderId);
        assertEquals(1, jdbc.queryForObject("SELECT pay_status FROM receip WHERE order_id = ?", Integer.class, orderId));
        String dealTradeNo = jdbc.queryForObject("SELECT deal_trade_no FROM pay_bill WHERE out_trade_no = ?", String.class, receipNo);
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, receipNo));
        PayCalls customer = PayCalls.user(rest, phone);
        JSONArray listed = ok(customer.post("/user/commerce/orderPage", new JSONObject().fluentPut("customerId", customerId)
                .fluentPut("pageIndex", 1).fluentPut("pageSize", 10)), JSONObject.class).getJSONArray("records");
        assertEquals(1, listed.size(), listed.toJSONString());
        assertEquals(1, listed.getJSONObject(0).getIntValue("orderStatus"));
        assertEquals(1, userSees(customer, orderId).getIntValue("orderStatus"));
        assertEquals(0, customersPackages(customer));

        // A correctly signed WeChat notice, made here, pays the bill; the cashier message pays the order.
        pay(orderId, receipNo, dealTradeNo, "2");
        assertEquals(3, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, receipNo));
        assertEquals(3, jdbc.queryForObject("SELECT pay_status FROM receip WHERE order_id = ?", Integer.class, orderId));
        assertEquals(dealTradeNo, jdbc.queryForObject("SELECT flow_sheet_no FROM receip WHERE order_id = ?", String.class, orderId));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM customer_package WHERE order_id = ?", Integer.class, orderId));
        assertEquals(2, customersPackages(customer));
        JSONObject seen = userSees(customer, orderId);
        assertEquals(3, seen.getIntValue("orderStatus"));
        assertEquals(1, seen.getJSONArray("payList").size());
        JSONObject operationSees = ok(cashier.get("/operation/commerce/order/detail?orderId=" + orderId), JSONObject.class);
        assertEquals(3, operationSees.getJSONObject("order").getIntValue("orderStatus"));
    }

    /**
     * A paid order refunded at the back office (/operation/commerce/order/refund, /refundStatus): once with more than a
     * benefit was paid, refused; then one of its two benefits, back the way it was paid. The WeChat Pay stand-in takes
     * the refund, which stays asked for until a correctly signed /notify/wechatRefund; OrderNotifyListener then ends
     * it: the refund receipt is paid out, the order is after sale, and the user end shows the refund.
     */
    @Test
    void aRefundOfAPaidOrderEndsWithASignedRefundNotice() throws Exception {
        long orderId = placeOrder(2);
        payByCode(orderId, 2, "0.02");
        Map<String, Object> receipt = jdbc.queryForMap("SELECT id, receip_no FROM receip WHERE order_id = ?", orderId);
        String dealTradeNo = jdbc.queryForObject("SELECT deal_trade_no FROM pay_bill WHERE out_trade_no = ?", String.class, receipt.get("receip_no"));
        pay(orderId, (String) receipt.get("receip_no"), dealTradeNo, "2");
        List<Long> benefits = jdbc.queryForList("SELECT b.id FROM order_benefits b JOIN order_package p ON b.order_package_id = p.id"
                + " WHERE p.order_id = ? ORDER BY b.id", Long.class, orderId);

        JSONObject tooMuch = cashier.post("/operation/commerce/order/refund", refund(orderId, benefits.get(0), receipt.get("id"), "0.02"));
        assertEquals("退款参数异常！", tooMuch.getString("msg"), tooMuch.toJSONString());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM refund_form WHERE order_id = ?", Integer.class, orderId));

        JSONObject form = ok(cashier.post("/operation/commerce/order/refund", refund(orderId, benefits.get(0), receipt.get("id"), "0.01")), JSONObject.class);
        long formId = form.getLongValue("id");
        String refundNo = jdbc.queryForObject("SELECT receip_no FROM receip WHERE refund_id = ?", String.class, formId);
        // Asked for, not yet done: the bill is refunding under the refund receipt's number.
        assertEquals(5, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_refund_no = ?", Integer.class, refundNo));
        assertEquals(1, ok(cashier.get("/operation/commerce/order/refundStatus?id=" + formId), JSONObject.class).getIntValue("status"));
        assertEquals(0, jdbc.queryForObject("SELECT after_sale_status FROM orders WHERE id = ?", Integer.class, orderId));

        String reqInfo = "<root><out_refund_no><![CDATA[" + refundNo + "]]></out_refund_no>"
                + "<out_trade_no><![CDATA[" + dealTradeNo + "]]></out_trade_no>"
                + "<refund_id><![CDATA[wxrefund" + run + "]]></refund_id>"
                + "<refund_status><![CDATA[SUCCESS]]></refund_status>"
                + "<refund_fee><![CDATA[1]]></refund_fee>"
                + "<success_time><![CDATA[2026-01-01 12:30:00]]></success_time></root>";
        Map<String, String> notice = new HashMap<>();
        notice.put("return_code", "SUCCESS");
        notice.put("appid", appId);
        notice.put("mch_id", mchAccount);
        notice.put("nonce_str", "n" + run);
        notice.put("req_info", PayCalls.encryptReqInfo(reqInfo, mchKey));
        String answer = PayCalls.wechatNotice(rest, "/notify/wechatRefund", notice, null);
        assertTrue(answer.contains("<return_code><![CDATA[SUCCESS]]></return_code>"), answer);
        assertEquals(6, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_refund_no = ?", Integer.class, refundNo));
        JSONObject handedOn = new JSONObject().fluentPut("outRefundNo", refundNo).fluentPut("dealTradeNo", dealTradeNo)
                .fluentPut("outTradeNo", receipt.get("receip_no")).fluentPut("serviceCode", "DFH-ORDER").fluentPut("mchCode", applyCode);
        assertTrue(PayCalls.until(() -> jdbc.queryForObject("SELECT after_sale_status FROM orders WHERE id = ?", Integer.class, orderId) == 1,
                () -> {
                    redisson.getBucket(refundNo, StringCodec.INSTANCE).delete();
                    notifyService.notify("refund", handedOn.toJSONString());
                }), "the refund was not ended");

        assertEquals(2, ok(cashier.get("/operation/commerce/order/refundStatus?id=" + formId), JSONObject.class).getIntValue("status"));
        assertEquals(3, jdbc.queryForObject("SELECT pay_status FROM receip WHERE receip_no = ?", Integer.class, refundNo));
        assertEquals(0, new BigDecimal("0.01").compareTo(jdbc.queryForObject("SELECT refund_price FROM receip WHERE id = ?",
                BigDecimal.class, receipt.get("id"))));
        assertEquals(0, jdbc.queryForObject("SELECT remaining_num FROM customer_benefits WHERE order_benefits_id = ?", Integer.class, benefits.get(0)));
        assertEquals(1, jdbc.queryForObject("SELECT remaining_num FROM customer_benefits WHERE order_benefits_id = ?", Integer.class, benefits.get(1)));
        // Half refunded: the order stays paid, after sale.
        JSONObject seen = userSees(PayCalls.user(rest, phone), orderId);
        assertEquals(3, seen.getIntValue("orderStatus"));
        assertEquals(1, seen.getIntValue("afterSaleStatus"));
        assertEquals(1, seen.getJSONArray("refundList").size());
    }

    /** A refund of one unit of the order benefit, of the price, back to WeChat (pay code 2) from the payment receipt. */
    private static JSONObject refund(long orderId, long orderBenefitsId, Object receiptId, String price) {
        return new JSONObject().fluentPut("refundType", 1).fluentPut("orderId", orderId).fluentPut("totalRefund", price)
                .fluentPut("refundBenefitsDTOList", new JSONArray().fluentAdd(new JSONObject().fluentPut("orderBenefitsId", orderBenefitsId)
                        .fluentPut("refundNum", 1).fluentPut("refundPrice", price).fluentPut("refundReason", 1)))
                .fluentPut("refundPaymentDTOList", new JSONArray().fluentAdd(new JSONObject().fluentPut("payCode", 2)
                        .fluentPut("paymentId", receiptId).fluentPut("refundPrice", price)));
    }

    @Test
    void anAlipayCodePaymentStaysUnpaid() throws Exception {
        // The seeded Alipay channel, whose keys the setup takes from the Alipay stand-in.
        long orderId = placeOrder(1);
        JSONObject paid = payByCode(orderId, 3, "0.01");
        assertEquals(1, orderStatus(orderId), paid.toJSONString());
        String receipNo = jdbc.queryForObject("SELECT receip_no FROM receip WHERE order_id = ?", String.class, orderId);
        assertEquals(1, jdbc.queryForObject("SELECT pay_status FROM receip WHERE order_id = ?", Integer.class, orderId));
        assertEquals("ALIPAY", jdbc.queryForObject("SELECT trade_channel FROM pay_bill WHERE out_trade_no = ?", String.class, receipNo));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, receipNo), paid.toJSONString());
        assertEquals(1, userSees(PayCalls.user(rest, phone), orderId).getIntValue("orderStatus"));
    }

    /**
     * Paid in cash at the counter (pay code 7), the order is paid at once; so it is paid with the customer's points
     * (pay type 2), as many as the package's exchange value, which go down by them, or given away whole (pay type 3).
     */
    @Test
    void cashPointsOrAGiftPayTheOrderAtOnce() {
        long cash = placeOrder(1);
        ok(cashier.post("/operation/commerce/cashier/payOrder", payment(cash, 1, item(7, "0.01"))), Object.class);
        assertEquals(3, orderStatus(cash));
        assertEquals(3, jdbc.queryForObject("SELECT pay_status FROM receip WHERE order_id = ?", Integer.class, cash));
        assertEquals(0, new BigDecimal("0.01").compareTo(jdbc.queryForObject("SELECT real_price FROM orders WHERE id = ?", BigDecimal.class, cash)));
        assertEquals(1, jdbc.queryForObject("SELECT package_type FROM customer_package WHERE order_id = ?", Integer.class, cash));

        jdbc.update("UPDATE customer SET points = 100 WHERE id = ?", customerId);
        jdbc.update("INSERT INTO customer_point_detail (customer_id, points, operate_type, is_del) VALUES (?, 100, 1, 0)", customerId);
        long points = placeOrder(1);
        // Fewer points than the package's exchange value are refused and nothing is taken.
        assertEquals("订单支付积分错误！", cashier.post("/operation/commerce/cashier/payOrder", payment(points, 2).fluentPut("point", 10)).getString("msg"));
        assertEquals(1, orderStatus(points));
        assertEquals(100, jdbc.queryForObject("SELECT points FROM customer WHERE id = ?", Integer.class, customerId));
        ok(cashier.post("/operation/commerce/cashier/payOrder", payment(points, 2).fluentPut("point", 30)), Object.class);
        assertEquals(3, orderStatus(points));
        assertEquals(30, jdbc.queryForObject("SELECT pay_point FROM orders WHERE id = ?", Integer.class, points));
        assertEquals(70, jdbc.queryForObject("SELECT points FROM customer WHERE id = ?", Integer.class, customerId));
        assertEquals(-30, jdbc.queryForObject("SELECT points FROM customer_point_detail WHERE order_id = ?", Integer.class, points));
        assertEquals(10, jdbc.queryForObject("SELECT package_type FROM customer_package WHERE order_id = ?", Integer.class, points));

        long gift = placeOrder(1);
        ok(cashier.post("/operation/commerce/cashier/payOrder", payment(gift, 3)), Object.class);
        assertEquals(3, orderStatus(gift));
        assertEquals(11, jdbc.queryForObject("SELECT payment_type FROM receip WHERE order_id = ?", Integer.class, gift));
        assertEquals(11, jdbc.queryForObject("SELECT package_type FROM customer_package WHERE order_id = ?", Integer.class, gift));
    }

    /** An order paid with points is not paid again: a second payment takes no more points and gives no second package. */
    @Test
    void aPaidOrderIsNotPaidAgain() {
        jdbc.update("UPDATE customer SET points = 100 WHERE id = ?", customerId);
        jdbc.update("INSERT INTO customer_point_detail (customer_id, points, operate_type, is_del) VALUES (?, 100, 1, 0)", customerId);
        long points = placeOrder(1);
        ok(cashier.post("/operation/commerce/cashier/payOrder", payment(points, 2).fluentPut("point", 30)), Object.class);
        cashier.post("/operation/commerce/cashier/payOrder", payment(points, 2).fluentPut("point", 30));
        assertEquals(3, orderStatus(points));
        assertEquals(70, jdbc.queryForObject("SELECT points FROM customer WHERE id = ?", Integer.class, customerId));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM customer_package WHERE order_id = ?", Integer.class, points));
    }

    /** Paid partly in cash and partly by WeChat code, the order waits for the WeChat part; its notice pays both. */
    @Test
    void aMixedPaymentWaitsForItsWechatPart() throws Exception {
        long orderId = placeOrder(2);
        ok(cashier.post("/operation/commerce/cashier/payOrder", payment(orderId, 1, item(7, "0.01"), item(2, "0.01"))), Object.class);
        assertEquals(1, orderStatus(orderId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM receip WHERE order_id = ? AND pay_status = 3", Integer.class, orderId));

        String receipNo = jdbc.queryForObject("SELECT receip_no FROM receip WHERE order_id = ? AND payment_type = 2", String.class, orderId);
        pay(orderId, receipNo, jdbc.queryForObject("SELECT deal_trade_no FROM pay_bill WHERE out_trade_no = ?", String.class, receipNo), "1");
        assertEquals(3, orderStatus(orderId));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM receip WHERE order_id = ? AND pay_status = 3", Integer.class, orderId));
        assertEquals(0, new BigDecimal("0.02").compareTo(jdbc.queryForObject("SELECT real_price FROM orders WHERE id = ?", BigDecimal.class, orderId)));
    }

    /** Places an order of num of the package at the cashier; answers its id. */
    private long placeOrder(int num) {
        JSONObject insert = new JSONObject().fluentPut("organizationId", organizationId).fluentPut("customerId", customerId)
                .fluentPut("insertOrderPackageDTOList", new JSONArray().fluentAdd(
                        new JSONObject().fluentPut("packageId", packageId).fluentPut("num", num)));
        JSONObject order = ok(cashier.post("/operation/commerce/cashier/insertOrder", insert), JSONObject.class);
        assertEquals(1, order.getIntValue("orderStatus"));
        return order.getLongValue("id");
    }

    /** Pays the order at the cashier with the payer's code (pay code 2 WeChat, 3 Alipay); answers the reply. */
    private JSONObject payByCode(long orderId, int payCode, String price) {
        return cashier.post("/operation/commerce/cashier/payOrder", payment(orderId, 1, item(payCode, price)));
    }

    /** A payment of the order of the pay type (1 money, 2 points, 3 gift) in the parts. */
    private JSONObject payment(long orderId, int payType, JSONObject... parts) {
        return new JSONObject().fluentPut("orderId", orderId).fluentPut("organizationId", organizationId)
                .fluentPut("payType", payType).fluentPut("payOrderItemDTOList", new JSONArray().fluentAddAll(List.of(parts)));
    }

    /** A part of a payment: the pay code (2 WeChat code, 3 Alipay code, 7 cash) and the sum; a code payment's code. */
    private static JSONObject item(int payCode, String price) {
        return new JSONObject().fluentPut("price", price).fluentPut("payCode", payCode).fluentPut("authCode", "134567890123456789");
    }

    /**
     * Pays the bill of the receipt by a correctly signed /notify/wechat, then waits for OrderNotifyListener to pay the
     * order of the receipt, up to its last step: the customer's footprint of the payment, beside the one of the order's
     * placing. The notice it hands on is handed on again should another program on the broker have taken it.
     */
    private void pay(long orderId, String receipNo, String dealTradeNo, String totalFee) throws Exception {
        Map<String, String> notice = new HashMap<>();
        notice.put("appid", appId);
        notice.put("mch_id", mchAccount);
        notice.put("nonce_str", "n" + run);
        notice.put("out_trade_no", dealTradeNo);
        notice.put("transaction_id", "wx" + run);
        notice.put("total_fee", totalFee);
        notice.put("time_end", "20260101120000");
        notice.put("trade_type", "MICROPAY");
        notice.put("return_code", "SUCCESS");
        notice.put("result_code", "SUCCESS");
        String answer = PayCalls.wechatNotice(rest, "/notify/wechat", notice, mchKey);
        assertTrue(answer.contains("<return_code><![CDATA[SUCCESS]]></return_code>"), answer);
        JSONObject handedOn = new JSONObject().fluentPut("outTradeNo", receipNo).fluentPut("dealTradeNo", dealTradeNo)
                .fluentPut("tradeNo", "wx" + run).fluentPut("serviceCode", "DFH-ORDER").fluentPut("mchCode", applyCode);
        assertTrue(PayCalls.until(() -> jdbc.queryForObject("SELECT COUNT(*) FROM customer_journey_record WHERE type = 1 AND data_id = ?",
                Integer.class, orderId) == 2,
                () -> {
                    redisson.getBucket(dealTradeNo, StringCodec.INSTANCE).delete();
                    notifyService.notify("pay", handedOn.toJSONString());
                }), "the order was not paid");
    }

    private JSONObject userSees(PayCalls customer, long orderId) {
        return ok(customer.get("/user/commerce/orderDetail?orderId=" + orderId), JSONObject.class).getJSONObject("order");
    }

    /** How many packages the user end shows the customer as his (/user/commerce/myPackagePage). */
    private int customersPackages(PayCalls customer) {
        return ok(customer.get("/user/commerce/myPackagePage?customerId=" + customerId + "&pageIndex=1&pageSize=10"), JSONObject.class)
                .getIntValue("total");
    }

    private int orderStatus(long orderId) {
        return jdbc.queryForObject("SELECT order_status FROM orders WHERE id = ?", Integer.class, orderId);
    }
}
