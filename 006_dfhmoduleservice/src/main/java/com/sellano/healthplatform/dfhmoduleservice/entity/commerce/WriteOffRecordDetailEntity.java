/*
 * Maps one row of the write_off_record_detail table through MyBatis-Plus. Each row ties a
 * write-off record to a benefit item, holding the quantity written off, the remaining count and a
 * customer benefits link. Audit columns are marked for automatic fill on insert or update, and
 * deletion is logical through is_del. snapshot lives only in memory. Setters return the instance,
 * so a row can be built in one chained expression before insert, and equals, hashCode and toString
 * cover every instance field, snapshot included.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.commerce;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description 核销记录明细表
 */
@Data
@Accessors(chain = true)
@TableName("write_off_record_detail")
public class WriteOffRecordDetailEntity implements Serializable {
    /**
     * The database assigns the key on insert and MyBatis-Plus writes it back into this field, so
     * it stays null until the row is saved.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;
    /**
     * 核销ID
     */
    private Long writeOffRecordId;
    /**
     * 权益类型
     */
    private Integer benefitsType;
    /**
     * 数据id
     */
    private Long dataId;

    /**
     * 权益名称
     */
    private String benefitsName;
    /**
     * 核销数量
     */
    private Integer writeOffNum;
    /**
     * 剩余次数
     */
    private Integer remainingNum;

    /**
     * 创建人
     */
    @TableField(value = "creator_id", fill = FieldFill.INSERT)
    private Long creatorId;
    /**
     * 更新人
     */
    @TableField(value = "update_name", fill = FieldFill.INSERT_UPDATE)
    private String updateName;
    /**
     * 创建时间
     */
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;
    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * 逻辑删除
     */
    @TableField("is_del")
    @TableLogic(value = "0", delval = "1")
    private Integer isDel;
    /**
     * 客户权益表关联id
     */
    private Long customerBenefitsId;

    /**
     * Excluded from the table mapping, so MyBatis-Plus never writes or reads it, yet it still
     * takes part in equals, hashCode and toString.
     */
    @TableField(exist = false)
    private String snapshot;

