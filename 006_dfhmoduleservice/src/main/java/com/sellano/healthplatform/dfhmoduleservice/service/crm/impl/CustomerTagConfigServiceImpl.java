/*
 * Manages customer tag configurations and applies them to customers automatically. A configuration
 * is a config row plus its detail rows, and each detail carries a tag name and a tag value.
 * Queries are built by buildMPJQueryWrapper and run through the config repository's join methods;
 * findList and findListByTagConfig then load each config's details with a separate query.
 * autoAddTag uses findListByTagConfig to get the configs with tagType 1 and enable 1, reads the
 * customer property named by each config's refField, and turns birthdays into age band codes. Each
 * matching detail goes to CustomerTagService, which updates the customer's first tag in that
 * category or inserts a new one.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerTagConfigDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerTagConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class CustomerTagConfigServiceImpl implements CustomerTagConfigService {

    /**
     * Config table access; it also runs the join queries built with MPJLambdaWrapper.
     */
    private final CustomerTagConfigRepository baseMapper;

    /**
     * Loads detail rows by config id, which this class does after every config lookup that returns
     * details.
     */
    private final CustomerTagConfigDetailRepository detailMapper;

    /**
     * Owns the customer tag rows that autoAddTag creates or overwrites.
     */
    private final CustomerTagService customerTagService;

    /**
     * An unknown id returns null before any detail query; otherwise the details come from a second
     * query keyed on the same id and are attached to the config.
     */
    @Override
    public CustomerTagConfig getById(Long id) {
        CustomerTagConfig tagConfig = baseMapper.getById(id);
        if (tagConfig == null) {
            return null;
        }
        List<CustomerTagConfigDetail> detailList = detailMapper.listByConfigId(id);
        tagConfig.setDetailList(detailList);
        return tagConfig;
    }

    /**
     * Only the config row is saved here; any detailList on the object is not written.
     */
    @Override
    public boolean insertCustomerTagConfig(CustomerTagConfig customerTagConfig) {
        log.info("创建标签配置：{}", customerTagConfig);
        return baseMapper.save(customerTagConfig);
    }

    /**
     * A new config has no id, so -1 is compared instead and any existing row with the same
     * category counts as a clash; when editing, a match on the config's own id is allowed.
     * Example: editing id 7 with category X returns true if row 7 holds X, but false if row 9
     * holds X. Category is matched exactly here, unlike the LIKE filter in findList.
     */
    @Override
    public boolean checkTagCategoryUnique(CustomerTagConfig customerTagConfig) {
        long id = ObjectUtil.isNull(customerTagConfig.getId()) ? -1L : customerTagConfig.getId();
        CustomerTagConfig info = baseMapper.getOne(new LambdaQueryWrapper<CustomerTagConfig>()
                .eq(CustomerTagConfig::getTagCategory, customerTagConfig.getTagCategory()));
        if (ObjectUtil.isNotNull(info) && info.getId() != id)
        {
            return false;
        }
        return true;
    }

    /**
     * Updates the row by its id; detail rows are left as they are.
     */
    @Override
    public boolean update(CustomerTagConfig customerTagConfig) {
        return baseMapper.updateById(customerTagConfig);
    }

    @Override
    public Page<CustomerTagConfig> findList(CustomerTagConfig customerTagConfig, int page, int size) {
        Page<CustomerTagConfig> pageQuery = new Page<>(page, size);
        MPJLambdaWrapper<CustomerTagConfig> lqw = buildMPJQueryWrapper(customerTagConfig);
        // Configs updated most recently come first.
        lqw.orderByDesc(CustomerTagConfig::getUpdateTime);
        Page<CustomerTagConfig> result =
            baseMapper.selectJoinListPage(pageQuery, CustomerTagConfig.class, lqw);
        // Each config on the page gets its own detail query, so a page of 20 configs costs 20
        // extra queries after the join.
        result.getRecords().forEach(item -> {
            List<CustomerTagConfigDetail> detailList = detailMapper.listByConfigId(item.getId());
            item.setDetailList(detailList);
        });

        return result;
    }

    @Override
    public CustomerTagConfig getByTagConfigDetailId(Long detailId) {
        // The filter on the joined detail id narrows the join to that one detail, so the result is
        // the owning config with a detailList holding just that detail. If no detail has the id,
        // the result is null.
        MPJLambdaWrapper<CustomerTagConfig> lqw = new MPJLambdaWrapper<>();
        lqw.selectAll(CustomerTagConfig.class);
        lqw.selectCollection(CustomerTagConfigDetail.class,CustomerTagConfig::getDetailList);
        lqw.leftJoin(CustomerTagConfigDetail.class,CustomerTagConfigDetail::getConfigId,CustomerTagConfig::getId);
        lqw.eq(CustomerTagConfigDetail::getId,detailId);
        return baseMapper.selectJoinOne(CustomerTagConfig.class, lqw);
    }

    @Override
    public List<CustomerTagConfig> findListByTagConfig(CustomerTagConfig customerTagConfig) {
        MPJLambdaWrapper<CustomerTagConfig> lqw = buildMPJQueryWrapper(customerTagConfig);
        List<String> list = new ArrayList<>();
        // Raw column names, applied in this order: ascending by first classify, then by second,
        // then by third.
        list.add("first_classify");
        list.add("second_classify");
        list.add("third_classify");
        lqw.orderByAscStr(list);
        List<CustomerTagConfig> configs = baseMapper.selectJoinList(CustomerTagConfig.class, lqw);
        // As in findList, details are loaded with one query per config.
        configs.forEach(item -> {
            List<CustomerTagConfigDetail> detailList = detailMapper.listByConfigId(item.getId());
            item.setDetailList(detailList);
        });
        return configs;
    }

    /**
     * Turns a snake_case column name into the camelCase key that BeanUtil.beanToMap produces, e.g.
     * "create_by" becomes "createBy". Each underscore is dropped and upper-cases only the next
     * character, so "a__b" gives "aB", "USER_NAME" gives "USERNAME", and a trailing underscore
     * just vanishes. Null gives an empty string.
     */
    private String snakeToCamel(String snakeStr) {
        if(Objects.isNull(snakeStr)){
            return "";
        }
        StringBuilder camelCaseString = new StringBuilder();
        boolean nextUpperCase = false;

        for (char c : snakeStr.toCharArray()) {
            if (c == '_') {
                nextUpperCase = true;
            } else {
                if (nextUpperCase) {
                    camelCaseString.append(Character.toUpperCase(c));
                    nextUpperCase = false;
                } else {
                    camelCaseString.append(c);
                }
            }
        }

        return camelCaseString.toString();
    }

    /**
     * 自动化加标
     *
     * @param customer
     * @return
     */
    @Override
    public Boolean autoAddTag(Customer customer) {
        // Only configs with tagType 1 and enable 1 take part in automatic tagging.
        CustomerTagConfig customerTagConfig = new CustomerTagConfig();
        customerTagConfig.setTagType(1);
        customerTagConfig.setEnable(1);
        List<CustomerTagConfig> customerTagConfigList = findListByTagConfig(customerTagConfig);
        List<CustomerTagConfig> enabledCustomerTagConfigs = customerTagConfigList.stream()
                .filter(item -> item.getEnable() != 0)
                .collect(Collectors.toList());

        for (CustomerTagConfig customerTagConfig1 : enabledCustomerTagConfigs) {
            // A config with no ref field name has nothing to read from the customer, so it is
            // skipped.
            if(Objects.isNull(customerTagConfig1.getRefField()) || "".equals(customerTagConfig1.getRefField())){
                continue;
            }
            String refField = snakeToCamel(customerTagConfig1.getRefField());
            // The customer is converted to a property map again for every config. A refField with
            // no matching property yields null, and that config then applies no tag.
            Map<String, Object> customerMap = BeanUtil.beanToMap(customer);
            Object field = customerMap.get(refField);
            // Birthday is matched as an age band code rather than as the date: under 30 gives "5",
            // 30–39 "4", 40–49 "3", 50–59 "2", 60–69 "1", and 70 or over "0". Example: a customer
            // aged 45 gets "3" and matches a detail whose tagValue is 3. If the age is null, field
            // keeps the raw birthday value from the map.
            if ("birthday".equals(refField)) {
                Long age = DateUtils.getAge(customer.getBirthday());
                if (ObjectUtil.isNotNull(age) && age < 30) {
                    field = "5";
                }
                if (ObjectUtil.isNotNull(age) && age >= 30 && age <= 39) {
                    field = "4";
                }
                if (ObjectUtil.isNotNull(age) && age >= 40 && age <= 49) {
                    field = "3";
                }
                if (ObjectUtil.isNotNull(age) && age >= 50 && age <= 59) {
                    field = "2";
                }
                if (ObjectUtil.isNotNull(age) && age >= 60 && age <= 69) {
                    field = "1";
                }
                if (ObjectUtil.isNotNull(age) && age >= 70) {
                    field = "0";
                }
            }
            if (ObjectUtil.isNotNull(field)) {
                List<CustomerTagConfigDetail> detailList = customerTagConfig1.getDetailList();
                for (CustomerTagConfigDetail customerTagConfigDetail : detailList) {
                    // Matching is textual, comparing String.valueOf(tagValue) with
                    // field.toString(), so Integer 1 and "1" match. Every matching detail is
                    // applied in turn. When several details match, each one overwrites the same
                    // category tag, and the last one written remains.
                    if (String.valueOf(customerTagConfigDetail.getTagValue()).equals(field.toString())) {
                        // The config is fetched again by detail id only to get its
                        // tagCategoryCode, which keys the customer's existing tag.
                        CustomerTagConfig tagConfigByDetailId = customerTagService.findTagConfigByDetailId(customerTagConfigDetail.getId());
                        List<CustomerTag> customerTagListByCsIdAndCfgId = customerTagService.findCustomerTagListByCsIdAndTagcategoryCode(customer.getId(), tagConfigByDetailId.getTagCategoryCode());
                        // When the customer already has tags in this category, only the first one
                        // returned is overwritten with this detail. Otherwise a new tag is
                        // created. CustomerTagService's update and save both fill tagCategoryCode
                        // from the detail again.
                        if (ObjectUtil.isNotNull(customerTagListByCsIdAndCfgId) && !customerTagListByCsIdAndCfgId.isEmpty()) {
                            CustomerTag oldTag = customerTagListByCsIdAndCfgId.get(0);
                            oldTag.setCustomerId(customer.getId());
                            oldTag.setTagConfigDetailId(customerTagConfigDetail.getId());
                            oldTag.setTagName(customerTagConfigDetail.getTagName());
                            oldTag.setTagValue(customerTagConfigDetail.getTagValue());
                            oldTag.setCreatorId(customer.getCreatorId());
                            oldTag.setUpdateName(customer.getUpdateName());
                            customerTagService.update(oldTag);
                        } else {
                            CustomerTag customerTag = new CustomerTag();
                            customerTag.setCustomerId(customer.getId());
                            customerTag.setTagConfigDetailId(customerTagConfigDetail.getId());
                            customerTag.setTagName(customerTagConfigDetail.getTagName());
                            customerTag.setTagValue(customerTagConfigDetail.getTagValue());
                            customerTag.setCreatorId(customer.getCreatorId());
                            customerTag.setUpdateName(customer.getUpdateName());
                            customerTagService.save(customerTag);
                        }
                    }
                }
            }
        }
        // Returns TRUE however many tags were written, including none.
        return Boolean.TRUE;
    }

    /**
     * Builds the shared filter. Each condition is added only when its field is set (non-null, or
     * non-blank for strings), so an empty example object selects every config. tagCategory is a
     * substring LIKE match; every other field is an equality check.
     */
    private MPJLambdaWrapper<CustomerTagConfig> buildMPJQueryWrapper(CustomerTagConfig customerTagConfig) {
        MPJLambdaWrapper<CustomerTagConfig> lqw = new MPJLambdaWrapper<>();
        lqw.selectAll(CustomerTagConfig.class);
        lqw.eq(ObjectUtil.isNotNull(customerTagConfig.getId()), CustomerTagConfig::getId, customerTagConfig.getId());
        lqw.like(StrUtil.isNotBlank(customerTagConfig.getTagCategory()), CustomerTagConfig::getTagCategory,
            customerTagConfig.getTagCategory());
        lqw.eq(ObjectUtil.isNotNull(customerTagConfig.getFirstClassify()), CustomerTagConfig::getFirstClassify,
            customerTagConfig.getFirstClassify());
        lqw.eq(ObjectUtil.isNotNull(customerTagConfig.getSecondClassify()), CustomerTagConfig::getSecondClassify,
            customerTagConfig.getSecondClassify());
        lqw.eq(ObjectUtil.isNotNull(customerTagConfig.getThirdClassify()), CustomerTagConfig::getThirdClassify,
            customerTagConfig.getThirdClassify());
        lqw.eq(ObjectUtil.isNotNull(customerTagConfig.getEnable()), CustomerTagConfig::getEnable,
            customerTagConfig.getEnable());
        lqw.eq(ObjectUtil.isNotNull(customerTagConfig.getTagType()), CustomerTagConfig::getTagType,
            customerTagConfig.getTagType());
        // apply_scene holds a comma-separated list, and FIND_IN_SET matches when applyScene is one
        // of its entries, e.g. 2 matches "1,2,3". The value is bound through {0} as a parameter.
        lqw.apply(ObjectUtil.isNotNull(customerTagConfig.getApplyScene()),
            "FIND_IN_SET({0},apply_scene)", customerTagConfig.getApplyScene());
        lqw.eq(ObjectUtil.isNotNull(customerTagConfig.getIfCommonLabel()), CustomerTagConfig::getIfCommonLabel,
            customerTagConfig.getIfCommonLabel());
        lqw.eq(StrUtil.isNotBlank(customerTagConfig.getDataBase()),CustomerTagConfig::getDataBase,customerTagConfig.getDataBase());
        lqw.eq(StrUtil.isNotBlank(customerTagConfig.getRefTable()),CustomerTagConfig::getRefTable,customerTagConfig.getRefTable());
        lqw.eq(StrUtil.isNotBlank(customerTagConfig.getRefField()),CustomerTagConfig::getRefField,customerTagConfig.getRefField());
        lqw.eq(StrUtil.isNotBlank(customerTagConfig.getRefFieldValue()),CustomerTagConfig::getRefFieldValue,customerTagConfig.getRefFieldValue());
        return lqw;
    }
}
