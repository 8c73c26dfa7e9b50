/*
 * Covers the health-report flow on the sales end and its listing on the user end. One base-info
 * record is saved and read back, and the write check must count the base info as written for type
 * 1. A report is then generated, and the reportId it returns keys the PDF binding and the view.
 * The view must return the bound address as fileUrl, and the last-report check must answer "0".
 * Finally the user end's report list for the customer must hold just this report, with its name
 * and file address.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.health;

import static com.sellano.healthplatform.dfhmoduleoperationend.health.DfhCalls.call;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;

/**
 * Health reports: the sales end writes the base information, generates a report and binds its PDF; the user end
 * finds it in the customer's report list.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HealthReportJobTest {

    /**
     * Shared prefix of the sales end report paths. Each call appends the action name and any query
     * string.
     */
    private static final String REPORT = "/sales/crm/customer/report/";

    @Autowired
    private TestRestTemplate rest;

    @Test
    void generatedReportWithItsPdfIsListedForTheCustomer() {
        long customerId = DfhCalls.newCustomerId();
        JSONObject height = new JSONObject();
        height.put("customerId", customerId);
        height.put("thirdNormCode", "SG");
        height.put("thirdNormName", "身高");
        height.put("recordValue", "170");
        height.put("recordTime", "2026-12-01");
        JSONArray baseInfo = new JSONArray();
        baseInfo.add(height);
        call(rest, "sales_end", HttpMethod.POST, REPORT + "saveOrUpdateBaseInfo", baseInfo);
        // getBaseInfo returns a list; with a single record saved, entry 0 must carry the value 170
        // as the string "170".
        assertEquals("170", ((JSONArray) call(rest, "sales_end", HttpMethod.GET, REPORT + "getBaseInfo?customerId=" + customerId, null))
                .getJSONObject(0).getString("recordValue"));
        // With one base-info record saved, the baseInfo flag in this check is expected to be 1.
        assertEquals(1, ((JSONObject) call(rest, "sales_end", HttpMethod.GET,
                REPORT + "checkReportDataIfWrite?customerId=" + customerId + "&type=1", null)).getIntValue("baseInfo"));

        JSONObject generate = new JSONObject();
        generate.put("customerId", customerId);
        generate.put("type", 1);
        generate.put("reportName", "体检解读");
        // The reportId from generation is the only handle used to bind the PDF and to view the
        // report.
        long reportId = ((JSONObject) call(rest, "sales_end", HttpMethod.POST, REPORT + "generateReport", generate)).getLongValue("reportId");
        JSONObject bind = new JSONObject();
        bind.put("reportId", reportId);
        bind.put("pdfUrl", "http://127.0.0.1/report.pdf");
        call(rest, "sales_end", HttpMethod.POST, REPORT + "bindPdfUrl", bind);
        assertEquals("http://127.0.0.1/report.pdf", ((JSONObject) call(rest, "sales_end", HttpMethod.GET,
                REPORT + "viewReport?customerId=" + customerId + "&reportId=" + reportId, null)).getString("fileUrl"));
        // The answer is compared to the string "0", so a numeric zero in data would not pass
        // assertEquals.
        assertEquals("0", call(rest, "sales_end", HttpMethod.GET, REPORT + "checkLastReportTime?customerId=" + customerId + "&type=1", null));

        JSONObject page = (JSONObject) call(rest, "user_end", HttpMethod.GET,
                "/user/report/findList?customerId=" + customerId + "&pageIndex=1&pageSize=10", null);
        // A total of exactly 1 relies on the random customer id having no other reports.
        assertEquals(1, page.getIntValue("total"));
        JSONObject report = page.getJSONArray("records").getJSONObject(0);
        assertEquals("体检解读", report.getString("reportName"));
        assertEquals("http://127.0.0.1/report.pdf", report.getString("fileUrl"));
    }
}
