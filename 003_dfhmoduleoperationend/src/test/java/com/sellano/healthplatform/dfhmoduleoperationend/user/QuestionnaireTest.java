/*
 * Runs the user end's questionnaire endpoints against rows the test writes straight into the
 * database: two pages, two questions, two choices for the second question, and the links that
 * place both questions on the first page. It reads the page list and one page's detail. It saves
 * one answer sheet as the signed-in customer and one through a share that is matched by phone. It
 * then lists and reads the customer's sheets. Page ids, choice ids and names are derived from the
 * customer's phone, so each run works only on its own rows. The finally block removes child rows
 * before their parents.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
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
 * The user end, questionnaires: /user/page/queryPageList (once without paging), queryPageDetail (the questions
 * in their order with their choices; once with an unknown id), savePageAnswer, saveSharePageAnswer (answered by phone
 * on a staff member's share); /user/customerPage/queryCustomerPageList, queryCustomerPageDetail (once with an unknown
 * id). The questionnaires are operation data the test adds.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class QuestionnaireTest {

    /**
     * With a random port, this template is bound to the started server, so the relative paths
     * below reach this application.
     */
    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void questionnairesAreReadAnsweredAndTheAnswersRead() {
        // Inserts a customer and family and signs the customer in; every later call carries its
        // token, and remove() in the finally block undoes the rows.
        UserCalls user = new UserCalls(rest, jdbc);
        // The tag is unique for each run; the page-name filter and the question cleanup both match
        // on it.
        String tag = "Q" + user.phone;
        // Explicit page ids come from the phone's last eight digits: for phone 13312345678, sleep
        // = 7_000_000_000 + 12345678 = 7012345678, and the second page takes 7012345679.
        long sleep = 7_000_000_000L + user.phone % 100_000_000L;
        // Ten times the page id gives 70123456780 and 70123456781 for the two choices, which
        // cannot equal either page id.
        long choice = sleep * 10;
        try {
            // Both pages carry the tag in their names, so the list filter finds both; the second
            // page has no questions and question_sum 0.
            jdbc.update("INSERT INTO page (id, page_name, page_type, page_status, question_sum, creator_id, create_time, is_del) VALUES (?, ?, 1, 1, 2, 1, NOW(), 0), (?, ?, 1, 1, 0, 1, NOW(), 0)",
                    sleep, "睡眠" + tag, sleep + 1, "饮食" + tag);
            // Kind 3 is answered below with free text and kind 1 with a choice id.
            long hours = question(tag + "时长", 3);
            long snore = question(tag + "打鼾", 1);
            // Only the snoring question gets choices.
            jdbc.update("INSERT INTO choice (id, choice_info, choice_no, question_id, is_del) VALUES (?, '是', 1, ?, 0), (?, '否', 2, ?, 0)", choice, snore, choice + 1, snore);
            // The question numbers 1 and 2 fix the order the detail returns, and the names set
            // here are what the detail shows as titles.
            jdbc.update("INSERT INTO page_question (page_id, question_id, question_name, quesiton_no, is_fill, is_del) VALUES (?, ?, '睡几小时', 1, 1, 0), (?, ?, '是否打鼾', 2, 1, 0)",
                    sleep, hours, sleep, snore);

            // The total of 2 counts the empty page as well as the one with questions.
            assertEquals(2, ((JSONObject) ok(user.post("/user/page/queryPageList", JSON.parse("{\"pageName\":\"" + tag + "\",\"pageIndex\":1,\"pageSize\":10}")))).getIntValue("total"));
            // Without pageIndex and pageSize the call answers with a refusal message instead of a
            // list.
            assertEquals("分页参数不能为空", user.post("/user/page/queryPageList", JSON.parse("{\"pageName\":\"" + tag + "\"}")).getString("msg"));
            JSONArray questions = ((JSONObject) ok(user.get("/user/page/queryPageDetail?id={id}", sleep))).getJSONArray("questionSaveDtoList");
            assertEquals(2, questions.size());
            // The title comes from the page link's name, not from the question row, whose title is
            // the tagged name.
            assertEquals("是否打鼾", questions.getJSONObject(1).getString("questionTitle"));
            assertEquals(2, questions.getJSONObject(1).getIntValue("questionNo"));
            assertEquals(2, questions.getJSONObject(1).getJSONArray("choiceDtoList").size());
            // An id of -1 matches no page, so the detail answers with a message instead of data.
            assertEquals("查询问卷信息为空", user.get("/user/page/queryPageDetail?id=-1").getString("msg"));

            // One answer is free text for the kind-3 question, and the other names choice for the
            // kind-1 question.
            JSONObject answer = JSON.parseObject("{\"customerId\":" + user.id + ",\"customerPhone\":" + user.phone + ",\"answerName\":\"客\",\"pageId\":" + sleep + ",\"pageType\":1,"
                    + "\"customerPageAnswerDTOList\":[{\"questionId\":" + hours + ",\"questionInfo\":\"睡几小时\",\"questionKind\":3,\"answer\":\"7\",\"customerId\":" + user.id + "},"
                    + "{\"questionId\":" + snore + ",\"questionInfo\":\"是否打鼾\",\"questionKind\":1,\"choiceId\":" + choice + ",\"choiceInfo\":\"是\",\"customerId\":" + user.id + "}]}");
            // The data is the id of the new customer_page row; the answer rows and the journey
            // record refer to it.
            long mine = ((Number) ok(user.post("/user/page/savePageAnswer", answer))).longValue();
            assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM customer_page_answer WHERE customer_page_id = ?", Integer.class, mine));
            // Saving also writes one journey record of type 7 whose data_id is the sheet.
            assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM customer_journey_record WHERE customer_id = ? AND type = 7 AND data_id = ?", Integer.class, user.id, mine));

            // This payload has no customerId; the customer is found by phone, and shareId 1 names
            // the sharer.
            JSONObject shared = JSON.parseObject("{\"customerPhone\":" + user.phone + ",\"answerName\":\"客\",\"pageId\":" + sleep + ",\"pageType\":1,\"shareId\":1,\"shareEnd\":2,"
                    + "\"shareBatchNum\":\"" + tag + "\",\"customerPageAnswerDTOList\":[{\"questionId\":" + hours + ",\"questionInfo\":\"睡几小时\",\"questionKind\":3,\"answer\":\"6\"}]}");
            long viaShare = ((Number) ok(user.post("/user/page/saveSharePageAnswer", shared))).longValue();
            // The sharer's name is filled in on the server from shareId, because the payload does
            // not send it.
            assertEquals("管理员", jdbc.queryForObject("SELECT share_name FROM customer_page WHERE id = ?", String.class, viaShare));
            // The phone resolves to the same customer, so both sheets belong to it.
            assertEquals(user.id, jdbc.queryForObject("SELECT customer_id FROM customer_page WHERE id = ?", Long.class, viaShare));

            JSONObject list = (JSONObject) ok(user.post("/user/customerPage/queryCustomerPageList", JSON.parse("{\"customerId\":" + user.id + ",\"pageIndex\":1,\"pageSize\":10}")));
            // The list counts the direct sheet and the shared one.
            assertEquals(2, list.getIntValue("total"));
            JSONArray answers = ((JSONObject) ok(user.get("/user/customerPage/queryCustomerPageDetail?id={id}", mine))).getJSONArray("customerPageAnswerDetailVOList");
            assertEquals(2, answers.size());
            // The first answer row is the free-text answer "7".
            assertEquals("7", answers.getJSONObject(0).getString("answer"));
            assertEquals("查询客户问卷信息失败", user.get("/user/customerPage/queryCustomerPageDetail?id=-1").getString("msg"));
        } finally {
            // Answers are found through their sheets, so they must go first; deleting the sheets
            // first would leave this query nothing to match.
            jdbc.update("DELETE FROM customer_page_answer WHERE customer_page_id IN (SELECT id FROM customer_page WHERE customer_id = ?)", user.id);
            jdbc.update("DELETE FROM customer_page WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM to_do_record WHERE receive_id = ?", user.id);
            jdbc.update("DELETE FROM customer_journey_record WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM page_question WHERE page_id = ?", sleep);
            jdbc.update("DELETE FROM choice WHERE id IN (?, ?)", choice, choice + 1);
            // The database assigned the question ids, so the questions are matched by the tag
            // prefix.
            jdbc.update("DELETE FROM question WHERE question_name LIKE ?", tag + "%");
            jdbc.update("DELETE FROM page WHERE id IN (?, ?)", sleep, sleep + 1);
            user.remove();
        }
    }

    /**
     * Inserts a question and reads its id back by name; the tagged name must be unique, or
     * queryForObject throws on the extra row.
     */
    private long question(String name, int kind) {
        jdbc.update("INSERT INTO question (question_attr, question_name, question_title, question_type, question_kind, quesiton_status, is_fill, is_del) VALUES (1, ?, ?, 1, ?, 1, 1, 0)",
                name, name, kind);
        return jdbc.queryForObject("SELECT id FROM question WHERE question_name = ?", Long.class, name);
    }
}
