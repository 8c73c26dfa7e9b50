/*
 * Holds one staff member's profile, account, identity document, shop and position data, together
 * with their profession and a list of reservation work plans, as a single value object for online
 * consultation scheduling. Lombok's @Data generates the getters, setters, equals, hashCode and
 * toString, so the class has no logic of its own, and Swagger annotations describe each field.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffprofession.StaffProfessionVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservatiomWorkPlanVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ScheduleStaffVo {

    /**
     * With IdType.AUTO, MyBatis-Plus expects the database's auto-increment to supply the value for
     * the id column.
     */
    @TableId(value = "id", type = IdType.AUTO ) //自增
     private Long id;

     @ApiModelProperty("viewId")
     private String viewId;

     @ApiModelProperty("名称")
     private String staffName;

     @ApiModelProperty("性别")
     private Integer sex;

     @ApiModelProperty("出生日期")
     private String birthday;

     @ApiModelProperty("手机号")
     private Long phone;

     @ApiModelProperty("登录账号")
     private String account;

     @ApiModelProperty("登录密码")
     private String password;

     @ApiModelProperty("证件类型")
     private Integer idType;

     @ApiModelProperty("证件号")
     private String idNumber;

     @ApiModelProperty("民族")
     private String nation;

     @ApiModelProperty("证件照正面")
     private String idPictureFont;

     @ApiModelProperty("证件照反面")
     private String idPictureAfter;

     @ApiModelProperty("所属门店")
     private Long shopId;

     @ApiModelProperty("员工职位")
     private Long positionId;

     @ApiModelProperty("员工职位")
     private String positionName;

     @ApiModelProperty("员工头像")
     private String avatar;

     @ApiModelProperty("邀请码")
     private String invitationCode;

     @ApiModelProperty("企业微信id")
     private String wxCpUserId;

     @ApiModelProperty("状态：0【登录】1【退出】2休息中 3停诊")
     private Integer loginType;

     @ApiModelProperty("是否启用")
     private Integer enable;

     @ApiModelProperty("员工职业")
     private StaffProfessionVO staffProfession;

     //工作计划列表
     @ApiModelProperty
     private List<ReservatiomWorkPlanVO> reservatiomWorkPlanVOList;
 }
