package com.sellano.healthplatform.dfhmoduleservice.service.shop;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.shop.FindShopListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.shop.ShopDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;

import java.util.List;

/**
 * <p>
 * 门店表 服务类
 * </p>
 *
 */
public interface ShopService  {

    /**
     * 添加门店
     * @param dto
     * @return
     */
    Boolean insertShop(ShopDTO dto);

    /**
     * 修改门店
     * @param dto
     * @return
     */
    Boolean updateShop(ShopDTO dto);

    /**
     * 修改门店状态
     * @param id
     * @param status
     * @return
     */
    boolean updateStatus(Long id,Integer status);
    /**
     * 查询门店信息
     * @param id
     * @return
     */
    ShopVO getShopInfo(Long id);

    /**
     * 根据组织id 查询门店信息
     * @param sysOrganizationId
     * @return
     */
    ShopVO getShopBySysOrganizationId(Long sysOrganizationId);

    /***
     * 根据组织结构id 批量查询门店信息
     * @param sysOrganizationIdList
     * @return
     */
    List<ShopVO> getListShopBySysOrganizationIdList(List<Long> sysOrganizationIdList);


    /**
     * 根据门店id 查询门店信息
     * @param id
     * @return
     */
    ShopVO getShopById(Long id);


    /**
     * 条件分页查询门店信息
     * @param shopListDTO
     * @return
     */
    Page<ShopVO> findShopList(FindShopListDTO shopListDTO);


    /**
     * 查询所有的门店
     * @return
     */
    List<ShopVO> getShopAll();
}
