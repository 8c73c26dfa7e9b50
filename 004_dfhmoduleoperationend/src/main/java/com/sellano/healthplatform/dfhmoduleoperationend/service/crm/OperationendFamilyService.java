package com.sellano.healthplatform.dfhmoduleoperationend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FamilyDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FamilyPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;

import java.util.List;

/**
 * @description:  家庭
 */
public interface OperationendFamilyService {

    /**
     * 添加家庭信息
     */
    Boolean insertFamily(FamilyDTO familyDTO);

    /**
     * 根据id删除家庭成员信息
     */
    Boolean deleteFamilyMember(Long id, Long customerId);

    /**
     * 修改家庭信息
     */
    Boolean updateFamily(FamilyDTO familyDTO);

    /**
     * 更换家庭主用户
     */
    Boolean updateFamilyMainCustomer(Long id);

    /**
     * id查询家庭详情
     */
    FamilyVO getFamilyById(Long id);

    /**
     * 查询家庭列表，带分页
     */
    Page<FamilyVO> findFamilyList(FamilyPageQueryDTO familyPageQueryDTO);

    /**
     * 合并家庭
     */
    Boolean mergeFamily(Long id, Long mergeId, Long customerId);

    /**
     * 根据会员等级id查询家庭列表
     */
    List<FamilyVO> findFamilyListByMemberLevelId(Long memberLevelId);

    /**
     * 根据家庭id查询家庭成员列表，带分页
     */
    Page<FamilyVO> findFamilyMemberList(Long familyId, Long page, Long size);

    /**
     * 计算该家庭的消费情况，更新家庭消费累计额
     */
    Boolean calculateFamilyConsumeValue(Long familyId, Long customerId, Long orderId);

    /**
     * 客户注销与家庭关联的清除
     */
    Boolean customerLogoutFamilyRemoval(Long id);
}
