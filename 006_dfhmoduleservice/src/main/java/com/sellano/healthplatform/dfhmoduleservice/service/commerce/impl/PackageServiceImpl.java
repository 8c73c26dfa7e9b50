/*
 * Keeps packages (套餐包) in one main table plus three child tables that are tied to it only by
 * packageId: pictures, shop links and benefit lines. save and update write the main row first,
 * then rebuild each child table from the DTO, and keep a per-category package counter in step
 * through FrontCategoryService. The read methods build MyBatis-Plus wrappers over the main table,
 * then run one extra query per returned record to attach child rows or the category name. The
 * remaining methods set one status flag by id or count packages by their putaway value.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.FrontCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackagePictureRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.PackageScanDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.PointPackagePageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SalesPackagePageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdatePackageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackagePictureEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.FrontCategoryService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.PackageService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 套餐包
 */
@Service
public class PackageServiceImpl implements PackageService {

    /**
     * Used only by update, to log the id of the package being changed.
     */
    private static final Logger log = LogManager.getLogger(PackageServiceImpl.class);

    @Resource
    private PackageRepository packageRepository;

    @Resource
    private PackageDetailRepository packageDetailRepository;

    @Resource
    private PackagePictureRepository packagePictureRepository;
    @Resource
    private PackageShopRepository packageShopRepository;

    /**
     * Used directly for category name lookups, while frontCategoryService below is used only to
     * change a category's package counter.
     */
    @Resource
    private FrontCategoryRepository frontCategoryRepository;

    @Resource
    private FrontCategoryService frontCategoryService;

    @Resource
    private ShopService shopService;

    @Override
    @Transactional
    public void save(SaveOrUpdatePackageDTO saveOrUpdatePackageDTO) {
        //第一步保存基本信息
        PackageEntity packageEntity = BeanUtil.copyProperties(saveOrUpdatePackageDTO, PackageEntity.class);
        // The child rows built below all read packageEntity.getId(), so this insert must run first
        // to give the entity its generated id.
        packageRepository.save(packageEntity);
        //修改前台栏目达标准套餐数量
        frontCategoryService.updatePackageNum(packageEntity.getFrontType(), 1);
        //第二步保存图片
        List<String> packageImgList = saveOrUpdatePackageDTO.getPackageImgList();
        // Each image string becomes its own picture row owned by the new package; packageImgList
        // must be non-null.
        List<PackagePictureEntity> packagePictureEntityList = new ArrayList<>();
        packageImgList.forEach(img -> {
            PackagePictureEntity packagePictureEntity = new PackagePictureEntity();
            packagePictureEntity.setPicture(img);
            packagePictureEntity.setPackageId(packageEntity.getId());
            packagePictureEntityList.add(packagePictureEntity);
        });
        packagePictureRepository.saveBatch(packagePictureEntityList);
        //第三步根据适用门店，保存关联表信息
        if (packageEntity.getShopType() == 2) {
            List<PackageShopEntity> packageShopEntityList = new ArrayList<>();
            // shopIdList must be non-null when shopType is 2; one link row is written per shop id,
            // so duplicate ids give duplicate rows.
            saveOrUpdatePackageDTO.getShopIdList().forEach(shopId -> {
                PackageShopEntity packageShopEntity = new PackageShopEntity();
                packageShopEntity.setPackageId(packageEntity.getId());
                packageShopEntity.setShopId(shopId);
                packageShopEntityList.add(packageShopEntity);
            });
            packageShopRepository.saveBatch(packageShopEntityList);
        }
        //第四步保存套餐内容
        List<PackageDetailEntity> packageDetailEntityList = new ArrayList<>();
        // Each content DTO becomes one detail row, copying the benefit id and type, the service
        // count and the unlimited-count flag.
        saveOrUpdatePackageDTO.getPackageContentDTOList().forEach(packageContentDTO -> {
            PackageDetailEntity packageDetailEntity = new PackageDetailEntity();
            packageDetailEntity.setPackageId(packageEntity.getId());
            packageDetailEntity.setBenefitsId(packageContentDTO.getBenefitsId());
            packageDetailEntity.setBenefitsType(packageContentDTO.getBenefitsType());
            packageDetailEntity.setServiceNum(packageContentDTO.getServiceNum());
            packageDetailEntity.setIfUnLimitNum(packageContentDTO.getIfUnLimitNum());
            packageDetailEntityList.add(packageDetailEntity);
        });
        packageDetailRepository.saveBatch(packageDetailEntityList);
    }

