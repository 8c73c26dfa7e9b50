/*
 * Sends three kinds of message to one fresh customer, plus one of an unknown type. It then checks
 * storage, the unread count, the two list views and the read calls against each other in order.
 * The unread count is read after each change: three at first, two after one message is read, and
 * none after allRead. A second allRead then answers that nothing is unread.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, the customer's message centre: /user/messageCilent/sendClientMessage (three of types kept in
 * the app, once with an unknown type), getClientMessageByReceiverId (all, then the unread), getUnReadCount,
 * readClientMess, allRead (then again with nothing left unread).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MessageClientTest {

    /**
     * URI template filled in order by the trailing arguments of each user.post call: type, message
     * text, then receiver id. Receiver name and dataId stay fixed.
     */
    private static final String SEND = "/user/messageCilent/sendClientMessage?type={t}&message={m}&receiverId={r}&receiverName=客户&dataId=9";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void messagesAreKeptCountedAndRead() {
        UserCalls user = new UserCalls(rest, jdbc);
        try {
            ok(user.post(SEND, null, 3, "报告已生成", user.id));
            ok(user.post(SEND, null, 4, "方案已生成", user.id));
            ok(user.post(SEND, null, 6, "记得打卡", user.id));
            // The rejected type must store nothing, which the count of three rows right after
            // confirms.
            assertEquals("推送失败,没有查到该推送类型", user.post(SEND, null, -1, "无", user.id).getString("msg"));
            assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM message_client WHERE receiver_id = ?", Integer.class, user.id));

            String unread = "/user/messageCilent/getUnReadCount?receiverId={r}";
            assertEquals(3, ok(user.get(unread, user.id)));
            // viewStatus 0 lists all three messages; viewStatus 1, used later, lists only the
            // unread ones.
            JSONArray all = (JSONArray) ok(user.get("/user/messageCilent/getClientMessageByReceiverId?receiverId={r}&viewStatus=0", user.id));
            assertEquals(3, all.size());
            long report = jdbc.queryForObject("SELECT id FROM message_client WHERE receiver_id = ? AND message_type = 3", Long.class, user.id);
            // The test never sends a title; the server sets it from message type 3.
            assertEquals("报告生成提醒", jdbc.queryForObject("SELECT message_title FROM message_client WHERE id = ?", String.class, report));

            ok(user.get("/user/messageCilent/readClientMess?id={id}", report));
            assertEquals(2, ok(user.get(unread, user.id)));
            JSONArray stillUnread = (JSONArray) ok(user.get("/user/messageCilent/getClientMessageByReceiverId?receiverId={r}&viewStatus=1", user.id));
            assertEquals(2, stillUnread.size());
            // allRead's data is a text message, and a second call with nothing unread answers with
            // a different text.
            assertEquals("已全部已读", ok(user.get("/user/messageCilent/allRead?receiverId={r}", user.id)));
            assertEquals(0, ok(user.get(unread, user.id)));
            assertEquals("暂无未读消息", ok(user.get("/user/messageCilent/allRead?receiverId={r}", user.id)));
        } finally {
            jdbc.update("DELETE FROM message_client WHERE receiver_id = ?", user.id);
            user.remove();
        }
    }
}
