/*
 * Maps a row of the customer table to a Lombok data object that MyBatis-Plus reads and writes,
 * with setters that return this so calls can be chained. Persisted columns come first. The fields
 * marked as not existing in the table are never read or written by the generated SQL, so they stay
 * null unless other code fills them after loading. Age is not stored but computed from birthday
 * each time it is asked for. Equality compares only the fields declared here, not those inherited
 * from BaseEntity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.customersigning.CustomerSigningEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.shop.ShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户
 */
@TableName("customer")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class Customer extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the key on insert (auto-increment), so id is null on a new object until
     * the insert returns and MyBatis-Plus writes the generated value back.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 姓名
     */
    private String name;

    /**
     * 姓名拼音
     */
    private String namePinyin;

    /**
     * 实名
     */
    private String realName;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 民族
     */
    private String nation;

    /**
     * 电话
     */
    private Long telephone;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 绑定的销售ID
     */
    private Long saleId;

    /**
     * 签约医生id
     */
    private Long doctorId;

    /**
     * 性别：1男2女
     */
    private Integer sex;

    /**
     * 生日
     */
    private Date birthday;

    /**
     * 是否主账户
     */
    private Long ifMainCustomer;

    /**
     * 积分值
     */
    private Long points;

    /**
     * 消费值
     */
    private Long consumeValue;

    /**
     * 所属家庭ID
     */
    private Long familyId;

    /**
     * 来源：1美团2抖音3大众点评4赶集
     */
    private Integer source;

    /**
     * 客户状态：1潜在客户2意向客户3高度意向4无意向5非目标客户
     */
    private Long status;

    /**
     * 账号状态：0正常 1注销
     */
    private Integer customerStatus;

    /**
     * 店铺ID
     */
    private Long shopId;

    /**
     * 收入区间：1 4000以下 2 4000-6000 3 6000-8000 4 8000以上
     */
    private Long salaryRange;

    /**
     * 行业
     */
    private Long industry;

    /**
     * 学历
     */
    private Long education;

    /**
     * 对保健品态度
     */
    private Long healthProductAttitude;

    /**
     * 是否在其他吃保健品:0否1是
     */
    private Long otherHealthProduct;

    /**
     * 吃其他保健品种类
     */
    private Long healthProductNum;

    /**
     * 省份
     */
    private Long provinceId;

    /**
     * 城市
     */
    private Long cityId;

    /**
     * 区/县
     */
    private Long districtId;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 客户类型:0:新客户1:会员客户2：老客户
     */
    private Long customerType;

    /**
     * 流失原因
     */
    private String lossReason;

    /**
     * 备注
     */
    private String notes;

    /**
     * 是否跟进：0：未跟进 1：跟进
     */
    private Long isFollowUp;

    /**
     * 是否接收消息推送
     */
    private Integer ifReceiveMessage;

    /**
     * 表单数据
     */
    private String formData;

    /**
     * 省市区名称
     */
    @TableField(exist = false)
    private String addressLabelStr;

    /**
     * Not a column: a display-only doctor name that the generated SELECT never fills, so it is
     * null unless set after the query.
     */
    @TableField(exist = false)
    private String doctorName;

    /**
     * Not a column: carries the family object beside familyId, and nothing in this class keeps the
     * two consistent.
     */
    @TableField(exist = false)
    private Family family;

    /**
     * Not a column: the customer row has no member level id of its own, so whatever sets this must
     * find the level by other means.
     */
    @TableField(exist = false)
    private MemberLevel memberLevel;

    /**
     * Not a column: the shop object that goes with shopId, null until loading code sets it.
     */
    @TableField(exist = false)
    private ShopEntity shop;

    /**
     * Not a column: a staff object for display, null unless the loading code sets it.
     */
    @TableField(exist = false)
    private StaffEntity staff;

    /**
     * Not a column, and typed as a doctor team entity rather than a staff entity, even though
     * doctorId is a single id.
     */
    @TableField(exist = false)
    private DoctorTeamEntity doctor;

    /**
     * Not a column: the related organization, set only by code outside this class.
     */
    @TableField(exist = false)
    private SysOrganizationEntity organizationEntity;

    /**
     * Not a column: the signing row whose customerId equals this id, attached by other code.
     */
    @TableField(exist = false)
    private CustomerSigningEntity customerSigning;

    /**
     * 年龄（周岁），由生日算出；没有生日时为空
     */
    public Long getAge() {
        // Computed from the current birthday on every call, so it never goes stale. Because there
        // is no age field, MyBatis-Plus does not treat it as a column.
        return DateUtils.getAge(birthday);
    }
}
