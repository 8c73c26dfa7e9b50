package com.sellano.healthplatform.dfhmoduleoperationend.mq;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.listener.OrderNotifyListener;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitInfo;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.NotifyService;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * OrderNotifyListener on cashier_order_queue: a pay notice handed on by the program's own NotifyService pays the
 * cashier's receipt, and with it the order, whose package becomes the customer's; a refund notice (any other type)
 * refunds the refund receipt, its benefits and the order. Sent again while nothing changed (see Resend).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CashierQueueListenerTest {

    private static final long WAIT = 3000L;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private NotifyService notifyService;

    @Autowired
    private OrderNotifyListener orderNotifyListener;

    private final String run = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    @Test
    void payNoticePaysTheReceiptAndItsOrder() {
        long orderId = newId();
        long customerId = newId();
        long organizationId = newId();
        long packageId = newId();
        String receipNo = "r" + run;
        long familyId = newId();
        jdbc.update("INSERT INTO family (id, consume_value, total_consume_value, is_del) VALUES (?, 0, 0, 0)", familyId);
        jdbc.update("INSERT INTO customer (id, family_id, name, telephone, consume_value, is_del) VALUES (?, ?, ?, ?, 0, 0)",
                customerId, familyId, "客户" + run, 13900000000L + ThreadLocalRandom.current().nextInt(100000000));
        jdbc.update("INSERT INTO shop (shop_num, shop_name, sys_organization_id, is_del) VALUES ('MD00000', ?, ?, 0)", "门店" + run, organizationId);
        jdbc.update("INSERT INTO package (id, package_name, is_del) VALUES (?, ?, 0)", packageId, "套餐" + run);
        jdbc.update("INSERT INTO orders (id, order_no, customer_id, organization_id, original_price, order_status, after_sale_status, is_del)"
                + " VALUES (?, ?, ?, ?, 12.5, 1, 0, 0)", orderId, "no" + run, customerId, organizationId);
        jdbc.update("INSERT INTO order_package (order_id, package_id, package_name, package_num, price, package_snapshot, is_del)"
                + " VALUES (?, ?, ?, 1, 12.5, '{}', 0)", orderId, packageId, "套餐" + run);
        Long orderPackageId = jdbc.queryForObject("SELECT id FROM order_package WHERE order_id = ?", Long.class, orderId);
        jdbc.update("INSERT INTO order_benefits (order_package_id, customer_id, benefits_type, data_id, benefits_name, benefits_num,"
                + " remaining_num, if_un_limit_num, is_del) VALUES (?, ?, 2, 1, ?, 3, 3, 0, 0)", orderPackageId, customerId, "权益" + run);
        // The payment receipt (service type 1) paid by a third party (tripartite 1), the only one of the order.
        jdbc.update("INSERT INTO receip (id, order_id, receip_no, service_type, tripartite, pay_status, is_del) VALUES (?, ?, ?, 1, 1, 1, 0)",
                orderId, orderId, receipNo);

        JSONObject notice = new JSONObject().fluentPut("outTradeNo", receipNo).fluentPut("tradeNo", "t" + run)
                .fluentPut("serviceCode", "test").fluentPut("mchCode", "m" + run);
        Supplier<Integer> payStatus = () -> jdbc.queryForObject("SELECT pay_status FROM receip WHERE id = ?", Integer.class, orderId);
        // A new payment number each time: the listener holds each one for two minutes against repeats.
        String[] dealTradeNo = new String[1];
        // Done once the customer's footprint of the payment (the last step) is there.
        Supplier<Boolean> done = () -> jdbc.queryForObject("SELECT COUNT(*) FROM customer_journey_record WHERE customer_id = ?"
                + " AND type = 1 AND data_id = ?", Integer.class, customerId, orderId) > 0;
        Resend.until(done, WAIT, attempt -> {
            dealTradeNo[0] = "d" + run + attempt;
            notifyService.notify("pay", notice.fluentPut("dealTradeNo", dealTradeNo[0]).toJSONString());
        });

        // The receipt is paid under the payment's number; the order is paid in full and waits to be used.
        assertEquals(3, payStatus.get());
        assertEquals(dealTradeNo[0], jdbc.queryForObject("SELECT flow_sheet_no FROM receip WHERE id = ?", String.class, orderId));
        Map<String, Object> order = jdbc.queryForMap("SELECT order_status, real_price, payment_type FROM orders WHERE id = ?", orderId);
        assertEquals(3, ((Number) order.get("order_status")).intValue());
        assertEquals(0, new BigDecimal("12.5").compareTo((BigDecimal) order.get("real_price")));
        assertEquals(1, ((Number) order.get("payment_type")).intValue());
        // The package and its benefit now belong to the customer.
        assertEquals(packageId, jdbc.queryForObject("SELECT package_id FROM customer_package WHERE order_id = ?", Long.class, orderId));
        assertEquals(3, jdbc.queryForObject("SELECT b.remaining_num FROM customer_benefits b JOIN customer_package p"
                + " ON b.customer_package_id = p.id WHERE p.order_id = ? AND b.customer_id = ?", Integer.class, orderId, customerId));
        assertEquals(true, done.get());
        // The producer's own record of the notice handed on.
        assertEquals(6, jdbc.queryForObject("SELECT results FROM payment_records WHERE out_trade_no = ?", Integer.class, dealTradeNo[0]));
    }

    @Test
    void refundNoticeRefundsTheReceiptItsBenefitAndTheOrder() {
        Refund refund = refund();
        long orderId = refund.orderId;
        long refundId = refund.refundId;
        long orderBenefitsId = refund.orderBenefitsId;
        long customerPackageId = refund.customerPackageId;
        String outRefundNo = "rf" + run;
        JSONObject notice = new JSONObject().fluentPut("dealTradeNo", "d" + run).fluentPut("serviceCode", "test")
                .fluentPut("refundMoney", "12.5");
        // Done once the order (the last step) is refunded.
        Supplier<Integer> orderStatus = () -> jdbc.queryForObject("SELECT order_status FROM orders WHERE id = ?", Integer.class, orderId);
        // A new refund number each time (the receipt's with it): the listener holds each one for two minutes against
        // repeats, in the Redisson database every running copy shares.
        Resend.until(() -> orderStatus.get() == 7, WAIT, attempt -> {
            jdbc.update("UPDATE receip SET receip_no = ? WHERE id = ?", outRefundNo + attempt, refundId);
            notifyService.notify("refund", notice.fluentPut("outRefundNo", outRefundNo + attempt).toJSONString());
        });

        // The refund receipt is paid out under the refund's number and counted on the payment receipt.
        assertEquals(3, jdbc.queryForObject("SELECT pay_status FROM receip WHERE id = ?", Integer.class, refundId));
        assertEquals("d" + run, jdbc.queryForObject("SELECT flow_sheet_no FROM receip WHERE id = ?", String.class, refundId));
        assertEquals(0, new BigDecimal("12.5").compareTo(jdbc.queryForObject("SELECT refund_price FROM receip WHERE id = ?",
                BigDecimal.class, orderId)));
        assertEquals(2, jdbc.queryForObject("SELECT status FROM refund_form WHERE id = ?", Integer.class, refundId));
        // The three uses go back: off the order's benefit and the customer's, whose package is then used up.
        assertEquals(Map.of("remaining_num", 0, "refund_num", 3), jdbc.queryForMap("SELECT remaining_num, refund_num FROM order_benefits"
                + " WHERE id = ?", orderBenefitsId));
        assertEquals(0, jdbc.queryForObject("SELECT remaining_num FROM customer_benefits WHERE order_benefits_id = ?", Integer.class, orderBenefitsId));
        assertEquals(4, jdbc.queryForObject("SELECT status FROM customer_package WHERE id = ?", Integer.class, customerPackageId));
        // Refunded in full: the order is refunded (7) and in after-sale.
        assertEquals(1, jdbc.queryForObject("SELECT after_sale_status FROM orders WHERE id = ?", Integer.class, orderId));
        assertEquals(7, orderStatus.get());
    }

    /**
     * The same notice again within two minutes is dropped: the listener holds its refund number, so a repeat changes
     * nothing even where the refund itself would go through again. Called on the listener directly.
     */
    @Test
    void aRepeatedRefundNoticeIsDropped() throws Exception {
        Refund refund = refund();
        RabbitInfo info = new RabbitInfo();
        info.setType("refund");
        info.setNotifyRestVo(new JSONObject().fluentPut("outRefundNo", "rf" + run).fluentPut("dealTradeNo", "d" + run).toJSONString());
        Supplier<Integer> orderStatus = () -> jdbc.queryForObject("SELECT order_status FROM orders WHERE id = ?", Integer.class, refund.orderId);

        orderNotifyListener.listenOrderNotify(info, null, null);
        assertEquals(7, orderStatus.get());

        // As before the refund: the refund receipt unpaid, the order paid.
        jdbc.update("UPDATE receip SET pay_status = 1 WHERE id = ?", refund.refundId);
        jdbc.update("UPDATE orders SET order_status = 3 WHERE id = ?", refund.orderId);
        orderNotifyListener.listenOrderNotify(info, null, null);
        assertEquals(3, orderStatus.get());
        assertEquals(1, jdbc.queryForObject("SELECT pay_status FROM receip WHERE id = ?", Integer.class, refund.refundId));
    }

    /** The rows a refund notice works on. */
    private static final class Refund {
        long orderId;
        long refundId;
        long orderBenefitsId;
        long customerPackageId;
    }

    /** A paid order with its payment receipt, and its whole refund waiting for the third party, numbered "rf" + run. */
    private Refund refund() {
        String outRefundNo = "rf" + run;
        long orderId = newId();
        long customerId = newId();
        long refundId = newId();
        long familyId = newId();
        jdbc.update("INSERT INTO family (id, consume_value, total_consume_value, is_del) VALUES (?, 0, 0, 0)", familyId);
        jdbc.update("INSERT INTO customer (id, family_id, name, consume_value, is_del) VALUES (?, ?, ?, 0, 0)", customerId, familyId, "客户" + run);
        long organizationId = newId();
        jdbc.update("INSERT INTO shop (shop_num, shop_name, sys_organization_id, is_del) VALUES ('MD00000', ?, ?, 0)", "门店" + run, organizationId);
        // A paid order of 12.5 with one benefit of 3 uses, all of it the customer's.
        jdbc.update("INSERT INTO orders (id, order_no, customer_id, organization_id, real_price, refund_price, payment_type, order_status,"
                + " after_sale_status, is_del) VALUES (?, ?, ?, ?, 12.5, 0, 1, 3, 0, 0)", orderId, "no" + run, customerId, organizationId);
        jdbc.update("INSERT INTO order_package (order_id, package_id, package_name, package_num, price, package_snapshot, is_del)"
                + " VALUES (?, 1, ?, 1, 12.5, '{}', 0)", orderId, "套餐" + run);
        long orderPackageId = jdbc.queryForObject("SELECT id FROM order_package WHERE order_id = ?", Long.class, orderId);
        jdbc.update("INSERT INTO order_benefits (order_package_id, customer_id, benefits_type, benefits_name, benefits_num, remaining_num,"
                + " used_num, refund_num, refund_price, is_del) VALUES (?, ?, 1, ?, 3, 3, 0, 0, 0, 0)", orderPackageId, customerId, "权益" + run);
        long orderBenefitsId = jdbc.queryForObject("SELECT id FROM order_benefits WHERE order_package_id = ?", Long.class, orderPackageId);
        jdbc.update("INSERT INTO customer_package (customer_id, order_id, status, is_del) VALUES (?, ?, 1, 0)", customerId, orderId);
        long customerPackageId = jdbc.queryForObject("SELECT id FROM customer_package WHERE order_id = ?", Long.class, orderId);
        jdbc.update("INSERT INTO customer_benefits (customer_package_id, order_benefits_id, customer_id, benefits_num, remaining_num,"
                + " used_num, refund_num, is_del) VALUES (?, ?, ?, 3, 3, 0, 0, 0)", customerPackageId, orderBenefitsId, customerId);
        // Its whole refund (type 1, unused uses back), asked of the third party that was paid: the refund receipt
        // (service type 2) points at the payment receipt.
        jdbc.update("INSERT INTO refund_form (id, customer_id, order_id, refund_price, refund_type, status, is_del)"
                + " VALUES (?, ?, ?, 12.5, 1, 1, 0)", refundId, customerId, orderId);
        jdbc.update("INSERT INTO refund_customer_benefits (refund_form_id, customer_id, order_benefits_id, refund_num, refund_price, is_del)"
                + " VALUES (?, ?, ?, 3, 12.5, 0)", refundId, customerId, orderBenefitsId);
        jdbc.update("INSERT INTO receip (id, order_id, receip_no, receip_price, refund_price, service_type, tripartite, pay_status, is_del)"
                + " VALUES (?, ?, ?, 12.5, 0, 1, 1, 3, 0)", orderId, orderId, "r" + run);
        jdbc.update("INSERT INTO receip (id, order_id, receip_no, receip_price, refund_price, service_type, tripartite, pay_status,"
                + " refund_id, source_id, is_del) VALUES (?, ?, ?, 12.5, 0, 2, 1, 1, ?, ?, 0)", refundId, orderId, outRefundNo, refundId, orderId);

        Refund refund = new Refund();
        refund.orderId = orderId;
        refund.refundId = refundId;
        refund.orderBenefitsId = orderBenefitsId;
        refund.customerPackageId = customerPackageId;
        return refund;
    }

    // Below 2^31: a table's next generated id follows the largest one inserted, and the code reads some ids as int.
    private static long newId() {
        return ThreadLocalRandom.current().nextLong(1_000_000_000L, 2_000_000_000L);
    }
}
