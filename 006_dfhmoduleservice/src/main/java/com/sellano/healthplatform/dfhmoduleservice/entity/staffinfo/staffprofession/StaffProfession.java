/*
 * Holds one row of the staff_profession table, each field bound by MyBatis-Plus to the column
 * named in its annotation, with further members inherited from BaseEntity. Lombok supplies
 * getters, setters that return the object for chaining, equality and string output.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffprofession;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@TableName("staff_profession")
public class StaffProfession extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableField(value = "staff_id")
    private Integer staffId;

    @TableField(value = "grade")
    private String grade;

    @TableField(value = "practice_scope")
    private String practiceScope;

    /**
     * Stored as an integer code rather than text, so callers read and write the numeric value.
     */
    @TableField(value = "education")
    private Integer education;

    @TableField(value = "offline_affiliate")
    private String offlineAffiliate;

    @TableField(value = "offline_office")
    private String offlineOffice;

    @TableField(value = "personal_profile")
    private String personalProfile;

    @TableField(value = "strong_point")
    private String strongPoint;


}
