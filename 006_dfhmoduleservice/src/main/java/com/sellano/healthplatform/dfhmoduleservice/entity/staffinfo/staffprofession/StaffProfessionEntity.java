/*
 * Maps a row of the staff_profession table that holds an employee's professional profile, keyed to
 * the employee by staff_id. The profile covers title, practice scope, education level, offline
 * affiliate and office, biography and strengths.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffprofession;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@ToString
@TableName("staff_profession")
public class StaffProfessionEntity extends BaseEntity implements Serializable {

    /**
     * Kept fixed so that serialized instances stay compatible across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /** 员工id */
    @TableField(value= "staff_id")
    private Long staffId;

    /** 职称 */
    @TableField(value= "grade")
    private String grade;

    /** 执业范围 */
    @TableField(value= "practice_scope")
    private String practiceScope;

    /** 学历 */
    @TableField(value= "education")
    private Integer education;

    /** 线下附属机构 */
    @TableField(value= "offline_affiliate")
    private String offlineAffiliate;

    /** 线下所在科室 */
    @TableField(value= "offline_office")
    private String offlineOffice;

    /** 个人简介 */
    @TableField(value= "personal_profile")
    private String personalProfile;

    /** 专业强项 */
    @TableField(value= "strong_point")
    private String strongPoint;
}
