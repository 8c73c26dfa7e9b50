/*
 * Checks AsyncTask.checkMembers on the running application by calling the IM services directly
 * instead of over HTTP. The test creates a group with a doctor for a unique treatment id, then
 * adds and removes a nurse so the group no longer has him. It then inserts an im_member row so
 * that the session still lists him. A message from the nurse is not stored before the check; after
 * checkMembers with the session, group and application ids, his message succeeds and is counted in
 * im_group_msg. The helpers build member changes and messages with the same business code and
 * treatment id, so every call reaches the same session.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.CheckGroupMembersBO;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMGroupService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushMsgService;
import com.sellano.healthplatform.dfhmoduleservice.task.AsyncTask;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMChangeMemVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMChangeMemberReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreatGroupMemVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreatGroupReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreateGroupRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.ImGroup;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushGroupMsgDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushGroupMsgReqVO;

import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The group member check (AsyncTask.checkMembers), called directly on the real context against the
 * Tencent IM stand-in (stubs/, TencentImHandler): a member the session still has but the group lost
 * is added to the group again, after which he may speak there.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AsyncTaskTest {

    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private AsyncTask asyncTask;
    @Autowired
    private IMGroupService groupService;
    @Autowired
    private IMPushMsgService pushMsgService;

    /**
     * The random part makes the treatment id, and with it the user ids, unique per test instance,
     * so the session lookup below finds one row.
     */
    private final String treatmentId = "t" + UUID.randomUUID().toString().substring(0, 8);

    @Test
    void aMemberMissingFromTheGroupIsAddedAgain() {
        // Id of the EHOS_DOCTOR application, needed for the member insert and for the check.
        Long appId = jdbc.queryForObject("SELECT id FROM im_application WHERE app_code = 'EHOS_DOCTOR' LIMIT 1", Long.class);
        String doctor = "doc-" + treatmentId;
        String nurse = "nurse-" + treatmentId;

        IMCreatGroupReqVO create = new IMCreatGroupReqVO();
        create.setBusiCode("im_task_test");
        create.setTreatmentId(treatmentId);
        create.setCreateUser(doctor);
        ImGroup group = new ImGroup();
        group.setAppCode("EHOS_DOCTOR");
        group.setGroupType("Public");
        group.setGroupName("group " + treatmentId);
        create.setImGroup(group);
        IMCreatGroupMemVO member = new IMCreatGroupMemVO();
        member.setAppCode("EHOS_DOCTOR");
        member.setUserId(doctor);
        member.setPerName(doctor);
        member.setPermission("1");
        create.setMembers(Collections.singletonList(member));
        // creatGroup must succeed; its message is shown if it does not.
        Response<IMCreateGroupRspVO> created = groupService.creatGroup(create);
        assertTrue(created.getSuccess(), created.getMsg());
        // The group id from the reply and the session id from im_session tell checkMembers which
        // group and session to compare.
        String groupId = created.getData().getGroupId();
        Long sessionId = jdbc.queryForObject("SELECT id FROM im_session WHERE business_code = 'im_task_test' AND treatment_id = ?",
                Long.class, treatmentId);

        // The nurse joins and leaves the group; the session then gets him back on its own side only.
        assertTrue(groupService.optMember(change("ADD", nurse)).getSuccess());
        assertTrue(groupService.optMember(change("DEL", nurse)).getSuccess());
        // Takes the nurse's im_account id for this application and adds it to the session with
        // talk_permiss '1' and is_del 0, so the session counts him while the group does not.
        jdbc.update("INSERT INTO im_member (session_id, account_id, talk_permiss, is_del)"
                + " SELECT ?, id, '1', 0 FROM im_account WHERE user_id = ? AND app_id = ? LIMIT 1", sessionId, nurse, appId);
        // The push result is not asserted; the test only checks that no message row was stored for
        // the session.
        pushMsgService.pushGroupMsg(message(nurse, "before"));
        assertEquals(0, messages(sessionId));

        // The check gets the session, the group and the application they belong to.
        asyncTask.checkMembers(new CheckGroupMembersBO(sessionId, groupId, appId));

        // After the check the same sender succeeds, and exactly one message is stored, the one
        // sent now.
        assertTrue(pushMsgService.pushGroupMsg(message(nurse, "back")).getSuccess());
        assertEquals(1, messages(sessionId));
    }

    private int messages(Long sessionId) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM im_group_msg WHERE session_id = ?", Integer.class, sessionId);
    }

    /**
     * Builds a member change for this test's session: an ADD or DEL of one EHOS_DOCTOR user with
     * permission "1".
     */
    private IMChangeMemberReqVO change(String action, String userId) {
        IMChangeMemVO m = new IMChangeMemVO();
        m.setActionType(action);
        m.setAppCode("EHOS_DOCTOR");
        m.setUserId(userId);
        m.setFromNick(userId);
        m.setPermission("1");
        IMChangeMemberReqVO req = new IMChangeMemberReqVO();
        req.setBusiCode("im_task_test");
        req.setTreatmentId(treatmentId);
        req.setMembers(Collections.singletonList(m));
        return req;
    }

    /**
     * Builds a user message from the given sender to the group of this test's business code and
     * treatment id.
     */
    private PushGroupMsgReqVO message(String userId, String text) {
        AccountVO from = new AccountVO();
        from.setAppCode("EHOS_DOCTOR");
        from.setUserId(userId);
        PushGroupMsgDataVO msg = new PushGroupMsgDataVO();
        msg.setActionType("user");
        msg.setFromAccount(from);
        msg.setMessage(text);
        PushGroupMsgReqVO req = new PushGroupMsgReqVO();
        req.setBusiCode("im_task_test");
        req.setTreatmentId(treatmentId);
        req.setMsgData(Collections.singletonList(msg));
        return req;
    }
}
