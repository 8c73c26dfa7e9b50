/*
 * Checks the read-only endpoints the app uses for banners, dictionaries and areas. Each test
 * builds a UserCalls from the rest template and JdbcTemplate and uses its phone value to make its
 * own rows unique. It inserts operation data with JdbcTemplate, calls endpoints through user.get
 * or user.post, and unwraps each reply with ok. In finally it deletes its rows and calls
 * user.remove.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, what the app reads to draw its pages; the operation data is added by the test.
 * /user/banner/getBannerInfo (the valid banners of a position in order); /user/dict/selectSysDictList,
 * batchSysDictList and the same under /user/common (two types); /user/common/area/fetchAllAreasRecursively
 * (provinces, then a province's cities), findAreasList (the three levels), findNameByAdCode (once with an unknown
 * code), findNameById.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BannerDictAreaTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void bannersOfAPositionInOrder() {
        UserCalls user = new UserCalls(rest, jdbc);
        // Maps the phone into the range 100000 to 899999. For example, 13412345678 mod 800000 is
        // 345678, which gives position 445678.
        int position = (int) (100_000 + user.phone % 800_000);
        try {
            // Parameters in order: name, position, banner_no, days before now the validity starts,
            // days after now it ends. Status is 1 and if_default is 2.
            String insert = "INSERT INTO banner (banner_name, banner_position, banner_no, banner_img, banner_validate_start, banner_validate_end, banner_status, if_default, is_del)"
                    + " VALUES (?, ?, ?, 'http://img/b.png', NOW() - INTERVAL ? DAY, NOW() + INTERVAL ? DAY, 1, 2, 0)";
            jdbc.update(insert, "第二", position, 2, 1, 1);
            jdbc.update(insert, "第一", position, 1, 1, 1);
            // Valid from three days ago until one day before now, so it has already expired.
            jdbc.update(insert, "已过期", position, 0, 3, -1);
            JSONArray banners = (JSONArray) ok(user.get("/user/banner/getBannerInfo?bannerPosition={p}", position));
            // Only the two valid banners come back, ordered by banner_no rather than by insert
            // order.
            assertEquals(2, banners.size());
            assertEquals("第一", banners.getJSONObject(0).getString("bannerName"));
            assertEquals("第二", banners.getJSONObject(1).getString("bannerName"));
            // The end time must be formatted as yyyy-MM-dd HH:mm:ss.
            assertTrue(banners.getJSONObject(0).getString("bannerValidateEnd").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"),
                    banners.toJSONString());
            // the home position (1), without a valid banner, shows its own default, though another position has one too
            String fallback = "INSERT INTO banner (banner_name, banner_position, banner_no, banner_img, banner_status, if_default, is_del) VALUES (?, ?, 0, 'http://img/d.png', 1, 1, 0)";
            jdbc.update(fallback, "默认" + user.phone, 1);
            jdbc.update(fallback, "他处默认", position);
            banners = (JSONArray) ok(user.get("/user/banner/getBannerInfo?bannerPosition=1"));
            // Position 1 must return its own default first, not the default inserted at the test
            // position.
            assertEquals("默认" + user.phone, banners.getJSONObject(0).getString("bannerName"));
        } finally {
            // The position-1 default is matched by name because the position filter does not reach
            // it.
            jdbc.update("DELETE FROM banner WHERE banner_position = ? OR banner_name = ?", position, "默认" + user.phone);
            user.remove();
        }
    }

    @Test
    void dictionariesByTypeAndInBatch() {
        UserCalls user = new UserCalls(rest, jdbc);
        // Prefixing the phone gives two dictionary types unique to this run.
        String blood = "B" + user.phone;
        String diet = "D" + user.phone;
        try {
            String insert = "INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, sort, is_del) VALUES (?, ?, ?, ?, ?, 0)";
            jdbc.update(insert, blood, "血型", "1", "A型", 1);
            jdbc.update(insert, blood, "血型", "2", "B型", 2);
            jdbc.update(insert, diet, "饮食", "1", "清淡", 1);
            // Both bases must answer identically.
            for (String base : new String[] {"/user/dict", "/user/common"}) {
                JSONArray types = (JSONArray) ok(user.get(base + "/selectSysDictList?type={t}", blood));
                assertEquals(2, types.size());
                assertTrue(types.toJSONString().contains("B型"));
                // typeList is repeated for each type, and the reply is an object keyed by type
                // name.
                JSONObject batch = (JSONObject) ok(user.post(base + "/batchSysDictList?typeList={a}&typeList={b}", null, blood, diet));
                assertEquals(2, batch.getJSONArray(blood).size());
                assertEquals("清淡", batch.getJSONArray(diet).getJSONObject(0).getString("dictLabel"));
            }
        } finally {
            jdbc.update("DELETE FROM sys_dict WHERE type IN (?, ?)", blood, diet);
            user.remove();
        }
    }

    @Test
    void areasByLevelAndName() {
        UserCalls user = new UserCalls(rest, jdbc);
        String province = "P" + user.phone;
        try {
            // Builds a small tree: province P+phone, cities +01 and +02, and district +0101 under
            // the first city.
            jdbc.update("INSERT INTO areas (adcode, parent_adcode, name, level) VALUES (?, NULL, '测试省', 'province'), (?, ?, '甲市', 'city'), (?, ?, '乙市', 'city'),"
                    + " (?, ?, '丙区', 'district')", province, province + "01", province, province + "02", province, province + "0101", province + "01");
            assertTrue(((JSONArray) ok(user.get("/user/common/area/fetchAllAreasRecursively"))).toJSONString().contains(province));
            // Given a province adcode, the endpoint returns its two cities, 甲市 first.
            JSONArray cities = (JSONArray) ok(user.get("/user/common/area/fetchAllAreasRecursively?adcode={a}", province));
            assertEquals(2, cities.size());
            assertEquals("甲市", cities.getJSONObject(0).getString("name"));
            JSONArray tree = (JSONArray) ok(user.get("/user/common/area/findAreasList"));
            JSONObject mine = null;
            for (int i = 0; i < tree.size(); i++) {
                if (province.equals(tree.getJSONObject(i).getString("adcode"))) {
                    mine = tree.getJSONObject(i);
                }
            }
            // Each level nests its children under "districts": the province's first city holds 丙区
            // as its first district.
            assertEquals("丙区", mine.getJSONArray("districts").getJSONObject(0).getJSONArray("districts").getJSONObject(0).getString("name"));
            assertEquals("乙市", ok(user.get("/user/common/area/findNameByAdCode?adcode={a}", province + "02")));
            // An unknown adcode answers an empty string, not an error.
            assertEquals("", ok(user.get("/user/common/area/findNameByAdCode?adcode={a}", province + "99")));
            long id = jdbc.queryForObject("SELECT id FROM areas WHERE adcode = ?", Long.class, province + "0101");
            assertEquals("丙区", ok(user.get("/user/common/area/findNameById?id={id}", id)));
        } finally {
            // A LIKE on the province prefix removes all four area rows.
            jdbc.update("DELETE FROM areas WHERE adcode LIKE ?", province + "%");
            user.remove();
        }
    }
}
