/*
 * Customer view object that carries a customer's profile, coded CRM classifications, membership
 * progress and linked shop, sales staff, organization, family and tag data for API responses.
 * Lombok generates the getters, most setters, equals/hashCode, toString, the builder and both
 * constructors. The only hand-written logic ties age to birthday: the explicit birthday setter
 * calls setAge, which turns the stored date into completed years as of today. The builder and the
 * all-args constructor assign fields directly rather than through setBirthday, so on those paths
 * age is whatever value is passed in. The same holds for any other path that bypasses the setter.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import com.sellano.healthplatform.dfhmoduleservice.entity.customersigning.CustomerSigningEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 客户
 * </p>
 */
@ApiModel(value = "客户")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CustomerVO implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    @ApiModelProperty(value = "id")
    private Long id;
    /**
     * 姓名
     */
    @ApiModelProperty(value = "姓名")
    private String name;
    /**
     * 电话
     */
    @ApiModelProperty(value = "电话")
    private Long telephone;
    /**
     * 绑定的销售ID
     */
    @ApiModelProperty(value = "绑定的销售ID")
    private Long saleId;
    /**
     * 是否关注客户
     */
    @ApiModelProperty(value = "是否关注客户")
    private Boolean isCustomerFocus;
    /**
     * 关注客户的操作人ID
     */
    private Long customerFocusById;
    /**
     * 性别：1男2女
     */
    @ApiModelProperty(value = "性别：1男2女")
    private Integer sex;
    /**
     * 生日
     */
    @ApiModelProperty(value = "生日")
    private Date birthday;
    /**
     * 年龄
     */
    @ApiModelProperty(value = "年龄")
    private Long age;
    /**
     * 是否主账户
     */
    @ApiModelProperty(value = "是否主账户")
    private Long ifMainCustomer;
    /**
     * 积分值
     */
    @ApiModelProperty(value = "积分值")
    private Long points;
    /**
     * 消费值
     */
    @ApiModelProperty(value = "消费值")
    private Long consumeValue;
    /**
     * 所属家庭ID
     */
    @ApiModelProperty(value = "所属家庭ID")
    private Long familyId;
    /**
     * 来源：1美团2抖音3大众点评4赶集
     */
    @ApiModelProperty(value = "来源：1美团2抖音3大众点评4赶集5")
    private Integer source;
    /**
     * 客户状态：1潜在客户2意向客户3高度意向4无意向5非目标客户
     */
    @ApiModelProperty(value = "客户状态：1潜在客户2意向客户3高度意向4无意向5非目标客户")
    private Long status;
    /**
     * 店铺ID
     */
    @ApiModelProperty(value = "店铺ID")
    private Long shopId;
    /**
     * 收入区间：1 4000以下 2 4000-6000 3 6000-8000 4 8000以上
     */
    @ApiModelProperty(value = "收入区间：1 4000以下 2 4000-6000 3 6000-8000 4 8000以上")
    private Long salaryRange;
    /**
     * 行业：1教育2金融服务3医疗医药4房地产5能源电力6能源电力7广告传媒8IT/互联网9其他
     */
    @ApiModelProperty(value = "行业：1教育2金融服务3医疗医药4房地产5能源电力6能源电力7广告传媒8IT/互联网9其他")
    private Long industry;
    /**
     * 学历：1高中以下2高中/中专3本科4研究生5博士
     */
    @ApiModelProperty(value = "学历：1高中以下2高中/中专3本科4研究生5博士")
    private Long education;
    /**
     * 对保健品态度：1强烈反对2不太支持3中立4比较支持5非常支持
     */
    @ApiModelProperty(value = "对保健品态度：1强烈反对2不太支持3中立4比较支持5非常支持")
    private Long healthProductAttitude;
    /**
     * 是否在其他吃保健品:0否1是
     */
    @ApiModelProperty(value = "是否在其他吃保健品:0否1是")
    private Long otherHealthProduct;
    /**
     * 吃其他保健品种类:1 1类 2 2类 3 3类 4 4类 5 5类以上
     */
    @ApiModelProperty(value = "吃其他保健品种类:1 1类 2 2类 3 3类 4 4类 5 5类以上")
    private Long healthProductNum;
    /**
     * 省份
     */
    @ApiModelProperty(value = "省份")
    private Long provinceId;
    /**
     * 城市
     */
    @ApiModelProperty(value = "城市")
    private Long cityId;
    /**
     * 区/县
     */
    @ApiModelProperty(value = "区/县")
    private Long districtId;
    /**
     * 详细地址
     */
    @ApiModelProperty(value = "详细地址")
    private String address;
    /**
     * 客户类型:0:新客户1:会员客户2：老客户
     */
    @ApiModelProperty(value = "客户类型:0:新客户1:会员客户2：老客户")
    private Long customerType;
    /**
     * 流失原因:1家庭反对2价格高3收入低4品牌不信任5广告宣传过度6竞品赢单
     */
    @ApiModelProperty(value = "流失原因:1家庭反对2价格高3收入低4品牌不信任5广告宣传过度6竞品赢单")
    private String lossReason;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String notes;
    /**
     * 是否跟进：0：未跟进 1：跟进
     */
    @ApiModelProperty(value = "是否跟进：0：未跟进 1：跟进")
    private Long isFollowUp;
    /**
     * Soft-delete flag, 0 for normal and 1 for deleted or cancelled, as its annotation states; it
     * is held apart from customerStatus, which uses the same 0/1 coding.
     */
    @ApiModelProperty(value = "0:正常1:删除/注销")
    private Long isDel;
    /**
     * 签约医生id
     */
    @ApiModelProperty(value = "签约医生id")
    private Long doctorId;
    /**
     * 创建者Id
     */
    @ApiModelProperty(value = "创建者Id")
    private Long creatorId;
    /**
     * 修改人
     */
    @ApiModelProperty(value = "修改人")
    private String updateName;
    /**
     * 最新动态
     */
    @ApiModelProperty(value = "最新动态")
    private String latestActivity;
    /**
     * 实名
     */
    @ApiModelProperty(value = "实名")
    private String realName;
    /**
     * 身份证号
     */
    @ApiModelProperty(value = "身份证号")
    private String idCard;
    /**
     * 民族
     */
    @ApiModelProperty(value = "民族")
    private String nation;
    /**
     * 头像
     */
    @ApiModelProperty(value = "头像")
    private String avatar;
    /**
     * 账号状态：0正常 1注销
     */
    @ApiModelProperty(value = "账号状态：0正常 1注销")
    private Integer customerStatus;
    /**
     * 签约医生姓名
     */
    @ApiModelProperty(value = "签约医生姓名")
    private String doctorName;
    /**
     * 销售姓名
     */
    @ApiModelProperty(value = "销售姓名")
    private String saleName;
    /**
     * 店铺名称
     */
    @ApiModelProperty(value = "店铺名称")
    private String shopName;
    /**
     * 签约信息
     */
    @ApiModelProperty(value = "签约信息")
    private CustomerSigningEntity customerSigning;
    /**
     * 签约医生团队
     */
    @ApiModelProperty(value = "签约医生团队")
    private DoctorTeamEntity doctor;
    /**
     * 是否同意健康档案授权
     */
    @ApiModelProperty(value = "是否同意健康档案授权")
    private Integer ifAgreeHealth;
    /**
     * 会员等级
     */
    @ApiModelProperty(value = "会员等级")
    private MemberLevelVO memberLevel;
    /**
     * 当前可用权益个数
     */
    @ApiModelProperty(value = "当前可用权益个数")
    private Integer benefitsSize;
    /**
     * 会员等级命中的权益个数
     */
    @ApiModelProperty(value = "会员等级命中的权益个数")
    private Integer membershipBenefits;
    /**
     * 升到下个等级还需的消费值，-1 表示已是最高等级
     */
    @ApiModelProperty(value = "升到下个等级还需的消费值，-1 表示已是最高等级")
    private Long nextMembelConsumption;
    /**
     * 下个会员等级
     */
    @ApiModelProperty(value = "下个会员等级")
    private MemberLevelVO nextMembelLevel;
    /**
     * 下个会员等级名称
     */
    @ApiModelProperty(value = "下个会员等级名称")
    private String nextMembelLevelName;
    /**
     * 保级所需的消费值
     */
    @ApiModelProperty(value = "保级所需的消费值")
    private Long relegationMemberConsumption;
    /**
     * 所属店铺
     */
    @ApiModelProperty(value = "所属店铺")
    private ShopVO shop;
    /**
     * 专属销售
     */
    @ApiModelProperty(value = "专属销售")
    private StaffVO staff;
    /**
     * 所属机构
     */
    @ApiModelProperty(value = "所属机构")
    private SysOrganizationVO organizationEntity;
    /**
     * 家庭成员
     */
    @ApiModelProperty(value = "家庭成员")
    private List<CustomerVO> customerList;
    /**
     * 家庭信息
     */
    @ApiModelProperty(value = "家庭信息")
    @TableField(exist = false)
    private FamilyVO family;
    /**
     * 客户标签列表
     */
    @ApiModelProperty(value = "客户标签列表")
    @TableField(exist = false)
    private List<CustomerTagVO> customerTagList;
    /**
     * 客户标签Name列表
     */
    @ApiModelProperty(value = "客户标签Name列表")
    @TableField(exist = false)
    private List<String> customerTagNameList;

    public void setBirthday(Date birthday) {
        // The field must be assigned before setAge runs, because setAge reads this.birthday rather
        // than the parameter.
        this.birthday = birthday;
        // Passing null stores a null birthday but leaves age at its previous value, since setAge
        // does nothing when birthday is null.
        setAge();
    }

    /**
     * 根据生日计算年龄（周岁）
     */
    public void setAge() {
        // Age is a snapshot taken at the moment of the call and is not refreshed as days pass, so
        // callers can invoke setAge again to bring it up to date; a null birthday leaves age
        // unchanged.
        if (null != birthday) {
            // Date holds an instant in time with no calendar day attached, so it is converted to
            // an Instant before being placed in a time zone.
            Instant instant = birthday.toInstant();
            // Uses the JVM default zone, so the calendar day of birth depends on server settings;
            // an instant at 23:30 UTC falls on the next day in a UTC+8 zone and can shift the
            // computed age by one around the birthday.
            ZoneId zoneId = ZoneId.systemDefault();

            // Drops the time of day so that only calendar days take part in the year count.
            LocalDate localDate = instant.atZone(zoneId).toLocalDate();
            // Today is taken in the same default zone, so both ends of the period are compared on
            // one calendar.
            LocalDate currentDate = LocalDate.now();

            // Period.between counts whole years, then months, then days from birth to today. With
            // a birthday on the 15th of a month, on the 14th of that month thirty years later the
            // result is 29 years and some months, and on the 15th it becomes exactly 30 years.
            Period period = Period.between(localDate, currentDate);
            // Keeps only the completed-years part of the period; a birthday less than a year in
            // the future gives 0, and one further ahead gives a negative age.
            this.age = (long) period.getYears();
        }
    }
}
