/*
 * Holds int codes for search type, review result and delivery mode. The value 1 recurs across
 * these groups, so a code has meaning only within its group.
 */
package com.sellano.healthplatform.dfhmoduleservice.consts;

public class SearchTypeConstant {

    //按创建时间查询
    public static final int TYPE_SEARCH_CREATE_TIME = 1;
    //按更新时间查询
    public static final int TYPE_SEARCH_UPDATE_TIME = 2;
    //经销商后端-审核操作-合理
    public static final int TYPE_OPRATION_REASONABLE = 1;
    //经销商后端-审核操作-不合理
    public static final int TYPE_OPRATION_UN_REASONABLE = -1;
    //1:自提；2物流
    public static final int TYPE_DELIVERY = 1;
}
