/*
 * Carries one reservation record as a flat bean: what was booked, the customer, the receptionist
 * and service person, the shop, audit fields and push-message fields. Jackson reads and writes it
 * through the getters and setters. @JsonFormat fixes how the three Date fields appear as text, and
 * Swagger's @ApiModelProperty texts describe each property in the API model. Every method only
 * reads or assigns its own field, so any field may be null and no value is checked against the
 * codes the annotations list.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.reservation;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 预约(Reservation)视图对象
 */
public class ReservationVO implements Serializable {
    /**
     * Kept at 1. Java serialization rejects a stream whose class carries a different value, so
     * changing it stops instances written earlier from being read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    private Long id;

    /**
     * The annotation gives 1 for a service and 2 for an activity. Nothing here checks the value,
     * and dataId must be read in light of it.
     */
    @ApiModelProperty(value = "预约类型：1 服务 2 活动")
    private Integer reservationType;

    /**
     * This is a String while the other ids are Long or Integer, so comparing it with a numeric id
     * needs an explicit conversion first.
     */
    @ApiModelProperty(value = "服务ID 或 活动ID")
    private String dataId;

    @ApiModelProperty(value = "预约-开始时间")
    private String startTime;
    @ApiModelProperty(value = "预约-结束时间")
    private String endTime;
    /**
     * Stored apart from startTime and endTime. No setter derives one from the others, so a caller
     * changing one must update the rest itself.
     */
    @ApiModelProperty(value = "预约时间段")
    private String timeRange;
    @ApiModelProperty(value = "时间段id")
    private Long timeSplitId;
    /**
     * A single timeSplitId and a whole list of slots are both carried, and nothing here keeps them
     * consistent with each other.
     */
    @ApiModelProperty(value = "时间段集合")
    private List<TimeSplitVO> timeSplitList;

    @ApiModelProperty(value = "服务 或者活动名称")
    private String reservationName;

    /**
     * This is an Integer while creatorId and shopId are Long, so copying a Long id here needs a
     * cast, and a value above 2147483647 does not fit.
     */
    @ApiModelProperty(value = "预约人ID")
    private Integer customerId;
    @ApiModelProperty(value = "预约人名字")
    private String customerName;

    @ApiModelProperty(value = "预约人电话")
    private String customerTelephone;

    @ApiModelProperty(value = "客户绑定门店电话")
    private String customerBindShopTelephone;

    @ApiModelProperty(value = "客户绑定门店地址")
    private String customerBindShopAddress;

    @ApiModelProperty(value = "预约人性别")
    private String customerSex;

    @ApiModelProperty(value = "预约人头像")
    private String customerAvatar;

    /**
     * Held as text, so any age comparison or arithmetic needs parsing first.
     */
    @ApiModelProperty(value = "预约人年龄")
    private String customerAge;

    @ApiModelProperty(value = "预约人会员等级")
    private String customerVipName;

    @ApiModelProperty(value = "客户签约医生")
    private String doctorName;

    @ApiModelProperty(value = "销售ID - 接待人")
    private Integer saleId;

    @ApiModelProperty(value = " 接待人名称")
    private String saleName;

    /**
     * The annotation documents 1 for yes and 2 for no, so null or 0 match neither. Test for 1
     * explicitly rather than treating the field as a boolean.
     */
    @ApiModelProperty(value = "是否协同  1 是 2 否  ")
    private Integer synergyFlag;



    /**
     * The annotation says it applies when the service's resource is a person. The name, office and
     * position fields below are set separately and are not looked up from this id here.
     */
    @ApiModelProperty(value = "服务人员ID - 针对服务中 服务资源为【人员服务】")
    private Integer servicePersonId;

    @ApiModelProperty(value = "服务人员名称")
    private String servicePersonName;

    @ApiModelProperty(value = "服务人员--所属科室名称")
    private String officeName;

    @ApiModelProperty(value = "服务人员职位")
    private String servicePersonPositionName;

    /**
     * With pattern "yyyy-MM-dd", the time of day is dropped on output. The day is computed in the
     * ObjectMapper's time zone, UTC unless configured otherwise, so a local midnight east of UTC
     * can print as the previous day.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @ApiModelProperty(value = "预约日期")
    private Date reservationDate;

    /**
     * The annotation codes are 1 awaiting arrival, 2 awaiting write-off, 3 completed, 4 cancelled
     * and 5 no-show. No transition between them is enforced here.
     */
    @ApiModelProperty(value = "预约状态：1待到店2待核销3已完成4已取消5爽约")
    private Integer status;

    @ApiModelProperty(value = "预约备注")
    private String remark;

    @ApiModelProperty(value = "门店机构id")
    private Long shopId;

    @ApiModelProperty(value = "门店机构名称")
    private String shopName;

    @ApiModelProperty(value = "门店地址")
    private String shopAddress;

    @ApiModelProperty(value = "创建人id")
    private Long creatorId;

    @ApiModelProperty(value = "创建人名称")
    private String creatorName;

    @ApiModelProperty(value = "创建人岗位")
    private String creatorPositionName;


    /**
     * Set independently of status. This class does not clear it when status is anything other than
     * 4.
     */
    @ApiModelProperty("取消原因")
    private String cancleReason;

    @ApiModelProperty("修改人")
    private String updateName;

    /**
     * Written to the second, so milliseconds are lost in JSON. A value round-tripped through JSON
     * can differ from the stored one by up to 999 ms.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "创建时间")
    private Date createTime;


    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    @ApiModelProperty(value = "核销id")
    private Long writeOffId;

    @ApiModelProperty(value = "推送",hidden = true)
    private String message;

    @ApiModelProperty(value = "推送type",hidden = true)
    private Integer messageType;

    /**
     * Unlike message and messageType, this one is listed in the Swagger model.
     */
    @ApiModelProperty(value = "消息字段")
    private String messageContent;

