package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDetailDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDetailPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPointDetail;

import java.util.Date;

/**
 * 描述：
 * 顾客-积分 流水表 服务接口
 */
public interface CustomerPointDetailService{

    /**
     * 添加积分流水
     * @param customerPointDetail
     * @return
     */
    Boolean insertCustomerPointDetail(CustomerPointDetailDTO customerPointDetail);

    /**
     * 找到积分明细
     * @param customerPointDetailPageSearchDTO
     * @return
     */
    Page<CustomerPointDetail> customerPointDetailPage(CustomerPointDetailPageDTO customerPointDetailPageSearchDTO);

    /**
     * 计算顾客的积分
     * @param customerId 顾客ID
     * @param pointBusinessType 积分业务类型
     * @param businessId 业务ID
     * @param consumeId
     * @param consumeOrderNo
     * @param consumeDate
     * @return
     */
    Boolean calculateCustomerPointValue(Long customerId,
                                        String pointBusinessType,
                                        Long businessId,
                                        Long consumeId,
                                        String consumeOrderNo,
                                        Date consumeDate);

    /**
     * 查找今日是否有签到积分
     * @param customerId 客户Id
     * @return boolean
     */
    Boolean queryCustomerTodayPoint(Long customerId);

    //测试方法
    void testTag();














}
