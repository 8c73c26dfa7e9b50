/*
 * Maps one row of the event table, binding each field to an explicit column name: event name,
 * type, package, shop, site, capacity, sign-up and event time windows, detail text, cover and
 * status.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.event;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * callSuper = false means equals and hashCode compare only the fields declared here and ignore
 * everything inherited from BaseEntity.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("event")
public class EventEntity extends BaseEntity{

    private static final long serialVersionUID = 1L;
    @TableField("event_name")
    private String eventName;
    @TableField("event_type")
    private Integer eventType;
    /**
     * packageId and shopId are held as strings, unlike the Integer shopId in DoctorTeamEntity.
     */
    @TableField("package_id")
    private String packageId;
    @TableField("shop_id")
    private String shopId;
    @TableField("event_site")
    private String eventSite;
    @TableField("people_num")
    private Integer peopleNum;
    /**
     * 报名开始时间
     */
    @TableField("sign_up_start_time")
    private Date signUpStartTime;
    /**
     * 报名截止时间
     */
    @TableField("sign_up_end_time")
    private Date signUpEndTime;
    /**
     * 活动开始时间
     */
    @TableField("event_start_time")
    private Date eventStartTime;
    /**
     * 活动截止时间
     */
    @TableField("event_end_time")
    private Date eventEndTime;
    @TableField("event_detail")
    private String eventDetail;
    @TableField("cover")
    private String cover;

    @TableField("status")
    private Integer status;
}
