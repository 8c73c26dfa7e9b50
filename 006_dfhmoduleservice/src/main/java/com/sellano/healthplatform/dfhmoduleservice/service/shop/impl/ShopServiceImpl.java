/*
 * Keeps each shop in step with an organization node that stands for it. Inserting a shop first
 * creates the organization through SysOrganizationService and stores the returned id on the shop
 * row. Updates and status changes go to the organization before the shop row, inside a
 * transaction, and a failed organization step throws CustomException before the shop is written.
 * Reads load ShopEntity rows from ShopRepository and copy them to ShopVO with hutool BeanUtil.
 * They then add the parent organization name from SysOrganizationRepository and region names from
 * AreaService.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.shop.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.shop.ShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysorganization.SysOrganizationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.shop.FindShopListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.shop.ShopDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization.SysOrganizationDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.shop.ShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.common.AreaService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.service.sysorganization.SysOrganizationService;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 门店表 服务实现类
 * </p>
 *
 */
@Service
public class ShopServiceImpl implements ShopService {

    @Resource
    private ShopRepository shopRepository;
    @Resource
    private SysOrganizationService sysOrganizationService;

    @Resource
    private SysOrganizationRepository sysOrganizationRepository;

    @Resource
    private AreaService areaService;

    /**
     * 生成唯一编号 编码规则 MD + 自增流水 MD00001
     *
     * @return
     */
    private String generateUniqueCode() {
        // 查询门店表，逆序排列，取第一条记录
        ShopEntity shop = shopRepository.getShopByShopNumOrderDescLimitOne();
        // An empty shop table starts the sequence at MD00001.
        if (shop == null) {
            return "MD00001";
        }
        // 截取数字部分并转换为数字
        String shopNum = shop.getShopNum();
        // Reads the five characters after the "MD" prefix, so the latest MD00042 gives "00042",
        // then 42, and the method returns MD00043; a stored number shorter than seven characters
        // makes substring throw.
        String num = shopNum.substring(2, 7);
        // 生成最终的唯一编号
        return "MD" + String.format("%05d", Long.parseLong(num) + 1);
    }

    /**
     * The shop number is generated first so that it can also become the organization's orgCode,
     * and both inserts share one transaction.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertShop(ShopDTO dto) {
        // 生成门店编号
        dto.setShopNum(generateUniqueCode());
        // 第一步：添加组织结构表
        Long sysOrganizationId = addSysOrganization(dto);
        // Set on the dto before the bean copy so that BeanUtil carries the organization id into
        // the shop entity.
        dto.setSysOrganizationId(sysOrganizationId);
        //第二步：添加门店表
        ShopEntity shop = BeanUtil.copyProperties(dto, ShopEntity.class);
        // viewId is a separate generated id, and isDel 0 marks the new row as not deleted.
        shop.setViewId(IdUtil.genId());
        shop.setIsDel(0);
        return shopRepository.save(shop);
    }

    /**
     * The caller's dto must carry id, sysOrganizationId and shopNum, because the organization
     * update and the shop update are both keyed from it.
     */
    @Override
    @Transactional
    public Boolean updateShop(ShopDTO dto) {
        //第一步: 查询要修改的数据是否存在
        ShopEntity entity = shopRepository.getById(dto.getId());
        if (Objects.isNull(entity)) {
            throw new CustomException("对应门店信息不存在");
        }
        // 第二步 修改组织结构信息
        Boolean flag = updateSysOrganization(dto);
        // A false result from the organization update becomes an exception, so the shop row is
        // never updated without its organization.
        if (!flag) {
            throw new CustomException("同步组织信息失败");
        }
        // 第三步 更新门店信息
        ShopEntity shopEntity = BeanUtil.copyProperties(dto, ShopEntity.class);
        return shopRepository.updateById(shopEntity);
    }

