package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;

import java.util.List;

/**
 * 描述：
 * 会员等级表 服务接口
 */
public interface MemberLevelService {

    /**
     * 根据ID查询
     * @param id
     * @return
     */
    MemberLevel getById(Long id);

    /**
     * 分页数据
     * @param page 分页对象
     * @param queryWrapper 构造器(基于条件进行动态查询)
     * @return Page<MemberLevel>
     */
    Page<MemberLevel> findMemberLevelList(Page<MemberLevel> page, QueryWrapper<MemberLevel> queryWrapper);

    /**
     * 列表数据
     * @return List<MemberLevel>
     */
    List<MemberLevel> findMemberLevelList();

    /**
     * 新增等级
     * @param memberLevel
     * @return Boolean
     */
    Boolean insertLevelList(MemberLevel memberLevel);

    /**
     * 更新
     * @param id
     * @return Boolean
     */
    Boolean updateLevelById(MemberLevel id);

    /**
     * 根据消费查询等级
     * @param consumption
     * @return
     */
    MemberLevel getByConsumption(Long consumption);

    /**
     * 找到顾客下一个等级
     * @param memberLevelId
     * @return
     */
    MemberLevel nextLevel(Long memberLevelId);

    /**
     * 降级
     * @param customerId
     * @param remark
     * @return
     */
    Boolean memberLevelRelegation(Long customerId, String remark);

    /**
     * 注册顾客商家默认第一级
     * @return
     */
    MemberLevel firstLevel();

    /**
     * 年度定时刷新等级数据
     * @return Boolean
     */
    Boolean refreshLevel();

    /**
     * 驼峰法转换等级名称
     * @param id
     * @return
     */
    MemberLevel getByMemberLevel(Long id);








}
