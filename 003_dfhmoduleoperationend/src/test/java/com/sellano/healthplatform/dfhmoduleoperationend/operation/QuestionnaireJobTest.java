/*
 * Builds two questions, edits and releases one, builds a questionnaire from both, adds a third
 * question into it, gives it a cover and releases it, all in one operation session. Each step uses
 * ids from earlier ones. insertQuestion answers the new id as a bare number. The questionnaire id
 * is taken from its listing by name, because insertPage's answer is not read. Question and
 * questionnaire names carry a tag taken from the clock, so the filters by name find this run's
 * rows.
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
 * The operation end: the question bank (/operation/question/insertQuestion, queryQuestion,
 * queryQuestionById, updateQuestion, releaseQuestion) and questionnaires built from it (/operation/page/queryQuestion,
 * insertPage, queryPageList, queryPageDetail, queryQuestionByPageId, insertPageQuestion, updatePage, releasePage),
 * signed in through /operation/loginInfo/operationLogin.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class QuestionnaireJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void questionsAndAQuestionnaireOfThem() {
        OperationCalls op = OperationCalls.signIn(rest);
        // The remainder of nanoTime modulo one billion gives up to nine digits. For example,
        // 12345678901234 gives 678901234.
        String tag = Long.toString(System.nanoTime() % 1_000_000_000L);
        // Template slots, in order: the name prefix, the title, extra choices after the fixed 是
        // and 否 (each with a leading comma), and extra top-level fields such as id or
        // pageQuestionDTO. Empty strings give a plain two-choice question.
        String question = "{\"questionAttr\":1,\"questionName\":\"%s" + tag + "\",\"questionTitle\":\"%s\",\"questionType\":1,\"questionKind\":1,\"isFill\":1,"
                + "\"choiceDtoList\":[{\"choiceInfo\":\"是\",\"choiceNo\":1},{\"choiceInfo\":\"否\",\"choiceNo\":2}%s]%s}";
        // insertQuestion answers a JSON number, so the id is read through Number.
        long smoke = ((Number) ok(op.post("/operation/question/insertQuestion", JSON.parse(String.format(question, "吸烟", "您吸烟吗", "", ""))))).longValue();
        long drink = ((Number) ok(op.post("/operation/question/insertQuestion", JSON.parse(String.format(question, "饮酒", "您饮酒吗", "", ""))))).longValue();
        // The filter is the tag alone, so it finds the two questions made here.
        assertEquals(2, ((JSONObject) ok(op.post("/operation/question/queryQuestion", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"questionName\":\"" + tag + "\"}")))).getJSONArray("records").size());
        assertEquals("您饮酒吗", ((JSONObject) ok(op.get("/operation/question/queryQuestionById?id={q}", drink))).getString("questionTitle"));
        // A draft is edited, choices and all; once released it can no longer be.
        ok(op.post("/operation/question/updateQuestion", JSON.parse(String.format(question, "饮酒史", "您饮酒吗", ",{\"choiceInfo\":\"偶尔\",\"choiceNo\":3}", ",\"id\":" + drink))));
        // Only rows with is_del = 0 are counted. Three means the update's choice list, with 偶尔 as
        // number 3, is what the question now holds.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM choice WHERE question_id = ? AND is_del = 0", Integer.class, drink));
        ok(op.get("/operation/question/releaseQuestion?id={q}", drink));
        // After release, the same kind of update is refused, and the message is read from the raw
        // answer.
        assertEquals("已发布测评无法编辑", op.post("/operation/question/updateQuestion", JSON.parse(String.format(question, "饮酒", "您饮酒吗", "", ",\"id\":" + drink))).getString("msg"));
        // The released question is among those listed for building questionnaires.
        assertTrue(((JSONArray) ok(op.get("/operation/page/queryQuestion"))).stream().anyMatch(q -> ((JSONObject) q).getLongValue("id") == drink));

        // A questionnaire of both questions, then a third one added to it.
        JSONObject page = JSON.parseObject("{\"pageName\":\"问卷" + tag + "\",\"pageExplain\":\"说明\",\"pageIntroduction\":\"简介\",\"ifShowIntroduction\":0,\"pageType\":1,\"pageStatus\":0,"
                + "\"answerDuration\":\"5\",\"questionSaveDtoList\":[" + saved(smoke, 1, "您吸烟吗") + "," + saved(drink, 2, "您饮酒吗") + "]}");
        // The answer is not used; the next call finds the questionnaire by its tagged name.
        ok(op.post("/operation/page/insertPage", page));
        // Filtered by the tag, the first record is this run's questionnaire.
        JSONObject listed = ((JSONObject) ok(op.post("/operation/page/queryPageList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"pageName\":\"" + tag + "\"}")))).getJSONArray("records").getJSONObject(0);
        long id = listed.getLongValue("id");
        // Both questions from questionSaveDtoList are linked to it.
        assertEquals(2, ((JSONArray) ok(op.get("/operation/page/queryQuestionByPageId?pageId={p}", id))).size());
        // insertPageQuestion takes a whole new question together with a pageQuestionDTO that names
        // the questionnaire and the question's position, 3.
        ok(op.post("/operation/page/insertPageQuestion", JSON.parse(String.format(question, "睡眠", "睡得好吗", "", ",\"pageQuestionDTO\":{\"pageId\":" + id + ",\"quesitonNo\":3}"))));
        JSONObject detail = (JSONObject) ok(op.get("/operation/page/queryPageDetail?id={p}", id));
        // The detail now lists all three questions.
        assertEquals(3, detail.getJSONArray("questionSaveDtoList").size());

        // Released only once it has a cover.
        assertEquals("问卷封面的地址不能为空", op.get("/operation/page/releasePage?id={p}&pageStatus=1", id).getString("msg"));
        // The detail read back is sent as the update, so its other fields go back unchanged. Only
        // the cover is added, and answerDuration is given the same "5" as at insert.
        detail.put("pageIcon", "cover.png");
        detail.put("answerDuration", "5");
        ok(op.post("/operation/page/updatePage", detail));
        assertEquals("cover.png", jdbc.queryForObject("SELECT page_icon FROM page WHERE id = ?", String.class, id));
        // With a cover saved, the same release call succeeds and page_status becomes 1.
        ok(op.get("/operation/page/releasePage?id={p}&pageStatus=1", id));
        assertEquals(1, jdbc.queryForObject("SELECT page_status FROM page WHERE id = ?", Integer.class, id));
    }

    /**
     * Builds one entry of questionSaveDtoList that links an existing question by id at position
     * no, with the same two choices the questions were made with.
     */
    private static String saved(long question, int no, String title) {
        return "{\"questionId\":" + question + ",\"questionNo\":" + no + ",\"questionAttr\":1,\"questionName\":\"" + title + "\",\"questionTitle\":\"" + title
                + "\",\"questionType\":1,\"questionKind\":1,\"isFill\":1,\"choiceDtoList\":[{\"choiceInfo\":\"是\",\"choiceNo\":1},{\"choiceInfo\":\"否\",\"choiceNo\":2}]}";
    }
}
