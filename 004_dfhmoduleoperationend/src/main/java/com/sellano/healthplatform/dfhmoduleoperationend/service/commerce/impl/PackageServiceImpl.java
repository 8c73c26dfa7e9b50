/*
 * Manages commerce packages: creating and editing them, paged listing, detail lookup, toggling
 * their display and shelf flags, and counting listed versus delisted ones. A package is one row
 * plus child rows for pictures, shop links and benefit details, each tied to it by packageId. save
 * writes the package first so the id filled in by that insert can be stamped on every child row.
 * update overwrites the package, marks its live child rows with isDel 1, then inserts the new
 * sets. Both keep the per-category package count held by the front category service in step with
 * frontType.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.PackageScanDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdatePackageDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.FrontCategoryService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.PackageService;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.FrontCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackagePictureRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackagePictureEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageShopEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * save and update are transactional, so if a child batch insert or a count change throws, the
 * package write and the other steps of that call roll back together.
 */
@Service
public class PackageServiceImpl implements PackageService {
    private static final Logger log = LogManager.getLogger(PackageServiceImpl.class);
    @Resource
    private PackageRepository packageRepository;
    @Resource
    private PackageDetailRepository packageDetailRepository;
    @Resource
    private PackagePictureRepository packagePictureRepository;
    @Resource
    private PackageShopRepository packageShopRepository;
    @Resource
    private FrontCategoryRepository frontCategoryRepository;
    @Resource
    private FrontCategoryService frontCategoryService;

