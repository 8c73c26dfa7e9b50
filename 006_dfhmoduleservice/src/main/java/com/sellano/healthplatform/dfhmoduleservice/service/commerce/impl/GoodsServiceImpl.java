/*
 * Manages goods records and keeps derived data in step. Each save or update recomputes the name's
 * pinyin initials and its comma-joined full pinyin, and brand goods counters are adjusted through
 * BrandService whenever goods are added, removed or moved to another brand. The paged queries skip
 * rows whose isDel is not 0, then fill in each record's brand name and a readable category path
 * with per-record lookups on BrandRepository and BackgroundCategoryRepository. Deletion is refused
 * while a package detail still references the goods.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BackgroundCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BrandRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.GoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GoodsSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateGoodsDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BrandEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BrandService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.GoodsService;
import com.sellano.healthplatform.dfhmoduleservice.utils.pinyin.Pinyin4jUtil2;
import com.sellano.healthplatform.dfhmoduleservice.utils.pinyin.PinyinUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class GoodsServiceImpl implements GoodsService {
    private static final Logger log = LogManager.getLogger(GoodsServiceImpl.class);

    @Resource
    private GoodsRepository goodsRepository;
    @Resource
    private BrandRepository brandRepository;
    @Resource
    private BackgroundCategoryRepository backgroundCategoryRepository;
    /**
     * Brand counters change only through this service, while brand names are read directly from
     * brandRepository.
     */
    @Resource
    private BrandService brandService;
    @Resource
    private PackageDetailRepository packageDetailRepository;

    @Override
    public void save(SaveOrUpdateGoodsDTO saveOrUpdateGoodsDTO) {
        // A create request must not carry an id, so one that does is rejected before any
        // conversion or write.
        if (null != saveOrUpdateGoodsDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        GoodsEntity goodsEntity = BeanUtil.copyProperties(saveOrUpdateGoodsDTO, GoodsEntity.class);
        //转化为拼音缩写
        goodsEntity.setGoodsNameInitialPinyin(PinyinUtil.getFirstLetterPinyin(goodsEntity.getGoodsName()));
        //转化为拼音
        List<String> strings = Pinyin4jUtil2.textToHanYuPinyin(goodsEntity.getGoodsName());
        // The pinyin list is stored as a single comma-separated string.
        String pinyin = String.join(",", strings);
        goodsEntity.setGoodsNamePinyin(pinyin);
        // The row is saved first, then the brand's goods count is raised by one for the new goods.
        goodsRepository.save(goodsEntity);
        //增长相应的品牌
        brandService.updateBrandGoodsNum(saveOrUpdateGoodsDTO.getGoodsBrand(), 1);
    }

    @Override
    public void update(SaveOrUpdateGoodsDTO saveOrUpdateGoodsDTO) {
        // An update needs the id to find both the stored row and the row to overwrite.
        if (null == saveOrUpdateGoodsDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        GoodsEntity goodsEntity = BeanUtil.copyProperties(saveOrUpdateGoodsDTO, GoodsEntity.class);
        //转化为拼音缩写
        goodsEntity.setGoodsNameInitialPinyin(PinyinUtil.getFirstLetterPinyin(goodsEntity.getGoodsName()));
        //转化为拼音
        List<String> strings = Pinyin4jUtil2.textToHanYuPinyin(goodsEntity.getGoodsName());
        String pinyin = String.join(",", strings);
        goodsEntity.setGoodsNamePinyin(pinyin);
        // The stored row is loaded before writing so its brand can be compared. An unknown id is
        // rejected.
        GoodsEntity dbGoodsEntity = goodsRepository.getById(goodsEntity.getId());
        if (null == dbGoodsEntity) {
            throw new CustomException("参数错误！");
        }
        // Counters move only when the brand changes: moving goods from brand 7 to brand 9 adds 1
        // to brand 9 and subtracts 1 from brand 7. Both counters are adjusted before the goods row
        // itself is updated.
        if (!dbGoodsEntity.getGoodsBrand().equals(goodsEntity.getGoodsBrand())) {
            //增长相应的品牌
            brandService.updateBrandGoodsNum(saveOrUpdateGoodsDTO.getGoodsBrand(), 1);
            brandService.updateBrandGoodsNum(dbGoodsEntity.getGoodsBrand(), -1);

        }
        goodsRepository.updateById(goodsEntity);

    }

    @Override
    public Page<GoodsEntity> page(String name, String brandIdList, Integer pageIndex, Integer pageSize) {
        Page<GoodsEntity> page = new Page<>(pageIndex, pageSize);
        LambdaQueryWrapper<GoodsEntity> query = Wrappers.lambdaQuery(GoodsEntity.class);
        query.like(StrUtil.isNotEmpty(name), GoodsEntity::getGoodsName, name);
        // brandIdList is comma-separated, so "3,8" becomes an IN filter on brand ids 3 and 8. A
        // blank value applies no brand filter.
        if (StringUtils.isNotBlank(brandIdList)) {
            String[] split = brandIdList.split(",");
            List<String> brandIds=new ArrayList<>();
            brandIds.addAll( Arrays.asList(split));
            query.in(GoodsEntity::getGoodsBrand, brandIds);
        }
        query.eq(GoodsEntity::getIsDel, 0);
        query.orderByDesc(GoodsEntity::getCreateTime);
        // The return value is not needed because the page object passed in receives the records
        // and the total.
        goodsRepository.page(page, query);
        List<GoodsEntity> records = page.getRecords();
        // Each record costs two more queries, one for its brand and one for its category path.
        records.forEach(goodsEntity -> {
            Long goodsBrand = goodsEntity.getGoodsBrand();
            String backCatPath = goodsEntity.getBackCatPath();
            BrandEntity brandEntity = brandRepository.getById(goodsBrand);
            // backCatPath holds category ids joined by "-": "1-4-12" looks up categories 1, 4 and
            // 12, and their names are joined with "-" in the order the list query returns them.
            List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery().in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-"))).list();
            List<String> collect = list.stream().map(x -> x.getName()).collect(Collectors.toList());
            // A brand id with no matching row yields an empty brand name instead of null.
            goodsEntity.setGoodsBrandName(null != brandEntity ? brandEntity.getBrandName() : "");
            goodsEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        });
        return page;
    }

    @Override
    public GoodsEntity detail(Long id) {
        // The lookup here has no isDel condition, unlike the paged queries. A missing row throws
        // CustomException, and a found row is enriched the same way as in page.
        GoodsEntity goodsEntity = goodsRepository.getById(id);
        if (null == goodsEntity) {
            throw new CustomException("参数错误！");
        }
        Long goodsBrand = goodsEntity.getGoodsBrand();
        String backCatPath = goodsEntity.getBackCatPath();
        BrandEntity brandEntity = brandRepository.getById(goodsBrand);
        List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery().in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-"))).list();
        List<String> collect = list.stream().map(x -> x.getName()).collect(Collectors.toList());
        goodsEntity.setGoodsBrandName(null != brandEntity ? brandEntity.getBrandName() : "");
        goodsEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        return goodsEntity;
    }

    @Override
    public void delete(Long id) {
        //是否被使用了
        Long count = packageDetailRepository.lambdaQuery().eq(PackageDetailEntity::getBenefitsId, id)
                .eq(PackageDetailEntity::getBenefitsType, 2).count();
        if (count > 0) {
            throw new CustomException("此产品不可删除");
        }
        // The row is loaded first so the brand id for the counter is known. An id that no longer
        // exists returns quietly and leaves all counts untouched.
        GoodsEntity goodsEntity = goodsRepository.getById(id);
        if (null == goodsEntity) {
            return;
        }
        goodsRepository.removeById(id);
        // The brand's count is decremented only after removeById has run.
        brandService.updateBrandGoodsNum(goodsEntity.getGoodsBrand(), -1);
    }

    @Override
    public Page<GoodsEntity> pageSearch(String name, Integer pageIndex, Integer pageSize, List<Long> goodsId) {
        // Works like page, but filters by goods ids instead of brands. A null or empty goodsId
        // list leaves ids unrestricted.
        Page<GoodsEntity> page = new Page<>(pageIndex, pageSize);
        LambdaQueryWrapper<GoodsEntity> query = Wrappers.lambdaQuery(GoodsEntity.class);
        query.like(StrUtil.isNotEmpty(name), GoodsEntity::getGoodsName, name);
        query.in(CollUtil.isNotEmpty(goodsId), GoodsEntity::getId, goodsId);
        query.eq(GoodsEntity::getIsDel, 0);
        query.orderByDesc(GoodsEntity::getCreateTime);
        goodsRepository.page(page, query);
        List<GoodsEntity> records = page.getRecords();
        records.forEach(goodsEntity -> {
            Long goodsBrand = goodsEntity.getGoodsBrand();
            String backCatPath = goodsEntity.getBackCatPath();
            BrandEntity brandEntity = brandRepository.getById(goodsBrand);
            List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery().in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-"))).list();
            List<String> collect = list.stream().map(x -> x.getName()).collect(Collectors.toList());
            goodsEntity.setGoodsBrandName(null != brandEntity ? brandEntity.getBrandName() : "");
            goodsEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        });
        return page;
    }

    @Override
    public List<GoodsEntity> pageList(GoodsSearchDto goodsSearchDto) {

        // Filtering and paging are left entirely to the repository's pageList query.
        return goodsRepository.pageList(goodsSearchDto);
    }

    @Override
    public List<GoodsEntity> getGoodsPathList() {

        return goodsRepository.getGoodsPathList();
    }

    @Override
    public List<GoodsEntity> useBackcateNumById(Long id) {
        // Matches goods whose backstageType equals the given id.
        return goodsRepository.lambdaQuery().eq(GoodsEntity::getBackstageType, id).list();
    }

    @Override
    public List<GoodsEntity> getAll() {

        // Returns every goods row, with no isDel condition.
        return goodsRepository.list();
    }


}
