/*
 * Maps a row of the staff table to a MyBatis-Plus entity that extends BaseEntity, with Lombok
 * generating getters, setters that return this for chaining, toString, and equals and hashCode
 * that ignore BaseEntity's fields. The static constants hold codes and labels that this class
 * itself never reads.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 员工表
 * </p>
 */

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("staff")
public class StaffEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableField("staff_name")
    private String staffName;

    @TableField("sex")
    private Integer sex;

    @TableField("birthday")
    private Date birthday;

    @TableField("phone")
    private Long phone;

    @TableField("account")
    private String account;

    @TableField("password")
    private String password;

    @TableField("id_type")
    private Integer idType;

    @TableField("id_number")
    private String idNumber;

    @TableField("nation")
    private String nation;

    /**
     * With no TableField, MyBatis-Plus maps this field by its own name; the Swagger annotation
     * only documents it.
     */
    @ApiModelProperty(value = "员工头像")
    private String avatar;

    @TableField("id_picture_font")
    private String idPictureFont;

    @TableField("id_picture_after")
    private String idPictureAfter;

    @TableField("shop_id")
    private Long shopId;

    @TableField("position_id")
    private Long positionId;

    @TableField("invitation_code")
    private String invitationCode;

    @TableField("enable")
    private Integer enable;

    @TableField("wx_cp_user_id")
    private String wxCpUserId;
    @TableField("new_wx_cp_user_id")
    private String newWxCpUserId;
    @TableField("wx_cp_corp_id")
    private String wxCpCorpId;
    @TableField("wx_cp_isv_corp_id")
    private String wxCpIsvCorpId;



    /**
     * Integer codes of the same type as enable, though nothing here ties them to that field.
     */
    public static final int DISABLED = 1;
    public static final int NORMAL = 0;
    public static final int RESIGNATION = 2;

    /**
     * Text labels for the two sexes, while the sex field itself is an Integer.
     */
    public static final String BOY = "男";
    public static final String GIRL = "女";

    /**
     * Integer sex codes, the same type as the sex field.
     */
    public static final int BOY_TYPE = 1;
    public static final int GIRL_TYPE = 2;
}
