/*
 * Resolves the shop tied to an organization and fills in its full address text. The id is checked,
 * the organization is confirmed to exist, and the shop is loaded by organization id. The shop's
 * three region codes are then turned into names through AreaService before the address is
 * assembled. A missing input or record stops the call with a CustomException.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.sysorganization.impl;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.common.AreaService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.service.sysorganization.SysOrganizationService;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.sysorganization.UserSysOrganizationService;

import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UserSysOrganizationServiceImpl implements UserSysOrganizationService {

    private static final Logger log = LoggerFactory.getLogger(UserSysOrganizationServiceImpl.class);

    @Resource
    private SysOrganizationService sysOrganizationService;

    @Resource
    private AreaService areaService;

    @Resource
    private ShopService shopService;

    @Override
    public ShopVO getShopInfo(Long orgId) {
        if (Objects.isNull(orgId)){
            throw new CustomException("参数信息有误");
        }
        // The organization is fetched only to prove it exists; its fields are not used afterwards.
        SysOrganizationVO sysOrganizationVO = sysOrganizationService.getById(orgId);
        if (Objects.isNull(sysOrganizationVO)){
            throw new CustomException("对应组织信息不存在");
        }
        ShopVO shopVO = shopService.getShopBySysOrganizationId(orgId);
        if (Objects.isNull(shopVO)){
            throw new CustomException("对应门店信息不存在");
        }

        String province = areaService.findNameByAdCode(String.valueOf(shopVO.getProvinceId()));
        String city = areaService.findNameByAdCode(String.valueOf(shopVO.getCityId()));
        String district = areaService.findNameByAdCode(String.valueOf(shopVO.getDistrictId()));
        // Parts are joined with no separator, so province "A", city "B", district "C" and address
        // "D" give "ABCD". The shop object is changed in place and then returned.
        shopVO.setAddressFull(province + city + district + shopVO.getAddress());
        return shopVO;
    }
}
