/*
 * Maps one row of the im_account table to an object that MyBatis-Plus reads and writes through the
 * @TableField column names. Lombok's @Data supplies the accessors. Because @EqualsAndHashCode is
 * not set with callSuper, the generated equals and hashCode compare only the fields declared here,
 * not those inherited from BaseEntity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

@TableName("im_account")
@Data
public class ImAccountEntity extends BaseEntity {

    /**
     * Stored in the app_id column.
     */
    @TableField("app_id")
    private Long appId;
    /**
     * 用户Id
     */
    @TableField("user_id")
    private String userId;
    /**
     * sdk账号或者组名
     */
    @TableField("sdk_account")
    private String sdkAccount;
    /**
     * 状态
     */
    @TableField("line_status")
    private Integer lineStatus;
    /**
     * 用户选择的昵称
     */
    @TableField("from_nick")
    private String fromNick;

    /**
     * 原因
     */
    @TableField("reseaon")
    private String reseaon;
    /**
     * 头像
     */
    @TableField("head_url")
    private String headUrl;

    /**
     * Replaces the toString that Lombok would generate.
     */
    @Override
    public String toString() {
        // Prints only the seven fields declared in this class. appId is wrapped in quotes like the
        // string fields, and lineStatus is not.
        return "ImAccountEntity{" +
                "appId='" + appId + '\'' +
                ", userId='" + userId + '\'' +
                ", sdkAccount='" + sdkAccount + '\'' +
                ", lineStatus=" + lineStatus +
                ", fromNick='" + fromNick + '\'' +
                ", reseaon='" + reseaon + '\'' +
                ", headUrl='" + headUrl + '\'' +
                '}';
    }
}
