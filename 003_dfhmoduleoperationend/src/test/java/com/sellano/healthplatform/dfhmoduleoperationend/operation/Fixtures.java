package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.ThreadLocalRandom;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * What the operation end's jobs start from, made with a tag of the run in every name: a shop with its organisation and
 * a customer with a family (plain rows), a health service and a package on sale (through the catalogue's endpoints).
 */
final class Fixtures {

    private final JdbcTemplate jdbc;

    final String tag = Long.toString(System.nanoTime() % 1_000_000_000L);

    Fixtures(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    /** A new organisation under the seeded one with its shop; answers the organisation's id. */
    long shop() {
        jdbc.update("INSERT INTO sys_organization (view_id, name, org_code, parent_id, parent_ids, node, if_shop, status, is_del) VALUES (?, ?, ?, 1, '0,1', 2, 1, 1, 0)",
                "V" + tag, "店" + tag, "ORG" + tag);
        long org = jdbc.queryForObject("SELECT MAX(id) FROM sys_organization WHERE org_code = ?", Long.class, "ORG" + tag);
        // Numbered next in the shops' MD00001 sequence, as the shop endpoint numbers them.
        String number = jdbc.queryForObject("SELECT CONCAT('MD', LPAD(COALESCE(MAX(CAST(SUBSTRING(shop_num, 3, 5) AS UNSIGNED)), 0) + 1, 5, '0')) FROM shop"
                + " WHERE shop_num LIKE 'MD_____'", String.class);
        jdbc.update("INSERT INTO shop (shop_name, shop_num, sys_organization_id, status, is_del) VALUES (?, ?, ?, 1, 0)", "店" + tag, number, org);
        return org;
    }

    /** A new customer in a family of its own; answers the customer's id. */
    long customer(String name) {
        jdbc.update("INSERT INTO family (consume_value, total_consume_value, is_del) VALUES (0, 0, 0)");
        long family = jdbc.queryForObject("SELECT MAX(id) FROM family", Long.class);
        jdbc.update("INSERT INTO customer (family_id, name, telephone, consume_value, is_del) VALUES (?, ?, ?, 0, 0)",
                family, name + tag, 13900000000L + ThreadLocalRandom.current().nextInt(100000000));
        return jdbc.queryForObject("SELECT id FROM customer WHERE family_id = ?", Long.class, family);
    }

    /** A front category shown at the till; answers its id. */
    long frontCategory() {
        jdbc.update("INSERT INTO front_category (name, sort, status, package_num, is_del) VALUES (?, ?, 1, 0, 0)", "类" + tag, 100_000 + ThreadLocalRandom.current().nextInt(800_000));
        return jdbc.queryForObject("SELECT MAX(id) FROM front_category WHERE name = ?", Long.class, "类" + tag);
    }

    /** A health service saved at the catalogue under a background category of its own ("-" joins a path); answers its id. */
    long service(OperationCalls op, int price) {
        jdbc.update("INSERT INTO background_category (name, parent_id, top_id, sort, status, is_del) VALUES (?, 0, 0, 1, 1, 0)", "服务类" + tag);
        long category = jdbc.queryForObject("SELECT MAX(id) FROM background_category WHERE name = ?", Long.class, "服务类" + tag);
        ok(op.post("/operation/commerce/healthService/save", JSON.parse("{\"serviceName\":\"服务" + tag + "\",\"serviceType\":1,\"backCatPath\":\"" + category + "\",\"price\":" + price
                + ",\"costPrice\":50,\"sku\":\"S" + tag + "\",\"serviceDuration\":\"60\",\"serviceDurationUnit\":1,\"serviceWay\":1,\"personnelService\":1,\"deviceService\":0}")));
        return jdbc.queryForObject("SELECT MAX(id) FROM health_service WHERE service_name = ?", Long.class, "服务" + tag);
    }

    /** A package on sale in every shop holding the service twice; answers its id. */
    long pack(OperationCalls op, long frontCategory, long service, int price) {
        ok(op.post("/operation/commerce/package/save", JSON.parse("{\"packageName\":\"套餐" + tag + "\",\"title\":\"年度体检\",\"packageType\":1,\"firstPictureCarousel\":0,"
                + "\"packageImgList\":[\"a.png\"],\"frontType\":" + frontCategory + ",\"frontShow\":1,\"packagePeriod\":1,\"periodUnit\":3,\"ifNotExpire\":0,\"shopType\":1,"
                + "\"price\":" + price + ",\"costPrice\":200,\"crossedPrice\":599,\"logisticsSupport\":0,\"packageDetail\":\"<p>x</p>\",\"pointConvertMember\":0,"
                + "\"giftGrowthValue\":10,\"putaway\":1,\"packageContentDTOList\":[{\"benefitsId\":" + service + ",\"benefitsType\":1,\"serviceNum\":2,\"ifUnLimitNum\":0}]}")));
        return jdbc.queryForObject("SELECT MAX(id) FROM package WHERE package_name = ?", Long.class, "套餐" + tag);
    }

    /** Goods of a brand of their own saved at the catalogue; answers their id. */
    long goods(OperationCalls op, String name, int costPrice) {
        ok(op.post("/operation/commerce/brand/save", JSON.parse("{\"brandName\":\"牌" + name + tag + "\"}")));
        long brand = jdbc.queryForObject("SELECT MAX(id) FROM brand WHERE brand_name = ?", Long.class, "牌" + name + tag);
        ok(op.post("/operation/commerce/goods/save", JSON.parse("{\"goodsName\":\"" + name + tag + "\",\"goodsBrand\":" + brand + ",\"backstageType\":2,\"backCatPath\":\"1-" + tag
                + "\",\"price\":" + (costPrice * 2) + ",\"costPrice\":" + costPrice + ",\"sku\":\"G" + name + tag + "\"}")));
        return jdbc.queryForObject("SELECT MAX(id) FROM goods WHERE goods_name = ?", Long.class, name + tag);
    }

    /**
     * A salesperson (position 5, the one the salesmen's work plan lists) working in the organisation's shop, with the
     * position in the position dictionary (sys_dict type 7, which the staff views read and nothing seeds); answers the
     * staff id.
     */
    long salesperson(long org) {
        jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, is_del) SELECT '7', '职位', '5', '健康规划师', 0 FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM sys_dict WHERE type = '7' AND dict_value = '5' AND is_del = 0)");
        long phone = 13600000000L + ThreadLocalRandom.current().nextInt(100000000);
        jdbc.update("INSERT INTO staff (staff_name, phone, enable, shop_id, position_id, is_del) VALUES (?, ?, 1, ?, 5, 0)", "销售" + tag, phone, org);
        long staff = jdbc.queryForObject("SELECT id FROM staff WHERE phone = ?", Long.class, phone);
        jdbc.update("INSERT INTO staff_shop (staff_id, shop_id, is_del) VALUES (?, ?, 0)", staff, org);
        return staff;
    }
}
