package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffshop;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity;

import java.util.List;

/**
 * @ClassName StaffShopRepository
 * @Description 店员信息
 */
public interface StaffShopRepository extends IService<StaffShopEntity> {
    /**
    * @Description:  更新店员信息
    * @param staffId
     * @param status
    * @return : boolean
    */
    boolean updateStaffShop(Long staffId, Integer status);
    /**
    * @Description:  根据店员id获取店员集合
    * @param staffId
    * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity>
    */
    List<StaffShopEntity> getByStaffId(Long staffId);
    /**
    * @Description:  根据门店id集合获取集合
    * @param organizationIdList
    * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity>
    */
    List<StaffShopEntity> getListByOrganizationIdList(List<Long> organizationIdList);
    /**
     * @Description:  根据店员id集合获取集合
     * @param staffIdList
     * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity>
     */
    List<StaffShopEntity> getByStaffIdList(List<Long> staffIdList);
    /**
     * @Description:  根据门店id集合获取集合
     * @param shopIdList
     * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity>
     */
    List<StaffShopEntity> getByShopIdList(List<Long> shopIdList);
}
