/*
 * Exercises what the salesman reads and shares after the operation end has created and published
 * it. Each test builds its data through SalesSignIn.operation, reads it back through the sales
 * session, and checks some effects in the tables with jdbc. The classes helper creates the tagged
 * content class that articles, courses and videos are filed under. Names carry the tag so that
 * remove() can find these rows after each test, deleting children such as content, choices and
 * answers before the rows they belong to.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * What the salesman reads and shares, as the operation end publishes it: content (/sales/content: classesList,
 * pageList, getDetail, addShareRecord, likes, getDataOfLikes, unlike, groupScienceCourseList, getCourseDetail,
 * videosList), events (/sales/event: findEventList,
 * getEventByld, with /sales/reservation/findEventDetail and findServiceList) and questionnaires (/sales/page:
 * queryPageList, queryPageDetail, savePageAnswer, saveSharePageAnswer; /sales/customerPage: queryCustomerPageList,
 * queryCustomerPageDetail).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesContentJobTest extends SalesSignIn.Job {

    /**
     * Order matters where a delete finds its rows through a subquery on another table. Content
     * goes before content_material, and customer_page, answers and choices go before question and
     * page, because those subqueries read the parent rows by name.
     */
    @AfterEach
    void remove() {
        jdbc.update("DELETE FROM content_share_record WHERE url = ?", "http://share/" + tag);
        jdbc.update("DELETE FROM content WHERE content_material_id IN (SELECT id FROM content_material WHERE content_title LIKE ?)", "%" + tag);
        jdbc.update("DELETE FROM content_material WHERE content_title LIKE ?", "%" + tag);
        jdbc.update("DELETE FROM sport_course WHERE course_name = ?", "晨练" + tag);
        jdbc.update("DELETE FROM content_classes WHERE classes_name = ?", "养生" + tag);
        jdbc.update("DELETE FROM event WHERE event_name LIKE ?", "%" + tag);
        jdbc.update("DELETE FROM to_do_record WHERE staff_id = ?", sales.staffId);
        jdbc.update("DELETE FROM customer_page WHERE page_id IN (SELECT id FROM page WHERE page_name = ?)", "睡眠问卷" + tag);
        jdbc.update("DELETE FROM customer_page_answer WHERE question_id IN (SELECT id FROM question WHERE question_name = ?)", "每晚睡几小时" + tag);
        jdbc.update("DELETE FROM choice WHERE question_id IN (SELECT id FROM question WHERE question_name = ?)", "每晚睡几小时" + tag);
        jdbc.update("DELETE FROM question WHERE question_name = ?", "每晚睡几小时" + tag);
        jdbc.update("DELETE FROM page WHERE page_name = ?", "睡眠问卷" + tag);
    }

    @Test
    void publishedContentListedReadSharedAndLiked() {
        // A column 1 class, under which both articles below are filed.
        int classesId = classes(1);
        for (String title : new String[] {"冬季养生" + tag, "春季养生" + tag}) {
            JSONObject material = new JSONObject();
            material.put("belongColumn", 1);
            material.put("contentTitle", title);
            material.put("contentType", 2);
            material.put("contentClassesId", classesId);
            material.put("contentText", "<p>多喝水</p>");
            material.put("author", "作者");
            material.put("status", 1);
            // Both materials are saved with status 1, yet only the first is published below, and
            // the title filter must tell the two apart.
            SalesSignIn.operation(rest, "/operation/content/addMaterial", material);
        }
        // Content ids come in creation order, so ids.get(0) is the content of the first title
        // added.
        List<Integer> ids = jdbc.queryForList("SELECT c.id FROM content c JOIN content_material m ON m.id = c.content_material_id WHERE m.content_title LIKE ? ORDER BY c.id",
                Integer.class, "%" + tag);
        // Publishing takes the id in the path and sends no body.
        SalesSignIn.operation(rest, "/operation/content/publish/" + ids.get(0), null);

        assertTrue(((JSONArray) ok(sales.get("/sales/content/classesList"))).stream().anyMatch(c -> ((JSONObject) c).getIntValue("id") == classesId));
        JSONObject query = new JSONObject();
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        // The title filter is the bare tag and matches both titles, so only publication decides
        // which one is listed.
        query.put("contentTitle", tag);
        JSONArray found = ((JSONObject) ok(sales.post("/sales/content/pageList", query))).getJSONArray("records");
        // only the published one is offered to the salesman
        assertEquals(List.of("冬季养生" + tag), found.stream().map(c -> ((JSONObject) c).getString("contentTitle")).collect(Collectors.toList()));
        JSONObject detail = (JSONObject) ok(sales.get("/sales/content/getDetail?id={id}", ids.get(0)));
        assertEquals("<p>多喝水</p>", detail.getString("contentText"));
        assertEquals("养生" + tag, detail.getString("contentClassesName"));

        JSONObject share = new JSONObject();
        share.put("contentId", ids.get(0));
        share.put("sharerId", sales.staffId);
        share.put("url", "http://share/" + tag);
        assertTrue((Boolean) ok(sales.post("/sales/content/addShareRecord", share)));
        // The share row holds the content id that was sent, read back through its tagged URL.
        assertEquals(ids.get(0), jdbc.queryForObject("SELECT content_id FROM content_share_record WHERE url = ?", Integer.class, "http://share/" + tag));

        // likes are kept per content (article, type 2) and per salesman's view id
        String likes = "/sales/content/{action}?id={id}&type=2&staffViewId={v}";
        // View S+tag likes twice and T+tag once; the total of 2 shows that a repeated like from
        // one view id counts once.
        ok(sales.get(likes, "likes", ids.get(0), "S" + tag));
        ok(sales.get(likes, "likes", ids.get(0), "S" + tag));
        ok(sales.get(likes, "likes", ids.get(0), "T" + tag));
        JSONObject liked = (JSONObject) ok(sales.get(likes, "getDataOfLikes", ids.get(0), "S" + tag));
        assertEquals(2, liked.getIntValue("total"));
        assertTrue(liked.getBooleanValue("isLikes"));
        // After S+tag unlikes, the total falls to 1, and isLikes, which is per view id, turns
        // false.
        ok(sales.get(likes, "unlike", ids.get(0), "S" + tag));
        liked = (JSONObject) ok(sales.get(likes, "getDataOfLikes", ids.get(0), "S" + tag));
        assertEquals(1, liked.getIntValue("total"));
        assertFalse(liked.getBooleanValue("isLikes"));
        // remove() clears no likes, so the other view's like is taken back here as well.
        ok(sales.get(likes, "unlike", ids.get(0), "T" + tag));
    }

    @Test
    void groupCoursesAndVideos() {
        // A column 3 class, under which the course is grouped.
        int classesId = classes(3);
        JSONObject course = new JSONObject();
        course.put("courseName", "晨练" + tag);
        course.put("belongColumn", 3);
        course.put("contentType", 1);
        course.put("contentClassesId", classesId);
        course.put("courseNum", 1);
        course.put("courseIntro", "每天十分钟");
        course.put("status", 1);
        SalesSignIn.operation(rest, "/operation/course/addCourse", course);
        int courseId = jdbc.queryForObject("SELECT id FROM sport_course WHERE course_name = ?", Integer.class, "晨练" + tag);
        // The course is looked up by its tagged name, then published by id in the path.
        SalesSignIn.operation(rest, "/operation/course/publish/" + courseId, null);

        // One group comes per content class, and the new class holds only this course, so its
        // courseVoList has exactly one name.
        JSONObject group = ((JSONArray) ok(sales.get("/sales/content/groupScienceCourseList"))).stream().map(JSONObject.class::cast)
                .filter(g -> g.getIntValue("contentClassesId") == classesId).findFirst().orElseThrow();
        assertEquals(List.of("晨练" + tag), group.getJSONArray("courseVoList").stream().map(c -> ((JSONObject) c).getString("courseName")).collect(Collectors.toList()));
        assertEquals("每天十分钟", ((JSONObject) ok(sales.get("/sales/content/getCourseDetail?id={id}", courseId))).getString("courseIntro"));

        JSONObject video = new JSONObject();
        video.put("belongColumn", 1);
        video.put("contentTitle", "八段锦" + tag);
        video.put("contentType", 1);
        video.put("contentClassesId", classesId);
        video.put("videoUrl", "http://video/" + tag + ".mp4");
        video.put("status", 1);
        SalesSignIn.operation(rest, "/operation/content/addMaterial", video);
        // The video is content like an article: it is found through its material's title and
        // published the same way.
        int videoId = jdbc.queryForObject("SELECT c.id FROM content c JOIN content_material m ON m.id = c.content_material_id WHERE m.content_title = ?",
                Integer.class, "八段锦" + tag);
        SalesSignIn.operation(rest, "/operation/content/publish/" + videoId, null);
        // Asks with the video's own id and limit=1; the check only needs the video's URL to be in
        // the answer.
        JSONArray videos = (JSONArray) ok(sales.get("/sales/content/videosList?id={id}&limit=1", videoId));
        assertTrue(videos.stream().anyMatch(v -> ("http://video/" + tag + ".mp4").equals(((JSONObject) v).getString("videoUrl"))), videos.toJSONString());
    }

    @Test
    void shopEventsListedAndShown() {
        // Both events open sign-up today, close it three days on, and run from 14:00 to 16:00 on
        // that day.
        LocalDate day = LocalDate.now().plusDays(3);
        for (String name : new String[] {"健康讲座" + tag, "义诊" + tag}) {
            JSONObject event = new JSONObject();
            event.put("eventName", name);
            event.put("eventType", 1);
            // shopId goes as a string here and in the list query, while the booking list below
            // takes the number.
            event.put("shopId", String.valueOf(sales.shopOrgId));
            event.put("eventSite", "三楼");
            event.put("peopleNum", 20);
            event.put("signUpStartTime", LocalDate.now() + " 00:00:00");
            event.put("signUpEndTime", day + " 00:00:00");
            event.put("eventStartTime", day + " 14:00:00");
            event.put("eventEndTime", day + " 16:00:00");
            event.put("eventDetail", "讲座");
            SalesSignIn.operation(rest, "/operation/event/insertEvent", event);
        }
        JSONObject query = new JSONObject();
        query.put("shopId", String.valueOf(sales.shopOrgId));
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        JSONArray events = ((JSONObject) ok(sales.post("/sales/event/findEventList", query))).getJSONArray("records");
        assertEquals(List.of("义诊" + tag, "健康讲座" + tag).stream().sorted().collect(Collectors.toList()),
                events.stream().map(e -> ((JSONObject) e).getString("eventName")).sorted().collect(Collectors.toList()));
        // Both detail calls address the event by viewId, not by id.
        String viewId = events.getJSONObject(0).getString("viewId");
        JSONObject event = (JSONObject) ok(sales.get("/sales/event/getEventByld?viewId={v}", viewId));
        assertEquals(events.getJSONObject(0).getString("eventName"), event.getString("eventName"));
        // shopName comes from the shop row of the event's organization id.
        assertEquals(jdbc.queryForObject("SELECT shop_name FROM shop WHERE sys_organization_id = ?", String.class, sales.shopOrgId), event.getString("shopName"));
        assertEquals("三楼", ((JSONObject) ok(sales.get("/sales/reservation/findEventDetail?viewId={v}", viewId))).getString("eventSite"));
        // the shop's events are offered for booking, two hours long
        JSONArray offered = ((JSONArray) ok(sales.get("/sales/reservation/findServiceList?shopId={s}", sales.shopOrgId))).stream().map(JSONObject.class::cast)
                .filter(c -> "活动".equals(c.getString("name"))).findFirst().orElseThrow().getJSONArray("value");
        assertEquals(2, offered.size());
        assertEquals("120", offered.getJSONObject(0).getString("length"));
    }

    @Test
    void questionnaireAnsweredForACustomerAndShared() {
        long customer = sales.customer(jdbc, "韩测一");
        JSONObject choiceA = new JSONObject();
        choiceA.put("choiceInfo", "少于6小时");
        choiceA.put("choiceNo", 1);
        JSONObject choiceB = new JSONObject();
        choiceB.put("choiceInfo", "6到8小时");
        choiceB.put("choiceNo", 2);
        JSONObject question = new JSONObject();
        question.put("questionNo", 1);
        question.put("questionAttr", 1);
        question.put("questionName", "每晚睡几小时" + tag);
        question.put("questionType", 1);
        question.put("questionKind", 1);
        question.put("choiceDtoList", List.of(choiceA, choiceB));
        JSONObject page = new JSONObject();
        page.put("pageName", "睡眠问卷" + tag);
        page.put("pageType", 1);
        page.put("pageStatus", 1);
        page.put("questionSaveDtoList", List.of(question));
        // The page, its question and the two choices are saved in one nested call, and their ids
        // are then read back by the tagged names.
        SalesSignIn.operation(rest, "/operation/page/insertPage", page);
        long pageId = jdbc.queryForObject("SELECT id FROM page WHERE page_name = ?", Long.class, "睡眠问卷" + tag);
        long questionId = jdbc.queryForObject("SELECT id FROM question WHERE question_name = ?", Long.class, "每晚睡几小时" + tag);

        JSONObject list = new JSONObject();
        list.put("pageName", "睡眠问卷" + tag);
        // Without pageIndex and pageSize the list is refused.
        assertEquals("分页参数不能为空", refused(sales.post("/sales/page/queryPageList", list)));
        list.put("pageIndex", 1);
        list.put("pageSize", 10);
        assertEquals(1, ((JSONObject) ok(sales.post("/sales/page/queryPageList", list))).getJSONArray("records").size());
        JSONObject shown = (JSONObject) ok(sales.get("/sales/page/queryPageDetail?id={id}", pageId));
        // The detail nests choices under each question, and the one question has both.
        assertEquals(2, shown.getJSONArray("questionSaveDtoList").getJSONObject(0).getJSONArray("choiceDtoList").size());

        // One single-choice answer, reused below for the shared answer.
        JSONObject answer = new JSONObject();
        answer.put("customerId", customer);
        answer.put("questionId", questionId);
        answer.put("questionKind", 1);
        answer.put("choiceInfo", "6到8小时");
        answer.put("answer", "6到8小时");
        JSONObject answered = new JSONObject();
        answered.put("customerId", customer);
        answered.put("pageId", pageId);
        answered.put("pageType", 1);
        answered.put("creatorId", sales.staffId);
        answered.put("customerPageAnswerDTOList", List.of(answer));
        // savePageAnswer answers the new customer_page id, which is kept to tell this answer from
        // the shared one.
        long customerPage = ((Number) ok(sales.post("/sales/page/savePageAnswer", answered))).longValue();
        // an answered questionnaire is a journey step (7) of the customer
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM customer_journey_record WHERE customer_id = ? AND type = 7", Integer.class, customer));

        JSONObject shared = new JSONObject();
        shared.put("pageId", pageId);
        shared.put("pageType", 1);
        // The shared answer names the customer by phone, read from the customer row, not by id,
        // yet the new customer_page is found under the same customer.
        shared.put("customerPhone", jdbc.queryForObject("SELECT telephone FROM customer WHERE id = ?", Long.class, customer));
        shared.put("shareId", sales.staffId);
        shared.put("customerPageAnswerDTOList", List.of(answer));
        ok(sales.post("/sales/page/saveSharePageAnswer", shared));
        // The second customer_page, the one whose id differs from the first, carries the sharer's
        // name, resolved from shareId.
        assertEquals(sales.staffName(jdbc), jdbc.queryForObject("SELECT share_name FROM customer_page WHERE customer_id = ? AND id <> ?", String.class, customer, customerPage));

        JSONObject mine = new JSONObject();
        mine.put("customerId", customer);
        mine.put("pageIndex", 1);
        mine.put("pageSize", 10);
        // Both answered pages, the direct one and the shared one, are listed for the customer.
        assertEquals(2, ((JSONObject) ok(sales.post("/sales/customerPage/queryCustomerPageList", mine))).getJSONArray("records").size());
        JSONObject detail = (JSONObject) ok(sales.get("/sales/customerPage/queryCustomerPageDetail?id={id}", customerPage));
        assertEquals("6到8小时", detail.getJSONArray("customerPageAnswerDetailVOList").getJSONObject(0).getString("answer"));
    }

    /** A content class 养生 of this run in the column, added at the operation end; answers its id. */
    private int classes(int belongColumn) {
        JSONObject classes = new JSONObject();
        classes.put("belongColumn", belongColumn);
        classes.put("classesName", "养生" + tag);
        classes.put("sort", 1);
        classes.put("ifHaveSecondClasses", 0);
        classes.put("status", 1);
        SalesSignIn.operation(rest, "/operation/contentClasses/add", classes);
        // Reading the id back by the tagged name finds one row only while the helper runs once per
        // test; remove() deletes the class after each test.
        return jdbc.queryForObject("SELECT id FROM content_classes WHERE classes_name = ?", Integer.class, "养生" + tag);
    }
}
