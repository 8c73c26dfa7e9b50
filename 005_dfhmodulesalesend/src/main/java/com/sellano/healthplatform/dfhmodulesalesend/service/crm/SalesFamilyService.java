package com.sellano.healthplatform.dfhmodulesalesend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FamilyDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;

import java.util.List;

/**
 * Family members of a customer. deleteFamilyMember takes the sales id as well as the customer id.
 * findFamilyList takes its filters plus Long page and limit. familyId is the main customer id,
 * which findFamilyListByMemberLevelId also takes.
 */
public interface SalesFamilyService {

    /**
     * 创建家庭成员
     * @return Boolean
     */
    Boolean insertFamily(FamilyDTO familyDTO);

    /**
     * 删除家庭成员
     * @param customerId 客户id
     * @return Boolean
     */
    Boolean deleteFamilyMember(Long customerId,Long salesId);

    /**
     * 修改家庭成员
     * @param familyDTO 修改参数
     * @return Boolean
     */
    Boolean updateFamily(FamilyDTO familyDTO);

    /**
     * 修改家庭主客户
     * @param newCustomerId 新的主客户id
     * @return Boolean
     */
    Boolean updateFamilyMainCustomer(Long newCustomerId);

    /**
     * id查看家庭成员
     * @return FamilyVO
     */
    FamilyVO getFamilyById(Long id);

    /**
     * 查看家庭成员分页
     * @param familyId 主客户id
     * @return Page<FamilyVO>
     */
    Page<FamilyVO> findFamilyList(String name, String telNumber, String idCard, String plateNumber, Long page, Long limit, Long familyId);

    /**
     * 根据主客户id查询家庭成员
     * @param familyId 主客户id
     * @return List<FamilyVO>
     */
    List<FamilyVO> findFamilyListByMemberLevelId(Long familyId);
}
