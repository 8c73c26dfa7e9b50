/*
 * Spring service for doctors' common phrases that only receives its repository through the
 * constructor and declares no methods of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.doctor.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.doctor.DoctorUsefulExpressionsRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.doctor.IDoctorUsefulExpressionsService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 医生常用语 服务实现类
 * </p>
 *
 */
@Service
public class DoctorUsefulExpressionsServiceImpl implements IDoctorUsefulExpressionsService {

    /**
     * Final, so it is set once at construction and never reassigned.
     */
    private final DoctorUsefulExpressionsRepository baseMapper;

    /**
     * As the only constructor, Spring uses it to supply the repository bean.
     */
    public DoctorUsefulExpressionsServiceImpl(final DoctorUsefulExpressionsRepository baseMapper) {
        this.baseMapper = baseMapper;
    }
}
