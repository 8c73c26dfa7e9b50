package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.WriteOffRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.WriteOffRecordMapper;

import org.springframework.stereotype.Service;

/**
 * 核销记录表 (DfhWriteOffRecord)表dao层
 *
 */
@Service
public class WriteOffRecordRepositoryImpl extends ServiceImpl<WriteOffRecordMapper, WriteOffRecordEntity> implements WriteOffRecordRepository {

}
