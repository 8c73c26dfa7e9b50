/*
 * Checks the dictionary endpoints and the read-only area lookups. A dictionary is written under a
 * fresh type, then read back by that type, singly and in a batch. The areas are only read: the
 * tree from the top, one province's children, names by adcode, and the nested list down to
 * districts.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, the dictionaries and the areas, signed in through /operation/loginInfo/operationLogin:
 * /operation/dict/insertDict, selectSysDictList, batchSysDictList and /operation/common/area/fetchAllAreasRecursively,
 * findNameByAdCode, findAreasList (the areas are China's, which db/areas.sql loads; a province
 * has no parent code).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DictAreaJobTest {

    /**
     * Client bound to the random port the test context starts on.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Injected but not read by these tests.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Up to nine digits taken from nanoTime, so the dictionary type is new on each run.
     */
    private final String tag = Long.toString(System.nanoTime() % 1_000_000_000L);

    /**
     * Every dictionary read is scoped to this run's type.
     */
    @Test
    void dictionariesByType() {
        OperationCalls op = OperationCalls.signIn(rest);
        String type = "T" + tag;
        // Two entries of one type, sorted 1 and 2.
        ok(op.post("/operation/dict/insertDict", JSON.parse("{\"type\":\"" + type + "\",\"sysDictListDtoList\":[{\"dictName\":\"血型\",\"dictValue\":\"1\",\"dictLabel\":\"A型\",\"sort\":1},"
                + "{\"dictName\":\"血型\",\"dictValue\":\"2\",\"dictLabel\":\"B型\",\"sort\":2}]}")));
        // A type with no entries is refused with this message.
        assertEquals("数据字典不能为空", op.post("/operation/dict/insertDict", JSON.parse("{\"type\":\"" + type + "\"}")).getString("msg"));
        JSONArray list = (JSONArray) ok(op.get("/operation/dict/selectSysDictList?type={t}", type));
        // Entries come back in sort order, A型 then B型.
        assertEquals("A型,B型", list.getJSONObject(0).getString("dictLabel") + "," + list.getJSONObject(1).getString("dictLabel"));
        // A POST with no body and typeList given twice. The reply is keyed by type, and this run's
        // type holds both entries.
        JSONObject batch = (JSONObject) ok(op.post("/operation/dict/batchSysDictList?typeList={t}&typeList=none", null, type));
        assertEquals(2, batch.getJSONArray(type).size());
    }

    @Test
    void areasAsATree() {
        OperationCalls op = OperationCalls.signIn(rest);
        // A province code, so it has no parent code.
        String province = "110000";
        JSONArray provinces = (JSONArray) ok(op.get("/operation/common/area/fetchAllAreasRecursively"));
        // The top level holds the province exactly once.
        assertEquals(1, provinces.stream().filter(p -> province.equals(((JSONObject) p).getString("adcode"))).count());
        // Given an adcode, the endpoint returns that area's children; the first is expected to be
        // 市辖区.
        assertEquals("市辖区", ((JSONArray) ok(op.get("/operation/common/area/fetchAllAreasRecursively?adcode={a}", province))).getJSONObject(0).getString("name"));
        assertEquals("北京市", ok(op.get("/operation/common/area/findNameByAdCode?adcode={a}", province)));
        assertEquals("东城区", ok(op.get("/operation/common/area/findNameByAdCode?adcode={a}", "110101")));
        // An unknown adcode gives an empty name, not an error.
        assertEquals("", ok(op.get("/operation/common/area/findNameByAdCode?adcode=none")));
        // The full list nests districts within districts; AssertionError is thrown if the province
        // is absent.
        JSONObject tree = (JSONObject) ((JSONArray) ok(op.get("/operation/common/area/findAreasList"))).stream().filter(p -> province.equals(((JSONObject) p).getString("adcode")))
                .findFirst().orElseThrow(AssertionError::new);
        // Province, then its first child, then that child's first child, 东城区, whose adcode 110101
        // was looked up by name above.
        assertEquals("东城区", tree.getJSONArray("districts").getJSONObject(0).getJSONArray("districts").getJSONObject(0).getString("name"));
    }
}