    /**
     * 修改组织
     * @param dto
     * @return
     */
    private Boolean updateSysOrganization(ShopDTO dto) {
        SysOrganizationDTO sysOrganizationDTO = new SysOrganizationDTO();
        sysOrganizationDTO.setOrgCode(dto.getShopNum());
        sysOrganizationDTO.setIfShop(1);
        sysOrganizationDTO.setName(dto.getShopName());
        sysOrganizationDTO.setNotes(dto.getShopIntro());
        sysOrganizationDTO.setParentId(dto.getParentId());
        sysOrganizationDTO.setId(dto.getSysOrganizationId());
        return sysOrganizationService.updateSysOrganization(sysOrganizationDTO);
    }

    /**
     * The organization status is changed before the shop's, and a failed organization update
     * throws before the shop row is touched.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateStatus(Long id, Integer status) {
        // Throws "门店不存在！" when the shop id is unknown.
        ShopEntity shop = getById(id);
        boolean flag = sysOrganizationService.updateStatus(shop.getSysOrganizationId(), status);
        if (!flag) {
            throw new CustomException("修改组织状态信息失败");
        }
        // Sets the status on the entity just loaded, so the update writes the shop's other current
        // values back unchanged.
        shop.setStatus(status);
        return shopRepository.updateById(shop);
    }

    /**
     * Treats the id as an organization id: it must exist in the organization service before the
     * shop linked to it is looked up.
     */
    @Override
    public ShopVO getShopInfo(Long id) {
        if (Objects.isNull(id)) {
            throw new CustomException("参数信息有误");
        }
        SysOrganizationVO sysOrganizationVO = sysOrganizationService.getById(id);
        if (Objects.isNull(sysOrganizationVO)) {
            throw new CustomException("对应组织信息不存在");
        }
        ShopEntity shop = shopRepository.getShopBySysOrganizationId(id);
        if (Objects.isNull(shop)) {
            throw new CustomException("对应门店信息不存在");
        }
        return BeanUtil.copyProperties(shop, ShopVO.class);
    }

    @Override
    public ShopVO getShopBySysOrganizationId(Long sysOrganizationId) {
        // Unlike getShopInfo, this path checks neither the organization nor a missing shop, only a
        // null id.
        if (Objects.isNull(sysOrganizationId)) {
            throw new CustomException("参数信息有误");
        }
        ShopEntity shop = shopRepository.getShopBySysOrganizationId(sysOrganizationId);
        return BeanUtil.copyProperties(shop, ShopVO.class);
    }

    @Override
    public List<ShopVO> getListShopBySysOrganizationIdList(List<Long> sysOrganizationIdList) {
        // A null or empty id list is rejected with an exception rather than answered with an empty
        // list.
        if (CollectionUtil.isEmpty(sysOrganizationIdList)) {
            throw new CustomException("参数信息有误");
        }
        List<ShopEntity> entityList = shopRepository.getListShopBySysOrganizationIdList(sysOrganizationIdList);
        List<ShopVO> shopVOS = builderShopVOS(entityList);
        return shopVOS;
    }

    @Override
    public ShopVO getShopById(Long id) {
        ShopEntity shop = getById(id);
        ShopVO shopVO = BeanUtil.copyProperties(shop, ShopVO.class);
        // 获取父组织结构的名称
        SysOrganizationEntity sysOrganizationEntity = sysOrganizationRepository.getSysOrganizationByViewId(shop.getParentId());
        if (Objects.nonNull(sysOrganizationEntity)) {
            shopVO.setParentName(sysOrganizationEntity.getName());
        }

        return shopVO;
    }

    @Override
    public Page<ShopVO> findShopList(FindShopListDTO dto) {
        Page<ShopVO> voPage = new Page<>();
        // With no organization ids, an empty page is returned and the repository is never queried.
        if (CollectionUtil.isEmpty(dto.getOrganizationIds())) {
            return voPage;
        }

        Page<ShopEntity> entityPage = shopRepository.findShopList(dto);

        List<ShopVO> shopVOS = builderShopVOS(entityPage.getRecords());

        // The paging fields are copied from the entity page so that the converted records keep the
        // same total, page count and position.
        voPage.setRecords(shopVOS);
        voPage.setCountId(entityPage.getCountId());
        voPage.setTotal(entityPage.getTotal());
        voPage.setCurrent(entityPage.getCurrent());
        voPage.setPages(entityPage.getPages());
        voPage.setSize(entityPage.getSize());

        return voPage;
    }

