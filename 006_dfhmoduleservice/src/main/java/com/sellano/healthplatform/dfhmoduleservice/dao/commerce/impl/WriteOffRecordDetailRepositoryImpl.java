package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.WriteOffRecordDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.WriteOffRecordDetailMapper;

import org.springframework.stereotype.Service;

/**
 * 核销明细表 (DfhWriteOffRecordDetail)表dao层
 *
 */
@Service
public class WriteOffRecordDetailRepositoryImpl extends ServiceImpl<WriteOffRecordDetailMapper, WriteOffRecordDetailEntity> implements WriteOffRecordDetailRepository {

}
