/*
 * Carries one extended drug-order record between the service and its API as a mutable bean of 22
 * nullable fields: a Long key, a String reference to a main record, and groups of review,
 * dispensing, courier, sending, receipt and reviewer-contact values. Only the id has a constraint,
 * and a Bean Validation validator enforces it only when run with EditGroup. Accessors store and
 * return references unchanged, with no checks or copying. equals, hashCode and toString each read
 * all 22 fields through the getters, so a field added later must be added to all three to keep
 * equal objects hashing alike.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * 处方扩展表 - > DTO
 */
@ApiModel("处方扩展DTO")
public class MosDrugExtendDTO {

    /**
     * Checked only when validation runs with EditGroup. An edit request with a null id fails with
     * the message given here, while an add request may leave it null. The setter itself accepts
     * null.
     */
    @ApiModelProperty("id")
    @NotNull(message = "id不能为空", groups = {EditGroup.class})
    private Long id;

    /**
     * Kept as a String although id is a Long. Nothing here checks that it is present or that it
     * matches any main record.
     */
    @ApiModelProperty("药品医嘱主表ID")
    private String mainId;

    @ApiModelProperty("审单药师")
    private String verifier;

    @ApiModelProperty("审单药师工号")
    private String verifierCode;

    /**
     * java.util.Date is mutable and the getter returns this same instance, so a caller that
     * changes the returned Date changes this DTO. The same holds for deployTime, sendTime and
     * receiptTime.
     */
    @ApiModelProperty("审单时间")
    private Date verifyTime;

    @ApiModelProperty("审单备注")
    private String verifyRemark;

    /**
     * A String with no length limit. It is compared with String.equals, so a difference in case or
     * whitespace makes two DTOs unequal.
     */
    @ApiModelProperty("审单医师签名")
    private String verifySign;

    /**
     * A nullable Integer with no range or allowed-value check in this class. Any value, including
     * null, is stored and compared as given.
     */
    @ApiModelProperty("是否审核通过")
    private Integer auditStatus;

    /**
     * The dispensing fields are independent plain fields. Nothing here enforces an order between
     * them, so deployTime may be set without deployer or earlier than verifyTime.
     */
    @ApiModelProperty("调配药师")
    private String deployer;
    @ApiModelProperty("调配时间")
    private Date deployTime;
    @ApiModelProperty("调配备注")
    private String deployRemark;

    /**
     * Courier name, code and number are free strings with no constraint, so an empty string and
     * null count as different values in equals.
     */
    @ApiModelProperty("快递公司")
    private String courierCompany;
    @ApiModelProperty("快递公司编码")
    private String courierCompanyCode;
    @ApiModelProperty("快递编号")
    private String courierNum;
    /**
     * Compared with BigDecimal.equals, which also compares scale. 10.0 and 10.00 make two DTOs
     * unequal even though the amounts match.
     */
    @ApiModelProperty("快递费用")
    private BigDecimal courierPrice;

    /**
     * Sender, sendTime and sendRemark are independent of each other and of the courier fields.
     * Nothing here requires a courier number before a send time is recorded.
     */
    @ApiModelProperty("发货药师")
    private String sender;
    @ApiModelProperty("发货时间")
    private Date sendTime;
    @ApiModelProperty("发货备注")
    private String sendRemark;

    /**
     * Nullable like every other Date here. equals treats a null receiptTime on both sides as a
     * match.
     */
    @ApiModelProperty("收货时间")
    private Date receiptTime;
    /**
     * Held as plain text with no format or length check, and toString prints it in full.
     */
    @ApiModelProperty("审核药师手机号")
    private String verifierPhone;
    @ApiModelProperty("审核药师科室名称")
    private String verifierDeptName;
    @ApiModelProperty("审核药师医院名称")
    private String verifierOrganName;

    /**
     * Getters return the fields directly. equals, hashCode and toString read values through them,
     * so overriding a getter in a subclass changes what those methods see.
     */
    public Long getId() {
        return this.id; }

    public String getMainId() {
        return this.mainId; }

    public String getVerifier() {
        return this.verifier; }

    public String getVerifierCode() {
        return this.verifierCode; }

    public Date getVerifyTime() {
        return this.verifyTime; }

    public String getVerifyRemark() {
        return this.verifyRemark; }

    public String getVerifySign() {
        return this.verifySign; }

    public Integer getAuditStatus() {
        return this.auditStatus; }

    public String getDeployer() {
        return this.deployer; }

