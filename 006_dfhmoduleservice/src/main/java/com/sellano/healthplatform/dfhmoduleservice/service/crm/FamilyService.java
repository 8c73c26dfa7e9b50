package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.Date;
import java.util.List;

/**
 * Service for family records. Paged queries take a MyBatis-Plus Page and an MPJLambdaWrapper join
 * condition. calculateFamilyConsumeValue returns a fastjson JSONObject rather than a typed result,
 * so callers read its fields by key name. Most writes return Boolean, but updateBatchById returns
 * a primitive boolean.
 */
public interface FamilyService {

    /**
     * 根据ID查询Family数据对象
     * @param id
     * @return
     */
    Family getById(Long id);

    /**
     * 插入家庭信息
     * @param family 家庭信息
     * @return 插入是否成功
     */
    Boolean insertFamily(Family family);

    /**
     * 删除家庭信息（家庭id和门店ID）
     * @param familyId
     * @return
     */
    Boolean deleteFamilyById(Long familyId);

    /**
     * <p>
     * 根据 whereWrapper 条件，修改数据信息
     * </p>
     *
     * @param family 实体对象
     */
    Boolean updateFamily(Family family);

    /**
     * 计算家庭总消费金额及产品个数
     * @param familyId
     * @param shopId 店铺ID
     * @return
     */
    JSONObject calculateFamilyConsumeValue(Long familyId, Long shopId, Long orderId);

    /**
     * 根据顾客ID查询家庭信息
     * @param familyId 家人ID
     * @return
     */
    Family getFamilyById(Long familyId);


    /**
     * 条件查询家庭列表
     * @param page 分页对象，xml中可以从里面进行取值
     * @param wrapper 条件构造器
     * @return Page<Family>
     */
    Page<Family> findFamilyList(Page<Family> page, MPJLambdaWrapper<Family> wrapper);

    /**
     * 获取等级所有家庭集合
     * @param id 会员等级ID
     * @return
     */

    List<Family> findFamilyListByMemberLevelId(Long id);

    /**
     * 查询到期的会员
     */
    List<Family> findFamilyListByMemberExpiration(Date expiration);

    /**
     * 批量修改家庭信息
     * @param families
     * @return
     */
    boolean updateBatchById(List<Family> families);

    /**
     * 用户注销时解除family关系置空customer
     * @return
     */
    Boolean customerLogoutFamilyRemoval(Long customerId);

    /**
     * 实名更新户籍主顾的名字
     * @param familyName
     * @return
     */
    Boolean realNameUpdateFamilyName(Long customerId, String familyName);









}
