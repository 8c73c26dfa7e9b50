package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Two helpers of the operation end's catalogue work, signed in through /operation/loginInfo/operationLogin: the goods'
 * pinyin written again from their names (/operation/commerce/goods/goodsNameInitialPinyin: the initials, and every
 * reading of the name comma-joined) and a video uploaded for the goods' pages (/operation/file/uploadVideo, served back
 * from the storage stand-in).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class GoodsPinyinVideoJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void goodsPinyinWrittenAgain() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long pills = fx.goods(op, "地黄丸", 20);
        long tea = fx.goods(op, "菊花茶", 10);
        jdbc.update("UPDATE goods SET goods_name_initial_pinyin = NULL, goods_name_pinyin = NULL WHERE id IN (?, ?)", pills, tea);

        ok(op.get("/operation/commerce/goods/goodsNameInitialPinyin"));
        assertEquals("dhw" + fx.tag + "|dihuangwan" + fx.tag + ",dehuangwan" + fx.tag, pinyin(pills));
        assertEquals("jhc" + fx.tag + "|juhuacha" + fx.tag, pinyin(tea));
    }

    @Test
    void videoUploaded() {
        OperationCalls op = OperationCalls.signIn(rest);
        byte[] video = ("video " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        String url = (String) ok(op.upload("/operation/file/uploadVideo", "intro.mp4", video));
        assertArrayEquals(video, rest.getForObject(url, byte[].class));
    }

    private String pinyin(long goods) {
        return jdbc.queryForObject("SELECT CONCAT_WS('|', goods_name_initial_pinyin, goods_name_pinyin) FROM goods WHERE id = ?", String.class, goods);
    }
}
