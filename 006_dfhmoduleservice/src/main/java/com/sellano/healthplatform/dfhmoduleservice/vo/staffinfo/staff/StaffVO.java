/*
 * Carries a staff member's profile between layers: personal, identity-document and login fields,
 * plus lists of related aptitude, hospital, profession, role and shop view objects.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staff;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staffaptitude.StaffAptitudeVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staffhospital.StaffHospitalVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staffprofession.StaffProfessionVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staffrole.StaffRoleVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staffshop.StaffShopVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class StaffVO extends BaseEntity implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it stops previously serialized instances
     * from deserializing.
     */
    private static final long serialVersionUID = 1L;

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

    /**
     * Holds a single store id, kept apart from the staffShops list below.
     */
    @ApiModelProperty("所属门店")
    private Integer shopId;

    @ApiModelProperty("员工职位")
    private Integer positionId;

    @ApiModelProperty("员工头像")
    private String avatar;

    @ApiModelProperty("邀请码")
    private String InvitationCode;

    @ApiModelProperty("是否启用")
    private Integer enable;

    // 以下是关联VO

    @ApiModelProperty("员工能力")
    private List<StaffAptitudeVO> staffAptitudes;

    /**
     * These related lists have no initializer, so they stay null until a caller sets them.
     */
    @ApiModelProperty("员工医院")
    private List<StaffHospitalVO> staffHospitals;

    @ApiModelProperty("员工职业")
    private List<StaffProfessionVO> staffProfessions;

    @ApiModelProperty("员工角色")
    private List<StaffRoleVO> staffRoles;

    @ApiModelProperty("员工门店")
    private List<StaffShopVO> staffShops;

}
