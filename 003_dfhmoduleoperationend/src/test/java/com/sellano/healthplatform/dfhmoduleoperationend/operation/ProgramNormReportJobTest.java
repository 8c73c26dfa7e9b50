/*
 * Runs one signed-in operation session against a server on a random port, through a customer's
 * program, target norms and reports, and checks the JSON answers. The single test makes its own
 * customer from Fixtures, so its steps must run in order. The program is generated before the
 * customer is looked up by name. Norms of two program types are saved before one type is read
 * back. Two reports are generated before their page is fetched.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, a customer's health program and reports, signed in through
 * /operation/loginInfo/operationLogin: the customer whose program was generated (/operation/program/generateProgram) is
 * found by name at /operation/program/findCustomerInfo; the program's target norms are saved at saveOrUpdateNorm and read
 * by program type at findNormInfoByType (type required); reports generated on the sales end
 * (/sales/crm/customer/report/generateReport) are paged at /operation/healthInformation/findReportList.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProgramNormReportJobTest {

    /**
     * Client bound to the random port. The sales-end report calls go through it directly with
     * their own headers, not through the operation session.
     */
    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void programCustomerNormsAndReports() {
        // Signs in once; every op call below goes out under that sign-in.
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        // The lookup at findCustomerInfo searches for "客户" plus fx.tag, which is only the tail of
        // the customerName sent to generateProgram. The first hit is expected to be this customer.
        long customer = fx.customer("方案");
        ok(op.post("/operation/program/generateProgram", JSON.parse("{\"customerId\":" + customer + ",\"customerName\":\"方案客户" + fx.tag + "\",\"programType\":2,\"programTypeName\":\"减重方案\"}")));
        JSONArray found = (JSONArray) ok(op.get("/operation/program/findCustomerInfo?name={n}", "客户" + fx.tag));
        assertEquals(customer, found.getJSONObject(0).getLongValue("customerId"));

        // Two norms of different program types, 2 and 3, so that reading type 2 must leave the
        // type-3 norm out.
        ok(op.post("/operation/program/saveOrUpdateNorm", JSON.parse("{\"customerId\":" + customer + ",\"type\":2,\"thirdNormCode\":\"TZ\",\"thirdNormName\":\"体重\",\"targetValue\":\"60\"}")));
        ok(op.post("/operation/program/saveOrUpdateNorm", JSON.parse("{\"customerId\":" + customer + ",\"type\":3,\"thirdNormCode\":\"SSY\",\"thirdNormName\":\"收缩压\",\"targetValue\":\"120\"}")));
        // Only the type-2 norm comes back, with its target value kept as the string "60".
        JSONArray norms = ((JSONObject) ok(op.get("/operation/program/findNormInfoByType?type=2&customerId={c}", customer))).getJSONArray("programNormList");
        assertEquals(1, norms.size());
        assertEquals("60", norms.getJSONObject(0).getString("targetValue"));
        // Without type, the answer's msg is read straight from the raw reply instead of through
        // ok.
        assertEquals("type不能为空", op.get("/operation/program/findNormInfoByType?customerId={c}", customer).getString("msg"));

        // Each report is generated on the sales end, with headers from SignedIn.as for that end,
        // and must answer success true.
        for (String name : new String[] {"体检解读", "复查解读"}) {
            String generate = "{\"customerId\":" + customer + ",\"type\":1,\"reportName\":\"" + name + "\"}";
            assertTrue(JSON.parseObject(rest.postForObject("/sales/crm/customer/report/generateReport", new HttpEntity<>(generate, SignedIn.as("sales_end")), String.class))
                    .getBooleanValue("success"));
        }
        // A page size of 1 with two reports shows that total counts every match while records
        // holds one page. The record expected first is 复查解读, the report generated second.
        JSONObject page = (JSONObject) ok(op.get("/operation/healthInformation/findReportList?customerId={c}&pageIndex=1&pageSize=1", customer));
        assertEquals(2, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("records").size());
        assertEquals("复查解读", page.getJSONArray("records").getJSONObject(0).getString("reportName"));
    }
}
