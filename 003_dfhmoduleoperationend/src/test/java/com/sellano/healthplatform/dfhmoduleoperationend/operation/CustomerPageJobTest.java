/*
 * Seeds one customer with a questionnaire answered twice and two planned follow-up visits, then
 * checks how the operation end lists and shows them. The question is made through the endpoint.
 * The page, the answers and the plans go in by SQL, since the user end writes them. The customer
 * is moved into the fixture shop and under the fixture salesperson so the shop and staff filters
 * can find the seeded rows. Updating a plan to situation 5 is expected to add a footprint of type
 * 6 whose data_id is the plan's id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end: the questionnaires a shop's customers answered (at the user end) and the
 * follow-up visits planned from them, signed in through /operation/loginInfo/operationLogin:
 * /operation/customerPage/queryCustomerPageList, queryCustomerPageDetail, followUpPlanList and updateFollowUpPlan.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CustomerPageJobTest {

    /**
     * Client bound to the random port the test context starts on.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Writes the rows no operation-end endpoint creates and reads back the effects of the calls.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Steps build on each other: the plans need the answered pages, and the update needs a plan
     * id.
     */
    @Test
    void answeredQuestionnairesAndTheirFollowUps() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long org = fx.shop();
        long sale = fx.salesperson(org);
        long customer = fx.customer("答卷");
        // Without this the customer would belong to neither the shop nor the salesperson that the
        // list filters use.
        jdbc.update("UPDATE customer SET sale_id = ?, shop_id = ? WHERE id = ?", sale, org, customer);
        // insertQuestion returns the new question's id as a number; the question has two choices
        // numbered 1 and 2.
        long question = ((Number) ok(op.post("/operation/question/insertQuestion", JSON.parse("{\"questionAttr\":1,\"questionName\":\"吸烟" + fx.tag
                + "\",\"questionTitle\":\"您吸烟吗\",\"questionType\":1,\"questionKind\":1,\"isFill\":1,\"choiceDtoList\":[{\"choiceInfo\":\"是\",\"choiceNo\":1},{\"choiceInfo\":\"否\",\"choiceNo\":2}]}"))))
                .longValue();
        // The choice numbered 2, whose text "否" the answers below carry.
        long choice = jdbc.queryForObject("SELECT id FROM choice WHERE question_id = ? AND choice_no = 2", Long.class, question);
        // The questionnaire, answered twice by the customer, each answer with a follow-up visit planned.
        long page = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
        // The page id is random in [2^40, 2^50), so explicit ids are unlikely to clash with other
        // rows. Type 1 and status 1 are stored with it.
        jdbc.update("INSERT INTO page (id, page_name, page_type, page_status, is_del) VALUES (?, ?, 1, 1, 0)", page, "问卷" + fx.tag);
        long[] answered = new long[2];
        for (int i = 0; i < 2; i++) {
            // Answer ids follow the page id: a page of 2^40 = 1099511627776 gives answers
            // 1099511627777 and 1099511627778.
            answered[i] = page + 1 + i;
            jdbc.update("INSERT INTO customer_page (id, customer_id, page_id, page_type, create_time, is_del) VALUES (?, ?, ?, 1, NOW(), 0)", answered[i], customer, page);
            // Each answer row reuses its customer_page id as its own id.
            jdbc.update("INSERT INTO customer_page_answer (id, customer_page_id, question_id, question_kind, choice_id, choice_info, is_del) VALUES (?, ?, ?, 1, ?, '否', 0)",
                    answered[i], answered[i], question, choice);
            // Plans numbered 1 and 2, both for the salesperson as staff, start at situation 1 and
            // type 1.
            jdbc.update("INSERT INTO follow_up_plan (plan_name, num, customer_id, staff_id, customer_page_id, page_id, situation, type, create_time, is_del)"
                    + " VALUES (?, ?, ?, ?, ?, ?, 1, 1, NOW(), 0)", "随访" + fx.tag, i + 1, customer, sale, answered[i], page);
        }

        // isTourist 0 and the shop filter match the two answered pages of this customer.
        JSONArray pages = ((JSONObject) ok(op.post("/operation/customerPage/queryCustomerPageList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"isTourist\":0,\"shopIdList\":[" + org + "]}"))))
                .getJSONArray("records");
        assertEquals(2, pages.size());
        // Detail of the first answered page, looked up by its customer_page id.
        JSONObject detail = (JSONObject) ok(op.get("/operation/customerPage/queryCustomerPageDetail?id={p}", answered[0]));
        // The answer comes with its question.
        assertTrue(detail.toJSONString().contains("\"choiceInfo\":\"否\"") && detail.toJSONString().contains("吸烟" + fx.tag), detail.toJSONString());
        // An id with no row gives this failure message.
        assertEquals("查询客户问卷信息失败", op.get("/operation/customerPage/queryCustomerPageDetail?id=-1").getString("msg"));

        // Filtering by staff id finds the two plans seeded for the salesperson.
        JSONArray plans = ((JSONObject) ok(op.post("/operation/customerPage/followUpPlanList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"staffId\":" + sale + "}")))).getJSONArray("records");
        assertEquals(2, plans.size());
        // The first visit is made (situation 5) and enters the customer's footprints.
        long plan = jdbc.queryForObject("SELECT id FROM follow_up_plan WHERE customer_page_id = ?", Long.class, answered[0]);
        ok(op.post("/operation/customerPage/updateFollowUpPlan", JSON.parse("{\"id\":" + plan + ",\"situation\":5,\"type\":2}")));
        assertEquals("5|2", jdbc.queryForObject("SELECT CONCAT_WS('|', situation, type) FROM follow_up_plan WHERE id = ?", String.class, plan));
        // The footprint's data_id is the plan id, so exactly one such row ties the visit to this
        // plan.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM customer_journey_record WHERE customer_id = ? AND type = 6 AND data_id = ?", Integer.class, customer, plan));
    }
}
