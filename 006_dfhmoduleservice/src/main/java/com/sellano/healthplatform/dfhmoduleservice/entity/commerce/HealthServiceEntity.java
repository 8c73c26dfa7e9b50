/*
 * Maps a bookable health service row: name, integer type code, category path, sale and cost
 * prices, and a spec string. It also holds a duration stored as text with a separate integer unit
 * code, a cover image string, a service-way code, Integer flags for whether staff or a device is
 * needed, and a survey id. backCatPathName and topCategoryName have no columns, so inserts and
 * updates ignore them and reads leave them null unless filled afterwards. The audit columns are
 * auto-filled on insert or update, and is_del makes deletes logical, so rows marked 1 drop out of
 * MyBatis-Plus queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.commerce;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 健康服务
 */
@Data
@Accessors(chain = true)
@TableName("health_service")
public class HealthServiceEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 服务名称
     */
    private String serviceName;

    /**
     * 服务类型
     */
    private Integer serviceType;

    /**
     * 后台类目路径（类目id以-连接）
     */
    private String backCatPath;

    /**
     * 售价
     */
    private BigDecimal price;

    /**
     * 成本价
     */
    private BigDecimal costPrice;

    /**
     * 规格
     */
    private String sku;

    /**
     * 服务时长
     */
    private String serviceDuration;

    /**
     * 服务时长单位
     */
    private Integer serviceDurationUnit;

    /**
     * 服务封面
     */
    private String serviceCover;

    /**
     * 服务方式
     */
    private Integer serviceWay;

    /**
     * 是否需要服务人员
     */
    private Integer personnelService;

    /**
     * 是否需要设备
     */
    private Integer deviceService;

    /**
     * 问卷id
     */
    private Integer surveyId;

    /**
     * 后台类目路径名称
     */
    @TableField(exist = false)
    private String backCatPathName;

    /**
     * 顶级类目名称
     */
    @TableField(exist = false)
    private String topCategoryName;

    /**
     * 创建人id
     */
    @TableField(value = "creator_id", fill = FieldFill.INSERT)
    private Long creatorId;

    /**
     * 更新人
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
    @TableLogic(value = "0", delval = "1")
    private Integer isDel;
}
