package com.sellano.healthplatform.dfhmodulesalesend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.MemberLevelDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelVO;

/**
 * Member level configuration. openLevel takes the target status together with the id, so the
 * status is set by the caller rather than fixed by the method. getByConsumption returns the
 * entity, not a VO.
 */
public interface SalesMemberLevelService {

    /**
     * 分页查看等级列表
     * @param memberLevelDTO 参数
     * @return Page<MemberLevelVO>
     */
    Page<MemberLevelVO> findMemberLevelList(MemberLevelDTO memberLevelDTO);

    /**
     * 添加等级
     * @param memberLevelDTO 参数
     * @return Boolean
     */
    Boolean insertLevelList(MemberLevelDTO memberLevelDTO);

    /**
     * 查看等级信息
     * @param levelId
     * @return
     */
    MemberLevelVO findLevelById(Long levelId);

    /**
     * 启用等级
     * @param levelId
     * @return Boolean
     */
    Boolean openLevel(Long levelId, Integer levelStatus);

    /**
     * 修改等级信息
     * @return Boolean
     */
    Boolean updateLevelById(MemberLevelDTO memberLevelDTO);

    /**
     * 根据独立专享（一次性）消费获取信息
     * @param independentConsumption 获取参数
     * @return MemberLevel
     */
    MemberLevel getByConsumption(Long independentConsumption);

}
