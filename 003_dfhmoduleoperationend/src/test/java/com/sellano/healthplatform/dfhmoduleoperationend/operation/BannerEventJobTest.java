/*
 * Drives the operation end's banner and event endpoints over HTTP as a signed-in operator, then
 * checks both the JSON replies and the rows left in the database. Each test touches only data it
 * creates: the banner test uses a random position, and the event test uses a fresh shop from
 * Fixtures with its tag appended to every event name. That keeps counts such as 2 and 1 exact on a
 * database other runs share.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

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
 * The operation end: banners (/operation/banner/insertBanner, pageConditionalQuery, getDetails,
 * updateBanner, updateStatus) and a shop's events (/operation/event/insertEvent, findEventList, findShopEventList,
 * findPublishedEventList, getEventByld, updateEvent, updateEventStatus, deleteEventById), signed in through
 * /operation/loginInfo/operationLogin.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BannerEventJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void bannersInTheirPlaces() {
        OperationCalls op = OperationCalls.signIn(rest);
        // A place of its own, so that its sort codes are free.
        int place = 100_000 + ThreadLocalRandom.current().nextInt(800_000);
        // A format with a %s name, a %d sort code and a trailing %s for extra fields, such as
        // ",\"id\":…" when updating.
        String banner = "{\"bannerName\":\"%s\",\"bannerPosition\":" + place + ",\"bannerNo\":%d,\"bannerImg\":\"a.png\",\"bannerValidateStart\":\"2026-01-01 00:00:00\","
                + "\"bannerValidateEnd\":\"2027-01-01 00:00:00\",\"bannerStatus\":1%s}";
        ok(op.post("/operation/banner/insertBanner", JSON.parse(String.format(banner, "春季", 1, ""))));
        ok(op.post("/operation/banner/insertBanner", JSON.parse(String.format(banner, "夏季", 2, ""))));
        // Sort code 1 is already taken at this position, so the insert is refused with the
        // duplicate message.
        assertEquals("对应位置排序码已存在", op.post("/operation/banner/insertBanner", JSON.parse(String.format(banner, "秋季", 1, ""))).getString("msg"));
        // 100000 has six digits, so it is refused with the over-five-digits message rather than
        // being stored.
        assertEquals("排序码大于五位数，请联系管理员处理", op.post("/operation/banner/insertBanner", JSON.parse(String.format(banner, "冬季", 100000, ""))).getString("msg"));
        // The two refused inserts left no rows, so a page of 10 holds exactly the two accepted
        // banners.
        JSONArray banners = ((JSONObject) ok(op.post("/operation/banner/pageConditionalQuery", JSON.parse("{\"bannerPosition\":" + place + ",\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records");
        assertEquals(2, banners.size());
        // The id is read from the table, since the insert replies are not inspected.
        long summer = jdbc.queryForObject("SELECT id FROM banner WHERE banner_position = ? AND banner_no = 2", Long.class, place);
        assertEquals("夏季", ((JSONObject) ok(op.get("/operation/banner/getDetails?id={b}", summer))).getString("bannerName"));
        // Code 1 belongs to the spring banner, so moving summer onto it clashes even though summer
        // is a different row.
        assertEquals("对应位置排序码已存在", op.post("/operation/banner/updateBanner", JSON.parse(String.format(banner, "盛夏", 1, ",\"id\":" + summer))).getString("msg"));
        ok(op.post("/operation/banner/updateBanner", JSON.parse(String.format(banner, "盛夏", 3, ",\"id\":" + summer))));
        ok(op.get("/operation/banner/updateStatus?id={b}&status=2", summer));
        // CONCAT_WS joins name, code and status with '|', so the rename, the code 3 and status 2
        // are checked in one assert.
        assertEquals("盛夏|3|2", jdbc.queryForObject("SELECT CONCAT_WS('|', banner_name, banner_no, banner_status) FROM banner WHERE id = ?", String.class, summer));
    }

    @Test
    void eventsOfAShop() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        String shop = Long.toString(fx.shop());
        // The same format trick as the banners: the name gets fx.tag, and the trailing %s carries
        // the viewId on update.
        String event = "{\"eventName\":\"%s" + fx.tag + "\",\"eventType\":1,\"shopId\":\"" + shop + "\",\"eventSite\":\"店内\",\"peopleNum\":%d,\"signUpStartTime\":\"2026-01-01 00:00:00\","
                + "\"signUpEndTime\":\"2099-01-30 00:00:00\",\"eventStartTime\":\"2099-02-01 09:00:00\",\"eventEndTime\":\"2099-02-01 12:00:00\",\"eventDetail\":\"<p>x</p>\"%s}";
        ok(op.post("/operation/event/insertEvent", JSON.parse(String.format(event, "沙龙", 20, ""))));
        ok(op.post("/operation/event/insertEvent", JSON.parse(String.format(event, "讲座", 10, ""))));
        // The paged list and the plain shop list must both see the two new events.
        assertEquals(2, ((JSONObject) ok(op.post("/operation/event/findEventList", JSON.parse("{\"shopId\":\"" + shop + "\",\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records").size());
        assertEquals(2, ((JSONArray) ok(op.get("/operation/event/findShopEventList?shopId={s}", shop))).size());
        assertEquals(2, ((JSONArray) ok(op.get("/operation/event/findPublishedEventList?shopId={s}", shop))).size());
        // Events are addressed by view_id, not id, and the tag keeps this lookup to this run's
        // row.
        String salon = jdbc.queryForObject("SELECT view_id FROM event WHERE event_name = ?", String.class, "沙龙" + fx.tag);
        assertEquals(20, ((JSONObject) ok(op.get("/operation/event/getEventByld?viewId={v}", salon))).getIntValue("peopleNum"));
        // An unknown viewId gives the failure message in msg instead of an error.
        assertEquals("查询失败", op.get("/operation/event/getEventByld?viewId=-1").getString("msg"));
        ok(op.post("/operation/event/updateEvent", JSON.parse(String.format(event, "健康沙龙", 30, ",\"viewId\":\"" + salon + "\""))));
        // Cancelled (6), it is no longer among the published ones.
        ok(op.get("/operation/event/updateEventStatus?viewId={v}&status=6", salon));
        // Name, head count and status 6 are checked together in one joined string.
        assertEquals("健康沙龙" + fx.tag + "|30|6", jdbc.queryForObject("SELECT CONCAT_WS('|', event_name, people_num, status) FROM event WHERE view_id = ?", String.class, salon));
        assertEquals(1, ((JSONArray) ok(op.get("/operation/event/findPublishedEventList?shopId={s}", shop))).size());
        ok(op.get("/operation/event/deleteEventById?viewId={v}", salon));
        // After the delete, the shop's full list holds only the lecture.
        assertEquals(1, ((JSONArray) ok(op.get("/operation/event/findShopEventList?shopId={s}", shop))).size());
    }
}
