package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.List;

/**
 * @Description:会员权益页面
 */
@Data
@ApiModel("会员权益页面Vo")
public class MemberBenefitInfoPageVo extends CustomerVO {
    /**
     * 会员等级权益
     */
    private List<MemberLevelBenefitsVO> memberLevelBenefitsList;
    /**
     * 会员权益
     */
    private List<CustomerBenefits> customerBenefits;
}
