package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.BenefitsPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.CustomerBenefitsRefundDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GenerateOrderBenefitsDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;

import java.util.List;
import java.util.Map;

/**
 * 客户权益service
 *
 */
public interface BenefitsService {

    /**
     * 生成订单权益
     *
     * @param dtoList
     */
    Boolean generateOrderBenefits(List<GenerateOrderBenefitsDTO> dtoList);

    /**
     * 生成会员权益
     *
     * @param customerId
     * @param memberId
     * @return
     */
    Boolean generateMemberBenefits(Long customerId, Long memberId);

    /**
     * 生成活动权益
     */
    Boolean generateActivityBenefits(Long customerId, List<Long> activityIds);

    /**
     * 客户套餐列表
     *
     * @param customerId
     * @param status
     * @return
     */
    List<CustomerPackage> packageList(Long customerId, Long packageId, String name, Integer status);

    /**
     * 根据客户分页 统计不同权益类型中有效的每个权益的个数 返回map
     *
     * @param customerId
     * @return
     */
    Map<Integer, List<CustomerBenefits>> benefitsMap(Long customerId);


    /**
     * 核销
     *
     * @param dto
     * @return
     */
    WriteOffRecordEntity writeOff(WriteOffDTO dto);

    /**
     * 权益分页
     *
     * @param dto
     * @return
     */
    Page<CustomerPackage> page(BenefitsPageDTO dto);

    /**
     * 每个状态的权益个数
     *
     * @param dto
     * @return
     */
    Map<Integer, Integer> statusNum(BenefitsPageDTO dto);

    /**
     * 根据客户ID 权益-dataIds(权益ID集合)的权益明细 并且模糊搜索 ，返回map
     *
     * @param customerId
     * @param benefitsId
     * @param name
     * @return
     */
    Map<Long, List<CustomerBenefits>> benefitsMapByDataIds(Long customerId, Long benefitsId, List<Long> name);

    /**
     * 根据权益Id 获取权益详情列表
     *
     * @param benefitsId
     * @param type
     * @return
     */
    List<CustomerBenefits> getCustomerBenefitsListByServiceWay(Long customerId, Long benefitsId, Integer type);

    /**
     * 权益返回
     *
     * @param benefitsType
     * @param dtos
     */
    Boolean customerBenefitsRefund(Integer benefitsType, List<CustomerBenefitsRefundDTO> dtos);

    /**
     * 根据套餐ID移除
     *
     * @param packageId
     * @return
     */
    Boolean removeByCustomerPackageId(Long packageId);

    /**
     * 核销详情
     */
    WriteOffRecordEntity writeOffDetail(Long id);


    /**
     * 根据用户和活动id
     * @param customerId
     * @param activityId
     * @return
     */
    CustomerPackage getByCustomerIdAndActivityId(Long customerId, Long activityId);

    /**
     * 我的权益分页
     * @param dataId
     * @param customerId
     * @param status
     * @param pageNum
     * @param pageSize
     * @return
     */
    Page<CustomerBenefits> myBenefitsPage(Integer dataId,Long customerId, Integer status, Integer pageNum, Integer pageSize);

    /**
     * 我的权益分页全部
     * @param dataId
     * @param customerId
     * @param pageNum
     * @param pageSize
     * @return
     */
    Page<CustomerBenefits> myBenefitsPageAll(Integer dataId,Long customerId, Integer pageNum, Integer pageSize);

    /**
     * 我的套餐分页
     * @param customerId
     * @param pageNum
     * @param pageSize
     * @return
     */
    Page<CustomerPackage> myPackagePage(Long customerId, Integer pageNum, Integer pageSize);

    /**
     * 核销记录分页
     * @param customerId
     * @param pageSize
     * @param pageNum
     * @return
     */
    Page<WriteOffRecordEntity> writeOffPage(Long customerId, Integer pageSize, Integer pageNum);

    /**
     * 权益详情
     * @param Id
     * @return
     */
    CustomerBenefits customerBenefitsById(Long Id);

    /**
     * 根据客户ID, 权益dataId获取服务列表
     * @param customerId
     * @param dataId
     * @return
     */
    public List<CustomerBenefits> getListByCustomerIdAndDataId(Long customerId, Long dataId);

}
