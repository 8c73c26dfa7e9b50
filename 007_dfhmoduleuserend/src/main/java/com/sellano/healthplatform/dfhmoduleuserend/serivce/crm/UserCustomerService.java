package com.sellano.healthplatform.dfhmoduleuserend.serivce.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberBenefitInfoPageVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelBenefitsVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.ViewInviteVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HomePagePointsConfigVO;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Customer, points and benefit operations for the user side. Apart from the detail lookups, the
 * implementation passes most calls on to shared services.
 */
@Service
public  interface UserCustomerService {

    /**
     * 根据Id查询客户信息
     * @param id
     * @return
     */
    public CustomerVO userGetCustomerById(Long id);

    /**
     * 业务赠送积分接口（公共方法）
     * @param configItem 赠送类型（枚举）
     * @param instanceId 客户ID
     * @param orderId  订单ID
     * @param countTime 赠送时间
     * @return
     */
    public int grantPoints(String configItem,Long instanceId,Long orderId,Date countTime);

    /**
     * 获取全部会员等级的权益
     * @return
     */
    List<MemberLevelBenefitsVO> findAllMembelLevelBenefits();

    /**
     * 查询会员等级和当前用户已有的权益信息
     * @param customerId
     * @return
     */
    MemberBenefitInfoPageVo findMemberAndCustomerBenefits(Long customerId);


    /**
     * Returns the points configuration for one customer and the given date string; the date is
     * passed through without parsing.
     */
    HomePagePointsConfigVO getPointsConfig(Long customerId, String date);

    /**
     * Parameter order here is pageSize then pageIndex, the reverse of getMemberCustomerPage;
     * swapping them at a call site compiles silently.
     */
    Page<CustomerVO> getFamilyCustomerById(Long id, Integer pageSize, Integer pageIndex);

    /**
     * 发起关联
     * @param applicantId
     * @param authorizerId
     * @return
     */
    Boolean inviteCustomerShareHealth(Long applicantId, Long authorizerId);

    /**
     * 通知授权人查看关联申请信息
     * @param id
     * @return
     */
    ViewInviteVO viewInviteShareHealth(Long id);

    /**
     * 回复申请
     * @param id 申请人id
     * @param status 更新状态
     * @return
     */
    Boolean agreeInviteShareHealth(Long id, Integer status);

    /**
     * 是否已经实名
     * @param customerId
     * @return
     */
    Boolean ifRealName(Long customerId);

    /**
     * 更新用户信息
     * @param dto
     * @return
     */
    Boolean updatePersonalInfo(CustomerDTO dto);

    /**
     * Parameter order here is pageIndex then pageSize, unlike getFamilyCustomerById.
     */
    Page<CustomerVO> getMemberCustomerPage(Long familyId, Integer pageIndex, Integer pageSize);

    /**
     * 验证当前时间是否可以获赠积分
     * @param dto
     * @return
     */
    int verifyTodayCanGrantPoint(CustomerPointDTO dto);
}
