package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.BenefitsPageDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.CustomerBenefitsRefundDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.GenerateOrderBenefitsDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.WriteOffDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;

import java.util.List;
import java.util.Map;

/**
 * Customer benefits, generated from orders, membership events or activities. Write-offs and
 * refunds then act on them. Both writeOff and writeOffDetail return WriteOffRecordEntity.
 * benefitsMap groups by an Integer key, but benefitsMapByDataIds groups by a Long key, so the two
 * maps cannot be used in place of each other. customerBenefitsRefund applies one status, the
 * refund success status, to every entry in the list. page and statusNum take the same
 * BenefitsPageDTO, so counts can be taken with the filter used for the page.
 */
public interface BenefitsService {

    /**
     * 生成订单权益
     *
     * @param generateOrderBenefitsDTOS 请求参数
     * @return true 成功
     */
    Boolean generateOrderBenefits(List<GenerateOrderBenefitsDTO> generateOrderBenefitsDTOS);

    /**
     * 生成会员权益
     *
     * @param id         会员id
     * @param eventId    事件记录id
     * @return true 成功
     */
    Boolean generateMemberBenefits(Long id, Long eventId);

    /**
     * 生成活动权益
     *
     * @param id          活动id
     * @param resultStaff 参与员工
     * @return true 成功
     */
    Boolean generateActivityBenefits(Long id, List<Long> resultStaff);

    /**
     * 列表
     *
     * @param customerId        客户id
     * @param packageId         产品id
     * @param orderNumber       订单编号
     * @param servicePath       服务路径
     * @return 套餐/产品
     */
    List<CustomerPackage> packageList(Long customerId, Long packageId, String orderNumber, Integer servicePath);

    /**
     * 权益详情
     *
     * @param customerId 客户id
     * @return 权益
     */
    Map<Integer, List<CustomerBenefits>> benefitsMap(Long customerId);

    /**
     * 固定核销
     *
     * @param writeOffDTO 请求参数
     * @return 核销单
     */
    WriteOffRecordEntity writeOff(WriteOffDTO writeOffDTO);

    /**
     * 核销记录核销信息
     *
     * @param benefitsPageDTO 请求参数
     * @return 客户权益列表分页
     */
    Page<CustomerPackage> page(BenefitsPageDTO benefitsPageDTO);

    /**
     * 状态数量
     *
     * @param benefitsPageDTO 查询条件
     * @return 各状态数量
     */
    Map<Integer, Integer> statusNum(BenefitsPageDTO benefitsPageDTO);

    /**
     * 权益详情
     *
     * @param customerId        客户id
     * @param customerPackageId 客户套餐表id
     * @param customerBenefitsIds    权益id
     * @return 权益
     */
    Map<Long, List<CustomerBenefits>> benefitsMapByDataIds(Long customerId, Long customerPackageId, List<Long> customerBenefitsIds);

    /**
     * 客户权益退款
     *
     * @param status          退款成功状态
     * @param refundBenefitsList    条件
     * @return true 成功
     */
    Boolean customerBenefitsRefund(Integer status, List<CustomerBenefitsRefundDTO> refundBenefitsList);

    /**
     * 根据套餐/产品id删除整个套餐/产品
     *
     * @param customerPackageId 套餐/产品id
     * @return true 成功
     */
    Boolean removeByCustomerPackageId(Long customerPackageId);

    /**
     * 核销记录详情
     *
     * @param id writeOffRecordId
     * @return 核销记录详情
     */
    WriteOffRecordEntity writeOffDetail(Long id);
}
