/*
 * One team doctor's IM identity for display: name, IM account, portrait address and professional
 * title.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class TeamImAccount {

    /**
     * 医生姓名
     */
    private String doctorName;

    /**
     * im账号
     */
    private String imAccount;

    /**
     * 头像
     */
    private String portrait;

    /**
     * 职称
     */
    private String title;
}
