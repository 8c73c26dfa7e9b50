/*
 * Drives one shop's stock through the operation end's HTTP endpoints and checks the effects
 * directly in the database through JdbcTemplate. Each step builds on the rows left by the step
 * before it. The two goods and the shop come from Fixtures. Suppliers are created first, and the
 * first one is then used by every purchase and outgoing order. The stock counts asserted on the
 * way form a single running total per good, so reordering or removing a step changes every later
 * expected number.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, the stock of a shop, signed in through /operation/loginInfo/operationLogin:
 * suppliers (/operation/supplier/insertSupplier, findSupplierList, findSupplier, getSupplierById, updateSupplier,
 * updateStatus, findEnableSupplier, isSupplierRel, deleteSupplierById), purchases into stock
 * (/operation/purchase/goodsPage, insertPurchaseStorage, findPurchaseStorageList, getPurchaseStorageById,
 * updatePurchaseStorage, deletePurchaseStorageById), the stock (/operation/inventory/findInventoryList,
 * updateForewarnNum, updateInventory), stock taken out without a write-off (/operation/notWriteOff/insert-,
 * findOutBoundNotWriteOffList, getOutBoundNotWriteOffById, update-, deleteOutBoundNotWriteOffById), stock taken out
 * for a written-off package (/operation/outBoundWriteOff/insertOutBoundWriteOff, findOutBoundWriteOffList,
 * getOutBoundWriteOffById) and the message to a salesperson (/operation/notWriteOff/sendSaleMessage).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class StockJobTest {

    /**
     * Sends requests to the server started on the random port. Each request below goes through the
     * signed-in wrapper built from it.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Used to look up generated ids and to assert stored columns that the endpoints don't return.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void suppliersPurchasesStockAndWhatLeavesIt() {
        // The signed-in client that every endpoint call in this test goes through.
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        // The shop id is sent as a string, because the request bodies and the inventory queries
        // below pass organizationId as text.
        String org = Long.toString(fx.shop());
        long pill = fx.goods(op, "丸", 20);
        long powder = fx.goods(op, "散", 30);

        // Two suppliers; one without a name is refused.
        ok(op.post("/operation/supplier/insertSupplier", JSON.parse("{\"organizationId\":\"" + org + "\",\"name\":\"甲供\",\"contactPerson\":\"张\",\"status\":1}")));
        ok(op.post("/operation/supplier/insertSupplier", JSON.parse("{\"organizationId\":\"" + org + "\",\"name\":\"乙供\",\"status\":1}")));
        // The name is the empty string, so the service's blank-name check answers with its message
        // instead of a success.
        assertEquals("供应商名称不能为空", op.post("/operation/supplier/insertSupplier", JSON.parse("{\"organizationId\":\"" + org + "\",\"name\":\"\"}")).getString("msg"));
        JSONArray suppliers = ((JSONObject) ok(op.post("/operation/supplier/findSupplierList", JSON.parse("{\"organizationId\":\"" + org + "\",\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records");
        assertEquals(2, suppliers.size());
        // Several shops, joined by commas, list the suppliers of each.
        assertEquals(2, ((JSONObject) ok(op.post("/operation/supplier/findSupplierList", JSON.parse("{\"organizationId\":\"0," + org + "\",\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records").size());
        assertEquals(2, ((JSONArray) ok(op.get("/operation/supplier/findSupplier?organizationId={o}", org))).size());
        // The list returns the newest record first, which is why index 1 is 甲供 (confirmed by the
        // assertion below) and index 0 is 乙供.
        String first = suppliers.getJSONObject(1).getString("viewId");
        String second = suppliers.getJSONObject(0).getString("viewId");
        JSONObject supplier = (JSONObject) ok(op.get("/operation/supplier/getSupplierById?viewId={v}", first));
        assertEquals("甲供", supplier.getString("name"));
        supplier.put("address", "仓库路1号");
        // The whole object read back is posted, with only the address changed, so every other
        // field keeps its stored value.
        ok(op.post("/operation/supplier/updateSupplier", supplier));
        ok(op.get("/operation/supplier/updateStatus?viewId={v}&status=2", second));
        // Status 2 on 乙供 leaves only 甲供 among the enabled suppliers.
        assertEquals(1, ((JSONArray) ok(op.get("/operation/supplier/findEnableSupplier?organizationId={o}", org))).size());
        assertEquals("仓库路1号", jdbc.queryForObject("SELECT address FROM supplier WHERE view_id = ?", String.class, first));

        // A draft purchase of both goods, then one stored at once; a purchase of nothing is refused.
        assertEquals(2, ((JSONArray) ok(op.get("/operation/purchase/goodsPage?organizationId={o}&type=&name={n}", org, fx.tag))).size());
        // Status 1 keeps this purchase as a draft, so it doesn't touch stock.
        ok(op.post("/operation/purchase/insertPurchaseStorage", purchase(null, first, org, 1, line(pill, 10, 5), line(powder, 20, 3))));
        // Status 2 stores this purchase at once, adding 4 pills to stock.
        ok(op.post("/operation/purchase/insertPurchaseStorage", purchase(null, first, org, 2, line(pill, 11, 4))));
        // No lines at all produce an empty goodsList, which is refused.
        assertEquals("入库单没有入库产品条目", op.post("/operation/purchase/insertPurchaseStorage", purchase(null, first, org, 1)).getString("msg"));
        JSONArray purchases = ((JSONObject) ok(op.post("/operation/purchase/findPurchaseStorageList", JSON.parse("{\"organizationId\":\"" + org + "\",\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records");
        assertEquals(2, purchases.size());
        assertEquals("甲供", purchases.getJSONObject(0).getString("supplierName"));
        // Newest first again, so index 1 is the draft created first.
        String draft = purchases.getJSONObject(1).getString("viewId");
        // The draft's money is 10 × 5 + 20 × 3 = 110. BigDecimal.compareTo is used so that the
        // scale of the returned value doesn't matter.
        assertEquals(0, new BigDecimal(110).compareTo(((JSONObject) ok(op.get("/operation/purchase/getPurchaseStorageById?viewId={v}", draft))).getBigDecimal("money")));
        // Only the stored purchase counts: 4 pills, with nothing from the draft.
        assertEquals(4, stock(pill, org));
        assertEquals(true, ok(op.get("/operation/supplier/isSupplierRel?viewId={v}", first)));
        // The draft is stored with one more of the pills; a stored purchase can no longer change.
        ok(op.post("/operation/purchase/updatePurchaseStorage", purchase(draft, first, org, 2, line(pill, 10, 6), line(powder, 20, 3))));
        assertEquals(10, stock(pill, org));
        assertEquals(3, stock(powder, org));
        // The draft is now stored, so a second update is refused and stock stays at 10.
        assertEquals("入库单状态已经发生改变，请关闭当前界面", op.post("/operation/purchase/updatePurchaseStorage", purchase(draft, first, org, 2, line(pill, 10, 1))).getString("msg"));

        // zeroFlag 1 is sent, and both stocked goods come back.
        JSONArray stocked = ((JSONObject) ok(op.post("/operation/inventory/findInventoryList", JSON.parse("{\"organizationId\":\"" + org + "\",\"zeroFlag\":1,\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records");
        assertEquals(2, stocked.size());
        ok(op.get("/operation/inventory/updateForewarnNum?goodsId={g}&maxNum=50&minNum=2&organizationId={o}", pill, org));
        assertEquals(50, jdbc.queryForObject("SELECT inventory_max FROM inventory WHERE goods_id = ? AND organization_id = ?", Integer.class, pill, org));
        // inventoryNum acts as a change to the count: 3 powders plus −1 leaves 2.
        ok(op.post("/operation/inventory/updateInventory", JSON.parse("{\"goodsId\":\"" + powder + "\",\"inventoryNum\":-1,\"organizationId\":\"" + org + "\"}")));
        assertEquals(2, stock(powder, org));

        // Out without a write-off: a draft for two pills, then one for a powder sent back to its supplier.
        String out = "{\"organizationId\":\"" + org + "\",\"reason\":%d,\"supplierId\":\"" + first + "\",\"status\":%d,\"goodsList\":[{\"goodsId\":\"%d\",\"outBoundNum\":%d,\"price\":10}]%s}";
        // Status 0 makes this a draft for 2 pills, and pill stock stays at 10.
        ok(op.post("/operation/notWriteOff/insertOutBoundNotWriteOff", JSON.parse(String.format(out, 1, 0, pill, 2, ""))));
        // Status 1 with reason 6 takes 1 powder out at once: 2 − 1 = 1.
        ok(op.post("/operation/notWriteOff/insertOutBoundNotWriteOff", JSON.parse(String.format(out, 6, 1, powder, 1, ""))));
        assertEquals(1, stock(powder, org));
        JSONArray outs = ((JSONObject) ok(op.post("/operation/notWriteOff/findOutBoundNotWriteOffList", JSON.parse("{\"organizationId\":\"" + org + "\",\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records");
        assertEquals(2, outs.size());
        // Newest first again, so index 1 is the pill draft.
        String outDraft = outs.getJSONObject(1).getString("viewId");
        assertEquals(2, ((JSONObject) ok(op.get("/operation/notWriteOff/getOutBoundNotWriteOffById?viewId={v}", outDraft))).getJSONArray("goodsList").getJSONObject(0).getIntValue("outBoundNum"));
        // Storing the draft with 3 pills takes them out: 10 − 3 = 7.
        ok(op.post("/operation/notWriteOff/updateOutBoundNotWriteOff", JSON.parse(String.format(out, 1, 1, pill, 3, ",\"viewId\":\"" + outDraft + "\""))));
        assertEquals(7, stock(pill, org));
        assertEquals("出库单状态已经发生改变，请关闭当前界面", op.post("/operation/notWriteOff/updateOutBoundNotWriteOff",
                JSON.parse(String.format(out, 1, 1, pill, 1, ",\"viewId\":\"" + outDraft + "\""))).getString("msg"));
        // Deletes the stored powder order at index 0. The powder count of 0 asserted after the
        // write-off shows that it was still 1 after this delete.
        ok(op.get("/operation/notWriteOff/deleteOutBoundNotWriteOffById?viewId={v}", outs.getJSONObject(0).getString("viewId")));

        // Out for a written-off package: both goods leave stock, listed under the package.
        ok(op.post("/operation/outBoundWriteOff/insertOutBoundWriteOff", JSON.parse("{\"organizationId\":\"" + org + "\",\"writeOffNum\":\"HX" + fx.tag + "\",\"orderNumber\":\"O" + fx.tag
                + "\",\"customerInfo\":\"{\\\"id\\\":1,\\\"name\\\":\\\"客户\\\",\\\"sex\\\":1}\",\"status\":1,\"goodsList\":[" + packed(pill, 10) + "," + packed(powder, 20) + "]}")));
        // Only one write-off order exists for the shop.
        JSONArray writeOffs = ((JSONObject) ok(op.post("/operation/outBoundWriteOff/findOutBoundWriteOffList", JSON.parse("{\"organizationId\":\"" + org + "\",\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records");
        assertEquals(1, writeOffs.size());
        JSONObject writeOff = (JSONObject) ok(op.get("/operation/outBoundWriteOff/getOutBoundWriteOffById?viewId={v}", writeOffs.getJSONObject(0).getString("viewId")));
        // Both lines carry packageId "1", so they are grouped under one package holding 2 goods.
        assertEquals(2, writeOff.getJSONArray("packageGoodsList").getJSONObject(0).getJSONArray("goodsList").size());
        // One unit of each good leaves: pills 7 − 1 = 6, powders 1 − 1 = 0.
        assertEquals(6, stock(pill, org));
        assertEquals(0, stock(powder, org));

        // Index 0 is the purchase stored at once, and removing it leaves the single former draft
        // in the total.
        ok(op.get("/operation/purchase/deletePurchaseStorageById?viewId={v}", purchases.getJSONObject(0).getString("viewId")));
        assertEquals(1, ((JSONObject) ok(op.post("/operation/purchase/findPurchaseStorageList", JSON.parse("{\"organizationId\":\"" + org + "\",\"pageIndex\":1,\"pageSize\":10}")))).getIntValue("total"));
        // Deletes the disabled supplier, leaving only 甲供 for the shop.
        ok(op.get("/operation/supplier/deleteSupplierById?viewId={v}", second));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM supplier WHERE organization_id = ?", Integer.class, org));

        // A salesperson is told about it in the app; a message type without a configuration is refused.
        ok(op.post("/operation/notWriteOff/sendSaleMessage?type=16&message={m}&receiverId=1&receiverName=管理员&dataId={d}", null, "出库" + fx.tag, fx.tag));
        // The fixture tag serves both as the message's dataId and as part of its content, which
        // finds exactly this message row.
        assertEquals(1, jdbc.queryForObject("SELECT view_status FROM message_sales WHERE data_id = ? AND message_content = ?", Integer.class, fx.tag, "出库" + fx.tag));
        // Type −1 has no push configuration, so the message is refused with this text.
        assertEquals("推送失败,没有查到该推送类型", op.post("/operation/notWriteOff/sendSaleMessage?type=-1&message=x&receiverId=1&receiverName=x&dataId=x", null).getString("msg"));
    }

    /**
     * Reads one good's count in one shop. queryForObject throws if the inventory row doesn't
     * exist.
     */
    private int stock(long goods, String org) {
        return jdbc.queryForObject("SELECT inventory_num FROM inventory WHERE goods_id = ? AND organization_id = ?", Integer.class, goods, org);
    }

    /**
     * One purchase line. The batch number is derived from the goods id, so each good has a single
     * batch.
     */
    private static String line(long goods, int price, int num) {
        return "{\"goodsId\":\"" + goods + "\",\"batchNumber\":\"B" + goods + "\",\"periodDate\":\"2030-01-01\",\"price\":" + price + ",\"purchaseNum\":" + num + "}";
    }

    /**
     * One unit of a good inside package "1". Sharing that package id is what groups the lines
     * together.
     */
    private static String packed(long goods, int price) {
        return "{\"goodsId\":\"" + goods + "\",\"outBoundNum\":1,\"price\":" + price + ",\"packageId\":\"1\",\"packageName\":\"套餐\",\"orderId\":\"1\",\"reason\":\"1\"}";
    }

    /**
     * A null viewId builds an insert body, and a given one builds an update of that purchase.
     * Passing no lines yields an empty goodsList.
     */
    private static Object purchase(String viewId, String supplier, String org, int status, String... lines) {
        return JSON.parse("{" + (viewId == null ? "" : "\"viewId\":\"" + viewId + "\",") + "\"supplierId\":\"" + supplier + "\",\"organizationId\":\"" + org
                + "\",\"reason\":1,\"status\":" + status + ",\"goodsList\":[" + String.join(",", lines) + "]}");
    }
}
