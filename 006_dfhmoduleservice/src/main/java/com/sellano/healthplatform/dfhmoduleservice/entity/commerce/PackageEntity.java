/*
 * Maps one row of the "package" table through MyBatis-Plus, and as an active-record Model the
 * entity can run its own CRUD calls. The database assigns the id on insert. The creator, updater
 * and timestamp columns are marked for automatic fill on insert or update. Deletes only set is_del
 * to 1, and queries keep rows where it is 0. Unlike the other columns, giftGrowthValue is written
 * on every update even when null, so an update can clear it. Fields marked exist = false carry the
 * related pictures, shops, detail items and the service type name for responses without touching
 * the table, and the three lists are left out of JSON when null or empty.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.commerce;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Setters return this, so values can be chained when building an entity; equals and hashCode
 * compare only the fields declared here, not the state of the Model superclass.
 */
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("package")
@Data
public class PackageEntity extends Model<PackageEntity> {

/**
 * A fixed version id keeps the serialized form of this Serializable entity stable as long as its
 * fields stay compatible.
 */
private static final long serialVersionUID=1L;

    /**
     * id
     */
    @TableId(value="id", type= IdType.AUTO)
    private Long id;

    /**
     * 套餐名称
     */
    private String packageName;

    /**
     * 套餐标题
     */
    private String title;

    /**
     * 套餐类型
     */
    private Integer packageType;

    /**
     * 首图或轮播图
     */
    private Integer firstPictureCarousel;

    /**
     * 服务类型
     */
    private Long frontType;

    /**
     * 前台展示    1--玩家选择2--必选3--不显示
     */
    private Integer frontShow;

    /**
     * 套餐期限数字
     */
    private Integer packagePeriod;

    /**
     * 期限单位 1--年 2--月 3--天
     */
    private Integer periodUnit;

    /**
     * 是否过期 1--是 0--否
     */
    private Integer ifNotExpire;

    /**
     * 门店类型  1--单店适用  2--部分门店适用  3--全部门店适用
     */
    private Integer shopType;

    /**
     * 套餐价格
     */
    private BigDecimal price;

    /**
     * 成本价
     */
    private BigDecimal costPrice;

    /**
     * 划线价
     */
    private BigDecimal crossedPrice;

    /**
     * 物流支持  1--支持物流  0--不支持
     */
    private Integer logisticsSupport;

    /**
     * 套餐详情
     */
    private String packageDetail;

    /**
     * 是否可赠送成长值   1--是  0--否
     */
    private Integer pointConvertMember;

    /**
     * 赠送成长值
     */
    private Long pointConvertNumber;

    /**
     * 会员赠送成长值
     */
    @TableField(updateStrategy= FieldStrategy.IGNORED)
    private Long giftGrowthValue;

    /**
     * 是否上架 1--上架 0--下架
     */
    private Integer putaway;

    /**
     * 创建人ID
     */
    @TableField(value = "creator_id", fill = FieldFill.INSERT)
    private Long creatorId;

    /**
     * 更新者名字
     */
    @TableField(value = "update_name", fill = FieldFill.INSERT_UPDATE)
    private String updateName;

    /**
     * 创建时间
     */
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * 是否删除 0 正常 1 删除
     */
    @TableField("is_del")
    @TableLogic(value ="0" ,delval ="1" )
    private Integer isDel;

    /**
     * 服务类型名称
     */
    @TableField(exist = false)
    private String frontTypeName;

    /**
     * 套餐轮播图列表
     */
    @TableField(exist = false)
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private List<PackagePictureEntity> packagePictureEntityList;
    /**
     * 套餐门店列表
     */
    @TableField(exist = false)
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private List<PackageShopEntity> packageShopEntityList;
    /**
     * 套餐详情商品
     */
    @TableField(exist = false)
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private List<PackageDetailEntity> packageDetailEntityList;

    /**
     * Active-record methods such as updateById and deleteById read the key through this method;
     * before insert it returns null, because the database assigns the id.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

}
