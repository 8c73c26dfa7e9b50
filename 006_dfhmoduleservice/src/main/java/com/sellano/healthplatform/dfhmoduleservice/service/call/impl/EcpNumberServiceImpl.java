/*
 * Lists ECP numbers for a business code through MyBatis-Plus, keeping only rows whose status is 1,
 * so other numbers are never offered to callers.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.call.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.call.EcpNumberEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.call.EcpNumberMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.call.EcpNumberService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcpNumberServiceImpl extends ServiceImpl<EcpNumberMapper, EcpNumberEntity> implements EcpNumberService {

    @Override
    public List<EcpNumberEntity> getEcpNumberList(String businessCode) {
        LambdaQueryWrapper<EcpNumberEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(EcpNumberEntity::getBusinessCode, businessCode);
        // Rows with any other status are left out, even when their business code matches.
        queryWrapper.eq(EcpNumberEntity::getStatus, 1);
        return this.list(queryWrapper);
    }
}
