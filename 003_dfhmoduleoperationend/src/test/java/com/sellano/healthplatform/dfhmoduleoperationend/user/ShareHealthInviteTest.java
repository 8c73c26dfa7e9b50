/*
 * Sets up its own family of two customers, because this flow needs a second member and its own
 * inviter. The inviter signs in by phone, and the token is kept in a field that every later call
 * sends. The test sends an invitation twice, expecting a refusal the second time. It reads the
 * invitee's pending invitation, agrees to it, and checks the stored authorization, the agreement
 * row and that nothing remains pending. Rows are removed by family in the finally block.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end: one family member invites another to share the health records and the other agrees.
 * /user/crm/customer/inviteCustomerShareHealth (twice: the second is refused), viewInviteShareHealth (pending,
 * then none left), agreeInviteShareHealth. A new invitation is pending (if_agree 0) for viewInviteShareHealth.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ShareHealthInviteTest {

    /**
     * Sent as the platform header on every call.
     */
    private static final String PLATFORM = "user_end";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Null until sign-in, so the login call goes out without a token header.
     */
    private String token;

    @Test
    void inviteCustomerShareHealth_viewInviteShareHealth_agreeInviteShareHealth() {
        // The inviter takes this phone and the invitee takes the next number; the tag built from
        // it makes the family name unique.
        long phone = 13100000000L + System.nanoTime() % 100000000L;
        String tag = "共享测试" + phone;
        jdbc.update("INSERT INTO family (family_name, is_del) VALUES (?, 0)", tag);
        // The family name is unique, so its id can be read back by name.
        Long familyId = jdbc.queryForObject("SELECT id FROM family WHERE family_name = ?", Long.class, tag);
        // The inviter is the family's main customer (if_main_customer 1), and the invitee is not.
        jdbc.update("INSERT INTO customer (name, telephone, family_id, if_main_customer, consume_value, customer_status, is_del) VALUES (?, ?, ?, 1, 0, 0, 0), (?, ?, ?, 0, 0, 0, 0)",
                "邀请人", phone, familyId, "被邀请人", phone + 1, familyId);
        Long applicant = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone);
        Long authorizer = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone + 1);
        try {
            JSONObject phoneOnly = new JSONObject();
            phoneOnly.put("phone", phone);
            // Signs in with the phone alone; the token from data.token is then added by call() to
            // every later request.
            token = call("/user/loginInfo/userLogin", phoneOnly).getJSONObject("data").getString("token");

            // Sent without a body, so call() uses GET and the ids travel as query parameters.
            String invite = "/user/crm/customer/inviteCustomerShareHealth?applicantId=" + applicant + "&authorizerId=" + authorizer;
            assertTrue(call(invite, null).getBoolean("data"));
            // A second invitation for the same pair is refused, because one already exists.
            assertEquals("邀请失败，已存在授权邀请", call(invite, null).getString("msg"));

            // Viewed from the invitee's side, the pending invitation shows the inviter's name and
            // the authorization id needed to agree.
            JSONObject pending = call("/user/crm/customer/viewInviteShareHealth?id=" + authorizer, null).getJSONObject("data");
            assertEquals(1, pending.getIntValue("isInvite"), pending.toJSONString());
            assertEquals("邀请人", pending.getString("inviteName"));
            long authorizeId = pending.getLongValue("authorizeId");

            // Status 1 means agree; afterwards the authorization row has if_agree 1 and the
            // invitee has one agreement row.
            assertTrue(call("/user/crm/customer/agreeInviteShareHealth?authorizeId=" + authorizeId + "&status=1", null).getBoolean("data"));
            assertEquals(1, jdbc.queryForObject("SELECT if_agree FROM health_archives_authorize WHERE id = ?", Integer.class, authorizeId));
            assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM customer_agreement WHERE customer_id = ?", Integer.class, authorizer));
            // Once the invitation is agreed, nothing is pending, so isInvite drops to 0.
            assertEquals(0, call("/user/crm/customer/viewInviteShareHealth?id=" + authorizer, null).getJSONObject("data").getIntValue("isInvite"));
        } finally {
            // Agreements and authorizations go before the customers and the family they refer to;
            // only the inviter signed in, so only its login records exist.
            jdbc.update("DELETE FROM customer_agreement WHERE customer_id = ?", authorizer);
            jdbc.update("DELETE FROM health_archives_authorize WHERE family_id = ?", familyId);
            jdbc.update("DELETE FROM login_record WHERE user_id = ?", applicant);
            jdbc.update("DELETE FROM customer WHERE family_id = ?", familyId);
            jdbc.update("DELETE FROM family WHERE id = ?", familyId);
        }
    }

    /**
     * Sends GET when the body is null and POST with the JSON otherwise. The token header is added
     * only after sign-in, and the whole parsed answer is returned.
     */
    private JSONObject call(String path, JSONObject body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", PLATFORM);
        if (token != null) {
            headers.set("AuthorizationToken", token);
        }
        HttpMethod method = body == null ? HttpMethod.GET : HttpMethod.POST;
        HttpEntity<String> entity = new HttpEntity<>(body == null ? null : body.toJSONString(), headers);
        return JSONObject.parseObject(rest.exchange(path, method, entity, String.class).getBody());
    }
}
