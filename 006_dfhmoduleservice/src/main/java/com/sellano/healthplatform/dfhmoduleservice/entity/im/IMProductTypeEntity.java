package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 产品类型表 注释
 */
@TableName("im_product_type")
@Data
@EqualsAndHashCode(callSuper = true)
public class IMProductTypeEntity extends BaseEntity {

    /**
     *  产品类型代码
     */
    @TableField("product_code")
    private String productCode;

    /**
     *  交换机名
     */
    @TableField("exchange")
    private String exchange;

    /**
     *  路由名
     */
    @TableField("route_key")
    private String routeKey;

    /**
     *  http请求地址
     */
    @TableField("http_url")
    private String httpUrl;

    /**
     *  是否启用
     */
    @TableField("enable_type")
    private String enableType;

    /**
     *  关联的业务
     */
    @TableField("busi_code")
    private String busiCode;




}