    /**
     * Fixes the serialized form's version at 1; being static, it is not an instance field and is
     * not mapped to a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    public Integer getId() {
        return id;
    }

    public Long getWriteOffRecordId() {
        return writeOffRecordId;
    }

    public Integer getBenefitsType() {
        return benefitsType;
    }

    public Long getDataId() {
        return dataId;
    }

    public String getBenefitsName() {
        return benefitsName;
    }

    public Integer getWriteOffNum() {
        return writeOffNum;
    }

    public Integer getRemainingNum() {
        return remainingNum;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public String getUpdateName() {
        return updateName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public Long getCustomerBenefitsId() {
        return customerBenefitsId;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public WriteOffRecordDetailEntity setId(final Integer id) {
        this.id = id;
        return this;
    }

    public WriteOffRecordDetailEntity setWriteOffRecordId(final Long writeOffRecordId) {
        this.writeOffRecordId = writeOffRecordId;
        return this;
    }

    public WriteOffRecordDetailEntity setBenefitsType(final Integer benefitsType) {
        this.benefitsType = benefitsType;
        return this;
    }

    public WriteOffRecordDetailEntity setDataId(final Long dataId) {
        this.dataId = dataId;
        return this;
    }

    public WriteOffRecordDetailEntity setBenefitsName(final String benefitsName) {
        this.benefitsName = benefitsName;
        return this;
    }

    public WriteOffRecordDetailEntity setWriteOffNum(final Integer writeOffNum) {
        this.writeOffNum = writeOffNum;
        return this;
    }

    public WriteOffRecordDetailEntity setRemainingNum(final Integer remainingNum) {
        this.remainingNum = remainingNum;
        return this;
    }

    public WriteOffRecordDetailEntity setCreatorId(final Long creatorId) {
        this.creatorId = creatorId;
        return this;
    }

    public WriteOffRecordDetailEntity setUpdateName(final String updateName) {
        this.updateName = updateName;
        return this;
    }

    public WriteOffRecordDetailEntity setCreateTime(final Date createTime) {
        this.createTime = createTime;
        return this;
    }

    public WriteOffRecordDetailEntity setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public WriteOffRecordDetailEntity setIsDel(final Integer isDel) {
        this.isDel = isDel;
        return this;
    }

    public WriteOffRecordDetailEntity setCustomerBenefitsId(final Long customerBenefitsId) {
        this.customerBenefitsId = customerBenefitsId;
        return this;
    }

    /**
     * Setting snapshot changes only the in-memory object; it has no column, so an insert or update
     * ignores it.
     */
    public WriteOffRecordDetailEntity setSnapshot(final String snapshot) {
        this.snapshot = snapshot;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference short-circuits to true; anything that is not an instance of this
        // class, null included, is unequal.
        if (o == this) {
            return true;
        } else if (!(o instanceof WriteOffRecordDetailEntity)) {
            return false;
        } else {
            WriteOffRecordDetailEntity other = (WriteOffRecordDetailEntity)o;
            // Asking the other side's canEqual keeps equality symmetric if a subclass overrides
            // canEqual to reject this type.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Comparison goes through the getters, so a subclass that overrides a getter
                // changes what is compared.
                Object this$id = this.getId();
                Object other$id = other.getId();
                // Two nulls count as equal, while a null against a value, in either order, is
                // unequal; the same pattern repeats for every field below.
                if (this$id == null) {
                    if (other$id != null) {
                        return false;
                    }
                } else if (!this$id.equals(other$id)) {
                    return false;
                }

                Object this$writeOffRecordId = this.getWriteOffRecordId();
                Object other$writeOffRecordId = other.getWriteOffRecordId();
                if (this$writeOffRecordId == null) {
                    if (other$writeOffRecordId != null) {
                        return false;
                    }
                } else if (!this$writeOffRecordId.equals(other$writeOffRecordId)) {
                    return false;
                }

                Object this$benefitsType = this.getBenefitsType();
                Object other$benefitsType = other.getBenefitsType();
                if (this$benefitsType == null) {
                    if (other$benefitsType != null) {
                        return false;
                    }
                } else if (!this$benefitsType.equals(other$benefitsType)) {
                    return false;
                }

                Object this$dataId = this.getDataId();
                Object other$dataId = other.getDataId();
                if (this$dataId == null) {
                    if (other$dataId != null) {
                        return false;
                    }
                } else if (!this$dataId.equals(other$dataId)) {
                    return false;
                }

                Object this$writeOffNum = this.getWriteOffNum();
                Object other$writeOffNum = other.getWriteOffNum();
                if (this$writeOffNum == null) {
                    if (other$writeOffNum != null) {
                        return false;
                    }
                } else if (!this$writeOffNum.equals(other$writeOffNum)) {
                    return false;
                }

                Object this$remainingNum = this.getRemainingNum();
                Object other$remainingNum = other.getRemainingNum();
                if (this$remainingNum == null) {
                    if (other$remainingNum != null) {
                        return false;
                    }
                } else if (!this$remainingNum.equals(other$remainingNum)) {
                    return false;
                }

                // Audit fields are compared too, so two rows with identical business data but
                // different creators or timestamps are unequal.
                Object this$creatorId = this.getCreatorId();
                Object other$creatorId = other.getCreatorId();
                if (this$creatorId == null) {
                    if (other$creatorId != null) {
                        return false;
                    }
                } else if (!this$creatorId.equals(other$creatorId)) {
                    return false;
                }

                // isDel is the @TableLogic flag, 0 for live and 1 for deleted. MyBatis-Plus turns
                // deletes into updates of this column and adds is_del = 0 to its generated
                // queries, so a deleted copy compares unequal to its live copy.
                Object this$isDel = this.getIsDel();
                Object other$isDel = other.getIsDel();
                if (this$isDel == null) {
                    if (other$isDel != null) {
                        return false;
                    }
                } else if (!this$isDel.equals(other$isDel)) {
                    return false;
                }

                Object this$customerBenefitsId = this.getCustomerBenefitsId();
                Object other$customerBenefitsId = other.getCustomerBenefitsId();
                if (this$customerBenefitsId == null) {
                    if (other$customerBenefitsId != null) {
                        return false;
                    }
                } else if (!this$customerBenefitsId.equals(other$customerBenefitsId)) {
                    return false;
                }

                Object this$benefitsName = this.getBenefitsName();
                Object other$benefitsName = other.getBenefitsName();
                if (this$benefitsName == null) {
                    if (other$benefitsName != null) {
                        return false;
                    }
                } else if (!this$benefitsName.equals(other$benefitsName)) {
                    return false;
                }

                Object this$updateName = this.getUpdateName();
                Object other$updateName = other.getUpdateName();
                if (this$updateName == null) {
                    if (other$updateName != null) {
                        return false;
                    }
                } else if (!this$updateName.equals(other$updateName)) {
                    return false;
                }

                Object this$createTime = this.getCreateTime();
                Object other$createTime = other.getCreateTime();
                if (this$createTime == null) {
                    if (other$createTime != null) {
                        return false;
                    }
                } else if (!this$createTime.equals(other$createTime)) {
                    return false;
                }

                Object this$updateTime = this.getUpdateTime();
                Object other$updateTime = other.getUpdateTime();
                if (this$updateTime == null) {
                    if (other$updateTime != null) {
                        return false;
                    }
                } else if (!this$updateTime.equals(other$updateTime)) {
                    return false;
                }

                // snapshot is compared even though it is never stored, so a row freshly loaded
                // from the table, whose snapshot is null, differs from an in-memory copy that
                // carries one.
                Object this$snapshot = this.getSnapshot();
                Object other$snapshot = other.getSnapshot();
                if (this$snapshot == null) {
                    if (other$snapshot != null) {
                        return false;
                    }
                } else if (!this$snapshot.equals(other$snapshot)) {
                    return false;
                }

                // Reaching here means all fourteen fields matched.
                return true;
            }
        }
    }

    /**
     * Returns true for any instance of this class or a subclass; a subclass that adds fields would
     * override this to keep equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WriteOffRecordDetailEntity;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        // The hash changes whenever any field changes, including the id written back on insert, so
        // an instance that is mutated while it is a HashSet element or HashMap key can no longer
        // be found there.
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $writeOffRecordId = this.getWriteOffRecordId();
        result = result * 59 + ($writeOffRecordId == null ? 43 : $writeOffRecordId.hashCode());
        Object $benefitsType = this.getBenefitsType();
        result = result * 59 + ($benefitsType == null ? 43 : $benefitsType.hashCode());
        Object $dataId = this.getDataId();
        result = result * 59 + ($dataId == null ? 43 : $dataId.hashCode());
        Object $writeOffNum = this.getWriteOffNum();
        result = result * 59 + ($writeOffNum == null ? 43 : $writeOffNum.hashCode());
        Object $remainingNum = this.getRemainingNum();
        result = result * 59 + ($remainingNum == null ? 43 : $remainingNum.hashCode());
        Object $creatorId = this.getCreatorId();
        result = result * 59 + ($creatorId == null ? 43 : $creatorId.hashCode());
        Object $isDel = this.getIsDel();
        result = result * 59 + ($isDel == null ? 43 : $isDel.hashCode());
        Object $customerBenefitsId = this.getCustomerBenefitsId();
        result = result * 59 + ($customerBenefitsId == null ? 43 : $customerBenefitsId.hashCode());
        Object $benefitsName = this.getBenefitsName();
        result = result * 59 + ($benefitsName == null ? 43 : $benefitsName.hashCode());
        Object $updateName = this.getUpdateName();
        result = result * 59 + ($updateName == null ? 43 : $updateName.hashCode());
        Object $createTime = this.getCreateTime();
        result = result * 59 + ($createTime == null ? 43 : $createTime.hashCode());
        Object $updateTime = this.getUpdateTime();
        result = result * 59 + ($updateTime == null ? 43 : $updateTime.hashCode());
        // snapshot is folded in last, so attaching a snapshot alone is enough to change the hash.
        Object $snapshot = this.getSnapshot();
        result = result * 59 + ($snapshot == null ? 43 : $snapshot.hashCode());
        // The result is returned as is; a negative value is possible after wrapping.
        return result;
    }

    @Override
    public String toString() {
        // Lists every instance field in declaration order, the non-persisted snapshot included;
        // Date fields print through Date.toString and null fields print as null.
        return "WriteOffRecordDetailEntity(id=" + this.getId() + ", writeOffRecordId=" + this.getWriteOffRecordId() + ", benefitsType=" + this.getBenefitsType() + ", dataId=" + this.getDataId() + ", benefitsName=" + this.getBenefitsName() + ", writeOffNum=" + this.getWriteOffNum() + ", remainingNum=" + this.getRemainingNum() + ", creatorId=" + this.getCreatorId() + ", updateName=" + this.getUpdateName() + ", createTime=" + this.getCreateTime() + ", updateTime=" + this.getUpdateTime() + ", isDel=" + this.getIsDel() + ", customerBenefitsId=" + this.getCustomerBenefitsId() + ", snapshot=" + this.getSnapshot() + ")";
    }
}
