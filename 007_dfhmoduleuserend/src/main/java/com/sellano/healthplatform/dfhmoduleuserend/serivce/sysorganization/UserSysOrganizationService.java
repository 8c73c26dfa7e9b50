/*
 * Declares the lookup of the shop that belongs to a given organization id.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.sysorganization;

import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;

public interface UserSysOrganizationService {

    /**
     * 通过组织id获取对应的门店数据
     * @param orgId
     * @return
     */
    ShopVO getShopInfo(Long orgId);

}
