package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * CRM-家庭业务Dto
 */
@Data
@ApiModel(value = "家庭业务")
public class FamilyDTO implements Serializable {
    /**
     * 家庭ID
     */
    @NotNull(message = "家庭ID不能为空", groups = EditGroup.class)
    @TableId(type = IdType.AUTO)
    private Long id;

    /**
     * 家庭名称（用主卡人姓名作为家庭名称）
     */
    @NotBlank(message = "用主卡人姓名作为家庭名称不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "家庭名称", name = "familyName", example = "张三家庭")
    private String familyName;

    /**
     * 主卡客户
     */
    @NotNull(message = "主卡客户不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "主卡客户", name = "mainCustomerId", example = "1")
    private Long mainCustomerId;

    /**
     * 会员等级
     */
    @NotNull(message = "会员等级不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "会员等级", name = "memberLevelId", example = "1")
    private Long memberLevelId;

    /**
     * 会员有效期开始日期
     */
    @NotNull(message = "会员有效期开始日期不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "会员有效期开始日期", name = "memberStartDate")
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date memberStartDate;

    /**
     * 会员有效期结束日期
     */
    @NotNull(message = "会员有效期结束日期不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "会员有效期结束日期", name = "memberEndDate")
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date memberEndDate;

    /**
     * 购买次数
     */
    @NotNull(message = "购买次数不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "购买次数", name = "buyNum", example = "1")
    private Long buyNum;

    /**
     * 家庭消费值
     */
    @NotNull(message = "家庭消费值不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "家庭消费值", name = "consumeValue", example = "1")
    private Long consumeValue;

    /**
     * 逻辑删除
     */
    @NotNull(message = "0正常1删除不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "逻辑删除", name = "isDel", example = "0")
    private Long isDel;

    /**
     * 创建者id
     */
    @NotNull(message = "创建者ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "创建者ID", name = "creatorId", example = "1")
    private Long creatorId;

    /**
     * 修改人
     */
    @NotBlank(message = "修改人不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "修改人", name = "updateName", example = "张三")
    private String updateName;

    /**
     * 家庭成员
     */
    @ApiModelProperty(value = "家庭成员客户id")
    private List<Long> memberList;
}
