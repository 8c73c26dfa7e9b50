/*
 * Drives the customer-facing content and course endpoints of a server on a random port through a
 * UserCalls customer, in three independent tests. The first two tests seed their own rows with
 * JdbcTemplate, tagged by a per-instance string: the first adds content classes, materials and
 * contents, the second adds course classes, courses and lesson videos. They then check the list,
 * detail, like, share, recommendation and unlock results, and delete the rows in a finally block,
 * children first. Likes are counted in Redis, so the first test clears the like keys of its video
 * both before and after. The helpers insert, content, material and course return the ids the
 * assertions compare with.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, content and courses as the customer reads them. Content: /user/content/classesList, pageList
 * (only published ones), getDetail (once with an unknown id), videosList, likes (twice by one user, once without a
 * user), getDataOfLikes, unlike, addShareRecord. Courses: sportCourseList, scienceCourseList, groupScienceCourseList,
 * getCourseDetail, recommendCourseList and recommendClassesCourseList (the customer's courses of today; the service
 * reads the courseId parameter as the customer id), unlockCourse; updateTodayCourse (twice) and findTodayCourse, whose
 * progress the health-data stand-in keeps. Content, courses and recommendations are written by
 * the operation end and the health-data service: the test adds them in the database and removes them.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ContentCourseTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * "T" followed by up to nine digits of the nanosecond clock; it is used as a class code and
     * name and as a title suffix, so the cleanup can match with LIKE '%' + tag.
     */
    private final String tag = "T" + System.nanoTime() % 1_000_000_000L;

    @Test
    void contentIsListedReadLikedAndShared() {
        UserCalls user = new UserCalls(rest, jdbc);
        // A content class in column 1; insert binds the tag to both classes_code and classes_name.
        int classes = insert("INSERT INTO content_classes (belong_column, classes_code, classes_name, sort, status, is_del) VALUES (1, ?, ?, 1, 1, 0)", "content_classes", "classes_code", tag);
        // Video (type 1) and article (type 2) both have status 2; the draft has status 1 and
        // should be kept out of the page.
        int video = content("视频" + tag, 1, classes, 2);
        int article = content("文章" + tag, 2, classes, 2);
        content("草稿" + tag, 2, classes, 1);
        // likes live in Redis by content id, which a reloaded database hands out again
        JedisUtils.del("likes_key:video:" + video);
        // Both keys are named after the video, so likes left by an earlier run cannot alter the
        // counts below.
        JedisUtils.del("likes_key:user:video:" + video);
        try {
            assertTrue(((JSONArray) ok(user.get("/user/content/classesList"))).toJSONString().contains(tag));
            // The title filter matches all three titles, but only the two status-2 contents count.
            JSONObject page = (JSONObject) ok(user.post("/user/content/pageList", JSON.parse("{\"contentTitle\":\"" + tag + "\",\"pageIndex\":1,\"pageSize\":10}")));
            assertEquals(2, page.getIntValue("total"));
            // The article, inserted after the video, is expected first, and its record carries
            // both its content id and its material id.
            JSONObject first = page.getJSONArray("records").getJSONObject(0);
            assertEquals(article, first.getIntValue("contentId"));
            assertEquals(material(article), first.getIntValue("contentMaterialId"));
            JSONObject detail = (JSONObject) ok(user.get("/user/content/getDetail?id={id}", video));
            assertEquals("视频" + tag, detail.getString("contentTitle"));
            assertEquals(video, detail.getIntValue("contentId"));
            // An unknown id is expected to give null data rather than an error.
            assertNull(ok(user.get("/user/content/getDetail?id=-1")));
            // With limit 1 the video list still includes the requested video itself.
            assertTrue(((JSONArray) ok(user.get("/user/content/videosList?id={id}&limit=1", video))).toJSONString().contains("视频" + tag));

            // The same user likes twice and an anonymous call likes once.
            String likes = "/user/content/likes?id={id}&type=1&userId={u}";
            ok(user.get(likes, video, user.id));
            ok(user.get(likes, video, user.id));
            ok(user.get("/user/content/likes?id={id}&type=1", video));
            // The user's repeated like counts once, so 1 + 1 anonymous = 2, and the user is marked
            // as liking.
            JSONObject liked = (JSONObject) ok(user.get("/user/content/getDataOfLikes?id={id}&type=1&userId={u}", video, user.id));
            assertEquals(2, liked.getIntValue("total"));
            assertTrue(liked.getBooleanValue("isLikes"));
            // After the user's unlike only the anonymous like is left: total 1, isLikes false.
            ok(user.get("/user/content/unlike?id={id}&type=1&userId={u}", video, user.id));
            liked = (JSONObject) ok(user.get("/user/content/getDataOfLikes?id={id}&type=1&userId={u}", video, user.id));
            assertEquals(1, liked.getIntValue("total"));
            assertFalse(liked.getBooleanValue("isLikes"));

            // The share url is unique to the run, so the stored row can be found by it.
            JSONObject share = new JSONObject();
            share.put("contentId", article);
            share.put("materialId", material(article));
            share.put("sharerId", user.id);
            share.put("url", "http://share/" + tag);
            assertEquals(Boolean.TRUE, ok(user.post("/user/content/addShareRecord", share)));
            // The share row is expected to keep the article's content id.
            assertEquals(article, jdbc.queryForObject("SELECT content_id FROM content_share_record WHERE url = ?", Integer.class, "http://share/" + tag));
        } finally {
            JedisUtils.del("likes_key:video:" + video);
            JedisUtils.del("likes_key:user:video:" + video);
            jdbc.update("DELETE FROM content_share_record WHERE url = ?", "http://share/" + tag);
            // Contents are deleted before their materials, because the subquery finds them through
            // the material titles.
            jdbc.update("DELETE FROM content WHERE content_material_id IN (SELECT id FROM content_material WHERE content_title LIKE ?)", "%" + tag);
            jdbc.update("DELETE FROM content_material WHERE content_title LIKE ?", "%" + tag);
            jdbc.update("DELETE FROM content_classes WHERE id = ?", classes);
            user.remove();
        }
    }

    @Test
    void coursesAreGroupedReadRecommendedAndUnlocked() {
        UserCalls user = new UserCalls(rest, jdbc);
        // Sport class in column 2 and science class in column 3; the science code gets an "S"
        // suffix so insert's lookup by code finds its own row.
        int sport = insert("INSERT INTO content_classes (belong_column, classes_code, classes_name, sort, status, is_del) VALUES (2, ?, ?, 1, 1, 0)", "content_classes", "classes_code", tag);
        int science = insert("INSERT INTO content_classes (belong_column, classes_code, classes_name, sort, status, is_del) VALUES (3, ?, ?, 1, 1, 0)", "content_classes", "classes_code", tag + "S");
        // Two published (status 2) sport courses, one unpublished (status 1), and one published
        // science course.
        int running = course("跑步" + tag, 2, sport, 2);
        course("游泳" + tag, 2, sport, 2);
        course("未发布" + tag, 2, sport, 1);
        course("膳食" + tag, 3, science, 2);
        // Two lesson videos for the running course, with sort values 1 and 2.
        jdbc.update("INSERT INTO sport_course_materia (sport_course_id, video_title, video_sort, is_del) VALUES (?, '热身', 1, 0), (?, '慢跑', 2, 0)", running, running);
        // The id of the second lesson, which the unlock record and request below point at.
        int lesson = jdbc.queryForObject("SELECT id FROM sport_course_materia WHERE sport_course_id = ? AND video_sort = 2", Integer.class, running);
        try {
            // The unpublished course is expected to be missing from the sport group, leaving 2.
            JSONObject group = group((JSONArray) ok(user.get("/user/content/sportCourseList")), sport);
            assertEquals(2, group.getJSONArray("courseVoList").size());
            assertTrue(((JSONArray) ok(user.get("/user/content/scienceCourseList"))).toJSONString().contains("膳食" + tag));
            assertEquals(1, group((JSONArray) ok(user.get("/user/content/groupScienceCourseList")), science).getJSONArray("courseVoList").size());
            JSONObject detail = (JSONObject) ok(user.get("/user/content/getCourseDetail?id={id}", running));
            assertEquals("跑步" + tag, detail.getString("courseName"));
            // The detail includes both lesson videos of the course.
            assertEquals(2, detail.getJSONArray("courseMateriaList").size());

            // The customer id is passed as courseId; without a recommend_course row the list is
            // empty.
            assertTrue(((JSONArray) ok(user.get("/user/content/recommendCourseList?courseId={c}&belongColumn=2", user.id))).isEmpty());
            jdbc.update("INSERT INTO recommend_course (customer_id, course_id, create_time, is_del) VALUES (?, ?, NOW(), 0)", user.id, running);
            // After the recommendation row is written, the running course is the only one
            // returned.
            JSONArray mine = (JSONArray) ok(user.get("/user/content/recommendCourseList?courseId={c}&belongColumn=2", user.id));
            assertEquals(1, mine.size());
            assertEquals(running, mine.getJSONObject(0).getIntValue("id"));
            // The grouped form is expected to place the recommended course under its sport class.
            JSONArray mineGrouped = (JSONArray) ok(user.get("/user/content/recommendClassesCourseList?courseId={c}&belongColumn=2", user.id));
            assertEquals(sport, mineGrouped.getJSONObject(0).getIntValue("contentClassesId"));

            // An unlock record is seeded with is_unlock 1; unlockCourse is expected to move it to
            // 2.
            jdbc.update("INSERT INTO recommend_course_unlock_record (customer_id, course_id, sport_course_materia_id, is_unlock, is_del) VALUES (?, ?, ?, 1, 0)", user.id, running, lesson);
            JSONObject unlock = JSON.parseObject("{\"customerId\":" + user.id + ",\"courseId\":" + running + ",\"sportCourseMateriaId\":" + lesson + "}");
            assertEquals(Boolean.TRUE, ok(user.post("/user/content/unlockCourse", unlock)));
            assertEquals(2, jdbc.queryForObject("SELECT is_unlock FROM recommend_course_unlock_record WHERE customer_id = ? AND sport_course_materia_id = ?", Integer.class, user.id, lesson));
        } finally {
            jdbc.update("DELETE FROM recommend_course_unlock_record WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM recommend_course WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM sport_course_materia WHERE sport_course_id IN (SELECT id FROM sport_course WHERE course_name LIKE ?)", "%" + tag);
            jdbc.update("DELETE FROM sport_course WHERE course_name LIKE ?", "%" + tag);
            jdbc.update("DELETE FROM content_classes WHERE id IN (?, ?)", sport, science);
            user.remove();
        }
    }

    @Test
    void todaysCourseProgressIsKeptByTheHealthDataService() {
        UserCalls user = new UserCalls(rest, jdbc);
        try {
            // the customer's day in China, as the app sends it
            String today = java.time.LocalDate.now(java.time.ZoneId.of("GMT+8")).toString();
            // Nothing is recorded for today before the first update.
            assertTrue(((JSONArray) ok(user.get("/user/content/findTodayCourse?customerId={c}&date={d}", user.id, today))).isEmpty());
            // Each update for recommendation 7 advances its progress: the first gives 1, the
            // second returns schedule 2.
            ok(user.get("/user/content/updateTodayCourse?recommendId=7&customerId={c}", user.id));
            assertEquals(2, ((JSONObject) ok(user.get("/user/content/updateTodayCourse?recommendId=7&customerId={c}", user.id))).getIntValue("schedule"));
            // The repeated updates still leave a single entry for today, for recommendation 7.
            JSONArray courses = (JSONArray) ok(user.get("/user/content/findTodayCourse?customerId={c}&date={d}", user.id, today));
            assertEquals(1, courses.size());
            assertEquals(7, courses.getJSONObject(0).getIntValue("recommendId"));
        } finally {
            user.remove();
        }
    }

    /**
     * Scans the groups for the first whose contentClassesId matches; if none does, it fails the
     * test and shows the whole list.
     */
    private static JSONObject group(JSONArray groups, int classesId) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.getJSONObject(i).getIntValue("contentClassesId") == classesId) {
                return groups.getJSONObject(i);
            }
        }
        throw new AssertionError("no group " + classesId + " in " + groups);
    }

    /**
     * Binds value to both placeholders, so the SQL must have exactly two, then returns the highest
     * id whose column equals value.
     */
    private int insert(String sql, String table, String column, String value) {
        jdbc.update(sql, value, value);
        return jdbc.queryForObject("SELECT MAX(id) FROM " + table + " WHERE " + column + " = ?", Integer.class, value);
    }

    /**
     * Writes a material and then a content pointing at it. Each lookup uses queryForObject, which
     * throws unless exactly one row matches, so titles must be unique; the tag suffix makes them
     * so.
     */
    private int content(String title, int type, int classes, int status) {
        jdbc.update("INSERT INTO content_material (belong_column, content_type, content_title, content_classes_id, video_url, create_time, is_del) VALUES (1, ?, ?, ?, 'http://v/a.mp4', NOW(), 0)",
                type, title, classes);
        int material = jdbc.queryForObject("SELECT id FROM content_material WHERE content_title = ?", Integer.class, title);
        jdbc.update("INSERT INTO content (content_material_id, status, create_time, is_del) VALUES (?, ?, NOW(), 0)", material, status);
        return jdbc.queryForObject("SELECT id FROM content WHERE content_material_id = ?", Integer.class, material);
    }

    /**
     * Looks up the material id stored on a content row, for comparing with what the endpoints
     * return.
     */
    private int material(int content) {
        return jdbc.queryForObject("SELECT content_material_id FROM content WHERE id = ?", Integer.class, content);
    }

    /**
     * Inserts a course and reads its id back by exact name; the name must match exactly one row.
     */
    private int course(String name, int belongColumn, int classes, int status) {
        jdbc.update("INSERT INTO sport_course (course_name, belong_column, content_classes_id, status, create_time, is_del) VALUES (?, ?, ?, ?, NOW(), 0)", name, belongColumn, classes, status);
        return jdbc.queryForObject("SELECT id FROM sport_course WHERE course_name = ?", Integer.class, name);
    }
}
