/*
 * Maps a row of the staff_hospital table, recording which hospital an employee works at, their
 * office there, and whether it is the first hospital they practised in.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffhospital;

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
@TableName("staff_hospital")
public class StaffHospitalEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 员工id */
    @TableField(value= "staff_id")
    private Long staffId;

    /**  工作医院 */
    @TableField(value= "hospital_name")
    private String hospitalName;

    /**  是否首次执业的医院 */
    @TableField(value= "if_first_hospital")
    private Integer IfFirstHospital;

    /**  所在科室 */
    @TableField(value= "office")
    private String office;
}
