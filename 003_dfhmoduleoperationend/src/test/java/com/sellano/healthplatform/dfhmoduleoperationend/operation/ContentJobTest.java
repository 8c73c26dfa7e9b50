/*
 * Walks the content endpoints of the operation end in one ordered test: classes with sub-classes,
 * then materials with their contents, then courses built from a video, then rich texts. Later
 * steps depend on ids read back from the tables by the names the earlier steps saved. A per-run
 * tag in every name keeps the list filters to this run's rows. Reference counts and delete checks
 * are asserted as contents and courses are published and taken down.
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
 * The operation end, the articles, videos and courses, signed in through
 * /operation/loginInfo/operationLogin: content classes (/operation/contentClasses/add, pageList,
 * getContentClassesList, getDetail, update, updateStatus/{id}, deleteCheck, deleteSubCheck, checkSubClassesReferences,
 * delete), materials and their contents (/operation/content/addMaterial, pageListMaterial, v2/pageListMaterial,
 * getMaterialDetail, updateMaterial, pageList, v2/pageList, getDetail, publish/{id}, down/{id}, updateStatus/{id},
 * checkReferences, deleteMaterial, addShareRecord), rich texts (addRichText, pageRichTextList, updateRichText) and
 * courses (/operation/course/addCourse, pageListCourse, v2/pageListCourse, getCourseDetail, updateCourse,
 * publish/{id}, down/{id}, updateStatus/{id}, deleteCourse).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ContentJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void classesMaterialsContentsRichTextsAndCourses() {
        OperationCalls op = OperationCalls.signIn(rest);
        // Local tag from the nanosecond clock, appended to every name so the list filters match
        // this run's rows.
        String tag = Long.toString(System.nanoTime() % 1_000_000_000L);

        // A class with two second-level classes, and one without any.
        assertEquals(true, ok(op.post("/operation/contentClasses/add", JSON.parse("{\"belongColumn\":1,\"classesName\":\"养生" + tag + "\",\"sort\":1,\"ifHaveSecondClasses\":1,\"status\":1,"
                + "\"sublist\":[{\"classesName\":\"饮食" + tag + "\",\"sort\":1},{\"classesName\":\"运动" + tag + "\",\"sort\":2}]}"))));
        // A class without sub-classes; it stays unused and is the one deleted at the end.
        assertEquals(true, ok(op.post("/operation/contentClasses/add", JSON.parse("{\"belongColumn\":1,\"classesName\":\"疾病" + tag + "\",\"sort\":2,\"ifHaveSecondClasses\":0,\"status\":1}"))));
        // Both class names contain tag, so the filtered page returns 2.
        assertEquals(2, ((JSONObject) ok(op.post("/operation/contentClasses/pageList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"classesName\":\"" + tag + "\"}")))).getJSONArray("records").size());
        int classes = id("SELECT id FROM content_classes WHERE classes_name = ?", "养生" + tag);
        int other = id("SELECT id FROM content_classes WHERE classes_name = ?", "疾病" + tag);
        assertTrue(((JSONArray) ok(op.get("/operation/contentClasses/getContentClassesList"))).stream().anyMatch(c -> ((JSONObject) c).getIntValue("id") == classes));
        // getDetail returns the sub-classes under sublistVo: the two saved with the class.
        assertEquals(2, ((JSONObject) ok(op.get("/operation/contentClasses/getDetail?id={c}", classes))).getJSONArray("sublistVo").size());
        int diet = id("SELECT id FROM content_classes_sublist WHERE classes_name = ?", "饮食" + tag);
        int sport = id("SELECT id FROM content_classes_sublist WHERE classes_name = ?", "运动" + tag);
        // Renamed; sport dropped, sleep added.
        ok(op.post("/operation/contentClasses/update", JSON.parse("{\"id\":" + classes + ",\"belongColumn\":1,\"classesName\":\"养生堂" + tag + "\",\"sort\":1,\"ifHaveSecondClasses\":1,\"status\":1,\"sublist\":["
                + "{\"id\":" + diet + ",\"classesName\":\"饮食" + tag + "\",\"sort\":1,\"isDel\":0},{\"id\":" + sport + ",\"classesName\":\"运动" + tag + "\",\"sort\":2,\"isDel\":1},"
                + "{\"classesName\":\"睡眠" + tag + "\",\"sort\":3,\"isDel\":0}]}")));
        // Update sub-classes are matched by id: diet is kept, sport is flagged isDel 1 and so soft
        // deleted, and sleep, sent without an id, is added as a new row.
        assertEquals(1, jdbc.queryForObject("SELECT is_del FROM content_classes_sublist WHERE id = ?", Integer.class, sport));
        int sleep = id("SELECT id FROM content_classes_sublist WHERE classes_name = ?", "睡眠" + tag);
        // Only other is disabled; classes stays enabled for the materials below.
        ok(op.get("/operation/contentClasses/updateStatus/{c}?status=0", other));
        assertEquals(0, jdbc.queryForObject("SELECT status FROM content_classes WHERE id = ?", Integer.class, other));

        // An article and a video, each with its content.
        ok(op.post("/operation/content/addMaterial", JSON.parse("{\"belongColumn\":1,\"contentTitle\":\"早餐" + tag + "\",\"contentType\":1,\"contentClassesId\":" + classes + ",\"contentClassesSubIds\":[" + diet
                + "],\"author\":\"王\",\"contentCover\":\"c.png\",\"contentText\":\"<p>早餐</p>\",\"ifAnswer\":0,\"ifPush\":1,\"pushSort\":1,\"recommendType\":1,\"status\":1}")));
        // The video is contentType 2 with a URL and duration instead of text, filed under the new
        // sleep sub-class.
        ok(op.post("/operation/content/addMaterial", JSON.parse("{\"belongColumn\":1,\"contentTitle\":\"睡觉" + tag + "\",\"contentType\":2,\"contentClassesId\":" + classes + ",\"contentClassesSubIds\":[" + sleep
                + "],\"videoUrl\":\"v.mp4\",\"videoDuration\":60,\"status\":1}")));
        // The body sets both contentTitle and searchParam to tag, so both the old and the v2 list
        // endpoints find the two materials.
        String byTitle = "{\"pageIndex\":1,\"pageSize\":10,\"contentTitle\":\"" + tag + "\",\"searchParam\":\"" + tag + "\"}";
        assertEquals(2, ((JSONObject) ok(op.post("/operation/content/pageListMaterial", JSON.parse(byTitle)))).getJSONArray("records").size());
        assertEquals(2, ((JSONObject) ok(op.post("/operation/content/v2/pageListMaterial", JSON.parse(byTitle)))).getJSONArray("records").size());
        assertEquals(2, ((JSONObject) ok(op.post("/operation/content/pageList", JSON.parse(byTitle)))).getJSONArray("records").size());
        assertEquals(2, ((JSONObject) ok(op.post("/operation/content/v2/pageList", JSON.parse(byTitle)))).getJSONArray("records").size());
        int article = id("SELECT id FROM content_material WHERE content_title = ?", "早餐" + tag);
        int video = id("SELECT id FROM content_material WHERE content_title = ?", "睡觉" + tag);
        // Saving a material also creates a content row pointing at it, found here by
        // content_material_id.
        int content = id("SELECT id FROM content WHERE content_material_id = ?", article);
        // The material detail shows the class under its new name.
        assertEquals("养生堂" + tag, ((JSONObject) ok(op.get("/operation/content/getMaterialDetail?id={m}", article))).getString("contentClassesName"));
        assertEquals("早餐" + tag, ((JSONObject) ok(op.get("/operation/content/getDetail?id={c}", content))).getString("contentTitle"));
        // The update names the content and its material together and links the article to two
        // sub-classes, diet and sleep.
        ok(op.post("/operation/content/updateMaterial", JSON.parse("{\"contentId\":" + content + ",\"contentMaterialId\":" + article + ",\"belongColumn\":1,\"contentTitle\":\"吃好早餐" + tag
                + "\",\"contentType\":1,\"contentClassesId\":" + classes + ",\"contentClassesSubIds\":[" + diet + "," + sleep + "],\"contentText\":\"<p>早餐</p>\",\"status\":1}")));
        // Two live sub-class links are counted after the update, diet and sleep.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM content_subclasses_reg WHERE content_id = ? AND is_del = 0", Integer.class, article));

        // Published, a content is a reference of its material; its classes can no longer go.
        ok(op.get("/operation/content/publish/{c}", content));
        // Publishing the content makes it a reference of its material, so the count is 1; taking
        // it down drops the count back to 0.
        assertEquals(1, ok(op.get("/operation/content/checkReferences?id={m}", article)));
        ok(op.get("/operation/content/down/{c}", content));
        assertEquals(0, ok(op.get("/operation/content/checkReferences?id={m}", article)));
        ok(op.get("/operation/content/updateStatus/{c}?status=2", content));
        assertEquals(2, jdbc.queryForObject("SELECT status FROM content WHERE id = ?", Integer.class, content));
        // While the article still uses the class and diet, deleteCheck and deleteSubCheck answer
        // false and checkSubClassesReferences answers true for diet.
        assertEquals(false, ok(op.get("/operation/contentClasses/deleteCheck?id={c}", classes)));
        assertEquals(false, ok(op.get("/operation/contentClasses/deleteSubCheck?subClassesId={s}", diet)));
        assertEquals(true, ok(op.post("/operation/contentClasses/checkSubClassesReferences", JSON.parse("[" + diet + "]"))));
        ok(op.post("/operation/content/addShareRecord", JSON.parse("{\"contentId\":" + content + ",\"materialId\":" + article + ",\"sharerId\":1,\"url\":\"http://s/" + tag + "\"}")));
        // The share record is found again by its URL and points at the content, not the material.
        assertEquals(content, jdbc.queryForObject("SELECT content_id FROM content_share_record WHERE url = ?", Integer.class, "http://s/" + tag));

        // Courses (column 2) made of the video.
        String course = "{\"courseName\":\"%s" + tag + "\",\"belongColumn\":2,\"contentType\":2,\"contentClassesId\":" + classes + ",\"contentClassesSubIds\":[" + sleep + "],\"courseNum\":1,"
                + "\"originalPrice\":%d,\"status\":1,\"courseMateriaList\":[{\"contentMaterialId\":" + video + ",\"videoTitle\":\"第一节\",\"videoType\":1,\"videoSort\":1}]%s}";
        // String.format fills the name prefix, the original price and any extra fields: "" when
        // adding, ",\"id\":N" when updating.
        ok(op.post("/operation/course/addCourse", JSON.parse(String.format(course, "八段锦", 99, ""))));
        ok(op.post("/operation/course/addCourse", JSON.parse(String.format(course, "太极", 59, ""))));
        String byName = "{\"pageIndex\":1,\"pageSize\":10,\"courseName\":\"" + tag + "\"}";
        // Both course names contain tag, so both list versions return 2.
        assertEquals(2, ((JSONObject) ok(op.post("/operation/course/pageListCourse", JSON.parse(byName)))).getJSONArray("records").size());
        assertEquals(2, ((JSONObject) ok(op.post("/operation/course/v2/pageListCourse", JSON.parse(byName)))).getJSONArray("records").size());
        int taiji = id("SELECT id FROM sport_course WHERE course_name = ?", "太极" + tag);
        assertEquals(1, ((JSONObject) ok(op.get("/operation/course/getCourseDetail?id={c}", taiji))).getIntValue("courseNum"));
        // Update by id: 太极 becomes 太极拳 with price 69.
        ok(op.post("/operation/course/updateCourse", JSON.parse(String.format(course, "太极拳", 69, ",\"id\":" + taiji))));
        assertEquals("太极拳" + tag, jdbc.queryForObject("SELECT course_name FROM sport_course WHERE id = ?", String.class, taiji));
        ok(op.get("/operation/course/publish/{c}", taiji));
        // Once the course is published, the video material counts 2 references.
        assertEquals(2, ok(op.get("/operation/content/checkReferences?id={m}", video)));
        ok(op.get("/operation/course/down/{c}", taiji));
        ok(op.get("/operation/course/updateStatus/{c}?status=2", taiji));
        assertEquals(2, jdbc.queryForObject("SELECT status FROM sport_course WHERE id = ?", Integer.class, taiji));
        // 八段锦 is removed, and no course uses the video any longer.
        ok(op.get("/operation/course/deleteCourse?id={c}", id("SELECT id FROM sport_course WHERE course_name = ?", "八段锦" + tag)));
        ok(op.get("/operation/content/deleteMaterial?id={m}", video));
        // Material delete removes the row itself, so the count is 0 rather than an is_del flag.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM content_material WHERE id = ?", Integer.class, video));

        ok(op.post("/operation/content/addRichText", JSON.parse("{\"contentName\":\"协议" + tag + "\",\"contentCode\":\"XY" + tag + "\",\"content\":\"<p>协议</p>\"}")));
        // An empty contentName is refused with the expected message.
        assertEquals("内容名称不能为空", op.post("/operation/content/addRichText", JSON.parse("{\"contentName\":\"\",\"content\":\"x\"}")).getString("msg"));
        // The first record of the name-filtered page is the rich text just added, and it is posted
        // back below with new content.
        JSONObject text = ((JSONObject) ok(op.post("/operation/content/pageRichTextList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"contentName\":\"协议" + tag + "\"}")))).getJSONArray("records").getJSONObject(0);
        text.put("content", "<p>新协议</p>");
        ok(op.post("/operation/content/updateRichText", text));
        assertEquals("<p>新协议</p>", jdbc.queryForObject("SELECT content FROM rich_text_content WHERE id = ?", String.class, text.getIntValue("id")));

        ok(op.get("/operation/contentClasses/delete?id={c}", other));
        // other had no materials, so its delete goes through and no live row remains.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM content_classes WHERE id = ? AND is_del = 0", Integer.class, other));
    }

    /**
     * Returns the first column of the single row found, unboxed to int; it throws if the value is
     * null.
     */
    private int id(String sql, Object value) {
        return jdbc.queryForObject(sql, Integer.class, value);
    }
}
