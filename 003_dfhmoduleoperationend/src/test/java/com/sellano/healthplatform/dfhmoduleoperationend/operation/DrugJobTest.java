/*
 * Exercises the drug list end to end: add two drugs, refuse a third whose common code repeats,
 * then list, read, reprice, stop and delete. One format template builds every drug body, so only
 * the name, codes, price and an optional trailing id differ. The units and usage are fixed seed
 * ids, checked first through the lookup endpoints. Effects are read back from mos_drug_item, its
 * usage relation and its price table.
 */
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
 * The operation end, the drug list, signed in through /operation/loginInfo/operationLogin:
 * /operation/drugItem/findDrugUnitByType, findDrugUsage, addDrugItem, findDrugItemList, findDrugItemById,
 * updateDrugItem, updateDrugItemStatus, findDrugCount and deleteDrugItemById. The units and usages are dictionaries
 * that no endpoint writes: the schema's seeds (盒 2 as whole pack, 片 3, g 8 as dose, usage 口服 1).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DrugJobTest {

    /**
     * Client bound to the random port the test context starts on.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Reads ids, prices, statuses and relations the endpoints don't return.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Both drugs carry the tag in their names, so search and lookups see only this run's rows.
     */
    @Test
    void drugsAreListedPricedStoppedAndRemoved() {
        OperationCalls op = OperationCalls.signIn(rest);
        // Up to nine digits from nanoTime, used in product names and codes.
        String tag = Long.toString(System.nanoTime() % 1_000_000_000L);
        // Seeded unit and usage ids, used as given.
        long box = 2;
        long grain = 3;
        long gram = 8;
        long usage = 1;
        // Unit type 2 lists the box unit the drugs pack in.
        assertTrue(((JSONArray) ok(op.get("/operation/drugItem/findDrugUnitByType?type=2"))).stream().anyMatch(u -> ((JSONObject) u).getLongValue("id") == box));
        assertTrue(((JSONArray) ok(op.get("/operation/drugItem/findDrugUsage"))).stream().anyMatch(u -> ((JSONObject) u).getLongValue("id") == usage));

        // Arguments fill name, product code, common name, price, then extra fields. %2$s reuses
        // the second argument, so the common code always mirrors the product code: ("阿莫西林", tag +
        // "1", ...) gives P<tag>1 and C<tag>1.
        String drug = "{\"type\":1,\"productName\":\"%s" + tag + "\",\"productCode\":\"P%s\",\"commonName\":\"%s\",\"commonCode\":\"C%2$s\",\"drugSpec\":\"0.25g*24\",\"drugProperty\":\"处方药\","
                + "\"drugApprovalNumber\":\"国药准字H1\",\"price\":%s,\"qyt\":100,\"stockPackingUnitId\":" + box + ",\"stockPackingUnitName\":\"盒\",\"wholePackingUnitId\":" + box
                + ",\"wholePackingUnitName\":\"盒\",\"wholePackingNum\":1,\"specPackingUnitId\":" + grain + ",\"specPackingUnitName\":\"片\",\"specPackingNum\":24,\"minBillPackingUnitId\":" + box
                + ",\"minBillPackingUnitName\":\"盒\",\"minBillPackingNum\":1,\"measureUnitId\":" + gram + ",\"measureUnitName\":\"g\",\"measureNum\":0.25,\"manufacturer\":\"药厂\","
                + "\"dosageForm\":\"胶囊\",\"socialSecurityClass\":\"甲\",\"storageConditions\":\"阴凉\",\"usageId\":" + usage + ",\"status\":\"1\"%s}";
        // Price 12.5 and an empty trailing argument, so no id is sent and a new drug is added.
        ok(op.post("/operation/drugItem/addDrugItem", JSON.parse(String.format(drug, "阿莫西林", tag + "1", "阿莫西林", "12.5", ""))));
        ok(op.post("/operation/drugItem/addDrugItem", JSON.parse(String.format(drug, "布洛芬", tag + "2", "布洛芬", "20", ""))));
        // Same second argument as 布洛芬, so common code C<tag>2 repeats and the add is refused.
        assertEquals("通用编码不能重复", op.post("/operation/drugItem/addDrugItem", JSON.parse(String.format(drug, "布洛芬缓释", tag + "2", "布洛芬", "25", ""))).getString("msg"));
        // Search by the tag finds only the two drugs added.
        JSONArray drugs = ((JSONObject) ok(op.post("/operation/drugItem/findDrugItemList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"search\":\"" + tag + "\"}")))).getJSONArray("records");
        assertEquals(2, drugs.size());
        // pageSize is required.
        assertEquals("每页数量不能为空", op.post("/operation/drugItem/findDrugItemList", JSON.parse("{\"pageIndex\":1,\"search\":\"" + tag + "\"}")).getString("msg"));
        // Ids are read by the tagged product names.
        long amoxicillin = jdbc.queryForObject("SELECT id FROM mos_drug_item WHERE product_name = ?", Long.class, "阿莫西林" + tag);
        long ibuprofen = jdbc.queryForObject("SELECT id FROM mos_drug_item WHERE product_name = ?", Long.class, "布洛芬" + tag);
        // Adding the drug stored one usage relation row.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mos_drug_item_usage_rel WHERE drug_id = ?", Integer.class, amoxicillin));
        // A POST with no body, the drug id passed as a query parameter.
        assertEquals("阿莫西林", ((JSONObject) ok(op.post("/operation/drugItem/findDrugItemById?drugId={d}", null, amoxicillin))).getString("commonName"));

        // A new price, then the drug is stopped; the other one is removed.
        ok(op.post("/operation/drugItem/updateDrugItem", JSON.parse(String.format(drug, "阿莫西林", tag + "1", "阿莫西林", "15", ",\"id\":" + amoxicillin))));
        // compareTo ignores BigDecimal scale, so a stored 15.00 still equals 15.
        assertEquals(0, new java.math.BigDecimal(15).compareTo(jdbc.queryForObject("SELECT price FROM mos_drug_price WHERE drug_id = ?", java.math.BigDecimal.class, amoxicillin)));
        // Status change takes a list of ids; 2 stops the drug.
        ok(op.post("/operation/drugItem/updateDrugItemStatus", JSON.parse("{\"ids\":[" + amoxicillin + "],\"status\":2}")));
        assertEquals(2, jdbc.queryForObject("SELECT status FROM mos_drug_item WHERE id = ?", Integer.class, amoxicillin));
        JSONObject count = (JSONObject) ok(op.get("/operation/drugItem/findDrugCount"));
        // At least two, because the count covers every drug in the database, not just this run's.
        assertTrue(count.getIntValue("drugItemCount") >= 2);
        ok(op.get("/operation/drugItem/deleteDrugItemById?drugId={d}", ibuprofen));
        // Delete is soft: the row stays with is_del set.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mos_drug_item WHERE id = ? AND is_del = 0", Integer.class, ibuprofen));
    }
}