    public Date getDeployTime() {
        return this.deployTime; }

    public String getDeployRemark() {
        return this.deployRemark; }

    public String getCourierCompany() {
        return this.courierCompany; }

    public String getCourierCompanyCode() {
        return this.courierCompanyCode; }

    public String getCourierNum() {
        return this.courierNum; }

    public BigDecimal getCourierPrice() {
        return this.courierPrice; }

    public String getSender() {
        return this.sender; }

    public Date getSendTime() {
        return this.sendTime; }

    public String getSendRemark() {
        return this.sendRemark; }

    public Date getReceiptTime() {
        return this.receiptTime; }

    public String getVerifierPhone() {
        return this.verifierPhone; }

    public String getVerifierDeptName() {
        return this.verifierDeptName; }

    public String getVerifierOrganName() {
        return this.verifierOrganName; }

    /**
     * Stores any value, including null. Constraints on id apply only when a validator is invoked,
     * not when the value is assigned.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setMainId(final String mainId) {
        this.mainId = mainId;
    }

    public void setVerifier(final String verifier) {
        this.verifier = verifier;
    }

    public void setVerifierCode(final String verifierCode) {
        this.verifierCode = verifierCode;
    }

    /**
     * Keeps the caller's Date instance, so later changes the caller makes to that object show
     * through this DTO.
     */
    public void setVerifyTime(final Date verifyTime) {
        this.verifyTime = verifyTime;
    }

    public void setVerifyRemark(final String verifyRemark) {
        this.verifyRemark = verifyRemark;
    }

    public void setVerifySign(final String verifySign) {
        this.verifySign = verifySign;
    }

