package com.sellano.healthplatform.dfhmoduleservice.pojo.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Booking summary for one calendar day. workDate is a String here, not a Date as in
 * ReservatiomWorkPlanVO, so its format is whatever the producer writes. Setters return void and
 * cannot be chained.
 */
public class ReservationDateVO implements Serializable
{
    /*** 序列化版本号 */
    private static final long serialVersionUID = 1L;
    
    /**
     * 日期
     */
    @ApiModelProperty("日期")
    private String workDate;
    /**
     * 星期
     */
    @ApiModelProperty("星期")
    private Integer week;
    /**
     * 是否约满  1约满  2未约满 3未排班
     */
    @ApiModelProperty("是否约满  1约满  2未约满 3未排班")
    private Integer isFull;
    /**
     * 总接待数量
     */
    @ApiModelProperty("总接待数量")
    private Integer sumReceptionNum;
    /**
     * 预约数量
     */
    @ApiModelProperty("预约数量")
    private Integer reservationNum;
    
    /**
     * 日期
     */
    public String getWorkDate()
    {
        return workDate;
    }
    
    /**
     * 星期
     */
    public Integer getWeek()
    {
        return week;
    }
    
    /**
     * 是否约满  1约满  2未约满 3未排班
     */
    public Integer getIsFull()
    {
        // A three-way code, not a Boolean like ClassesTimeSplitVO.isFull. The value 3 marks a day
        // with no schedule at all, which true or false could not express. Null matches none of the
        // three.
        return isFull;
    }
    
    /**
     * 总接待数量
     */
    public Integer getSumReceptionNum()
    {
        return sumReceptionNum;
    }
    
    /**
     * 预约数量
     */
    public Integer getReservationNum()
    {
        return reservationNum;
    }
    
    /**
     * 日期
     * @param workDate 日期
     */
    public void setWorkDate(final String workDate)
    {
        this.workDate = workDate;
    }
    
    /**
     * 星期
     * @param week 星期
     */
    public void setWeek(final Integer week)
    {
        this.week = week;
    }
    
    /**
     * 是否约满  1约满  2未约满 3未排班
     * @param isFull 是否约满  1约满  2未约满 3未排班
     */
    public void setIsFull(final Integer isFull)
    {
        this.isFull = isFull;
    }
    
    /**
     * 总接待数量
     * @param sumReceptionNum 总接待数量
     */
    public void setSumReceptionNum(final Integer sumReceptionNum)
    {
        this.sumReceptionNum = sumReceptionNum;
    }
    
    /**
     * 预约数量
     * @param reservationNum 预约数量
     */
    public void setReservationNum(final Integer reservationNum)
    {
        this.reservationNum = reservationNum;
    }
    
    
}
