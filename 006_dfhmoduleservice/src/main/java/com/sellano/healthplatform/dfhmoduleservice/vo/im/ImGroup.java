/*
 * Settings for a new IM group: app code, group type, name, owner account, introduction, notice,
 * avatar address, how join applications are handled and the maximum member count. It is embedded
 * in IMCreatGroupReqVO, and nothing here makes any field required.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class ImGroup {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 群组类型
     */
    private String groupType;

    /**
     * 群名称
     */
    private String groupName;

    /**
     * 群主账号
     */
    private String ownerAccount;

    /**
     * 群简介
     */
    private String introduction;

    /**
     * 群公告
     */
    private String notification;

    /**
     * 群头像
     */
    private String faceUrl;

    /**
     * 申请加群处理方式
     */
    private String applyJoinOption;

    /**
     * 最大成员数
     */
    private Integer maxMemberCount;
}
