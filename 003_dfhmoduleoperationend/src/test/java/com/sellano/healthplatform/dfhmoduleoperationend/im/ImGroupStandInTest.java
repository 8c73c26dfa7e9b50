/*
 * Drives one IM group through its whole life in a single test. Request objects are built with the
 * private helpers, the group and push-message services are called directly from the Spring
 * context, and each step is checked by counting rows in im_group_msg for the session that creation
 * wrote to im_session. The steps must keep their order because the counts are cumulative: 0 after
 * the muted patient, then 1 and 2, then 3, still 3 after the deleted nurse, 4 after the system
 * notice, and still 4 after destruction. A fresh treatment id keeps each run's rows apart, since
 * every run writes under business code im_group_test.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.im;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMGroupService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushMsgService;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMChangeMemVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMChangeMemberReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreatGroupMemVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreatGroupReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreateGroupRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupDestroyVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMOptSpeakMemVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMOptSpeakReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.ImGroup;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushGroupMsgDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushGroupMsgReqVO;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * IM group jobs (create with muted members, mute/unmute, add/delete members, user and system group
 * messages, destroy) of the group services against the IM stand-in. Their HTTP callers (the online
 * consultation order services and the IM message controllers of the ends) are not in the build yet,
 * so the services are called through the real context.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ImGroupStandInTest {

    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private IMGroupService groupService;
    @Autowired
    private IMPushMsgService pushMsgService;

    @Test
    void groupLifeCycle() {
        // Eight characters of a random UUID make the treatment id new for each run, so the lookup
        // by business code and treatment id below finds exactly one session. Doctor and patient
        // ids are derived from it so they don't meet accounts of earlier runs.
        String treatmentId = "g" + UUID.randomUUID().toString().substring(0, 8);
        String doctor = "doc-" + treatmentId;
        String patient = "pat-" + treatmentId;

        IMCreatGroupReqVO create = new IMCreatGroupReqVO();
        create.setBusiCode("im_group_test");
        create.setTreatmentId(treatmentId);
        create.setCreateUser(doctor);
        ImGroup group = new ImGroup();
        group.setAppCode("EHOS_DOCTOR");
        group.setGroupType("Public");
        group.setGroupName("group " + treatmentId);
        create.setImGroup(group);
        // The patient joins muted (permission 0).
        create.setMembers(Arrays.asList(member("EHOS_DOCTOR", doctor, "1"), member("EHOS_PATIENT", patient, "0")));
        Response<IMCreateGroupRspVO> created = groupService.creatGroup(create);
        // The response message is passed as the failure text so a refused creation shows its
        // reason.
        assertTrue(created.getSuccess(), created.getMsg());
        String groupId = created.getData().getGroupId();
        assertTrue(groupId.startsWith("@TGS#"), groupId);
        // The session is found by business code and treatment id, and its group_id is then
        // compared with the id the service returned, showing that creation stored the group on
        // that session.
        Long sessionId = jdbc.queryForObject("SELECT id FROM im_session WHERE business_code = 'im_group_test' AND treatment_id = ?",
                Long.class, treatmentId);
        assertEquals(groupId, jdbc.queryForObject("SELECT group_id FROM im_session WHERE id = ?", String.class, sessionId));

        // The muted patient's message is refused, the doctor's is kept with the group's MsgSeq.
        assertTrue(pushMsgService.pushGroupMsg(userMessage(treatmentId, "EHOS_PATIENT", patient, "muted")).getSuccess());
        // The push call still reports success for the muted sender, so the refusal shows only as
        // zero stored rows.
        assertEquals(0, groupMessages(sessionId));
        assertTrue(pushMsgService.pushGroupMsg(userMessage(treatmentId, "EHOS_DOCTOR", doctor, "hello")).getSuccess());
        assertEquals(1, groupMessages(sessionId));
        // Only the doctor's message is stored at this point, so this single-row query works and
        // reads sequence "1". It must run before later messages add more rows for the session.
        assertEquals("1", jdbc.queryForObject("SELECT api_msg_id FROM im_group_msg WHERE session_id = ?", String.class, sessionId));

        // Unmuted, the patient may speak.
        IMOptSpeakMemVO speak = new IMOptSpeakMemVO();
        speak.setAppCode("EHOS_PATIENT");
        speak.setUserId(patient);
        speak.setSpeakPermiss("1");
        IMOptSpeakReqVO auth = new IMOptSpeakReqVO();
        auth.setBusiCode("im_group_test");
        auth.setTreatmentId(treatmentId);
        auth.setSpeakMembers(Collections.singletonList(speak));
        // The request names the group only by business code and treatment id, so it relies on the
        // session row created above.
        assertTrue(groupService.optAuth(auth).getSuccess());
        assertTrue(pushMsgService.pushGroupMsg(userMessage(treatmentId, "EHOS_PATIENT", patient, "thanks")).getSuccess());
        assertEquals(2, groupMessages(sessionId));

        // A member added may speak; deleted, he may not.
        String nurse = "nurse-" + treatmentId;
        // The nurse is added under the doctor application with permission 1. The change helper
        // builds the same body for ADD and DEL apart from the action.
        assertTrue(groupService.optMember(change(treatmentId, "ADD", nurse)).getSuccess());
        assertTrue(pushMsgService.pushGroupMsg(userMessage(treatmentId, "EHOS_DOCTOR", nurse, "joined")).getSuccess());
        assertEquals(3, groupMessages(sessionId));
        assertTrue(groupService.optMember(change(treatmentId, "DEL", nurse)).getSuccess());
        // Push succeeds after deletion too, and the unchanged count of 3 is what shows the removed
        // member's message was dropped.
        assertTrue(pushMsgService.pushGroupMsg(userMessage(treatmentId, "EHOS_DOCTOR", nurse, "gone")).getSuccess());
        assertEquals(3, groupMessages(sessionId));

        // A system notice to the patient.
        AccountVO to = new AccountVO();
        to.setAppCode("EHOS_PATIENT");
        to.setUserId(patient);
        PushGroupMsgDataVO notice = new PushGroupMsgDataVO();
        notice.setActionType("system");
        notice.setToAccount(Collections.singletonList(to));
        notice.setMessage("notice");
        // A system notice has a target account and no sender. It is stored like the user messages,
        // bringing the count to 4.
        assertTrue(pushMsgService.pushGroupMsg(request(treatmentId, notice)).getSuccess());
        assertEquals(4, groupMessages(sessionId));

        // Destroyed, the group takes no more messages.
        IMGroupDestroyVO destroy = new IMGroupDestroyVO();
        destroy.setAppCode("EHOS_DOCTOR");
        destroy.setGroupId(groupId);
        // destroyGroup addresses the group by application code and group id rather than by
        // treatment id, and its data is the boolean asserted here.
        assertTrue(groupService.destroyGroup(destroy).getData());
        assertEquals("2", jdbc.queryForObject("SELECT group_die FROM im_session WHERE id = ?", String.class, sessionId));
        // The service still answers success after destruction, so the unchanged count of 4 is the
        // only sign that the message was not kept.
        assertTrue(pushMsgService.pushGroupMsg(userMessage(treatmentId, "EHOS_DOCTOR", doctor, "late")).getSuccess());
        assertEquals(4, groupMessages(sessionId));
    }

    /**
     * COUNT(*) always yields one row, so queryForObject returns a non-null Integer even when the
     * session has no messages.
     */
    private int groupMessages(Long sessionId) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM im_group_msg WHERE session_id = ?", Integer.class, sessionId);
    }

    /**
     * The display name is set to the user id. Permission "1" lets the member speak, and "0" makes
     * the member join muted, as the patient does above.
     */
    private static IMCreatGroupMemVO member(String appCode, String userId, String permission) {
        IMCreatGroupMemVO m = new IMCreatGroupMemVO();
        m.setAppCode(appCode);
        m.setUserId(userId);
        m.setPerName(userId);
        m.setPermission(permission);
        return m;
    }

    /**
     * Builds a one-member change for the test's group. Only the action (ADD or DEL here) and the
     * user differ between calls.
     */
    private static IMChangeMemberReqVO change(String treatmentId, String action, String userId) {
        IMChangeMemVO m = new IMChangeMemVO();
        m.setActionType(action);
        m.setAppCode("EHOS_DOCTOR");
        m.setUserId(userId);
        m.setFromNick(userId);
        m.setPermission("1");
        IMChangeMemberReqVO req = new IMChangeMemberReqVO();
        req.setBusiCode("im_group_test");
        req.setTreatmentId(treatmentId);
        req.setMembers(Collections.singletonList(m));
        return req;
    }

    /**
     * A user message names its sender and no target. The muted, unmuted, added and deleted cases
     * above differ only in this sender.
     */
    private static PushGroupMsgReqVO userMessage(String treatmentId, String appCode, String userId, String text) {
        AccountVO from = new AccountVO();
        from.setAppCode(appCode);
        from.setUserId(userId);
        PushGroupMsgDataVO msg = new PushGroupMsgDataVO();
        msg.setActionType("user");
        msg.setFromAccount(from);
        msg.setMessage(text);
        return request(treatmentId, msg);
    }

    /**
     * Wraps one message for the group addressed by business code im_group_test and treatment id,
     * the same pair that creatGroup stored on the session.
     */
    private static PushGroupMsgReqVO request(String treatmentId, PushGroupMsgDataVO msg) {
        PushGroupMsgReqVO req = new PushGroupMsgReqVO();
        req.setBusiCode("im_group_test");
        req.setTreatmentId(treatmentId);
        req.setMsgData(Collections.singletonList(msg));
        return req;
    }
}
