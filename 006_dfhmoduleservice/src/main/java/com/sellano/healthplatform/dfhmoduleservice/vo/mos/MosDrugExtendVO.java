package com.sellano.healthplatform.dfhmoduleservice.vo.mos;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 描述：处方扩展VO
 *
 * Properties
 * id                id
 *
 * mainId            药品医嘱主表ID
 *
 * verifier          审单药师
 *
 * verifierCode      审单药师工号
 *
 * verifyTime        审单时间
 *
 * verifyRemark      审单备注
 *
 * verifySign        审单医师签名
 *
 * auditStatus       是否审核通过
 *
 * deployer          调配药师
 *
 * deployTime        调配时间
 *
 * deployRemark      调配备注
 *
 * courierCompany    快递公司
 *
 * courierCompanyCode      快递公司编码
 *
 * courierNum        快递编号
 *
 * courierPrice      快递费用
 *
 * sender            发货药师
 *
 * sendTime          发货时间
 *
 * sendRemark        发货备注
 *
 * receiptTime       收货时间
 *
 * verifierPhone     审核药师手机号
 *
 * verifierDeptName  审核药师科室名称
 *
 * verifierOrganName 审核药师医院名称
 *
 */
@ApiModel("处方扩展VO")
@Data
public class MosDrugExtendVO implements Serializable {
    /**
     * The UID is fixed at 1, so edits to the fields do not break reading older serialized copies;
     * changing it makes those copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("药品医嘱主表ID")
    private String mainId;

    @ApiModelProperty("审单药师")
    private String verifier;

    @ApiModelProperty("审单药师工号")
    private String verifierCode;

    @ApiModelProperty("审单时间")
    private Date verifyTime;

    @ApiModelProperty("审单备注")
    private String verifyRemark;

    @ApiModelProperty("审单医师签名")
    private String verifySign;

    /**
     * This is a boxed Integer and may be null, so unboxing it to int without a null check throws
     * NullPointerException.
     */
    @ApiModelProperty("是否审核通过")
    private Integer auditStatus;

    @ApiModelProperty("调配药师")
    private String deployer;

    @ApiModelProperty("调配时间")
    private Date deployTime;

    @ApiModelProperty("调配备注")
    private String deployRemark;

    @ApiModelProperty("快递公司")
    private String courierCompany;

    @ApiModelProperty("快递公司编码")
    private String courierCompanyCode;

    @ApiModelProperty("快递编号")
    private String courierNum;

    @ApiModelProperty("快递费用")
    private BigDecimal courierPrice;

    @ApiModelProperty("发货药师")
    private String sender;

    @ApiModelProperty("发货时间")
    private Date sendTime;

    @ApiModelProperty("发货备注")
    private String sendRemark;

    @ApiModelProperty("收货时间")
    private Date receiptTime;

    @ApiModelProperty("审核药师手机号")
    private String verifierPhone;

    @ApiModelProperty("审核药师科室名称")
    private String verifierDeptName;

    @ApiModelProperty("审核药师医院名称")
    private String verifierOrganName;

}
