/*
 * Manages goods records: save, update and delete write through GoodsRepository and keep each
 * brand's goods count in step through BrandService.updateBrandGoodsNum. A save adds 1, a delete
 * subtracts 1, and an update that moves a goods to another brand subtracts 1 from the old brand
 * and adds 1 to the new one. The two paged queries build a MyBatis-Plus lambda wrapper limited to
 * isDel 0 and sorted newest first. They then fill each record's brand name and category path name,
 * costing one brand lookup and one category query per record. pageList returns an unpaged list,
 * and getGoodsPathList hands off to a repository query.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.GoodsSearchDto;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdateGoodsDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.BrandService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.GoodsService;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BackgroundCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BrandRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.GoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BrandEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * 商品服务接口实现类
 *
 */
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
     * Owns the per-brand goods count that save, update and delete adjust by +1 or -1.
     */
    @Resource
    private BrandService brandService;

    /**
     * 保存商品
     *
     * @param saveOrUpdateGoodsDTO 请求参数
     */
    @Override
    public void save(SaveOrUpdateGoodsDTO saveOrUpdateGoodsDTO) {
        // A DTO that already carries an id is rejected, so save cannot be used to overwrite an
        // existing row.
        if (null != saveOrUpdateGoodsDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        // The brand's goods count rises by one only after the row is stored; save, delete and an
        // update that changes the brand change that count.
        GoodsEntity goodsEntity = BeanUtil.copyProperties(saveOrUpdateGoodsDTO, GoodsEntity.class);
        //保存
        goodsRepository.save(goodsEntity);
        //保存成功即可，更新品牌的商品数量
        brandService.updateBrandGoodsNum(saveOrUpdateGoodsDTO.getGoodsBrand(), 1);

    }

    /**
     * 更新商品
     *
     * @param saveOrUpdateGoodsDTO 请求参数
     */
    @Override
    public void update(SaveOrUpdateGoodsDTO saveOrUpdateGoodsDTO) {
        // Update needs the id to find the row; the brand's goods count moves only when the brand changes.
        if (null == saveOrUpdateGoodsDTO.getId()) {
            // Without an id, updateById would have no row to target.
            throw new CustomException("参数错误！");
        }
        GoodsEntity goodsEntity = BeanUtil.copyProperties(saveOrUpdateGoodsDTO, GoodsEntity.class);
        // The stored row is read before updateById runs, because afterwards its old brand can no
        // longer be recovered for the count decrement.
        GoodsEntity oldGoods = goodsRepository.getById(saveOrUpdateGoodsDTO.getId());
        //更新
        goodsRepository.updateById(goodsEntity);
        Long newBrand = goodsEntity.getGoodsBrand();
        // Counts move only when a stored row exists and a new brand is given and differs from the
        // old one. For example, brand 3 changed to 5 gives brand 3 -1 and brand 5 +1; brand 3 to
        // 3, or a null brand, changes nothing.
        if (null != oldGoods && null != newBrand && !newBrand.equals(oldGoods.getGoodsBrand())) {
            brandService.updateBrandGoodsNum(oldGoods.getGoodsBrand(), -1);
            brandService.updateBrandGoodsNum(newBrand, 1);
        }
    }

    /**
     * 查询商品列表
     *
     * @param name      商品名称（模糊查询）
     * @param brandIdList 品牌id
     * @param pageIndex 当前页码
     * @param pageSize  当前页面数量
     * @return 返回分页对象
     */
    @Override
    public Page<GoodsEntity> page(String name, String brandIdList, Integer pageIndex, Integer pageSize) {
        Page<GoodsEntity> page = new Page(pageIndex, pageSize);
        // brandIdList is a comma-separated id string, so "3,7" becomes the IN list ["3","7"]. When
        // it is null or empty the condition flag is false and no brand filter is added.
        LambdaQueryWrapper<GoodsEntity> query = Wrappers.lambdaQuery(GoodsEntity.class);
        // 商品名称模糊查询
        query.like(StrUtil.isNotEmpty(name), GoodsEntity::getGoodsName, name);
        // 品牌id查询
        query.in(StrUtil.isNotEmpty(brandIdList), GoodsEntity::getGoodsBrand, null == brandIdList ? "" : Arrays.asList(brandIdList.split(",")));
        // Only rows with isDel 0 are listed.
        query.eq(GoodsEntity::getIsDel, 0);
        // 排序：根据创建时间降序
        query.orderByDesc(GoodsEntity::getCreateTime);
        // page() fills the passed Page object with records and total, which is why the records are
        // read from page afterwards.
        goodsRepository.page(page, query);
        //关联品牌名称、商品分类路径
        List<GoodsEntity> records = page.getRecords();
        // Each record gets its brand name from its brand id. Its backCatPath is split on "-":
        // "1-12-105" queries categories 1, 12 and 105, and their names are joined with "-" in the
        // order the query returns them.
        records.forEach(goodsEntity -> {
            Long goodsBrand = goodsEntity.getGoodsBrand();
            String backCatPath = goodsEntity.getBackCatPath();
            BrandEntity brandEntity = brandRepository.getById(goodsBrand);
            List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery()
                    .in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-")))
                    .list();
            List<String> collect = list.stream().map(x -> x.getName()).collect(Collectors.toList());
            goodsEntity.setGoodsBrandName(brandEntity.getBrandName());
            goodsEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        });
        return page;
    }

    /**
     * 查询商品详情
     *
     * @param id 商品id
     * @return 商品信息
     */
    @Override
    public GoodsEntity detail(Long id) {
        // An unknown id ends with CustomException instead of returning null.
        GoodsEntity goodsEntity = goodsRepository.getById(id);
        if (null == goodsEntity) {
            throw new CustomException("参数错误！");
        }
        Long goodsBrand = goodsEntity.getGoodsBrand();
        String backCatPath = goodsEntity.getBackCatPath();
        // The same brand and category-path lookup as in page, done for a single row.
        BrandEntity brandEntity = brandRepository.getById(goodsBrand);
        List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery()
                .in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-")))
                .list();
        List<String> collect = list.stream().map(x -> x.getName()).collect(Collectors.toList());
        goodsEntity.setGoodsBrandName(brandEntity.getBrandName());
        goodsEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        return goodsEntity;
    }

    /**
     * 删除商品
     *
     * @param id 商品id
     */
    @Override
    public void delete(Long id) {
        // 删除前先取出商品，删除后已查不到
        GoodsEntity goodsEntity = goodsRepository.getById(id);
        // If no goods has this id, nothing is removed and no count is changed.
        if (null == goodsEntity) {
            return;
        }
        // The brand id used for the decrement comes from the row read before removal.
        goodsRepository.removeById(id);
        // 更新品牌的商品数量
        brandService.updateBrandGoodsNum(goodsEntity.getGoodsBrand(), -1);
    }

    /**
     * 查询商品列表
     *
     * @param name      商品名称（模糊查询）
     * @param pageIndex 当前页码
     * @param pageSize  当前页面数量
     * @param goodsId  商品id集合
     * @return 返回分页对象
     */
    @Override
    public Page<GoodsEntity> pageSearch(String name, Integer pageIndex, Integer pageSize, List<Long> goodsId) {
        // pageSearch works like page, except that an optional id list takes the place of the brand
        // filter.
        Page<GoodsEntity> page = new Page(pageIndex, pageSize);
        LambdaQueryWrapper<GoodsEntity> query = Wrappers.lambdaQuery(GoodsEntity.class);
        // 商品名称模糊查询
        query.like(StrUtil.isNotEmpty(name), GoodsEntity::getGoodsName, name);
        // The id filter applies only to a non-empty list; a null or empty goodsId adds no
        // restriction, so every goods matching the other conditions comes back.
        query.in(CollUtil.isNotEmpty(goodsId), GoodsEntity::getId, goodsId);
        query.eq(GoodsEntity::getIsDel, 0);
        // 排序：根据创建时间降序
        query.orderByDesc(GoodsEntity::getCreateTime);
        goodsRepository.page(page, query);
        //关联品牌名称、商品分类路径
        List<GoodsEntity> records = page.getRecords();
        // Each record's brand name and category path name are resolved the same way as in page.
        records.forEach(goodsEntity -> {
            Long goodsBrand = goodsEntity.getGoodsBrand();
            String backCatPath = goodsEntity.getBackCatPath();
            BrandEntity brandEntity = brandRepository.getById(goodsBrand);
            List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery()
                    .in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-")))
                    .list();
            List<String> collect = list.stream().map(x -> x.getName()).collect(Collectors.toList());
            goodsEntity.setGoodsBrandName(brandEntity.getBrandName());
            goodsEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        });
        return page;
    }

    /**
     * 查询商品列表（不带分页条件）
     *
     * @return 商品列表
     */
    @Override
    public List<GoodsEntity> pageList(GoodsSearchDto goodsSearchDto) {
        // pageList has no paging, so the whole matching set is loaded into one list.
        LambdaQueryWrapper<GoodsEntity> query = Wrappers.lambdaQuery(GoodsEntity.class);
        // 商品名称模糊查询
        query.like(StrUtil.isNotEmpty(goodsSearchDto.getName()), GoodsEntity::getGoodsName, goodsSearchDto.getName());
        // 品牌id查询
        query.in(StrUtil.isNotEmpty(goodsSearchDto.getBrandIdList()), GoodsEntity::getGoodsBrand, null == goodsSearchDto.getBrandIdList() ? "" : Arrays.asList(goodsSearchDto.getBrandIdList().split(",")));
        // 商品id
        query.in(CollUtil.isNotEmpty(goodsSearchDto.getGoodsId()), GoodsEntity::getId, goodsSearchDto.getGoodsId());
        // Unlike page and pageSearch, isDel is filtered only when the DTO supplies it; a null
        // isDel returns rows of every isDel value.
        query.eq(null != goodsSearchDto.getIsDel(), GoodsEntity::getIsDel, goodsSearchDto.getIsDel());
        // 排序：根据创建时间降序
        query.orderByDesc(GoodsEntity::getCreateTime);
        return goodsRepository.list(query);
    }

    /**
     * 查询所有商品信息
     *
     * @return 商品列表
     */
    @Override
    public List<GoodsEntity> getGoodsPathList() {
        // Results come straight from the repository's own getGoodsPathList query, with no
        // filtering here.
        return goodsRepository.getGoodsPathList();
    }
}