    /**
     * Rolls back for any Exception, so the main row, the counters and all three child tables
     * change together or not at all.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void update(SaveOrUpdatePackageDTO saveOrUpdatePackageDTO) {
        // A missing id is rejected before anything is read or written.
        if (null == saveOrUpdatePackageDTO.getId()) {
            throw new CustomException("id不能为空！");
        }
        // The stored row is read before the update so its previous frontType is still known for
        // the counter change below.
        PackageEntity oldPackage = packageRepository.getById(saveOrUpdatePackageDTO.getId());
        //第一步保存基本信息
        PackageEntity packageEntity = BeanUtil.copyProperties(saveOrUpdatePackageDTO, PackageEntity.class);
        if(null == packageEntity.getGiftGrowthValue()){
            packageEntity.setGiftGrowthValue(null);
        }
        // The main row is overwritten from the DTO copy, matched on the DTO's id.
        packageRepository.updateById(packageEntity);
        // The new category gains one and the old one loses one. Moving from category 3 to 4 gives
        // 4 +1 and 3 −1; if the category is unchanged, the +1 and −1 hit the same category and
        // cancel out.
        frontCategoryService.updatePackageNum(packageEntity.getFrontType(), 1);
        frontCategoryService.updatePackageNum(oldPackage.getFrontType(), -1);
        log.info("updatePackageId====>{}", packageEntity.getId());
        //第二步保存图片
        //先删除既有属性
        List<PackagePictureEntity> list = packagePictureRepository.lambdaQuery().eq(PackagePictureEntity::getPackageId, packageEntity.getId()).list();
        if (CollUtil.isNotEmpty(list)) {
            List<Long> ids = list.stream().map(x -> x.getId()).collect(Collectors.toList());
            packagePictureRepository.removeByIds(ids);
        }
        List<String> packageImgList = saveOrUpdatePackageDTO.getPackageImgList();
        List<PackagePictureEntity> packagePictureEntityList = new ArrayList<>();
        packageImgList.forEach(img -> {
            PackagePictureEntity packagePictureEntity = new PackagePictureEntity();
            packagePictureEntity.setPicture(img);
            packagePictureEntity.setPackageId(packageEntity.getId());
            packagePictureEntityList.add(packagePictureEntity);
        });
        packagePictureRepository.saveBatch(packagePictureEntityList);
        //第三步根据适用门店，保存关联表信息
        //先将原有属性移除
        List<PackageShopEntity> oidPackageShopEntityList = packageShopRepository.lambdaQuery().eq(PackageShopEntity::getPackageId, packageEntity.getId()).list();
        if (CollUtil.isNotEmpty(oidPackageShopEntityList)) {
            List<Long> ids = oidPackageShopEntityList.stream().map(x -> x.getId()).collect(Collectors.toList());
            packageShopRepository.removeByIds(ids);
        }
        // Link rows are recreated only for shopType 2, in the same way as in save.
        if (packageEntity.getShopType() == 2) {
            List<PackageShopEntity> packageShopEntityList = new ArrayList<>();
            saveOrUpdatePackageDTO.getShopIdList().forEach(shopId -> {
                PackageShopEntity packageShopEntity = new PackageShopEntity();
                packageShopEntity.setPackageId(packageEntity.getId());
                packageShopEntity.setShopId(shopId);
                packageShopEntityList.add(packageShopEntity);
            });
            packageShopRepository.saveBatch(packageShopEntityList);
        }
        //第四步保存套餐内容
        //将原有属性移除
        List<PackageDetailEntity> oldPackageDetailEntityList = packageDetailRepository.lambdaQuery().eq(PackageDetailEntity::getPackageId, packageEntity.getId()).list();
        if (CollUtil.isNotEmpty(oldPackageDetailEntityList)) {
            List<Long> ids = oldPackageDetailEntityList.stream().map(x -> x.getId()).collect(Collectors.toList());
            packageDetailRepository.removeByIds(ids);
        }
        //保存新到属性
        List<PackageDetailEntity> packageDetailEntityList = new ArrayList<>();
        saveOrUpdatePackageDTO.getPackageContentDTOList().forEach(packageContentDTO -> {
            PackageDetailEntity packageDetailEntity = new PackageDetailEntity();
            packageDetailEntity.setPackageId(packageEntity.getId());
            packageDetailEntity.setBenefitsId(packageContentDTO.getBenefitsId());
            packageDetailEntity.setBenefitsType(packageContentDTO.getBenefitsType());
            packageDetailEntity.setServiceNum(packageContentDTO.getServiceNum());
            packageDetailEntity.setIfUnLimitNum(packageContentDTO.getIfUnLimitNum());
            packageDetailEntityList.add(packageDetailEntity);
        });
        packageDetailRepository.saveBatch(packageDetailEntityList);
    }

    @Override
    public Page<PackageEntity> page(PackageScanDTO packageScanDTO, Integer pageIndex, Integer pageSize) {
        // pageIndex and pageSize go straight into the MyBatis-Plus page; the query below fills in
        // its records and total.
        Page<PackageEntity> page = new Page<>(pageIndex, pageSize);
        LambdaQueryWrapper<PackageEntity> query = Wrappers.lambdaQuery(PackageEntity.class);
        // Each filter is added only when its DTO field is set; the name is a substring LIKE match,
        // and all other filters are exact matches.
        query.like(StrUtil.isNotEmpty(packageScanDTO.getName()), PackageEntity::getPackageName, packageScanDTO.getName());
        query.orderByDesc(PackageEntity::getCreateTime);
        query.eq(null != packageScanDTO.getPutaway(), PackageEntity::getPutaway, packageScanDTO.getPutaway());
        query.eq(null != packageScanDTO.getFrontType(), PackageEntity::getFrontType, packageScanDTO.getFrontType());
        query.eq(null != packageScanDTO.getPackageType(), PackageEntity::getPackageType, packageScanDTO.getPackageType());
        query.eq(null != packageScanDTO.getFrontShow(), PackageEntity::getFrontShow, packageScanDTO.getFrontShow());
        query.eq(null != packageScanDTO.getId(), PackageEntity::getId, packageScanDTO.getId());
        // The page object passed in is filled in place; its records are the rows that get
        // decorated below.
        packageRepository.page(page, query);

        List<PackageEntity> records = page.getRecords();
        //接下来处理记录
        records.forEach(packageEntity -> {
            FrontCategoryEntity frontCategoryEntity = frontCategoryRepository.getById(packageEntity.getFrontType());
            // A frontType with no matching category gives an empty name rather than null.
            packageEntity.setFrontTypeName(null != frontCategoryEntity ? frontCategoryEntity.getName() : "");
            List<PackagePictureEntity> packagePictureEntityList = packagePictureRepository.lambdaQuery().eq(PackagePictureEntity::getPackageId, packageEntity.getId()).list();
            packageEntity.setPackagePictureEntityList(packagePictureEntityList);
        });
        return page;
    }

    /**
     * Puts the package row together with its pictures, shop links and benefit lines, each loaded
     * by the same id.
     */
    @Override
    public PackageEntity detail(Long id) {
        //套餐信息
        PackageEntity packageEntity = packageRepository.getById(id);
        //套餐图片信息
        List<PackagePictureEntity> packagePictureEntityList = packagePictureRepository.lambdaQuery().eq(PackagePictureEntity::getPackageId, id).list();
        //门店关联信息
        List<PackageShopEntity> packageShopEntityList = packageShopRepository.lambdaQuery().eq(PackageShopEntity::getPackageId, id).list();
        //套餐内容详情
        List<PackageDetailEntity> packageDetailEntityList = packageDetailRepository.lambdaQuery().eq(PackageDetailEntity::getPackageId, id).list();
        // Each link's shopId is looked up as a system organization id. When no shop is found,
        // shopName and address stay unset on that link.
        packageShopEntityList.forEach(packageShopEntity -> {
            ShopVO shop = shopService.getShopBySysOrganizationId(packageShopEntity.getShopId());
            if (null != shop) {
                packageShopEntity.setShopName(shop.getShopName());
                packageShopEntity.setAddress(shop.getAddress());
            }
        });
        packageEntity.setPackagePictureEntityList(packagePictureEntityList);
        packageEntity.setPackageShopEntityList(packageShopEntityList);
        packageEntity.setPackageDetailEntityList(packageDetailEntityList);
        return packageEntity;
    }