    public Long getId() {
        return id;
    }

    public Integer getReservationType() {
        return reservationType;
    }

    public String getDataId() {
        return dataId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public Long getTimeSplitId() {
        return timeSplitId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding or removing slots changes
     * this object as well.
     */
    public List<TimeSplitVO> getTimeSplitList() {
        return timeSplitList;
    }

    public String getReservationName() {
        return reservationName;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerTelephone() {
        return customerTelephone;
    }

    public String getCustomerBindShopTelephone() {
        return customerBindShopTelephone;
    }

    public String getCustomerBindShopAddress() {
        return customerBindShopAddress;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public String getCustomerAge() {
        return customerAge;
    }

    public String getCustomerVipName() {
        return customerVipName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public Integer getSaleId() {
        return saleId;
    }

    public String getSaleName() {
        return saleName;
    }

    public Integer getSynergyFlag() {
        return synergyFlag;
    }

    public Integer getServicePersonId() {
        return servicePersonId;
    }

    public String getServicePersonName() {
        return servicePersonName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getServicePersonPositionName() {
        return servicePersonPositionName;
    }

    /**
     * Returns the stored Date object, which is mutable, so calling setTime on the result also
     * changes this VO. getCreateTime and getUpdateTime behave the same way.
     */
    public Date getReservationDate() {
        return reservationDate;
    }

    public Integer getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorPositionName() {
        return creatorPositionName;
    }

    public String getCancleReason() {
        return cancleReason;
    }

    public String getUpdateName() {
        return updateName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Long getWriteOffId() {
        return writeOffId;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setReservationType(final Integer reservationType) {
        this.reservationType = reservationType;
    }

    public void setDataId(final String dataId) {
        this.dataId = dataId;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    public void setTimeRange(final String timeRange) {
        this.timeRange = timeRange;
    }

    public void setTimeSplitId(final Long timeSplitId) {
        this.timeSplitId = timeSplitId;
    }

    /**
     * Keeps the given reference, and a null stays null rather than becoming an empty list. Java
     * serialization of this object also writes each element and throws NotSerializableException if
     * TimeSplitVO is not Serializable.
     */
    public void setTimeSplitList(final List<TimeSplitVO> timeSplitList) {
        this.timeSplitList = timeSplitList;
    }

    public void setReservationName(final String reservationName) {
        this.reservationName = reservationName;
    }

    public void setCustomerId(final Integer customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(final String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerTelephone(final String customerTelephone) {
        this.customerTelephone = customerTelephone;
    }

    public void setCustomerBindShopTelephone(final String customerBindShopTelephone) {
        this.customerBindShopTelephone = customerBindShopTelephone;
    }

    public void setCustomerBindShopAddress(final String customerBindShopAddress) {
        this.customerBindShopAddress = customerBindShopAddress;
    }

    public void setCustomerSex(final String customerSex) {
        this.customerSex = customerSex;
    }

    public void setCustomerAvatar(final String customerAvatar) {
        this.customerAvatar = customerAvatar;
    }

    public void setCustomerAge(final String customerAge) {
        this.customerAge = customerAge;
    }

    public void setCustomerVipName(final String customerVipName) {
        this.customerVipName = customerVipName;
    }

    public void setDoctorName(final String doctorName) {
        this.doctorName = doctorName;
    }

    public void setSaleId(final Integer saleId) {
        this.saleId = saleId;
    }

    public void setSaleName(final String saleName) {
        this.saleName = saleName;
    }

    public void setSynergyFlag(final Integer synergyFlag) {
        this.synergyFlag = synergyFlag;
    }

    public void setServicePersonId(final Integer servicePersonId) {
        this.servicePersonId = servicePersonId;
    }

    public void setServicePersonName(final String servicePersonName) {
        this.servicePersonName = servicePersonName;
    }

    public void setOfficeName(final String officeName) {
        this.officeName = officeName;
    }

    public void setServicePersonPositionName(final String servicePersonPositionName) {
        this.servicePersonPositionName = servicePersonPositionName;
    }

    @JsonFormat(pattern = "yyyy-MM-dd")
    public void setReservationDate(final Date reservationDate) {
        this.reservationDate = reservationDate;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setShopId(final Long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(final String shopName) {
        this.shopName = shopName;
    }

    public void setShopAddress(final String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setCreatorId(final Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorPositionName(final String creatorPositionName) {
        this.creatorPositionName = creatorPositionName;
    }

    public void setCancleReason(final String cancleReason) {
        this.cancleReason = cancleReason;
    }

    public void setUpdateName(final String updateName) {
        this.updateName = updateName;
    }

    /**
     * Repeats the field's full timestamp pattern so incoming "yyyy-MM-dd HH:mm:ss" text parses
     * into the same form that is written out.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Nothing in this class refreshes updateTime when another setter runs, so whoever edits the
     * reservation must set it explicitly.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setWriteOffId(final Long writeOffId) {
        this.writeOffId = writeOffId;
    }

    /**
     * Stored exactly as given. It still travels in JSON even though Swagger hides it.
     */
    public void setMessage(final String message) {
        this.message = message;
    }

    public void setMessageType(final Integer messageType) {
        this.messageType = messageType;
    }

    /**
     * Last plain setter. Like the others, it assigns without validation, so an empty string and
     * null remain distinct values.
     */
    public void setMessageContent(final String messageContent) {
        this.messageContent = messageContent;
    }

}
