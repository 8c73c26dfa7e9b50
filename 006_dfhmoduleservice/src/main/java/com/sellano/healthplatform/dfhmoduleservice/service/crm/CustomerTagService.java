package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;

import java.util.List;

/**
 * 描述：
 * 客户标签表 服务接口
 */
public interface CustomerTagService{

    /**
     * 根据ID查询
     * @param id
     * @return
     */
    CustomerTag getById(Long id);

    /**
     * 新增客户标签信息
     * @param customerTag
     * @return
     */
    Boolean save(CustomerTag customerTag);

    /**
     * 修改客户标签信息
     * @param customerTag
     * @return
     */
    Boolean update(CustomerTag customerTag);

    /**
     * 删除客户标签信息
     * @param customerTag
     * @return
     */
    Boolean delete(CustomerTag customerTag);

    /**
     * 根据用户查询用户标签信息
     * @param customerId
     * @return
     */
    List<CustomerTag> selectListByCustomerId(Long customerId);

    /**
     * 查询用户标签信息
     * @param customerId 客户ID
     * @param tagCategoryId 标签分类code
     * @param tagCategoryName 标签配置值名称
     * @return
     */
    List<CustomerTag> findCustomerTagList(Long customerId, String tagCategoryId, String tagCategoryName);

    /**
     * 根据用户和标签配置ID查询标签集合
     * @param customerId 用户ID
     * @param cfgId      标签配置ID
     * @return
     */
    List<CustomerTag> findCustomerTagListByCsIdAndCfgId(long customerId, long cfgId);

    /**
     * 根据顾客Id查询所属分类一样的顾客标签
     * @param customerId 用户ID
     * @param tagCategoryCode 标签分类
     * @return
     */
    List<CustomerTag> findCustomerTagListByCsIdAndTagcategoryCode(long customerId, String tagCategoryCode);

    /**
     * 根据标签分类ID查询多条标签信息
     * @param configId   标签配置ID
     * @return
     */
    List<CustomerTag> findCustomerTagListByCfgId(long configId);

    /**
     * 批量新增顾客标签
     * @param customerTags
     * @return
     */
    Boolean insertCustomerTagList(List<CustomerTag> customerTags);

    /**
     * Looks up the customer's tags by firstClassify. Both parameters are boxed here. The find
     * methods above take primitive long ids, so passing a null to them throws when it is unboxed.
     */
    List<CustomerTag> findTagsByCsIdAndFirstClassify(Long customerId, Integer firstClassify);

    /**
     * Returns a tag config, not a tag, for a config detail id.
     */
    CustomerTagConfig findTagConfigByDetailId(Long detailId);


    /**
     * Deletes the customer's tags in one category code. It returns a primitive boolean, unlike the
     * Boolean returned by delete above.
     */
    boolean deleteByCustomerIdAndTagCategoryCode(Long customerId, String tagCategoryCodeS);

}
