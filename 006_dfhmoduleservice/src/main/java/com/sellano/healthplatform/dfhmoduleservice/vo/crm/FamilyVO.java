/*
 * Holds one family's membership view for the API: its main-card customer and member customers,
 * membership level, shop and organization, membership validity dates, and purchase and consumption
 * figures. Each related record appears both as an id or name and as a nested object. Nothing here
 * keeps those pairs in step, so whoever fills the object sets each one. The three totals are held
 * as strings, while the other counts are longs.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, nested lists
 * included, so equality compares the whole family graph.
 */
@Data
@ApiModel("家庭VO")
public class FamilyVO implements Serializable{

    /**
     * Java serialization compares this value when reading a stream back. Writing succeeds only if
     * every non-null nested object set here is itself Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 家庭ID
     */
    @ApiModelProperty("家庭ID")
    private Long id;

    /**
     * 家庭名称
     */
    @ApiModelProperty("家庭名称")
    private String familyName;

    /**
     * 主卡客户
     */
    @ApiModelProperty("主卡客户")
    private Long mainCustomerId;

    /**
     * 主卡客户详情
     */
    @ApiModelProperty("主卡客户详情")
    private CustomerVO mainCustomer;

    /**
     * 家庭客户详情
     */
    @ApiModelProperty("家庭客户详情")
    private List<CustomerVO> customerMemberList;

    /**
     * 主卡客户名字
     */
    @ApiModelProperty("主卡客户名字")
    private String mainCustomerName;

    /**
     * 主卡客户手机号码
     */
    @ApiModelProperty("主卡客户手机号码")
    private Long mainCustomerPhone;

    /**
     * 会员等级Id
     */
    @ApiModelProperty("会员等级Id")
    private Long memberLevelId;

    /**
     * 会员等级名称
     */
    @ApiModelProperty("会员等级名称")
    private String memberLevelName;

    /**
     * 门店名称
     */
    @ApiModelProperty("门店名称")
    private String shopName;

    /**
     * 会员有效期开始日期
     */
    @ApiModelProperty("会员有效期开始日期")
    private Date memberStartDate;

    /**
     * 会员有效期结束日期
     */
    @ApiModelProperty("会员有效期结束日期")
    private Date memberEndDate;

    /**
     * 购买次数
     */
    @ApiModelProperty("购买次数")
    private Long buyNum;

    /**
     * 家庭消费值
     */
    @ApiModelProperty("家庭消费值")
    private Long consumeValue;

    /**
     * 家庭总消费值
     */
    @ApiModelProperty("家庭总消费值")
    private Long totalConsumeValue;

    /**
     * 状态
     */
    @ApiModelProperty("状态")
    private Long isDel;

    /**
     * 创建者ID
     */
    @ApiModelProperty("创建者ID")
    private Long creatorId;

    /**
     * 修改人
     */
    @ApiModelProperty("修改人")
    private String updateName;

    /**
     * 会员等级
     */
    private MemberLevelVO memberLevel;

    /**
     * 组织机构
     */
    private SysOrganizationEntity organizationEntity;

    /**
     * 门店
     */
    private ShopVO shop;

    /**
     * 总购买数量
     */
    private String totalNum;

    /**
     * 总购买金额
     */
    private String totalPrice;

    /**
     * 总赠送成长值
     */
    private String totalGiftGrowthValue;
}
