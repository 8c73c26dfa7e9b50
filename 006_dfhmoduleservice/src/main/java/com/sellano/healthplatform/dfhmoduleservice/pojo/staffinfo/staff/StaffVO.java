/*
 * Holds a staff member's profile for the API layer: name, contact, login account, ID documents,
 * shop and position, enterprise WeChat identifiers and status flags, with nested lists of linked
 * aptitudes, hospitals, roles and shops. Lombok generates the accessors and object methods, and
 * Swagger labels each field in the API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffaptitude.StaffAptitudeVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffhospital.StaffHospitalVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffprofession.StaffProfessionVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffrole.StaffRoleVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffshop.StaffShopVO;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok's default here leaves callSuper false, so the generated equals and hashCode compare only
 * the fields declared in this class, not those inherited from BaseEntity.
 */
@Data
public class StaffVO extends BaseEntity implements Serializable {

    /**
     * A fixed id keeps earlier serialized forms readable after compatible field changes.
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

    // Kept out of toString so it never ends up in logs
    @ToString.Exclude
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
     * This single shop id sits beside the staffShops list, which carries the shop links.
     */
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

    /**
     * Despite the name, the value encodes four states, two of them beyond login and logout.
     */
    @ApiModelProperty("状态：0【登录】1【退出】2休息中 3停诊")
    private Integer loginType;

    @ApiModelProperty("企业微信corpId")
    private String wxCpCorpId;

    @ApiModelProperty("是否启用")
    private Integer enable;

    /**
     * Only the profession is a single object; the other links are lists.
     */
    @ApiModelProperty("员工职业")
    private StaffProfessionVO staffProfession;

    @ApiModelProperty("员工能力")
    private List<StaffAptitudeVO> staffAptitudes;

    @ApiModelProperty("员工医院")
    private List<StaffHospitalVO> staffHospitals;

    @ApiModelProperty("员工角色")
    private List<StaffRoleVO> staffRoles;

    @ApiModelProperty("员工门店")
    private List<StaffShopVO> staffShops;
}
