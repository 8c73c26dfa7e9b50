/*
 * Carries one drug-frequency record as a mutable bean: a Long key, a String xId, a descriptive
 * name, a code and a BigDecimal rate. Only id has a constraint, enforced when validation runs with
 * EditGroup. equals, hashCode and toString each read all five fields through the getters in the
 * same order, so the three stay in step.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

@ApiModel("药品服务频次DTO")
public class MosDrugFrequencyDTO{

    /**
     * A null id fails validation only under EditGroup. Other validation groups and the setter let
     * it through.
     */
    @ApiModelProperty("id")
    @NotNull(message = "id不能为空", groups = {EditGroup.class})
    private Long id;

    /**
     * Has no constraint and an empty API description. Its accessors are getXId and setXId, and
     * equals, hashCode and toString read it through them.
     */
    @ApiModelProperty("")
    private String xId;

    @ApiModelProperty("频次名称")
    private String frequencyDesc;

    @ApiModelProperty("频次编码")
    private String frequencyCode;

    /**
     * A BigDecimal with no range check, so zero, negative and null rates are all stored as given.
     * equals also compares scale, so a rate of 1.0 does not equal 1.00.
     */
    @ApiModelProperty("换算率")
    private BigDecimal frequencyRate;

    public Long getId() {
        return this.id;
    }

    public String getXId() {
        return this.xId;
    }

    public String getFrequencyDesc() {
        return this.frequencyDesc;
    }

    public String getFrequencyCode() {
        return this.frequencyCode;
    }

    public BigDecimal getFrequencyRate() {
        return this.frequencyRate;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setXId(final String xId) {
        this.xId = xId;
    }

    public void setFrequencyDesc(final String frequencyDesc) {
        this.frequencyDesc = frequencyDesc;
    }

    public void setFrequencyCode(final String frequencyCode) {
        this.frequencyCode = frequencyCode;
    }

    public void setFrequencyRate(final BigDecimal frequencyRate) {
        this.frequencyRate = frequencyRate;
    }

    /**
     * Equal only when the other is of this type, its canEqual accepts this one, and all five
     * fields are pairwise both null or equal. The first mismatch returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MosDrugFrequencyDTO)) {
            return false;
        }
        final MosDrugFrequencyDTO other = (MosDrugFrequencyDTO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // In each labeled block a match breaks to the next field, and falling through returns
        // false. For example, a null id here against the other's 7 returns false.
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
        final Object this$xId = this.getXId();
        final Object other$xId = other.getXId();
        xIdCheck:
        {
            if (this$xId == null) {
                if (other$xId == null) {
                    break xIdCheck;
                }
            } else if (this$xId.equals(other$xId)) {
                break xIdCheck;
            }
            return false;
        }
        final Object this$frequencyDesc = this.getFrequencyDesc();
        final Object other$frequencyDesc = other.getFrequencyDesc();
        frequencyDescCheck:
        {
            if (this$frequencyDesc == null) {
                if (other$frequencyDesc == null) {
                    break frequencyDescCheck;
                }
            } else if (this$frequencyDesc.equals(other$frequencyDesc)) {
                break frequencyDescCheck;
            }
            return false;
        }
        final Object this$frequencyCode = this.getFrequencyCode();
        final Object other$frequencyCode = other.getFrequencyCode();
        frequencyCodeCheck:
        {
            if (this$frequencyCode == null) {
                if (other$frequencyCode == null) {
                    break frequencyCodeCheck;
                }
            } else if (this$frequencyCode.equals(other$frequencyCode)) {
                break frequencyCodeCheck;
            }
            return false;
        }
        final Object this$frequencyRate = this.getFrequencyRate();
        final Object other$frequencyRate = other.getFrequencyRate();
        // For the last field a match returns true directly, since every earlier field matched to
        // reach this point.
        if (this$frequencyRate == null) {
            if (other$frequencyRate == null) {
                return true;
            }
        } else if (this$frequencyRate.equals(other$frequencyRate)) {
            return true;
        }
        return false;
    }

    /**
     * A subclass can override this to stop its instances equaling plain ones, which keeps equals
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MosDrugFrequencyDTO;
    }

    /**
     * Each step computes result*59 plus the field's hash, or 43 for null. With all five fields
     * null the result goes 1, 102, 6061, 357642, 21100921, 1244954382.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * 59 + (($id == null) ? 43 : $id.hashCode());
        final Object $xId = this.getXId();
        result = result * 59 + (($xId == null) ? 43 : $xId.hashCode());
        final Object $frequencyDesc = this.getFrequencyDesc();
        result = result * 59 + (($frequencyDesc == null) ? 43 : $frequencyDesc.hashCode());
        final Object $frequencyCode = this.getFrequencyCode();
        result = result * 59 + (($frequencyCode == null) ? 43 : $frequencyCode.hashCode());
        final Object $frequencyRate = this.getFrequencyRate();
        result = result * 59 + (($frequencyRate == null) ? 43 : $frequencyRate.hashCode());
        return result;
    }

    /**
     * Lists all five fields in declaration order, printing null fields as "null".
     */
    @Override
    public String toString() {
        return "MosDrugFrequencyDTO(id=" + this.getId() + ", xId=" + this.getXId() + ", frequencyDesc=" +
                this.getFrequencyDesc() + ", frequencyCode=" + this.getFrequencyCode() + ", frequencyRate=" +
                this.getFrequencyRate() + ")";
    }
}
