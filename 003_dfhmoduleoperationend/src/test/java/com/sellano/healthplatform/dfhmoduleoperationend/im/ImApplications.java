package com.sellano.healthplatform.dfhmoduleoperationend.im;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The IM applications the IM services look up by app code (im_application), with the sdkappid, key
 * and administrator that the IM stand-in (stubs/TencentImHandler, default setting
 * "1400000000:local-im-key") accepts user sigs for.
 */
public final class ImApplications {

    public static final String SDK_APP_ID = "1400000000";
    static final String KEY = "local-im-key";
    static final String ADMIN = "administrator";

    private ImApplications() {
    }

    public static void ensure(JdbcTemplate jdbc, String... appCodes) {
        for (String appCode : appCodes) {
            int updated = jdbc.update("UPDATE im_application SET app_sdk_id = ?, app_sdk_key = ?, sys_admin = ? WHERE app_code = ?",
                    SDK_APP_ID, KEY, ADMIN, appCode);
            if (updated == 0) {
                jdbc.update("INSERT INTO im_application (app_code, app_sdk_id, app_sdk_key, sys_admin, secret_id, secret_key, is_del, create_time)"
                        + " VALUES (?, ?, ?, ?, ?, ?, 0, NOW())", appCode, SDK_APP_ID, KEY, ADMIN, "local-vod-id", "local-vod-key");
            }
        }
    }

    /** The body of saveIMSession: a session of the treatment between the doctor and the patient. */
    public static JSONObject session(String treatmentId, String doctor, String patient) {
        JSONObject doctorMember = new JSONObject();
        doctorMember.put("appCode", "EHOS_DOCTOR");
        doctorMember.put("userId", doctor);
        doctorMember.put("doctorId", 1L);
        JSONObject patientMember = new JSONObject();
        patientMember.put("appCode", "EHOS_PATIENT");
        patientMember.put("userId", patient);
        patientMember.put("patientId", 2L);
        JSONObject req = new JSONObject();
        req.put("busiCode", "im_test");
        req.put("treatmentId", treatmentId);
        req.put("createUser", doctor);
        req.put("saveType", true);
        req.put("memberList", Arrays.asList(doctorMember, patientMember));
        return req;
    }
}
