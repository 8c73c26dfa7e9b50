/*
 * Holds one row of the call_record table, mapped by MyBatis-Plus and described to Swagger. Each
 * field is a plain property with a getter and setter, with no validation or derived values, so
 * callers keep fields such as the times, duration and status consistent with each other. Instances
 * are Serializable and share no state.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.call;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 呼叫记录
 * </p>
 *
 */
@TableName("call_record")
@ApiModel(value = "CallRecordEntity对象", description = "呼叫记录")
public class CallRecordEntity implements Serializable {

    /**
     * Fixed at 1, so the serialization UID stays the same when fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Filled by the database's auto-increment on insert, so leave it null when saving a new
     * record.
     */
    @ApiModelProperty("记录表id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("呼叫唯一标识")
    private String callSid;

    /**
     * Carries the same annotation text as EcpNumberEntity's businessCode, though the field here is
     * named ecpNumber.
     */
    @ApiModelProperty("适用业务 ALL所有  其他业务编码待定")
    private String ecpNumber;

    /**
     * Held as a String, "0" or "1", unlike the Integer status in EcpNumberEntity, so compare it as
     * a string value.
     */
    @ApiModelProperty("呼叫状态 0未接通 1接通")
    private String status;

    @ApiModelProperty("通话记录原始url ")
    private String recordUrl;

    /**
     * Kept apart from recordUrl so both the original link and the stored copy's link can be
     * recorded.
     */
    @ApiModelProperty("通话记录转存oss url")
    private String ossUrl;

    @ApiModelProperty("会话开始时间")
    private Date startTime;

    @ApiModelProperty("会话结束时间")
    private Date endedTime;

    /**
     * Stored on its own and not computed from startTime and endedTime, so a call from 10:00:00 to
     * 10:01:30 needs 90 set explicitly.
     */
    @ApiModelProperty("通话时常单位秒")
    private Integer duration;

    @ApiModelProperty("主叫号码")
    private String caller;

    @ApiModelProperty("被叫号码")
    private String callee;

    @ApiModelProperty("创建者ID")
    private Integer creatorId;

    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("修改时间")
    private Date updateTime;

    /**
     * 1 marks the row as deleted while it stays in the table; 0 means normal.
     */
    @ApiModelProperty("删除标志 0正常 1删除")
    private Integer isDel;

    /**
     * Its annotation says it may be omitted, so expect null when no business order exists.
     */
    @ApiModelProperty("业务订单唯一id (没有可不传)")
    private Long businessId;

    /**
     * Free text in the form of client side, then specific business, as the annotation's example
     * shows.
     */
    @ApiModelProperty("业务描述：使用端-具体业务    例：销售端-在线问诊")
    private String businessDesc;

    public Long getId() {
        return id;
    }

    public String getCallSid() {
        return callSid;
    }

    public String getEcpNumber() {
        return ecpNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndedTime() {
        return endedTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getCaller() {
        return caller;
    }

    public String getCallee() {
        return callee;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public String getBusinessDesc() {
        return businessDesc;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setCallSid(final String callSid) {
        this.callSid = callSid;
    }

    public void setEcpNumber(final String ecpNumber) {
        this.ecpNumber = ecpNumber;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setRecordUrl(final String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setOssUrl(final String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public void setStartTime(final Date startTime) {
        this.startTime = startTime;
    }

    public void setEndedTime(final Date endedTime) {
        this.endedTime = endedTime;
    }

    /**
     * Takes any value, including null or a negative number, and does not check it against the call
     * times.
     */
    public void setDuration(final Integer duration) {
        this.duration = duration;
    }

    public void setCaller(final String caller) {
        this.caller = caller;
    }

    public void setCallee(final String callee) {
        this.callee = callee;
    }

    public void setCreatorId(final Integer creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsDel(final Integer isDel) {
        this.isDel = isDel;
    }

    public void setBusinessId(final Long businessId) {
        this.businessId = businessId;
    }

    /**
     * Stores the text exactly as given, without trimming or a length check.
     */
    public void setBusinessDesc(final String businessDesc) {
        this.businessDesc = businessDesc;
    }
}
