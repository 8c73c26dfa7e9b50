/*
 * Carries one membership level to API callers: its name, icon, linked package, consumption
 * threshold, ordering and audit fields, plus progress toward the next level and the level's
 * benefits grouped in a map. Lombok @Data generates the accessors, equals, hashCode and toString,
 * and Serializable lets instances cross serialization boundaries.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

@Data
@ApiModel(value = "会员等级视图对象VO")
public class MemberLevelBenefitsVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;
    @ApiModelProperty("会员等级名称")
    private String memberName;
    @ApiModelProperty("会员图标")
    private String memberIcon;
    @ApiModelProperty("套餐id")
    private Long packageId;
    @ApiModelProperty("套餐名字")
    private String packageName;
    @ApiModelProperty("消费值")
    private String consumption;
    @ApiModelProperty("排序")
    private Long sort;
    @ApiModelProperty("是否启用")
    private Integer enable;
    @ApiModelProperty("创建者ID")
    private Long creatorId;
    @ApiModelProperty("修改人")
    private String updateName;
    @ApiModelProperty("删除标志")
    private Long isDel;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("更新时间")
    private Date updateTime;
    @ApiModelProperty("权益数量")
    private Integer benefitsSize;
    @ApiModelProperty("升下一级所需消费值")
    private Long totalNextLevelConsumeValue;
    /**
     * Shares its Swagger label with totalNextLevelConsumeValue, so the generated API docs show two
     * fields with the same description.
     */
    @ApiModelProperty("升下一级所需消费值")
    private Long nextLevelConsumeValue;
    @ApiModelProperty("升下一级百分比")
    private Double nextLevelPercentage;

    /**
     * Benefits are grouped under Integer keys, each holding a list of CustomerBenefits;
     * benefitsSize is stored apart from this map.
     */
    @ApiModelProperty("权益列表")
    private Map<Integer, List<CustomerBenefits>> benefits;

    /**
     * Has no Swagger annotation, unlike the other fields, so it carries no description in the
     * generated docs.
     */
    private PackageEntity packageEntity;

}