    /**
     * Accepts null and any integer. This class maps no status names to the values.
     */
    public void setAuditStatus(final Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setDeployer(final String deployer) {
        this.deployer = deployer;
    }

    public void setDeployTime(final Date deployTime) {
        this.deployTime = deployTime;
    }

    public void setDeployRemark(final String deployRemark) {
        this.deployRemark = deployRemark;
    }

    public void setCourierCompany(final String courierCompany) {
        this.courierCompany = courierCompany;
    }

    public void setCourierCompanyCode(final String courierCompanyCode) {
        this.courierCompanyCode = courierCompanyCode;
    }

    public void setCourierNum(final String courierNum) {
        this.courierNum = courierNum;
    }

    public void setCourierPrice(final BigDecimal courierPrice) {
        this.courierPrice = courierPrice;
    }

    public void setSender(final String sender) {
        this.sender = sender;
    }

    public void setSendTime(final Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendRemark(final String sendRemark) {
        this.sendRemark = sendRemark;
    }

    public void setReceiptTime(final Date receiptTime) {
        this.receiptTime = receiptTime;
    }

    public void setVerifierPhone(final String verifierPhone) {
        this.verifierPhone = verifierPhone;
    }

    public void setVerifierDeptName(final String verifierDeptName) {
        this.verifierDeptName = verifierDeptName;
    }

    public void setVerifierOrganName(final String verifierOrganName) {
        this.verifierOrganName = verifierOrganName;
    }

    /**
     * Two DTOs are equal when the other is of this type, its canEqual accepts this one, and every
     * field pair is either both null or equal by its own equals. The first mismatch returns false
     * without checking the remaining fields.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once, without reading any field.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof MosDrugExtendDTO)) {
            return false;
        }
        final MosDrugExtendDTO other = (MosDrugExtendDTO) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to reject plain instances of this class.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Each labeled block compares one field null-safely. A break means the pair matched,
        // either both null or equal, and moves on to the next field. Falling out of the if-chain
        // reaches return false. Example: if this id is 5 and the other's is null, 5.equals(null)
        // is false, so the method returns false.
        idCheck:
        {
            if (this$id == null) {
                if (other$id == null) {
                    break idCheck;
                }
            } else if (this$id.equals(other$id)) {
                break idCheck;
            }
            // Reached only when exactly one side is null or the two values differ.
            return false;
        }
        // auditStatus is checked second, ahead of its place in the declaration order. This changes
        // only which mismatch is found first, not the result.
        final Object this$auditStatus = this.getAuditStatus();
        final Object other$auditStatus = other.getAuditStatus();
        auditStatusCheck:
        {
            if (this$auditStatus == null) {
                if (other$auditStatus == null) {
                    break auditStatusCheck;
                }
            } else if (this$auditStatus.equals(other$auditStatus)) {
                break auditStatusCheck;
            }
            return false;
        }
        final Object this$mainId = this.getMainId();
        final Object other$mainId = other.getMainId();
        mainIdCheck:
        {
            if (this$mainId == null) {
                if (other$mainId == null) {
                    break mainIdCheck;
                }
            } else if (this$mainId.equals(other$mainId)) {
                break mainIdCheck;
            }
            return false;
        }
        // From here the remaining fields are checked in declaration order, each with the same
        // labeled pattern.
        final Object this$verifier = this.getVerifier();
        final Object other$verifier = other.getVerifier();
        verifierCheck:
        {
            if (this$verifier == null) {
                if (other$verifier == null) {
                    break verifierCheck;
                }
            } else if (this$verifier.equals(other$verifier)) {
                break verifierCheck;
            }
            return false;
        }
        final Object this$verifierCode = this.getVerifierCode();
        final Object other$verifierCode = other.getVerifierCode();
        verifierCodeCheck:
        {
            if (this$verifierCode == null) {
                if (other$verifierCode == null) {
                    break verifierCodeCheck;
                }
            } else if (this$verifierCode.equals(other$verifierCode)) {
                break verifierCodeCheck;
            }
            return false;
        }
        // Date.equals compares millisecond timestamps, so two distinct Date objects for the same
        // instant count as a match.
        final Object this$verifyTime = this.getVerifyTime();
        final Object other$verifyTime = other.getVerifyTime();
        verifyTimeCheck:
        {
            if (this$verifyTime == null) {
                if (other$verifyTime == null) {
                    break verifyTimeCheck;
                }
            } else if (this$verifyTime.equals(other$verifyTime)) {
                break verifyTimeCheck;
            }
            return false;
        }
        final Object this$verifyRemark = this.getVerifyRemark();
        final Object other$verifyRemark = other.getVerifyRemark();
        verifyRemarkCheck:
        {
            if (this$verifyRemark == null) {
                if (other$verifyRemark == null) {
                    break verifyRemarkCheck;
                }
            } else if (this$verifyRemark.equals(other$verifyRemark)) {
                break verifyRemarkCheck;
            }
            return false;
        }
        final Object this$verifySign = this.getVerifySign();
        final Object other$verifySign = other.getVerifySign();
        verifySignCheck:
        {
            if (this$verifySign == null) {
                if (other$verifySign == null) {
                    break verifySignCheck;
                }
            } else if (this$verifySign.equals(other$verifySign)) {
                break verifySignCheck;
            }
            return false;
        }
        final Object this$deployer = this.getDeployer();
        final Object other$deployer = other.getDeployer();
        deployerCheck:
        {
            if (this$deployer == null) {
                if (other$deployer == null) {
                    break deployerCheck;
                }
            } else if (this$deployer.equals(other$deployer)) {
                break deployerCheck;
            }
            return false;
        }
        final Object this$deployTime = this.getDeployTime();
        final Object other$deployTime = other.getDeployTime();
        deployTimeCheck:
        {
            if (this$deployTime == null) {
                if (other$deployTime == null) {
                    break deployTimeCheck;
                }
            } else if (this$deployTime.equals(other$deployTime)) {
                break deployTimeCheck;
            }
            return false;
        }
        final Object this$deployRemark = this.getDeployRemark();
        final Object other$deployRemark = other.getDeployRemark();
        deployRemarkCheck:
        {
            if (this$deployRemark == null) {
                if (other$deployRemark == null) {
                    break deployRemarkCheck;
                }
            } else if (this$deployRemark.equals(other$deployRemark)) {
                break deployRemarkCheck;
            }
            return false;
        }
        final Object this$courierCompany = this.getCourierCompany();
        final Object other$courierCompany = other.getCourierCompany();
        courierCompanyCheck:
        {
            if (this$courierCompany == null) {
                if (other$courierCompany == null) {
                    break courierCompanyCheck;
                }
            } else if (this$courierCompany.equals(other$courierCompany)) {
                break courierCompanyCheck;
            }
            return false;
        }
        final Object this$courierCompanyCode = this.getCourierCompanyCode();
        final Object other$courierCompanyCode = other.getCourierCompanyCode();
        courierCompanyCodeCheck:
        {
            if (this$courierCompanyCode == null) {
                if (other$courierCompanyCode == null) {
                    break courierCompanyCodeCheck;
                }
            } else if (this$courierCompanyCode.equals(other$courierCompanyCode)) {
                break courierCompanyCodeCheck;
            }
            return false;
        }
        final Object this$courierNum = this.getCourierNum();
        final Object other$courierNum = other.getCourierNum();
        courierNumCheck:
        {
            if (this$courierNum == null) {
                if (other$courierNum == null) {
                    break courierNumCheck;
                }
            } else if (this$courierNum.equals(other$courierNum)) {
                break courierNumCheck;
            }
            return false;
        }
        // Example: 12.5 against 12.50 fails here, because BigDecimal.equals sees scales 1 and 2,
        // and the method returns false.
        final Object this$courierPrice = this.getCourierPrice();
        final Object other$courierPrice = other.getCourierPrice();
        courierPriceCheck:
        {
            if (this$courierPrice == null) {
                if (other$courierPrice == null) {
                    break courierPriceCheck;
                }
            } else if (this$courierPrice.equals(other$courierPrice)) {
                break courierPriceCheck;
            }
            return false;
        }
        final Object this$sender = this.getSender();
        final Object other$sender = other.getSender();
        senderCheck:
        {
            if (this$sender == null) {
                if (other$sender == null) {
                    break senderCheck;
                }
            } else if (this$sender.equals(other$sender)) {
                break senderCheck;
            }
            return false;
        }
        final Object this$sendTime = this.getSendTime();
        final Object other$sendTime = other.getSendTime();
        sendTimeCheck:
        {
            if (this$sendTime == null) {
                if (other$sendTime == null) {
                    break sendTimeCheck;
                }
            } else if (this$sendTime.equals(other$sendTime)) {
                break sendTimeCheck;
            }
            return false;
        }
        final Object this$sendRemark = this.getSendRemark();
        final Object other$sendRemark = other.getSendRemark();
        sendRemarkCheck:
        {
            if (this$sendRemark == null) {
                if (other$sendRemark == null) {
                    break sendRemarkCheck;
                }
            } else if (this$sendRemark.equals(other$sendRemark)) {
                break sendRemarkCheck;
            }
            return false;
        }
        final Object this$receiptTime = this.getReceiptTime();
        final Object other$receiptTime = other.getReceiptTime();
        receiptTimeCheck:
        {
            if (this$receiptTime == null) {
                if (other$receiptTime == null) {
                    break receiptTimeCheck;
                }
            } else if (this$receiptTime.equals(other$receiptTime)) {
                break receiptTimeCheck;
            }
            return false;
        }
        final Object this$verifierPhone = this.getVerifierPhone();
        final Object other$verifierPhone = other.getVerifierPhone();
        verifierPhoneCheck:
        {
            if (this$verifierPhone == null) {
                if (other$verifierPhone == null) {
                    break verifierPhoneCheck;
                }
            } else if (this$verifierPhone.equals(other$verifierPhone)) {
                break verifierPhoneCheck;
            }
            return false;
        }
        final Object this$verifierDeptName = this.getVerifierDeptName();
        final Object other$verifierDeptName = other.getVerifierDeptName();
        verifierDeptNameCheck:
        {
            if (this$verifierDeptName == null) {
                if (other$verifierDeptName == null) {
                    break verifierDeptNameCheck;
                }
            } else if (this$verifierDeptName.equals(other$verifierDeptName)) {
                break verifierDeptNameCheck;
            }
            return false;
        }
        // The last field has no label. A match returns true directly, since every earlier field
        // had to match to get here.
        final Object this$verifierOrganName = this.getVerifierOrganName();
        final Object other$verifierOrganName = other.getVerifierOrganName();
        if (this$verifierOrganName == null) {
            if (other$verifierOrganName == null) {
                return true;
            }
        } else if (this$verifierOrganName.equals(other$verifierOrganName)) {
            return true;
        }
        return false;
    }

    /**
     * A subclass that adds fields can override this so that base-class instances never compare
     * equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MosDrugExtendDTO;
    }

    /**
     * Folds each field's hash into an int: it multiplies the running result by 59, then adds the
     * field's hash, or 43 for null. Fields go in the same order as equals, so equal DTOs always
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Starting from 1, a null id gives 1*59+43 = 102, and a null auditStatus next gives
        // 102*59+43 = 6061. Across 22 fields the int overflows and wraps silently, as Java int
        // arithmetic does, without any error.
        result = result * 59 + (($id == null) ? 43 : $id.hashCode());
        final Object $auditStatus = this.getAuditStatus();
        result = result * 59 + (($auditStatus == null) ? 43 : $auditStatus.hashCode());
        final Object $mainId = this.getMainId();
        result = result * 59 + (($mainId == null) ? 43 : $mainId.hashCode());
        final Object $verifier = this.getVerifier();
        result = result * 59 + (($verifier == null) ? 43 : $verifier.hashCode());
        final Object $verifierCode = this.getVerifierCode();
        result = result * 59 + (($verifierCode == null) ? 43 : $verifierCode.hashCode());
        final Object $verifyTime = this.getVerifyTime();
        result = result * 59 + (($verifyTime == null) ? 43 : $verifyTime.hashCode());
        final Object $verifyRemark = this.getVerifyRemark();
        result = result * 59 + (($verifyRemark == null) ? 43 : $verifyRemark.hashCode());
        final Object $verifySign = this.getVerifySign();
        result = result * 59 + (($verifySign == null) ? 43 : $verifySign.hashCode());
        final Object $deployer = this.getDeployer();
        result = result * 59 + (($deployer == null) ? 43 : $deployer.hashCode());
        final Object $deployTime = this.getDeployTime();
        result = result * 59 + (($deployTime == null) ? 43 : $deployTime.hashCode());
        final Object $deployRemark = this.getDeployRemark();
        result = result * 59 + (($deployRemark == null) ? 43 : $deployRemark.hashCode());
        final Object $courierCompany = this.getCourierCompany();
        result = result * 59 + (($courierCompany == null) ? 43 : $courierCompany.hashCode());
        final Object $courierCompanyCode = this.getCourierCompanyCode();
        result = result * 59 + (($courierCompanyCode == null) ? 43 : $courierCompanyCode.hashCode());
        final Object $courierNum = this.getCourierNum();
        result = result * 59 + (($courierNum == null) ? 43 : $courierNum.hashCode());
        final Object $courierPrice = this.getCourierPrice();
        // BigDecimal.hashCode depends on scale as well as value, in line with equals above. 12.5
        // and 12.50 therefore act as different keys in hash-based collections.
        result = result * 59 + (($courierPrice == null) ? 43 : $courierPrice.hashCode());
        final Object $sender = this.getSender();
        result = result * 59 + (($sender == null) ? 43 : $sender.hashCode());
        final Object $sendTime = this.getSendTime();
        result = result * 59 + (($sendTime == null) ? 43 : $sendTime.hashCode());
        final Object $sendRemark = this.getSendRemark();
        result = result * 59 + (($sendRemark == null) ? 43 : $sendRemark.hashCode());
        final Object $receiptTime = this.getReceiptTime();
        result = result * 59 + (($receiptTime == null) ? 43 : $receiptTime.hashCode());
        final Object $verifierPhone = this.getVerifierPhone();
        result = result * 59 + (($verifierPhone == null) ? 43 : $verifierPhone.hashCode());
        final Object $verifierDeptName = this.getVerifierDeptName();
        result = result * 59 + (($verifierDeptName == null) ? 43 : $verifierDeptName.hashCode());
        final Object $verifierOrganName = this.getVerifierOrganName();
        result = result * 59 + (($verifierOrganName == null) ? 43 : $verifierOrganName.hashCode());
        // The result can be negative once the multiplication has overflowed.
        return result;
    }

    /**
     * Builds one line naming every field in declaration order. Null fields print as "null", and
     * Date fields print through Date.toString in the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "MosDrugExtendDTO(id=" + this.getId() + ", mainId=" + this.getMainId() + ", verifier=" +
                this.getVerifier() + ", verifierCode=" + this.getVerifierCode() + ", verifyTime=" + this.getVerifyTime() +
                ", verifyRemark=" + this.getVerifyRemark() + ", verifySign=" + this.getVerifySign() +
                ", auditStatus=" + this.getAuditStatus() + ", deployer=" + this.getDeployer() + ", deployTime=" +
                this.getDeployTime() + ", deployRemark=" + this.getDeployRemark() + ", courierCompany=" +
                this.getCourierCompany() + ", courierCompanyCode=" + this.getCourierCompanyCode() + ", courierNum=" +
                this.getCourierNum() + ", courierPrice=" + this.getCourierPrice() + ", sender=" + this.getSender() +
                ", sendTime=" + this.getSendTime() + ", sendRemark=" + this.getSendRemark() + ", receiptTime=" +
                this.getReceiptTime() + ", verifierPhone=" + this.getVerifierPhone() + ", verifierDeptName=" +
                this.getVerifierDeptName() + ", verifierOrganName=" + this.getVerifierOrganName() + ")";
    }
}
