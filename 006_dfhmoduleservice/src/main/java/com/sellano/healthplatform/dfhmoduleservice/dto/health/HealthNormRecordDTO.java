/*
 * Carries one health-indicator record, plus optional date-range and paging fields for queries.
 * Validation groups decide which fields are required: the AddGroup and EditGroup checks cover the
 * same record fields, and EditGroup also requires id. Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class HealthNormRecordDTO {

    /**
     * Checked only under EditGroup, so an add request passes validation with a null id.
     */
    @NotNull(message = "不能为空", groups = EditGroup.class)
    private Long id;

    /**
     * No constraint limits this to 1 or 2, and it is not validated in either group.
     */
    @ApiModelProperty("更新类型1覆盖，2增量")
    private Integer updateType;

    /**
     * Neither customer field has a constraint, so both may be null under either group.
     */
    private Long customerId;
    @ApiModelProperty("电话")
    private String customerPhone;
    /**
     * 二级指标编码
     */
    @NotBlank(message = "二级指标编码不能为空", groups = {AddGroup.class, EditGroup.class})
    private String secondNormCode;

    /**
     * 指标编码
     */
    @NotBlank(message = "指标编码不能为空", groups = {AddGroup.class, EditGroup.class})
    private String thirdNormCode;

    /**
     * 指标名称
     */
    @NotBlank(message = "指标名称不能为空", groups = {AddGroup.class, EditGroup.class})
    private String thirdNormName;

    /**
     * 记录值
     */
    @NotBlank(message = "记录值不能为空", groups = {AddGroup.class, EditGroup.class})
    private String recordValue;

    /**
     * 数据单位
     */
    @NotBlank(message = "数据单位不能为空", groups = {AddGroup.class, EditGroup.class})
    private String dataUnit;

    /**
     * 记录时间
     */
    @NotNull(message = "记录时间不能为空", groups = {AddGroup.class, EditGroup.class})
    private Date recordTime;


    /**
     * 指标数据来源
     */
    @NotBlank(message = "指标数据来源不能为空", groups = {AddGroup.class, EditGroup.class})
    private String normSource;

    /**
     * 分数
     */
    @NotNull(message = "分数不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer score;

    /**
     * 状态 1 偏低 2 正常 3 偏高
     */
    @NotNull(message = "状态 1 偏低 2 正常 3 偏高不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer status;

    /**
     * Formatted as yyyy-MM-dd in GMT+8, so a Date at 23:30 UTC serializes as the following
     * calendar day.
     */
    @ApiModelProperty(value = "开始日期", required = false)
    @JsonFormat(timezone="GMT+8",pattern="yyyy-MM-dd")
    private Date startDate;
    @ApiModelProperty(value = "结束日期", required = false)
    @JsonFormat(timezone="GMT+8",pattern="yyyy-MM-dd")
    private Date endDate;
    /**
     * Neither paging field is validated; the examples 1 and 20 affect only the API documentation.
     */
    @ApiModelProperty(value = "页码", name = "pageIndex", example = "1")
    private Integer pageIndex;
    @ApiModelProperty(value = "每页数量", name = "pageSize", example = "20")
    private Integer pageSize;

}
