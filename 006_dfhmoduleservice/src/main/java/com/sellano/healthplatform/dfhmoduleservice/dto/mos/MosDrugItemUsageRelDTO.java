/*
 * Links one usage to one drug by their String ids, under a Long key. What validation requires
 * depends on the group. AddGroup requires both ids to be non-blank, and EditGroup also requires a
 * non-null id. equals, hashCode and toString read all three fields through the getters.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@ApiModel("药品用法关联DTO")
public class MosDrugItemUsageRelDTO {

    /**
     * Required only under EditGroup, so an add request may omit it.
     */
    @ApiModelProperty("id")
    @NotNull(message = "id不能为空", groups = {EditGroup.class})
    private Long id;

    @ApiModelProperty("用法ID")
    @NotBlank(message = "用法ID不能为空", groups = {AddGroup.class, EditGroup.class})
    private String usageId;

    @ApiModelProperty("药品ID")
    @NotBlank(message = "药品ID不能为空", groups = {AddGroup.class, EditGroup.class})
    private String drugId;

    public Long getId() {
        return this.id;
    }

    public String getUsageId() {
        return this.usageId;
    }

    public String getDrugId() {
        return this.drugId;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setUsageId(final String usageId) {
        this.usageId = usageId;
    }

    public void setDrugId(final String drugId) {
        this.drugId = drugId;
    }

    /**
     * Equal when the other is of this type, its canEqual accepts this one, and id, usageId and
     * drugId each match null-safely. The first differing field returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MosDrugItemUsageRelDTO)) {
            return false;
        }
        final MosDrugItemUsageRelDTO other = (MosDrugItemUsageRelDTO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        idCheck:
        {
            if (this$id == null) {
                if (other$id == null) {
                    break idCheck;
                }
            } else if (this$id.equals(other$id)) {
                break idCheck;
            }
            return false;
        }
        final Object this$usageId = this.getUsageId();
        final Object other$usageId = other.getUsageId();
        usageIdCheck:
        {
            if (this$usageId == null) {
                if (other$usageId == null) {
                    break usageIdCheck;
                }
            } else if (this$usageId.equals(other$usageId)) {
                break usageIdCheck;
            }
            return false;
        }
        final Object this$drugId = this.getDrugId();
        final Object other$drugId = other.getDrugId();
        // For the last field a match returns true straight away, as id and usageId already
        // matched.
        if (this$drugId == null) {
            if (other$drugId == null) {
                return true;
            }
        } else if (this$drugId.equals(other$drugId)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MosDrugItemUsageRelDTO;
    }

    /**
     * With all three fields null, the result is 1*59+43 = 102, then 6061, then 357642. A non-null
     * field contributes its own hash in place of 43.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * 59 + (($id == null) ? 43 : $id.hashCode());
        final Object $usageId = this.getUsageId();
        result = result * 59 + (($usageId == null) ? 43 : $usageId.hashCode());
        final Object $drugId = this.getDrugId();
        result = result * 59 + (($drugId == null) ? 43 : $drugId.hashCode());
        return result;
    }

    /**
     * Prints the three fields in declaration order, showing null as "null".
     */
    @Override
    public String toString() {
        return "MosDrugItemUsageRelDTO(id=" + this.getId() + ", usageId=" + this.getUsageId() + ", drugId=" +
                this.getDrugId() + ")";
    }
}
