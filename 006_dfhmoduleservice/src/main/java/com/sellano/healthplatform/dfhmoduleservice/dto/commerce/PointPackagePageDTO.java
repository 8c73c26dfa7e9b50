/*
 * Gives the paging and filter input for the points mall: page index and size, a front category id,
 * and a flag for exchanging points for membership.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;

/**
 * 积分商城分页条件
 */
@Data
public class PointPackagePageDTO implements Serializable {


    private static final long serialVersionUID = 1L;

    private Integer pageIndex;

    private Integer pageSize;

    /**
     * 前台分类
     */
    private Long frontId;

    /**
     * 是否积分兑会员：0 否 1是
     */
    private Integer pointConvertMember;


}
