/*
 * Exercises the customer's health-materials calls and the journey records they leave, over HTTP,
 * and reads some checks back through JDBC. The test uploads two materials, lists and filters them,
 * and reads one in detail. It then updates that material so its files are replaced, deletes it,
 * adds a journey record by hand and counts journey records by type. material builds the body for
 * both upload and update: a null id means a new material, and a set id names the one to change.
 * The finally block deletes file rows before their materials, then the journey rows, then the
 * customer.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, the customer's health materials, and the journey they leave: /user/healthInformation/uploadMaterials
 * (two, with files), getHealthInfoPage (all, then by file type), getHealthInfoDetails (once with an unknown id),
 * updateHealthInfo (the files are replaced), delHealthInfoDetails; /user/customerJourneyRecord/insertCustomerJourneyRecord,
 * findCustomerJourneyRecordList (the materials' records are type 9).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HealthMaterialsJourneyTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void materialsAreUploadedListedChangedAndDeletedAndJourneyRecorded() {
        UserCalls user = new UserCalls(rest, jdbc);
        try {
            // The first material has file type 1 and two files, and the second has type 2 and one
            // file; the detail and the type-filter checks below rely on those counts.
            ok(user.post("/user/healthInformation/uploadMaterials", material(user, null, "体检报告", 1, "a.png", "b.png")));
            ok(user.post("/user/healthInformation/uploadMaterials", material(user, null, "化验单", 2, "c.png")));
            JSONObject page = (JSONObject) ok(user.get("/user/healthInformation/getHealthInfoPage?customerId={c}&pageIndex=1&pageSize=10", user.id));
            assertEquals(2, page.getIntValue("total"));
            // fileType=2 leaves only 化验单.
            JSONArray byType = ((JSONObject) ok(user.get("/user/healthInformation/getHealthInfoPage?customerId={c}&fileType=2&pageIndex=1&pageSize=10", user.id)))
                    .getJSONArray("records");
            assertEquals(1, byType.size());
            assertEquals("化验单", byType.getJSONObject(0).getString("name"));
            // The upload's answer is not read for an id; the id comes from the table by customer
            // and name.
            long report = jdbc.queryForObject("SELECT id FROM health_materials WHERE customer_id = ? AND name = '体检报告'", Long.class, user.id);

            JSONObject detail = (JSONObject) ok(user.get("/user/healthInformation/getHealthInfoDetails?id={id}", report));
            assertEquals(2, detail.getJSONArray("healthMaterialsFileEntityList").size());
            // An unknown id yields no data rather than an error message.
            assertNull(ok(user.get("/user/healthInformation/getHealthInfoDetails?id=-1")));

            // Passing the report's id makes this an update to a new name, file type 3 and the
            // single file d.png.
            ok(user.post("/user/healthInformation/updateHealthInfo", material(user, report, "年度体检报告", 3, "d.png")));
            detail = (JSONObject) ok(user.get("/user/healthInformation/getHealthInfoDetails?id={id}", report));
            assertEquals("年度体检报告", detail.getString("name"));
            assertEquals(3, detail.getIntValue("fileType"));
            // Only d.png stays active, so the material's two earlier files no longer have is_del
            // 0.
            assertEquals(List.of("http://files/d.png"), jdbc.queryForList("SELECT file_url FROM health_materials_file WHERE health_materials_id = ? AND is_del = 0", String.class, report));

            assertEquals(Boolean.TRUE, ok(user.get("/user/healthInformation/delHealthInfoDetails?id={id}", report)));
            // The deleted material drops out of the page, leaving only 化验单.
            assertEquals(1, ((JSONObject) ok(user.get("/user/healthInformation/getHealthInfoPage?customerId={c}&pageIndex=1&pageSize=10", user.id))).getIntValue("total"));
            // Deleting the material also leaves none of its files active.
            assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM health_materials_file WHERE health_materials_id = ? AND is_del = 0", Integer.class, report));

            JSONObject journey = new JSONObject();
            journey.put("customerId", user.id);
            journey.put("type", 1);
            journey.put("dataDetail", "{\"note\":\"到店\"}");
            journey.put("dataTime", "2026-12-01 10:00:00");
            assertEquals(Boolean.TRUE, ok(user.post("/user/customerJourneyRecord/insertCustomerJourneyRecord", journey)));
            JSONObject find = JSON.parseObject("{\"customerId\":" + user.id + ",\"typeList\":[9],\"pageIndex\":1,\"pageSize\":10}");
            JSONArray materials = ((JSONObject) ok(user.post("/user/customerJourneyRecord/findCustomerJourneyRecordList", find))).getJSONArray("records");
            // The three type 9 records come from the material calls above; the journey record
            // added here is type 1 and is not among them.
            assertEquals(3, materials.size());
            find.remove("typeList");
            // Without the type filter, the total is the three type 9 records plus the type 1
            // record.
            assertEquals(4, ((JSONObject) ok(user.post("/user/customerJourneyRecord/findCustomerJourneyRecordList", find))).getIntValue("total"));
        } finally {
            // Files go first because they are found through their materials by customer, and that
            // subquery needs the material rows to still exist.
            jdbc.update("DELETE FROM health_materials_file WHERE health_materials_id IN (SELECT id FROM health_materials WHERE customer_id = ?)", user.id);
            jdbc.update("DELETE FROM health_materials WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM customer_journey_record WHERE customer_id = ?", user.id);
            user.remove();
        }
    }

    private static JSONObject material(UserCalls user, Long id, String name, int fileType, String... files) {
        JSONObject dto = new JSONObject();
        dto.put("id", id);
        dto.put("customerId", user.id);
        // The telephone is sent as the string form of the customer's phone.
        dto.put("telephone", String.valueOf(user.phone));
        dto.put("name", name);
        dto.put("fileType", fileType);
        dto.put("acquireTime", "2026-12-01 10:00:00");
        JSONArray list = new JSONArray();
        for (String file : files) {
            list.add(JSON.parseObject("{\"fileName\":\"" + file + "\",\"fileUrl\":\"http://files/" + file + "\"}"));
        }
        dto.put("healthMaterialsFileDTOList", list);
        return dto;
    }
}
