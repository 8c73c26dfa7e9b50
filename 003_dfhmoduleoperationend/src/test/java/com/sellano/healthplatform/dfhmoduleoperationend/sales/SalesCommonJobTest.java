/*
 * Checks the sales app's lookup and file endpoints against rows the tests write themselves, each
 * test standing alone. Areas and dictionaries are seeded straight into their tables with codes
 * built from the tag. Files go through the multipart upload helper and come back by URL. Journey
 * records come from green-way orders placed through the sales API, and a call is checked against
 * the call_record row it leaves. remove() deletes leftovers by tag or by the salesman's staff id,
 * while call records are removed inside their own test.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * What the sales app looks up and sends: areas (/sales/common/area: findAreasList, fetchAllAreasRecursively,
 * findNameByAdCode, findNameById), dictionaries (/sales/dict and /sales/common: selectSysDictList, batchSysDictList),
 * files (/sales/common: uploadFile, uploadPartETag, uploadView, convertPdfUrlToBase64, queryFilePdf, against the OSS
 * stand-in), calls (/sales/callCenter/startCall, against the call-centre stand-in) and the customer journey
 * (/sales/customerJourneyRecord: findCustomerJourneyRecordList, getCustomerJourneyRecordStatistics).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesCommonJobTest extends SalesSignIn.Job {

    /**
     * Every adcode seeded below starts with T plus the tag, so one prefix LIKE reaches the
     * province, the city and the district. The to_do_record, green_way_order and reservation rows
     * are found through the salesman's staff id, whichever test made them.
     */
    @AfterEach
    void remove() {
        jdbc.update("DELETE FROM areas WHERE adcode LIKE ?", "T" + tag + "%");
        jdbc.update("DELETE FROM sys_dict WHERE type = ?", "S" + tag);
        jdbc.update("DELETE FROM to_do_record WHERE staff_id = ?", sales.staffId);
        jdbc.update("DELETE FROM green_way_order WHERE customer_id IN (SELECT id FROM customer WHERE sale_id = ?)", sales.staffId);
        jdbc.update("DELETE FROM reservation WHERE sale_id = ?", sales.staffId);
    }

    @Test
    void areasAsTreeChildrenAndNames() {
        // Three levels are chained by parent_adcode: T+tag, then T+tag+01 under it, then
        // T+tag+0101 under the city. The province has no parent, which places it at the top of the
        // tree.
        jdbc.update("INSERT INTO areas (adcode, parent_adcode, name, level) VALUES (?, NULL, '测试省', 'province')", "T" + tag);
        jdbc.update("INSERT INTO areas (adcode, parent_adcode, name, level) VALUES (?, ?, '测试市', 'city')", "T" + tag + "01", "T" + tag);
        jdbc.update("INSERT INTO areas (adcode, parent_adcode, name, level) VALUES (?, ?, '测试区', 'district')", "T" + tag + "0101", "T" + tag + "01");

        // findAreasList answers the whole tree with children nested under districts, so the seeded
        // province is picked out by adcode, not by position.
        JSONObject province = ((JSONArray) ok(sales.get("/sales/common/area/findAreasList"))).stream().map(JSONObject.class::cast)
                .filter(p -> ("T" + tag).equals(p.getString("adcode"))).findFirst().orElseThrow();
        JSONObject city = province.getJSONArray("districts").getJSONObject(0);
        assertEquals("测试市", city.getString("name"));
        assertEquals("测试区", city.getJSONArray("districts").getJSONObject(0).getString("name"));
        assertTrue(((JSONArray) ok(sales.get("/sales/common/area/fetchAllAreasRecursively"))).stream()
                .anyMatch(p -> ("T" + tag).equals(((JSONObject) p).getString("adcode"))));
        // Given an adcode, fetchAllAreasRecursively answers that area's children instead of the
        // top level, here the single city.
        JSONArray cities = (JSONArray) ok(sales.get("/sales/common/area/fetchAllAreasRecursively?adcode={a}", "T" + tag));
        assertEquals(List.of("测试市"), cities.stream().map(c -> ((JSONObject) c).getString("name")).collect(Collectors.toList()));

        assertEquals("测试区", ok(sales.get("/sales/common/area/findNameByAdCode?adcode={a}", "T" + tag + "0101")));
        // An adcode with no row, T+tag+99, gives an empty string, not an error.
        assertEquals("", ok(sales.get("/sales/common/area/findNameByAdCode?adcode={a}", "T" + tag + "99")));
        // findNameById takes the table's generated id, so the test reads it back from the city row
        // seeded above.
        long id = jdbc.queryForObject("SELECT id FROM areas WHERE adcode = ?", Long.class, "T" + tag + "01");
        assertEquals("测试市", ok(sales.get("/sales/common/area/findNameById?id={id}", id)));
    }

    @Test
    void dictionariesByTypeAndInBatches() {
        String type = "S" + tag;
        jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, sort, is_del) VALUES (?, '来源', '1', '门店', 1, 0)", type);
        jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, sort, is_del) VALUES (?, '来源', '2', '转介绍', 2, 0)", type);
        // Both paths must answer alike, so each check runs once per base.
        for (String base : new String[] {"/sales/dict/", "/sales/common/"}) {
            JSONArray one = (JSONArray) ok(sales.get(base + "selectSysDictList?type={t}", type));
            assertEquals(List.of("1:门店", "2:转介绍"), one.stream().map(d -> ((JSONObject) d).getString("dictValue") + ":" + ((JSONObject) d).getString("dictLabel")).sorted().collect(Collectors.toList()));
            // typeList is sent twice in the query string, once as the seeded type and once as a
            // type with no rows, and the POST carries no body. The answer is an object keyed by
            // type, and the seeded type holds both rows.
            JSONObject batch = (JSONObject) ok(JSON.parseObject(rest.exchange(base + "batchSysDictList?typeList={t}&typeList=none", HttpMethod.POST,
                    new HttpEntity<>(sales.headers), String.class, type).getBody()));
            assertEquals(2, batch.getJSONArray(type).size());
        }
    }

    @Test
    void filesUploadedReadBackAndEncoded() {
        byte[] content = ("销售端文件" + tag).getBytes(StandardCharsets.UTF_8);
        String url = null;
        // Each path must answer a URL that serves the same bytes back. After the loop, url holds
        // the last one, from uploadView.
        for (String path : new String[] {"uploadFile", "uploadPartETag", "uploadView"}) {
            url = (String) ok(upload("/sales/common/" + path, content, "report" + tag + ".pdf"));
            assertTrue(url.endsWith(".pdf"), url);
            assertEquals(new String(content, StandardCharsets.UTF_8), rest.getForObject(url, String.class));
        }
        // uploadView keeps the file's own name
        assertTrue(url.endsWith("/report" + tag + ".pdf"), url);
        // The PDF URL goes in the query string of a POST with no body, and the answer must equal
        // the standard Base64 encoding of the uploaded bytes.
        String base64 = (String) ok(JSON.parseObject(rest.exchange("/sales/common/convertPdfUrlToBase64?pdfUrl={u}", HttpMethod.POST,
                new HttpEntity<>(sales.headers), String.class, url).getBody()));
        assertEquals(Base64.getEncoder().encodeToString(content), base64);
        // queryFilePdf answers raw bytes, not a JSON envelope, so the reply is read as byte[] and
        // compared as UTF-8 text.
        byte[] streamed = rest.exchange("/sales/common/queryFilePdf?url={u}", HttpMethod.GET, new HttpEntity<>(sales.headers), byte[].class, url).getBody();
        assertEquals(new String(content, StandardCharsets.UTF_8), new String(streamed, StandardCharsets.UTF_8));
    }

    @Test
    void customerJourneyListedAndCounted() {
        long customer = sales.customer(jdbc, "沈测一");
        // Two green-way orders for the same customer, differing only by hospital, must give two
        // journey records.
        for (String hospital : new String[] {"协和医院", "同仁医院"}) {
            ok(sales.post("/sales/greenWay/order/insertGreenWayOrder", SalesSignIn.greenWay(customer, "沈测一", hospital)));
        }
        JSONObject query = new JSONObject();
        query.put("customerId", customer);
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        JSONArray records = ((JSONObject) ok(sales.post("/sales/customerJourneyRecord/findCustomerJourneyRecordList", query))).getJSONArray("records");
        assertEquals(2, records.size());
        assertTrue(records.getJSONObject(0).getString("dataDetail").contains("医院"));
        // With typeList [2] the same query finds nothing, as neither record is of that type.
        query.put("typeList", List.of(2));
        assertEquals(0, ((JSONObject) ok(sales.post("/sales/customerJourneyRecord/findCustomerJourneyRecordList", query))).getJSONArray("records").size());
        // The statistics answer one entry per record type present for the customer, here a single
        // type with its count.
        JSONArray counts = (JSONArray) ok(sales.post("/sales/customerJourneyRecord/getCustomerJourneyRecordStatistics", Map.of("customerId", customer)));
        assertEquals(1, counts.size());
        // green-way orders are journey steps of type 5
        assertEquals(5, counts.getJSONObject(0).getIntValue("type"));
        assertEquals(2, counts.getJSONObject(0).getIntValue("customerJourneyRecordCount"));
    }

    @Test
    void callPlacedThroughTheCallCentre() {
        // The finally block deletes the call record by its business text even when an assertion
        // fails, since remove() does not clear call_record.
        try {
            JSONObject call = new JSONObject();
            // from is the salesman's own phone as text, and the stored row must carry it as caller
            // and the to number as callee.
            call.put("from", String.valueOf(sales.phone));
            call.put("to", "13900000002");
            call.put("businessDesc", "销售端回访" + tag);
            JSONObject placed = (JSONObject) ok(sales.post("/sales/callCenter/startCall", call));
            assertTrue(placed.getBooleanValue("success"), placed.toJSONString());
            // The reply from startCall nests its own success flag and a data object holding the
            // call's sid, which finds the stored row below.
            String callSid = placed.getJSONObject("data").getString("callSid");
            // the call centre keeps a record of the call under its id
            assertEquals(Map.of("caller", String.valueOf(sales.phone), "callee", "13900000002"),
                    jdbc.queryForMap("SELECT caller, callee FROM call_record WHERE call_sid = ? AND business_desc = ?", callSid, "销售端回访" + tag));
        } finally {
            jdbc.update("DELETE FROM call_record WHERE business_desc = ?", "销售端回访" + tag);
        }
    }

    /**
     * Sends content as one multipart part named file, with the sales headers copied in and the
     * content type set to multipart form data, and answers the parsed JSON reply.
     */
    private JSONObject upload(String path, byte[] content, String name) {
        HttpHeaders headers = new HttpHeaders();
        headers.putAll(sales.headers);
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The part's filename is taken from getFilename, which ByteArrayResource leaves null.
        // Overriding it sends the part under the given name, which the end of uploadView's URL is
        // checked against.
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return name;
            }
        });
        return JSON.parseObject(rest.exchange(path, HttpMethod.POST, new HttpEntity<>(form, headers), String.class).getBody());
    }
}
