/*
 * Serializable description of one to-do entry in which every field is text: booking name and time,
 * staff name and post, a collaboration flag, and member name, age and level. Instances come from
 * the Lombok builder or either constructor.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ToDoRecordContentVO implements Serializable {

    private static final long serialVersionUID = 1L;

    //服务or商品名称
    private String reservationName;
    //预约时间
    private String appointmentTime;
    //预约员工名称
    private String selectName;
    //岗位名称
    private String post;
    //协作标志
    private String synergyFlag;
    //会员姓名
    private String customerName;
    //年龄
    private String customerAge;
    //会员等级
    private String memberLevel;
}
