package com.sellano.healthplatform.dfhmoduleoperationend.im;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;


/**
 * The IM application the schema seeds (im_application EHOS_DOCTOR and EHOS_PATIENT), with the sdkappid and
 * administrator that the IM stand-in (stubs/TencentImHandler, default setting "1400000000:local-im-key") accepts
 * user sigs for, and the body of an IM session.
 */
public final class ImApplications {

    public static final String SDK_APP_ID = "1400000000";
    static final String ADMIN = "administrator";

    private ImApplications() {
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
