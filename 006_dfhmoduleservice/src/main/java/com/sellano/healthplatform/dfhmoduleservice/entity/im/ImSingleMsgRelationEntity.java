/*
 * Maps a row of im_single_msg_relation, pairing a receiver id with a single message id. Both
 * columns are named explicitly with @TableField, and the class supplies value-based equals,
 * hashCode and toString over the pair.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

@TableName("im_single_msg_relation")
public class ImSingleMsgRelationEntity extends BaseEntity{

    @TableField("receiver_id")
    private Long receiverId;
    @TableField("single_msg_id")
    private Long singleMsgId;

    public Long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    public Long getSingleMsgId() {
        return singleMsgId;
    }

    public void setSingleMsgId(Long singleMsgId) {
        this.singleMsgId = singleMsgId;
    }

    /**
     * Equal only when receiverId and singleMsgId both match, with nulls matching nulls. BaseEntity
     * state is not compared, so any two rows holding the same pair compare equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ImSingleMsgRelationEntity)) return false;
        final ImSingleMsgRelationEntity other = (ImSingleMsgRelationEntity) o;
        if (!other.canEqual(this)) return false;
        final Object this$receiverId = this.getReceiverId();
        final Object other$receiverId = other.getReceiverId();
        if (this$receiverId == null ? other$receiverId != null : !this$receiverId.equals(other$receiverId))
            return false;
        final Object this$singleMsgId = this.getSingleMsgId();
        final Object other$singleMsgId = other.getSingleMsgId();
        if (this$singleMsgId == null ? other$singleMsgId != null : !this$singleMsgId.equals(other$singleMsgId))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ImSingleMsgRelationEntity;
    }

    @Override
    public int hashCode() {
        // With receiverId = 2L and singleMsgId = 3L, the hash is (1*59+2)*59+3 = 3602. Swapping
        // the two ids gives 3660, so order matters. A null in either slot contributes 43 instead.
        final int PRIME = 59;
        int result = 1;
        final Object $receiverId = this.getReceiverId();
        result = result * PRIME + ($receiverId == null ? 43 : $receiverId.hashCode());
        final Object $singleMsgId = this.getSingleMsgId();
        result = result * PRIME + ($singleMsgId == null ? 43 : $singleMsgId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ImSingleMsgRelationEntity(receiverId=" + this.getReceiverId() + ", singleMsgId=" + this.getSingleMsgId() + ")";
    }

}
