/*
 * Carries one drug item's catalogue, pricing, stock and packaging data as a request body, with
 * Lombok's @Data generating the accessors, equals, hashCode and toString, and the Swagger
 * annotations describing each field in the API docs. Every constraint names explicit groups, so
 * they run only when a caller validates with AddGroup or EditGroup; validating against the Default
 * group alone checks none of them. Apart from id, every field is required in both groups, so
 * create and edit requests must send the same complete record. Checks cover presence only: type is
 * an Integer whose documented codes 1, 2 and 3 are not range-checked, status is a free String, and
 * the numeric quantities accept any value once non-null, so zero or negative figures pass.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * <p>
 * 药品基本信息
 * </p>
 *
 */
@Data
@ApiModel(value = "药品DTO")
public class MosDrugItemDTO {

    /**
     * Listed only under EditGroup, so a create request validated with AddGroup may leave id null,
     * while an edit request with a null id fails with this message. Nothing here requires id to be
     * absent on create, so a value sent then still passes validation.
     */
    @NotNull(message = "id不能为空",groups = {EditGroup.class})
    @ApiModelProperty(value = "id")
    private Long id;

    /**
     * 1西药2中成药3中药
     */
    @NotNull(message = "1西药2中成药3中药不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "1西药2中成药3中药")
    private Integer type;

    /**
     * 商品名
     */
    @NotBlank(message = "商品名不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "商品名")
    private String productName;

    /**
     * 药品商品编号
     */
    @NotBlank(message = "药品商品编号不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "药品商品编号")
    private String productCode;
    /**
     * 通用名
     */
    @NotBlank(message = "通用名不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "通用名")
    private String commonName;
    /**
     * 药品通用名编码
     */
    @NotBlank(message = "药品通用名编码不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "药品通用名编码")
    private String commonCode;
    /**
     * 药品规格
     */
    @NotBlank(message = "药品规格不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "药品规格")
    private String drugSpec;
    /**
     * 药品性质
     */
    @NotBlank(message = "药品性质不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "药品性质")
    private String drugProperty;
    /**
     * 药品批准文号
     */
    @NotBlank(message = "药品批准文号不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "药品批准文号")
    private String drugApprovalNumber;
    /**
     * 药品价格
     */
    @NotNull(message = "药品价格不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "药品价格")
    private BigDecimal price;
    /**
     * 药品库存
     */
    @NotNull(message = "药品库存不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "药品库存")
    private BigDecimal qyt;
    /**
     * 库存包装单位ID
     */
    @NotNull(message = "库存包装单位ID不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "库存包装单位ID")
    private Long stockPackingUnitId;
    @NotBlank(message = "库存包装单位不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "库存包装单位")
    private String stockPackingUnitName;
    /**
     * 整包装单位ID
     */
    @NotNull(message = "整包装单位ID不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "整包装单位ID")
    private Long wholePackingUnitId;
    /**
     * 整包装单位
     */
    @NotBlank(message = "整包装单位不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "整包装单位")
    private String wholePackingUnitName;
    /**
     * 整包装数量
     */
    @NotNull(message = "整包装数量不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "整包装数量")
    private BigDecimal wholePackingNum;
    /**
     * 规格包装单位ID
     */
    @NotNull(message = "规格包装单位ID不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "规格包装单位ID")
    private Long specPackingUnitId;
    /**
     * 规格包装单位
     */
    @NotBlank(message = "规格包装单位不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "规格包装单位")
    private String specPackingUnitName;
    /**
     * 规格包装数量
     */
    @NotNull(message = "规格包装数量不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "规格包装数量")
    private Integer specPackingNum;
    /**
     * 最小计费包装单位ID
     */
    @NotNull(message = "最小计费包装单位ID不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "最小计费包装单位ID")
    private Long minBillPackingUnitId;
    /**
     * 最小计费包装单位
     */
    @NotBlank(message = "最小计费包装单位不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "最小计费包装单位")
    private String minBillPackingUnitName;
    /**
     * 最小计费包装数量
     */
    @NotNull(message = "最小计费包装数量不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "最小计费包装数量")
    private BigDecimal minBillPackingNum;
    /**
     * 计量单位ID
     */
    @NotNull(message = "计量单位ID不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "计量单位ID")
    private Long measureUnitId;
    /**
     * 计量单位
     */
    @NotBlank(message = "计量单位不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "计量单位")
    private String measureUnitName;
    /**
     * 计量单位数量
     */
    @NotNull(message = "计量单位数量不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "计量单位数量")
    private BigDecimal measureNum;
    /**
     * 生产企业
     */
    @NotBlank(message = "生产企业不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "生产企业")
    private String manufacturer;
    /**
     * 剂型
     */
    @NotBlank(message = "剂型不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "剂型")
    private String dosageForm;
    /**
     * 社保分类
     */
    @NotBlank(message = "社保分类不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "社保分类")
    private String socialSecurityClass;
    /**
     * 贮存条件
     */
    @NotBlank(message = "贮存条件不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "贮存条件")
    private String storageConditions;
    /**
     * 使用方法
     */
    @NotNull(message = "使用方法",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "使用方法")
    private Long usageId;
    /**
     * 药品状态
     */
    @NotBlank(message = "药品状态 1正常/2停售/3暂无库存",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "药品状态")
    private String status;
}