    /**
     * Despite the method name, this sets the frontShow flag, not frontType, to the given status
     * after confirming the row exists.
     */
    @Override
    public void updateFrontType(Long id, Integer status) {
        // The whole row is loaded so a missing id fails with CustomException instead of updating
        // nothing silently.
        PackageEntity byId = packageRepository.getById(id);
        if (Objects.isNull(byId)) {
            throw new CustomException("对应信息不存在");
        }
        byId.setFrontShow(status);
        packageRepository.updateById(byId);
    }

    /**
     * Sets the putaway flag, with the same existence check as updateFrontType.
     */
    @Override
    public void updatePutaway(Long id, Integer status) {
        PackageEntity byId = packageRepository.getById(id);
        if (Objects.isNull(byId)) {
            throw new CustomException("参数信息不存在");
        }
        byId.setPutaway(status);
        packageRepository.updateById(byId);
    }

    @Override
    public Map<String, Long> totalNum() {
        Long listing = packageRepository.lambdaQuery().eq(PackageEntity::getPutaway, 1).count();
        Long delist = packageRepository.lambdaQuery().eq(PackageEntity::getPutaway, 0).count();
        Map<String, Long> resultMap = new HashMap<>();
        resultMap.put("listing", listing.longValue());
        resultMap.put("delist", delist.longValue());
        return resultMap;
    }

