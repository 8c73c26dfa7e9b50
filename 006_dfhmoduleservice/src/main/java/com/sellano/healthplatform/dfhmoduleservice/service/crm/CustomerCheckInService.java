package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import java.util.Date;

/**
 * 顾客打卡
 */
public interface CustomerCheckInService {
    /*
      * @Description 顾客打卡
      * 顾客E壳app进行打卡
      * @Param [customerId] 顾客id
      * @return java.lang.Boolean 是否插入成功
     */
    Boolean customerCheckIn(Long customerId);

    /*
      * @Description 检查顾客是否已经打卡
      *
      * @Param [customerId]
      * @return java.lang.Boolean
     */
    Boolean checkCustomerIsCheckIn(Long customerId);
    /*
      * @Description 顾客打卡（指定日期）
      * @Param [customerId, checkInTime]  * @return java.lang.Boolean 是否插入成功
     */
    Boolean customerChecksInAtTheStore(Long customerId, Date CheckInTime);
}
