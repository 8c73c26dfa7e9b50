/*
 * Adds the created group id, read from the GroupId key by Jackson or fastjson, to the common
 * response fields inherited from TencentBaseRsp. Its accessors are written by hand instead of
 * coming from Lombok.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.creatgroup;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sellano.healthplatform.dfhmoduleservice.bo.TencentBaseRsp;

/**
 * 腾讯云IM创建群组响应
 */
public class IMCreatGroupRspVO extends TencentBaseRsp {

    /**
     * 创建的群组id
     */
    @JsonProperty(value = "GroupId")
    @JSONField(name = "GroupId")
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
