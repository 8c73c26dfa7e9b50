/*
 * Maps one row of the customer_page table through MyBatis-Plus, linking a customer and telephone
 * to a page, along with who shared it, on which platform and in which share batch. The customer,
 * page entity, page name and answer list are marked as not being columns, so they are never read
 * from or written to this table and stay null unless other code fills them in. Lombok generates
 * chained setters that return this, and equals/hashCode that also include the BaseEntity fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.page;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 访问记录、答题记录表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("customer_page")
public class CustomerPageEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Marks id as the primary key column "id"; since no IdType is given, key generation follows
     * the global MyBatis-Plus setting.
     */
    @TableId("id")
    private Long id;
    //用户id
    private Long customerId;
    //电话
    private Long telephone;
    //答题人名称
    private String answerName;
    /**
     * 分享人id
     */
    @ApiModelProperty("分享人id")
    private Long shareId;
    /**
     * 分享人平台 1，客户端 2，运营端，3，医生端，4，销售端
     */
    @ApiModelProperty("分享人平台 1，客户端 2，运营端，3，医生端，4，销售端")
    private Integer shareEnd;
    //客户
    @TableField(exist = false)
    private Customer customer;

    //页面信息实体类
    @TableField(exist = false)
    private PageEntity pageEntity;

    //页面id
    private Long pageId;

    //页面名称
    @TableField(exist = false)
    private String pageName;

    //类型
    private Long pageType;
    /**
     * 分享人
     */
    @ApiModelProperty("分享人")
    private String shareName;
    /**
     * 分享批次号
     */
    @ApiModelProperty("分享批次号")
    private String shareBatchNum;
    /**
     * 问题答案
     */
    @TableField(exist = false)
    @ApiModelProperty("问题答案")
    private List<CustomerPageAnswerEntity> customerPageAnswerEntityList;
}
