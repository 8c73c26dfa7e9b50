package com.sellano.healthplatform.dfhmoduleoperationend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.MemberLevelDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelVO;

/**
 * 会员等级运营端service
 */
public interface OperationendMemberLevelService {

    /**
     * 带分页的查询会员等级集合
     */
    Page<MemberLevelVO> findMemberLevelList(MemberLevelDTO memberLevelDTO);

    /**
     * 新增会员等级列表
     */
    Boolean insertLevelList(MemberLevelDTO memberLevelDTO);

    /**
     * id查询会员等级
     */
    MemberLevelVO findLevelById(Long id);

    /**
     * 根据会员等级id为用户开通会员
     */
    Boolean openLevel(Long customerId, Integer memberLevelId);

    /**
     * 修改会员等级信息
     */
    Boolean updateLevelById(MemberLevelDTO memberLevelDTO);

    /**
     * 根据消费额查询会员等级信息
     */
    MemberLevel getByConsumption(Long consumption);

    /**
     * 会员降级
     */
    Boolean memberLevelRelegation(Long customerId, String reason);

    /**
     * 校验会员是否该升级
     */
    Boolean refreshLevel();
}