    /**
     * Inserts a package and its children from one DTO. The count for the frontType category is
     * raised by one before any child row is written. Pictures and details are always built from
     * the DTO lists, while shop links are built only when shopType is 2.
     */
    @Override
    @Transactional
    public void save(SaveOrUpdatePackageDTO saveOrUpdatePackageDTO) {
        //复制套餐信息的数据
        PackageEntity packageEntity = BeanUtil.copyProperties(saveOrUpdatePackageDTO, PackageEntity.class);
        //保存套餐信息
        packageRepository.save(packageEntity);

        //更新前台类别套餐数量
        frontCategoryService.updatePackageNum(packageEntity.getFrontType(),1);

        //需要处理套餐图片
        List<String> packageImgList = saveOrUpdatePackageDTO.getPackageImgList();
        // The package id is read after packageRepository.save, which fills it in on the entity, so
        // each picture row points at the new package.
        List<PackagePictureEntity> packagePictureEntityList = new ArrayList<>();
        packageImgList.forEach(img -> {
            PackagePictureEntity packagePictureEntity = new PackagePictureEntity();
            packagePictureEntity.setPicture(img);
            packagePictureEntity.setPackageId(packageEntity.getId());
            packagePictureEntityList.add(packagePictureEntity);
        });
        packagePictureRepository.saveBatch(packagePictureEntityList);

        //需要处理套餐门店关联信息
        if (packageEntity.getShopType() == 2){
            // Shop link rows are built only for shopType 2, one per entry of shopIdList, so a shop
            // id listed twice yields two rows; for any other shopType no shop rows are stored.
            List<PackageShopEntity> packageShopEntityList = new ArrayList<>();
            saveOrUpdatePackageDTO.getShopIdList().forEach(shopId -> {
                PackageShopEntity packageShopEntity = new PackageShopEntity();
                packageShopEntity.setPackageId(packageEntity.getId());
                packageShopEntity.setShopId(shopId);
                packageShopEntityList.add(packageShopEntity);
            });
            packageShopRepository.saveBatch(packageShopEntityList);
        }

        //需要处理套餐内容详情
        List<PackageDetailEntity> packageDetailEntityList = new ArrayList<>();
        // Each content entry becomes one detail row copying benefitsId, benefitsType, serviceNum
        // and ifUnLimitNum under the new package id.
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
     * Replaces a package and all its child rows. The stored row is read before the overwrite so
     * its old frontType is still known for the category counts. Child rows are never removed here;
     * the live ones get isDel 1 and fresh rows are inserted from the DTO.
     */
    @Override
    @Transactional
    public void update(SaveOrUpdatePackageDTO saveOrUpdatePackageDTO) {
        PackageEntity packageEntity = BeanUtil.copyProperties(saveOrUpdatePackageDTO, PackageEntity.class);
        // This read must come before updateById, since afterwards the stored frontType would
        // already be the new value.
        PackageEntity oldPackageEntity = packageRepository.getById(packageEntity.getId());
        packageRepository.updateById(packageEntity);

        //更新前台类别套餐数量
        if (oldPackageEntity != null && packageEntity.getFrontType() != null
                && !packageEntity.getFrontType().equals(oldPackageEntity.getFrontType())) {
            // Example: moving a package from category 3 to 5 lowers 3 by one and raises 5 by one.
            // If the old row had no category, only 5 is raised. If the new frontType is null,
            // equals the old one, or no old row exists, no count changes.
            if (oldPackageEntity.getFrontType() != null) {
                frontCategoryService.updatePackageNum(oldPackageEntity.getFrontType(), -1);
            }
            frontCategoryService.updatePackageNum(packageEntity.getFrontType(), 1);
        }

        //idel掉图片
        packagePictureRepository.lambdaUpdate()
                .set(PackagePictureEntity::getIsDel, 1)
                .eq(PackagePictureEntity::getPackageId, packageEntity.getId())
                .eq(PackagePictureEntity::getIsDel, 0)
                .update();
        //处理套餐图片
        List<String> packageImgList = saveOrUpdatePackageDTO.getPackageImgList();
        // The live pictures were flagged isDel 1 just above, so after this batch the rows with
        // isDel 0 are exactly the DTO's image list; the flagged rows stay in the table.
        List<PackagePictureEntity> packagePictureEntityList = new ArrayList<>();
        packageImgList.forEach(img -> {
            PackagePictureEntity packagePictureEntity = new PackagePictureEntity();
            packagePictureEntity.setPicture(img);
            packagePictureEntity.setPackageId(packageEntity.getId());
            packagePictureEntityList.add(packagePictureEntity);
        });
        packagePictureRepository.saveBatch(packagePictureEntityList);

        //idel掉套餐可用门店
        packageShopRepository.lambdaUpdate()
                .set(PackageShopEntity::getIsDel, 1)
                .eq(PackageShopEntity::getPackageId, packageEntity.getId())
                .eq(PackageShopEntity::getIsDel, 0)
                .update();
        //需要处理套餐门店关联信息
        if (packageEntity.getShopType() == 2){
            // Shop links were flagged for every shopType above, so changing a package away from
            // type 2 leaves it with no live shop rows, and type 2 gets exactly the new shopIdList.
            List<PackageShopEntity> packageShopEntityList = new ArrayList<>();
            saveOrUpdatePackageDTO.getShopIdList().forEach(shopId -> {
                PackageShopEntity packageShopEntity = new PackageShopEntity();
                packageShopEntity.setPackageId(packageEntity.getId());
                packageShopEntity.setShopId(shopId);
                packageShopEntityList.add(packageShopEntity);
            });
            packageShopRepository.saveBatch(packageShopEntityList);
        }

        //idel掉套餐内容详情
        packageDetailRepository.lambdaUpdate()
                .set(PackageDetailEntity::getIsDel, 1)
                .eq(PackageDetailEntity::getPackageId, packageEntity.getId())
                .eq(PackageDetailEntity::getIsDel, 0)
                .update();
        //需要处理套餐内容详情
        List<PackageDetailEntity> packageDetailEntityList = new ArrayList<>();
        // Details follow the same pattern: old live rows were flagged above, and one new row is
        // inserted per content entry.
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
     * Each filter is added only when its DTO field is set: a non-empty name for the packageName
     * match, non-null values for the others. Rows come newest first by createTime. After the page
     * query, every record gets its category name and picture list.
     */
    @Override
    public Page<PackageEntity> page(PackageScanDTO packageScanDTO, Integer pageIndex, Integer pageSize) {
        //分页
        Page<PackageEntity> page = new Page<>(pageIndex,pageSize);
        LambdaQueryWrapper<PackageEntity> query = Wrappers.lambdaQuery(PackageEntity.class);
        // The like condition matches the name anywhere inside packageName, not only as a prefix.
        query.like(StrUtil.isNotEmpty(packageScanDTO.getName()), PackageEntity::getPackageName,packageScanDTO.getName());
        query.orderByDesc(PackageEntity::getCreateTime);
        query.eq(null != packageScanDTO.getPutaway(), PackageEntity::getPutaway, packageScanDTO.getPutaway());
        query.eq(null != packageScanDTO.getFrontType(), PackageEntity::getFrontType,packageScanDTO.getFrontType());
        query.eq(null != packageScanDTO.getPackageType(), PackageEntity::getPackageType,packageScanDTO.getPackageType());
        query.eq(null != packageScanDTO.getFrontShow(),PackageEntity::getFrontShow,packageScanDTO.getFrontShow());
        query.eq(null != packageScanDTO.getPutaway(),PackageEntity::getPutaway,packageScanDTO.getPutaway());
        // The page object is filled in place by this call, which is why its records are read from
        // page and not from a returned value.
        packageRepository.page(page,query);
        //获取封装好的列表
        List<PackageEntity> records = page.getRecords();
        // Each record costs two more queries, one for the category and one for pictures; a page of
        // 10 therefore makes up to 20 extra queries.
        records.forEach(packageEntity -> {
            //前端栏目名称
            FrontCategoryEntity frontCategoryEntity = frontCategoryRepository.getById(packageEntity.getFrontType());
            // frontType is used as the front category's id to look up the display name.
            packageEntity.setFrontTypeName(frontCategoryEntity.getName());
            //套餐图片
            List<PackagePictureEntity> packagePictureEntityList = packagePictureRepository.lambdaQuery()
                    .eq(PackagePictureEntity::getPackageId, packageEntity.getId())
                    .list();
            packageEntity.setPackagePictureEntityList(packagePictureEntityList);
        });

        return page;
    }

    /**
     * Loads the package by id, then its pictures, shop links and details by packageId in three
     * separate queries.
     */
    @Override
    public PackageEntity detail(Long id) {
        PackageEntity packageEntity = packageRepository.getById(id);
        //查套餐图片
        List<PackagePictureEntity> packagePictureEntityList = packagePictureRepository.lambdaQuery().eq(PackagePictureEntity::getPackageId, id).list();
        //查套餐可用门店
        List<PackageShopEntity> packageShopEntityList = packageShopRepository.lambdaQuery().eq(PackageShopEntity::getPackageId, id).list();
        //查套餐内容详情
        List<PackageDetailEntity> packageDetailEntityList = packageDetailRepository.lambdaQuery().eq(PackageDetailEntity::getPackageId, id).list();
        // The three lists are attached to the entity so the caller gets the package and its
        // children as one object.
        packageEntity.setPackagePictureEntityList(packagePictureEntityList);
        packageEntity.setPackageShopEntityList(packageShopEntityList);
        packageEntity.setPackageDetailEntityList(packageDetailEntityList);
        return packageEntity;
    }

    /**
     * Writes status into frontShow, not frontType. Only id and frontShow are set, so with
     * MyBatis-Plus's default skipping of null fields updateById leaves every other column as it
     * is.
     */
    @Override
    public void updateFrontType(Long id, Integer status) {
        PackageEntity packageEntity = new PackageEntity();
        packageEntity.setId(id);
        packageEntity.setFrontShow(status);
        packageRepository.updateById(packageEntity);
    }

    /**
     * Same pattern for the shelf flag: only putaway is set on an otherwise empty entity, so only
     * that column is written.
     */
    @Override
    public void updatePutaway(Long id, Integer status) {
        PackageEntity packageEntity = new PackageEntity();
        packageEntity.setId(id);
        packageEntity.setPutaway(status);
        packageRepository.updateById(packageEntity);
    }

    /**
     * Runs two count queries: putaway 1 is reported under the key "listing" and putaway 0 under
     * "delist". A row with any other putaway value is counted in neither; for example, 4 rows with
     * 1, 2 with 0 and 1 with 2 give listing 4 and delist 2.
     */
    @Override
    public Map<String, Long> totalNum() {
        //上架套餐数量
        long listing = packageRepository.lambdaQuery().eq(PackageEntity::getPutaway, 1).count();

        //下架套餐数量
        long delist = packageRepository.lambdaQuery().eq(PackageEntity::getPutaway,0).count();
        Map<String,Long> resultMap = new HashMap<>();
        resultMap.put("listing",listing);
        resultMap.put("delist",delist);
        return resultMap;
    }
}
