/*
 * Serializable customer summary with identity, contact, shop and family fields; Lombok @Data
 * generates the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 按电话或姓名查询的客户VO
 */
@Data
public class CustomerTelephoneOrNameVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "客户ID")
    private Long id;

    @ApiModelProperty(value = "姓名")
    private String name;

    @ApiModelProperty(value = "实名")
    private String realName;

    /**
     * Held as a Long, so a number written with leading zeros, a plus sign or separators cannot be
     * kept as written.
     */
    @ApiModelProperty(value = "电话")
    private Long telephone;

    @ApiModelProperty(value = "性别：1男2女")
    private Integer sex;

    @ApiModelProperty(value = "生日")
    private Date birthday;

    /**
     * Kept as text, unlike telephone, so characters other than digits are preserved.
     */
    @ApiModelProperty(value = "身份证号")
    private String idCard;

    @ApiModelProperty(value = "店铺ID")
    private Long shopId;

    @ApiModelProperty(value = "所属家庭ID")
    private Long familyId;
}
