/*
 * Reads and writes customer tag rows; every read here filters on isDel being 0. The write paths
 * save, update and insertCustomerTagList first resolve the tag's config through
 * findTagConfigByDetailId and copy that config's tagCategoryCode onto the tag, so the stored code
 * follows the detail the tag points to whenever a config is found. Lookups by category code, by
 * ref table and field, or by first classify use the config and config detail repositories to link
 * a tag to its config.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerTagConfigDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerTagConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerTagRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@RequiredArgsConstructor
public class CustomerTagServiceImpl implements CustomerTagService {

    private final CustomerTagRepository baseMapper;

    private final CustomerTagConfigRepository tagConfigMapper;

    private final CustomerTagConfigDetailRepository tagConfigDetailMapper;

    @Override
    public CustomerTag getById(Long id) {
        LambdaQueryWrapper<CustomerTag> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CustomerTag::getId, id);
        // Rows flagged as deleted count as absent, so this returns null for them.
        queryWrapper.eq(CustomerTag::getIsDel, 0L);
        return baseMapper.getOne(queryWrapper);
    }

    @Override
    public Boolean save(CustomerTag customerTag) {
        // If no config joins to the detail id, the tag is saved with whatever tagCategoryCode it
        // already carries.
        CustomerTagConfig tagConfigByDetailId = this.findTagConfigByDetailId(customerTag.getTagConfigDetailId());
        if (!Objects.isNull(tagConfigByDetailId)) {
            customerTag.setTagCategoryCode(tagConfigByDetailId.getTagCategoryCode());
        }
        return baseMapper.save(customerTag);
    }

    @Override
    public Boolean update(CustomerTag customerTag) {
        CustomerTagConfig tagConfigByDetailId = this.findTagConfigByDetailId(customerTag.getTagConfigDetailId());
        if (!Objects.isNull(tagConfigByDetailId)) {
            customerTag.setTagCategoryCode(tagConfigByDetailId.getTagCategoryCode());
        }
        // saveOrUpdate inserts when the tag has no id, so this path also handles new tags.
        return baseMapper.saveOrUpdate(customerTag);
    }

    @Override
    public Boolean delete(CustomerTag customerTag) {
        return baseMapper.removeById(customerTag);
    }

    @Override
    public List<CustomerTag> selectListByCustomerId(Long csId) {
        LambdaQueryWrapper<CustomerTag> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CustomerTag::getCustomerId, csId);
        queryWrapper.eq(CustomerTag::getIsDel, 0L);
        return baseMapper.list(queryWrapper);
    }


    /**
     * 根据关联表关联字段获取标签
     *
     * @param customerId
     * @param refTable
     * @param refField
     * @return
     */
    @Override
    public List<CustomerTag> findCustomerTagList(Long customerId, String refTable, String refField) {
        LambdaQueryWrapper<CustomerTagConfig> configLambdaQueryWrapper = new LambdaQueryWrapper<>();
        configLambdaQueryWrapper.eq(CustomerTagConfig::getRefTable, refTable);
        configLambdaQueryWrapper.eq(CustomerTagConfig::getRefField, refField);
        // When no config has this refTable and refField, an empty list is returned and no tag
        // query runs.
        CustomerTagConfig one = tagConfigMapper.getOne(configLambdaQueryWrapper);
        if (Objects.isNull(one)) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<CustomerTag> tagLambdaQueryWrapper = new LambdaQueryWrapper<>();
        tagLambdaQueryWrapper.eq(CustomerTag::getCustomerId, customerId);
        // The tags are tied to the config through its category code, not through a detail id.
        tagLambdaQueryWrapper.eq(CustomerTag::getTagCategoryCode, one.getTagCategoryCode());
        tagLambdaQueryWrapper.eq(CustomerTag::getIsDel, 0L);
        return baseMapper.list(tagLambdaQueryWrapper);
    }

    /**
     * 根据用户id和标签id查询标签
     *
     * @param csId
     * @param cfgId
     * @return
     */
    @Override
    public List<CustomerTag> findCustomerTagListByCsIdAndCfgId(long csId, long cfgId) {
        LambdaQueryWrapper<CustomerTag> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CustomerTag::getCustomerId, csId);
        // cfgId is matched against tagConfigDetailId, the detail that a tag points to.
        queryWrapper.eq(CustomerTag::getTagConfigDetailId, cfgId);
        queryWrapper.eq(CustomerTag::getIsDel, 0L);
        return baseMapper.list(queryWrapper);
    }

    /**
     * 根据用户id和标签分类编码查询标签
     *
     * @param csId
     * @param tagCategoryCode
     * @return
     */
    @Override
    public List<CustomerTag> findCustomerTagListByCsIdAndTagcategoryCode(long csId, String tagCategoryCode) {
        LambdaQueryWrapper<CustomerTag> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CustomerTag::getCustomerId, csId);
        queryWrapper.eq(CustomerTag::getTagCategoryCode, tagCategoryCode);
        queryWrapper.eq(CustomerTag::getIsDel, 0L);
        return baseMapper.list(queryWrapper);
    }

    /**
     * 根据标签id查询标签
     *
     * @param cfgId
     * @return
     */
    @Override
    public List<CustomerTag> findCustomerTagListByCfgId(long cfgId) {
        LambdaQueryWrapper<CustomerTag> queryWrapper = new LambdaQueryWrapper<>();
        // As above, cfgId is compared with the tag's config detail id, so this lists every live
        // tag using that one detail.
        queryWrapper.eq(CustomerTag::getTagConfigDetailId, cfgId);
        queryWrapper.eq(CustomerTag::getIsDel, 0L);
        return baseMapper.list(queryWrapper);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean insertCustomerTagList(List<CustomerTag> customerTagList) {
        // A null or empty list returns false and deletes nothing.
        if (null == customerTagList || customerTagList.isEmpty()) {
            return false;
        }
        // Replaces a customer's tags: every tag row for the first element's customer is removed,
        // with no isDel condition, and then the whole list is inserted. Tags in the list for other
        // customer ids are inserted without their old rows being cleared. If a later step throws,
        // the transaction rolls back the removal.
        baseMapper.remove(new LambdaQueryWrapper<CustomerTag>()
                .eq(CustomerTag::getCustomerId, customerTagList.get(0).getCustomerId()));
        for (CustomerTag customerTag : customerTagList) {
            CustomerTagConfig tagConfigByDetailId = this.findTagConfigByDetailId(customerTag.getTagConfigDetailId());
            if (!Objects.isNull(tagConfigByDetailId)) {
                customerTag.setTagCategoryCode(tagConfigByDetailId.getTagCategoryCode());
            }
        }
        return baseMapper.saveBatch(customerTagList);
    }

    @Override
    public List<CustomerTag> findTagsByCsIdAndFirstClassify(Long customerId, Integer firstClassify) {
        // A null customer id throws instead of running a query without a customer filter.
        if (customerId == null) {
            throw new CustomException("customerId不能为空");
        }
        LambdaQueryWrapper<CustomerTag> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CustomerTag::getCustomerId, customerId);
        queryWrapper.eq(CustomerTag::getIsDel, 0);
        List<CustomerTag> list = baseMapper.list(queryWrapper);
        List<CustomerTag> outList = new ArrayList<>();
        CustomerTagConfig tagConfig = null;
        if (!CollectionUtils.isEmpty(list)) {
            // With no firstClassify, every live tag is returned. With one, each tag costs two
            // lookups, first its detail and then that detail's config, and the tag is kept only
            // when the config's firstClassify equals the argument. Example: firstClassify 2 keeps
            // a tag whose detail belongs to a config with firstClassify 2.
            if (firstClassify != null) {
                CustomerTagConfigDetail configDetail;
                for (CustomerTag customerTag : list) {
                    //1.找到标签配置明细
                    configDetail = tagConfigDetailMapper.getById(customerTag.getTagConfigDetailId());
                    // A tag whose detail no longer exists is dropped from the result.
                    if (ObjectUtils.isEmpty(configDetail)) {
                        continue;
                    }
                    //2.取到配置config 并且判断是否和传递过来的类型相同
                    tagConfig = tagConfigMapper.getById(configDetail.getConfigId());
                    if (Objects.nonNull(tagConfig) && firstClassify.equals(tagConfig.getFirstClassify())) {
                        outList.add(customerTag);
                    }
                }
            } else {
                outList = list;
            }
        }
        return outList;
    }


    /**
     * 根据标签配置明细id获取标签配置
     *
     * @param dealId
     * @return
     */
    @Override
    public CustomerTagConfig findTagConfigByDetailId(Long dealId) {
        // Left-joins details to configs and filters on the detail id, so the result is the owning
        // config with a detailList holding just that detail, or null when no detail has the id.
        // save, update, insertCustomerTagList and CustomerTagConfigServiceImpl.autoAddTag all rely
        // on it for the category code.
        MPJLambdaWrapper<CustomerTagConfig> lqw = new MPJLambdaWrapper<>();
        lqw.selectAll(CustomerTagConfig.class);
        lqw.selectCollection(CustomerTagConfigDetail.class,CustomerTagConfig::getDetailList);
        lqw.leftJoin(CustomerTagConfigDetail.class,CustomerTagConfigDetail::getConfigId,CustomerTagConfig::getId);
        lqw.eq(CustomerTagConfigDetail::getId,dealId);
        return tagConfigMapper.selectJoinOne(CustomerTagConfig.class, lqw);
    }

    @Override
    public boolean deleteByCustomerIdAndTagCategoryCode(Long customerId, String tagCategoryCode) {
        // There is no isDel condition, so rows already flagged as deleted also match.
        LambdaQueryWrapper<CustomerTag> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(CustomerTag::getCustomerId,customerId);
        lambdaQueryWrapper.eq(CustomerTag::getTagCategoryCode,tagCategoryCode);
        return baseMapper.remove(lambdaQueryWrapper);
    }
}
