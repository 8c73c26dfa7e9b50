/*
 * Drives the catalogue endpoints of the operation end through a signed-in HTTP client and checks
 * both the JSON replies and the database rows behind them. Every entity created carries the
 * instance's tag at the end of its name. Page queries filtered by that tag therefore see this
 * run's rows, and the ids that later requests need are read back from the database by name. The
 * single test runs in a fixed order: brands, background categories, front categories, goods,
 * health services, then packages, each step reusing ids from earlier ones. A finally block deletes
 * every row whose name ends with the tag.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, the catalogue, signed in through /operation/loginInfo/operationLogin: brands
 * (/operation/commerce/brand/save, update, page, detail, delete), background categories (backgroundCategory/save,
 * validSort, page, update, updateStatus, delete), front categories (frontCategory/save, validSort, page, detail,
 * update, updateStatus, delete), goods (goods/save, page, detail, update, delete), health services
 * (healthService/save, page, detail, update, delete) and packages (package/save, page, detail, update,
 * updateFrontType, updatePutaway, totalNum).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CatalogueJobTest {

    /**
     * Client bound to the random port the application starts on; OperationCalls.signIn wraps it.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Reads back ids and counters that the HTTP replies are not checked for, and does the cleanup
     * in the finally block.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Up to nine digits taken from the nanosecond clock and appended to every name, so that
     * name=tag filters and the LIKE '%tag' cleanup aim at the rows of this run.
     */
    private final String tag = Long.toString(System.nanoTime() % 1_000_000_000L);

    /**
     * Sort value for the root background category and the first front category, offset by 100000
     * and varied by the clock so it is unlikely to meet a sort value already stored; the second
     * front category uses sort + 1.
     */
    private final int sort = 100_000 + (int) (System.nanoTime() % 800_000);

    /**
     * One test, so that the steps share ids in order; a failure partway through still reaches the
     * finally cleanup.
     */
    @Test
    void brandsCategoriesGoodsServicesAndPackages() {
        OperationCalls op = OperationCalls.signIn(rest);
        try {
            // Two brands with different prefixes, so both match the name=tag filter of the page
            // call below.
            ok(op.post("/operation/commerce/brand/save", JSON.parse("{\"brandName\":\"甲" + tag + "\"}")));
            ok(op.post("/operation/commerce/brand/save", JSON.parse("{\"brandName\":\"乙" + tag + "\"}")));
            // A save that carries an id is refused with the expected message instead of being
            // treated as an update; renames go through /update.
            assertEquals("参数错误！", op.post("/operation/commerce/brand/save", JSON.parse("{\"id\":1,\"brandName\":\"丙" + tag + "\"}")).getString("msg"));
            assertEquals(2, ((JSONObject) ok(op.get("/operation/commerce/brand/page?name={n}&pageIndex=1&pageSize=10", tag))).getJSONArray("records").size());
            // Save replies are only passed through ok, so ids come from the table; MAX(id) picks
            // the newest row if a name repeats.
            long brandA = id("brand", "brand_name", "甲" + tag);
            long brandB = id("brand", "brand_name", "乙" + tag);
            ok(op.post("/operation/commerce/brand/update", JSON.parse("{\"id\":" + brandA + ",\"brandName\":\"甲乙" + tag + "\"}")));
            assertEquals("甲乙" + tag, ((JSONObject) ok(op.get("/operation/commerce/brand/detail?id={id}", brandA))).getString("brandName"));

            ok(op.post("/operation/commerce/backgroundCategory/save", JSON.parse("{\"name\":\"药" + tag + "\",\"parentId\":0,\"topId\":0,\"sort\":" + sort + ",\"status\":1}")));
            long root = id("background_category", "name", "药" + tag);
            // The root was saved with topId 0, yet its stored top_id equals its own id, so a root
            // counts as its own top.
            assertEquals(root, jdbc.queryForObject("SELECT top_id FROM background_category WHERE id = ?", Long.class, root));
            // The child names the root both as parent and as top.
            ok(op.post("/operation/commerce/backgroundCategory/save", JSON.parse("{\"name\":\"中药" + tag + "\",\"parentId\":" + root + ",\"topId\":" + root + ",\"sort\":1,\"status\":1}")));
            long child = id("background_category", "name", "中药" + tag);
            // Among roots (parentId 0) the root's sort is now taken, so validSort reports a
            // duplicate.
            assertEquals("排序值重复！", op.get("/operation/commerce/backgroundCategory/validSort?parentId=0&sort={s}", sort).getString("msg"));
            JSONObject roots = (JSONObject) ok(op.get("/operation/commerce/backgroundCategory/page?name={n}&pageIndex=1&pageSize=10", "药" + tag));
            // Roots come back with their children nested; the name filter leaves one root with one
            // child, so the first child of the first record is the one just saved.
            assertEquals(child, roots.getJSONArray("records").getJSONObject(0).getJSONArray("children").getJSONObject(0).getLongValue("id"));
            ok(op.post("/operation/commerce/backgroundCategory/update", JSON.parse("{\"id\":" + child + ",\"name\":\"中成药" + tag + "\",\"parentId\":" + root + ",\"topId\":" + root + ",\"sort\":1,\"status\":1}")));
            // Status changes go through a GET with the new value in the query; the row is checked
            // directly below.
            ok(op.get("/operation/commerce/backgroundCategory/updateStatus?id={id}&status=0", child));
            assertEquals(0, jdbc.queryForObject("SELECT status FROM background_category WHERE id = ?", Integer.class, child));

            // Front categories have no parent, so validSort below takes only the sort value.
            ok(op.post("/operation/commerce/frontCategory/save", JSON.parse("{\"name\":\"热" + tag + "\",\"sort\":" + sort + ",\"status\":1}")));
            ok(op.post("/operation/commerce/frontCategory/save", JSON.parse("{\"name\":\"荐" + tag + "\",\"sort\":" + (sort + 1) + ",\"status\":1}")));
            assertEquals("排序值重复！", op.get("/operation/commerce/frontCategory/validSort?sort={s}", sort).getString("msg"));
            assertEquals(2, ((JSONObject) ok(op.get("/operation/commerce/frontCategory/page?name={n}&pageIndex=1&pageSize=10", tag))).getJSONArray("records").size());
            long front = id("front_category", "name", "热" + tag);
            long front2 = id("front_category", "name", "荐" + tag);
            // The rename keeps sort + 1, so it does not collide with the other front category's
            // sort.
            ok(op.post("/operation/commerce/frontCategory/update", JSON.parse("{\"id\":" + front2 + ",\"name\":\"精选" + tag + "\",\"sort\":" + (sort + 1) + ",\"status\":1}")));
            assertEquals("精选" + tag, ((JSONObject) ok(op.get("/operation/commerce/frontCategory/detail?id={id}", front2))).getString("name"));
            // Only front2 is disabled; front keeps status 1 and receives the packages later.
            ok(op.get("/operation/commerce/frontCategory/updateStatus?id={id}&status=0", front2));

            // Goods count on their brand.
            String cat = root + "-" + child;
            // backCatPath joins root and child with a hyphen, e.g. "12-34" for root 12 and child
            // 34; both goods go under brandA and the child category.
            ok(op.post("/operation/commerce/goods/save", JSON.parse("{\"goodsName\":\"丸" + tag + "\",\"goodsBrand\":" + brandA + ",\"backstageType\":" + child + ",\"backCatPath\":\"" + cat + "\",\"price\":39.9,\"costPrice\":20,\"sku\":\"G1" + tag + "\"}")));
            ok(op.post("/operation/commerce/goods/save", JSON.parse("{\"goodsName\":\"散" + tag + "\",\"goodsBrand\":" + brandA + ",\"backstageType\":" + child + ",\"backCatPath\":\"" + cat + "\",\"price\":59,\"costPrice\":30,\"sku\":\"G2" + tag + "\"}")));
            // brand.goods_num follows the goods saved under the brand: two saves give 2.
            assertEquals(2, jdbc.queryForObject("SELECT goods_num FROM brand WHERE id = ?", Integer.class, brandA));
            // brandIdList takes both brand ids comma-separated, e.g. "5,6"; both goods sit under
            // brandA and match.
            assertEquals(2, ((JSONObject) ok(op.get("/operation/commerce/goods/page?name={n}&brandIdList={b}&pageIndex=1&pageSize=10", tag, brandA + "," + brandB))).getJSONArray("records").size());
            long goods = id("goods", "goods_name", "散" + tag);
            // The detail reply is sent back as the update body with only brand and price changed,
            // so the other fields keep their stored values.
            JSONObject goodsDetail = (JSONObject) ok(op.get("/operation/commerce/goods/detail?id={id}", goods));
            goodsDetail.put("goodsBrand", brandB);
            goodsDetail.put("price", 49);
            ok(op.post("/operation/commerce/goods/update", goodsDetail));
            // Moving 散 to brandB raises its goods_num from 0 to 1 and leaves brandA at 1.
            assertEquals(1, jdbc.queryForObject("SELECT goods_num FROM brand WHERE id = ?", Integer.class, brandB));
            ok(op.get("/operation/commerce/goods/delete?id={id}", id("goods", "goods_name", "丸" + tag)));
            // brandA had 2, lost 散 to brandB (1 left) and now loses 丸 by delete, which gives 0.
            assertEquals(0, jdbc.queryForObject("SELECT goods_num FROM brand WHERE id = ?", Integer.class, brandA));

            ok(op.post("/operation/commerce/healthService/save", service("体检" + tag, 199, cat)));
            ok(op.post("/operation/commerce/healthService/save", service("理疗" + tag, 99, cat)));
            assertEquals(2, ((JSONObject) ok(op.get("/operation/commerce/healthService/page?name={n}&pageIndex=1&pageSize=10", tag))).getJSONArray("records").size());
            long service = id("health_service", "service_name", "体检" + tag);
            // Same round trip as for goods: fetch the detail, change the price, post it back.
            JSONObject serviceDetail = (JSONObject) ok(op.get("/operation/commerce/healthService/detail?id={id}", service));
            serviceDetail.put("price", 299);
            ok(op.post("/operation/commerce/healthService/update", serviceDetail));
            // The price column is read as an Integer, which matches the whole price 299.
            assertEquals(299, jdbc.queryForObject("SELECT price FROM health_service WHERE id = ?", Integer.class, service));
            // Only 体检 remains; its id is the content of both packages below.
            ok(op.get("/operation/commerce/healthService/delete?id={id}", id("health_service", "service_name", "理疗" + tag)));

            // Packages count on their front category and carry their contents.
            ok(op.post("/operation/commerce/package/save", pack("套餐甲" + tag, front, service, 399)));
            // Both packages use front and the remaining service, so front_category.package_num
            // reaches 2.
            ok(op.post("/operation/commerce/package/save", pack("套餐乙" + tag, front, service, 499)));
            assertEquals(2, jdbc.queryForObject("SELECT package_num FROM front_category WHERE id = ?", Integer.class, front));
            // Unlike the other page endpoints, package/page takes its name filter in a JSON body
            // while paging stays in the query string.
            assertEquals(2, ((JSONObject) ok(op.post("/operation/commerce/package/page?pageIndex=1&pageSize=10", JSON.parse("{\"name\":\"" + tag + "\"}")))).getJSONArray("records").size());
            long pack = id("package", "package_name", "套餐甲" + tag);
            assertEquals("套餐甲" + tag, ((JSONObject) ok(op.get("/operation/commerce/package/detail?id={id}", pack))).getString("packageName"));
            // update needs the whole package body, rebuilt with pack() plus the id; price 459
            // replaces 399.
            JSONObject change = pack("套餐甲" + tag, front, service, 459);
            change.put("id", pack);
            ok(op.post("/operation/commerce/package/update", change));
            assertEquals(459, jdbc.queryForObject("SELECT price FROM package WHERE id = ?", Integer.class, pack));
            ok(op.get("/operation/commerce/package/updateFrontType?id={id}&status=2", pack));
            // With putaway set to 0 the package counts as delisted, which the totalNum check below
            // relies on.
            ok(op.get("/operation/commerce/package/updatePutaway?id={id}&status=0", pack));
            assertEquals(0, jdbc.queryForObject("SELECT putaway FROM package WHERE id = ?", Integer.class, pack));
            JSONObject total = (JSONObject) ok(op.get("/operation/commerce/package/totalNum"));
            // At least this package is delisted, so the delist counter is 1 or more.
            assertFalse(total.getLongValue("delist") < 1);
            // A lookup of id -1 answers with success false, so the reply is read directly instead
            // of through ok.
            assertFalse(op.get("/operation/commerce/package/detail?id=-1").getBooleanValue("success"));

            // front2 has no packages, so its delete goes through.
            ok(op.get("/operation/commerce/frontCategory/delete?id={id}", front2));
            // The child category is still used by the remaining good and service, so its delete is
            // refused with the expected message.
            assertEquals("有管理的产品或服务，无法删除！", op.get("/operation/commerce/backgroundCategory/delete?id={id}", child).getString("msg"));
            ok(op.get("/operation/commerce/brand/delete?id={id}", brandB));
            // Brand delete is soft: the row stays with is_del 1, although brandB still has one
            // good.
            assertEquals(1, jdbc.queryForObject("SELECT is_del FROM brand WHERE id = ?", Integer.class, brandB));
        } finally {
            // Package child rows go first, selected through the package names, then the packages,
            // services, goods, categories and brands; every name ends with tag, so LIKE '%tag'
            // matches the rows of this run.
            jdbc.update("DELETE FROM package_detail WHERE package_id IN (SELECT id FROM package WHERE package_name LIKE ?)", "%" + tag);
            jdbc.update("DELETE FROM package_picture WHERE package_id IN (SELECT id FROM package WHERE package_name LIKE ?)", "%" + tag);
            jdbc.update("DELETE FROM package_shop WHERE package_id IN (SELECT id FROM package WHERE package_name LIKE ?)", "%" + tag);
            jdbc.update("DELETE FROM package WHERE package_name LIKE ?", "%" + tag);
            jdbc.update("DELETE FROM health_service WHERE service_name LIKE ?", "%" + tag);
            jdbc.update("DELETE FROM goods WHERE goods_name LIKE ?", "%" + tag);
            jdbc.update("DELETE FROM front_category WHERE name LIKE ?", "%" + tag);
            jdbc.update("DELETE FROM background_category WHERE name LIKE ?", "%" + tag);
            jdbc.update("DELETE FROM brand WHERE brand_name LIKE ?", "%" + tag);
        }
    }

    /**
     * Table and column are joined into the SQL text, so only fixed names from this class go there,
     * while the value is bound; MAX(id) yields null when nothing matches, and unboxing it to long
     * then throws.
     */
    private long id(String table, String column, String value) {
        return jdbc.queryForObject("SELECT MAX(id) FROM " + table + " WHERE " + column + " = ?", Long.class, value);
    }

    /**
     * Every service shares the sku "S" plus tag, cost 50 and the same duration and service
     * settings; only name, price and category path vary.
     */
    private JSONObject service(String name, int price, String backCatPath) {
        return JSON.parseObject("{\"serviceName\":\"" + name + "\",\"serviceType\":1,\"backCatPath\":\"" + backCatPath + "\",\"price\":" + price + ",\"costPrice\":50,\"sku\":\"S" + tag
                + "\",\"serviceDuration\":\"60\",\"serviceDurationUnit\":1,\"serviceWay\":1,\"personnelService\":1,\"deviceService\":0}");
    }

    /**
     * Static because it uses no instance state; the package content lists the one service with
     * serviceNum 2, and the package is bound to shop 1 and put away on save.
     */
    private static JSONObject pack(String name, long frontType, long serviceId, int price) {
        return JSON.parseObject("{\"packageName\":\"" + name + "\",\"title\":\"年度体检\",\"packageType\":1,\"firstPictureCarousel\":0,\"packageImgList\":[\"a.png\"],"
                + "\"frontType\":" + frontType + ",\"frontShow\":1,\"packagePeriod\":1,\"periodUnit\":3,\"ifNotExpire\":0,\"shopType\":1,\"shopIdList\":[1],"
                + "\"price\":" + price + ",\"costPrice\":200,\"crossedPrice\":599,\"logisticsSupport\":0,\"packageDetail\":\"<p>x</p>\",\"pointConvertMember\":0,"
                + "\"giftGrowthValue\":10,\"putaway\":1,\"packageContentDTOList\":[{\"benefitsId\":" + serviceId + ",\"benefitsType\":1,\"serviceNum\":2,\"ifUnLimitNum\":0}]}");
    }
}