    /**
     * Lists packages that are on sale and shown at the front for one packageType, left-joined to
     * their shop links and filtered on the given shopId.
     */
    @Override
    public Page<PackageEntity> packageList(SalesPackagePageDTO salesPackagePageDTO) {
        Page<PackageEntity> page = new Page<>(salesPackagePageDTO.getPageIndex(), salesPackagePageDTO.getPageSize());
        MPJLambdaWrapper<PackageEntity> mpjLambdaWrapper = new MPJLambdaWrapper<>();
        // The left join yields one row per shop link, so distinct collapses a package with several
        // links back to one record.
        mpjLambdaWrapper.distinct();
        mpjLambdaWrapper.selectAll(PackageEntity.class);
        mpjLambdaWrapper.leftJoin(PackageShopEntity.class, PackageShopEntity::getPackageId, PackageEntity::getId);
        mpjLambdaWrapper.like(StrUtil.isNotEmpty(salesPackagePageDTO.getPackageName()), PackageEntity::getPackageName, salesPackagePageDTO.getPackageName());
        mpjLambdaWrapper.eq(PackageEntity::getPutaway, 1);
        mpjLambdaWrapper.eq(PackageEntity::getFrontShow, 1);
        mpjLambdaWrapper.eq(PackageEntity::getPackageType, salesPackagePageDTO.getPackageType());
        // Keeps joined rows whose shop differs from shopId, or that have no link row at all. With
        // shopId 5: a package linked to shops 5 and 7 still matches through its row for 7; one
        // linked only to 5 is dropped; one with no links (shopType other than 2) matches through
        // isNull.
        mpjLambdaWrapper.and(wrapper -> wrapper.ne(PackageShopEntity::getShopId, salesPackagePageDTO.getShopId()).or().isNull(PackageShopEntity::getShopId));
        mpjLambdaWrapper.orderByDesc(PackageEntity::getCreateTime);
        // The join query pages over the distinct package columns and maps them back onto
        // PackageEntity.
        packageRepository.selectJoinListPage(page, PackageEntity.class, mpjLambdaWrapper);
        List<PackageEntity> list = page.getRecords();
        // Only pictures are attached here; the category name is not filled in, unlike page and
        // pointPackagePage.
        list.forEach(packageEntity -> {
            List<PackagePictureEntity> packagePictureEntityList = packagePictureRepository.lambdaQuery().eq(PackagePictureEntity::getPackageId, packageEntity.getId()).list();
            packageEntity.setPackagePictureEntityList(packagePictureEntityList);
        });
        return page;
    }

    /**
     * Pages through packages for the points listing: frontId filters on the frontType column, and
     * pointConvertMember is an exact match when given.
     */
    @Override
    public Page<PackageEntity> pointPackagePage(PointPackagePageDTO pointPackagePageDTO) {

        Page<PackageEntity> page = new Page<>(pointPackagePageDTO.getPageIndex(), pointPackagePageDTO.getPageSize());

        LambdaQueryWrapper<PackageEntity> query = Wrappers.lambdaQuery(PackageEntity.class);
        query.orderByDesc(PackageEntity::getCreateTime);
        query.eq(null != pointPackagePageDTO.getFrontId(), PackageEntity::getFrontType, pointPackagePageDTO.getFrontId());
        query.eq(null != pointPackagePageDTO.getPointConvertMember(), PackageEntity::getPointConvertMember, pointPackagePageDTO.getPointConvertMember());
        //只查询前台展示且上架的套餐包
        query.eq(PackageEntity::getFrontShow, 1);
        query.eq(PackageEntity::getPutaway, 1);
        packageRepository.page(page, query);

        List<PackageEntity> records = page.getRecords();
        //接下来处理记录
        records.forEach(packageEntity -> {
            FrontCategoryEntity frontCategoryEntity = frontCategoryRepository.getById(packageEntity.getFrontType());
            packageEntity.setFrontTypeName(null != frontCategoryEntity ? frontCategoryEntity.getName() : "");
            List<PackagePictureEntity> packagePictureEntityList = packagePictureRepository.lambdaQuery().eq(PackagePictureEntity::getPackageId, packageEntity.getId()).list();
            packageEntity.setPackagePictureEntityList(packagePictureEntityList);
        });
        return page;
    }
}
