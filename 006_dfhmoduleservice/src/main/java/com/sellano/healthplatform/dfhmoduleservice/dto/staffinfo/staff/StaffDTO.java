/*
 * Carries a staff member for create and update: personal and identity data, login name and
 * password, shop, position, invitation code and enabled flag. It also holds lists of aptitudes,
 * hospitals, roles and shops, plus one profession record. It extends BaseEntity, and callSuper =
 * false makes Lombok's equals and hashCode ignore the inherited fields, so two DTOs with the same
 * own fields compare equal even when their base fields differ.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffaptitude.StaffAptitudeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffhospital.StaffHospitalDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffprofession.StaffProfessionDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffrole.StaffRoleDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffshop.StaffShopDTO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 * 新增、修改员工；员工字段按名复制到 StaffEntity，其余为关联信息
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StaffDTO extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("员工姓名")
    private String staffName;

    @ApiModelProperty("性别 1男 2女")
    private Integer sex;

    /**
     * The birthday stays a yyyy-MM-dd string; this class does not parse or validate it.
     */
    @ApiModelProperty("生日 yyyy-MM-dd")
    private String birthday;

    @ApiModelProperty("手机号")
    private Long phone;

    @ApiModelProperty("登录名")
    private String account;

    @ApiModelProperty("密码（新增时）")
    private String password;

    @ApiModelProperty("证件类型")
    private Integer idType;

    @ApiModelProperty("证件号")
    private String idNumber;

    @ApiModelProperty("民族")
    private String nation;

    @ApiModelProperty("员工头像")
    private String avatar;

    @ApiModelProperty("证件正面")
    private String idPictureFont;

    @ApiModelProperty("证件反面")
    private String idPictureAfter;

    @ApiModelProperty("门店id")
    private Long shopId;

    @ApiModelProperty("职位id")
    private Long positionId;

    @ApiModelProperty("邀请码")
    private String invitationCode;

    @ApiModelProperty("是否启用 1是 2否")
    private Integer enable;

    /**
     * hidden = true keeps wxCpUserId out of the generated Swagger docs, but it remains a normal
     * property with accessors.
     */
    @ApiModelProperty(value = "企业微信用户id", hidden = true)
    private String wxCpUserId;

    @ApiModelProperty("员工能力信息")
    private List<StaffAptitudeDTO> staffAptitudes;

    @ApiModelProperty("员工医院信息")
    private List<StaffHospitalDTO> staffHospitals;

    /**
     * The profession is a single object, while aptitudes, hospitals, roles and shops are lists, so
     * a staff member carries at most one profession record here.
     */
    @ApiModelProperty("员工职业信息")
    private StaffProfessionDTO staffProfession;

    @ApiModelProperty("员工角色信息")
    private List<StaffRoleDTO> staffRoles;

    @ApiModelProperty("员工门店信息")
    private List<StaffShopDTO> staffShops;
}
