/*
 * Carries the input for creating or updating a health service: Bean Validation @NotNull marks the
 * required fields, and Swagger annotations describe them for the API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.ToString;

/**
 * @Description 保存或修改
 */
@ApiModel("新增修改服务")
@Data
@ToString
public class SaveOrUpdateHealthServiceDTO  implements Serializable {
  private static final long serialVersionUID = 1L;

  //服务ID
  private Long id;

  //服务名称
  @NotNull
  private String serviceName;

  //服务类型
  @NotNull
  private Integer serviceType;

  /**
   * 类目id全路径，-分割
   */
  @NotNull
  @ApiModelProperty("类目id全路径，-分割")
  private String backCatPath;

  //服务价格
  @NotNull
  private BigDecimal price;

  //服务成本价
  @NotNull
  private BigDecimal costPrice;

  //库存单位
  @NotNull
  @ApiModelProperty("库存单位")
  private String sku;

  @NotNull
  @ApiModelProperty("服务时长 分钟")
  private String serviceDuration;

  @ApiModelProperty("服务时长单位")
  private Integer serviceDurationUnit;

  //服务封面
  @ApiModelProperty("服务封面")
  private String serviceCover;


  /**
   * Only non-null is validated; a value outside the documented 1 to 3 is not rejected here.
   */
  @ApiModelProperty("服务方式  1到店服务 2在线问诊 3就医协助")
  @NotNull
  private Integer serviceWay;


  /**
   * Only non-null is checked, so values other than the documented 0 and 1 still pass.
   */
  @NotNull
  @ApiModelProperty("人员服务  0 不需要  1 需要")
  private Integer personnelService;

  @NotNull
  @ApiModelProperty("设备服务 0 不需要  1 需要")
  private Integer deviceService;

  @ApiModelProperty("问卷ID")
  private Integer surveyId;

}
