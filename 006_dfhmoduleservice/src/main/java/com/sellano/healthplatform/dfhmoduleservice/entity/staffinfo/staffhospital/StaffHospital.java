/*
 * Maps one row of the staff_hospital table to an object through MyBatis-Plus, with Lombok
 * generating accessors whose setters return the object, so several fields can be set in one
 * chained call.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffhospital;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@TableName("staff_hospital")
public class StaffHospital extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableField(value = "staff_id")
    private Integer staffId;

    @TableField(value = "hospital_name")
    private String hospitalName;

    /**
     * The explicit column name keeps this field bound to if_first_hospital despite its leading
     * capital.
     */
    @TableField(value = "if_first_hospital")
    private Integer IfFirstHospital;

    @TableField(value = "office")
    private String office;
}
