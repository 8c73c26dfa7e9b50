/*
 * Maps one row of the im_session table to a mutable MyBatis-Plus entity whose nine fields each
 * carry an explicit @TableField column name. Callers read and set the fields through plain
 * accessors. equals and hashCode compare and combine all nine fields in the same order, and
 * toString prints them in declaration order.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

@TableName("im_session")
public class ImSessionEntity extends BaseEntity {

	@TableField(value = "treatment_id")
	private String treatmentId;

	/**
	 * The field name busiCode differs from the column business_code, so this annotation is what
	 * links them. Renaming the field is harmless, but changing the value string points it at a
	 * different column.
	 */
	@TableField(value = "business_code")
	private String busiCode;

	@TableField(value = "business_node_code")
	private String busiNodeCode;

	/**
	 * The only non-String field. As a boxed Long it can be null, and it is the first field equals
	 * and hashCode process.
	 */
	@TableField(value = "room_num")
	private Long roomNum;

	@TableField(value = "group_id")
	private String groupId;

	@TableField(value = "type")
	private String type;

	@TableField(value = "group_die")
	private String groupDie;

	@TableField(value = "group_name")
	private String groupName;

	@TableField(value = "group_logo")
	private String groupLogo;

	public String getTreatmentId() {
		return treatmentId;
	}

	public void setTreatmentId(String treatmentId) {
		this.treatmentId = treatmentId;
	}

	public String getBusiCode() {
		return busiCode;
	}

	public void setBusiCode(String busiCode) {
		this.busiCode = busiCode;
	}

	public Long getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(Long roomNum) {
		this.roomNum = roomNum;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGroupDie() {
		return groupDie;
	}

	public void setGroupDie(String groupDie) {
		this.groupDie = groupDie;
	}

	public String getBusiNodeCode() {
		return busiNodeCode;
	}

	public void setBusiNodeCode(String busiNodeCode) {
		this.busiNodeCode = busiNodeCode;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupLogo() {
		return this.groupLogo;
	}

	public void setGroupLogo(String groupLogo) {
		this.groupLogo = groupLogo;
	}

	@Override
	public String toString() {
		// Wraps each String value in single quotes but not roomNum. A null String prints as
		// 'null', which looks the same as the literal text null.
		return "ImSessionEntity{" + "treatmentId='" + treatmentId + '\'' + ", busiCode='" + busiCode + '\'' + ", busiNodeCode='" + busiNodeCode + '\'' + ", roomNum=" + roomNum + ", groupId='" + groupId + '\'' + ", type='" + type + '\'' + ", groupDie='" + groupDie + '\'' + ", groupName='" + groupName + '\'' + ", groupLogo='" + groupLogo + '\'' + '}';
	}

	/**
	 * Matches only when all nine fields match, with nulls matching nulls. BaseEntity state is
	 * ignored. canEqual is asked of the other object so that subclass overrides keep the result
	 * symmetric.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ImSessionEntity)) return false;
		final ImSessionEntity other = (ImSessionEntity) o;
		if (!other.canEqual(this)) return false;
		final Object this$roomNum = this.getRoomNum();
		final Object other$roomNum = other.getRoomNum();
		if (this$roomNum == null ? other$roomNum != null : !this$roomNum.equals(other$roomNum)) return false;
		final Object this$treatmentId = this.getTreatmentId();
		final Object other$treatmentId = other.getTreatmentId();
		if (this$treatmentId == null ? other$treatmentId != null : !this$treatmentId.equals(other$treatmentId)) return false;
		final Object this$busiCode = this.getBusiCode();
		final Object other$busiCode = other.getBusiCode();
		if (this$busiCode == null ? other$busiCode != null : !this$busiCode.equals(other$busiCode)) return false;
		final Object this$busiNodeCode = this.getBusiNodeCode();
		final Object other$busiNodeCode = other.getBusiNodeCode();
		if (this$busiNodeCode == null ? other$busiNodeCode != null : !this$busiNodeCode.equals(other$busiNodeCode)) return false;
		final Object this$groupId = this.getGroupId();
		final Object other$groupId = other.getGroupId();
		if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
		final Object this$type = this.getType();
		final Object other$type = other.getType();
		if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
		final Object this$groupDie = this.getGroupDie();
		final Object other$groupDie = other.getGroupDie();
		if (this$groupDie == null ? other$groupDie != null : !this$groupDie.equals(other$groupDie)) return false;
		final Object this$groupName = this.getGroupName();
		final Object other$groupName = other.getGroupName();
		if (this$groupName == null ? other$groupName != null : !this$groupName.equals(other$groupName)) return false;
		final Object this$groupLogo = this.getGroupLogo();
		final Object other$groupLogo = other.getGroupLogo();
		if (this$groupLogo == null ? other$groupLogo != null : !this$groupLogo.equals(other$groupLogo)) return false;
		return true;
	}

	/**
	 * Returns true for this class and any subclass; a subclass can override it to narrow which
	 * objects equals accepts.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof ImSessionEntity;
	}

	@Override
	public int hashCode() {
		// Follows the same field order as equals: start at 1, multiply by 59 and add each field's
		// hash, or 43 for null. With every field null, the first two steps give 1*59+43 = 102 and
		// then 102*59+43 = 6061, and so on. Every field is mutable and part of the hash, so
		// changing one while the object sits in a hash-based collection hides it from lookups.
		final int PRIME = 59;
		int result = 1;
		final Object $roomNum = this.getRoomNum();
		result = result * PRIME + ($roomNum == null ? 43 : $roomNum.hashCode());
		final Object $treatmentId = this.getTreatmentId();
		result = result * PRIME + ($treatmentId == null ? 43 : $treatmentId.hashCode());
		final Object $busiCode = this.getBusiCode();
		result = result * PRIME + ($busiCode == null ? 43 : $busiCode.hashCode());
		final Object $busiNodeCode = this.getBusiNodeCode();
		result = result * PRIME + ($busiNodeCode == null ? 43 : $busiNodeCode.hashCode());
		final Object $groupId = this.getGroupId();
		result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
		final Object $type = this.getType();
		result = result * PRIME + ($type == null ? 43 : $type.hashCode());
		final Object $groupDie = this.getGroupDie();
		result = result * PRIME + ($groupDie == null ? 43 : $groupDie.hashCode());
		final Object $groupName = this.getGroupName();
		result = result * PRIME + ($groupName == null ? 43 : $groupName.hashCode());
		final Object $groupLogo = this.getGroupLogo();
		result = result * PRIME + ($groupLogo == null ? 43 : $groupLogo.hashCode());
		return result;
	}
}