    @Override
    public List<ShopVO> getShopAll() {
        List<ShopEntity> entityList = shopRepository.getShopAll();

        List<ShopVO> shopVOS = BeanUtil.copyToList(entityList, ShopVO.class);
        for (ShopVO vo : shopVOS) {
            // 拼接详细地址
            String province = areaService.findNameByAdCode(String.valueOf(vo.getProvinceId()));
            String city = areaService.findNameByAdCode(String.valueOf(vo.getCityId()));
            String district = areaService.findNameByAdCode(String.valueOf(vo.getDistrictId()));
            // The full address joins the province, city and district names and the street address
            // with no separator.
            vo.setAddressFull(province + city + district + vo.getAddress());

        }

        return shopVOS;
    }

    /**
     * 构建shopVO  list
     *
     * @param records
     * @return
     */
    private List<ShopVO> builderShopVOS(List<ShopEntity> records) {
        // Enriches every shop with its parent organization name and its province, city and
        // district names.
        List<ShopVO> shopVOS = BeanUtil.copyToList(records, ShopVO.class);
        if (CollectionUtil.isNotEmpty(shopVOS)) {

            List<String> parentIdList = shopVOS.stream().distinct().map(x -> x.getParentId()).collect(Collectors.toList());
            // Parent organizations are fetched in one batch by viewId instead of one query per
            // shop.
            List<SysOrganizationEntity> sysOrganizationEntities = sysOrganizationRepository.getListByViewIdList(parentIdList);

            // Keyed by viewId; Collectors.toMap throws IllegalStateException if two returned
            // organizations share a viewId.
            Map<String, SysOrganizationEntity> sysOrganizationEntityMap = sysOrganizationEntities.stream().collect(Collectors.toMap(x -> x.getViewId(), x -> x));
            for (ShopVO shopVO : shopVOS) {
                SysOrganizationEntity entity = sysOrganizationEntityMap.get(shopVO.getParentId());
                if (Objects.nonNull(entity)) {
                    shopVO.setParentName(entity.getName());
                }
                // 获取省市区名称
                shopVO.setProvinceName(areaService.findNameByAdCode(String.valueOf(shopVO.getProvinceId())));
                shopVO.setCityName(areaService.findNameByAdCode(String.valueOf(shopVO.getCityId())));
                shopVO.setDistrictName(areaService.findNameByAdCode(String.valueOf(shopVO.getDistrictId())));
            }
        }
        return shopVOS;
    }

    /**
     * Shared by updateStatus and getShopById so that both fail the same way on a missing shop
     * instead of going on with null.
     */
    private ShopEntity getById(Long id) {
        ShopEntity shop = shopRepository.getById(id);
        if (Objects.isNull(shop)) {
            throw new CustomException("门店不存在！");
        }
        return shop;
    }

    /**
     * 添加组织结构表
     *
     * @param dto
     * @return
     */
    private Long addSysOrganization(ShopDTO dto) {
        // ifShop 1 marks the new organization as a shop, and the id returned by
        // insertSysOrganization becomes the shop's sysOrganizationId.
        SysOrganizationDTO sysOrganizationDTO = new SysOrganizationDTO();
        sysOrganizationDTO.setIfShop(1);
        sysOrganizationDTO.setName(dto.getShopName());
        sysOrganizationDTO.setNotes(dto.getShopIntro());
        sysOrganizationDTO.setParentId(dto.getParentId());
        sysOrganizationDTO.setOrgCode(dto.getShopNum());
        return sysOrganizationService.insertSysOrganization(sysOrganizationDTO);
    }

}
