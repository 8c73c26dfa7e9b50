/*
 * Repository bean for DoctorUsefulExpressionsEntity rows, built on the mybatis-plus-join service
 * base, which adds join queries to the standard MyBatis-Plus service methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.doctor;

import com.sellano.healthplatform.dfhmoduleservice.entity.doctor.DoctorUsefulExpressionsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.doctor.DoctorUsefulExpressionsMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

@Repository
public class DoctorUsefulExpressionsRepository extends MPJBaseServiceImpl<DoctorUsefulExpressionsMapper, DoctorUsefulExpressionsEntity> {


}
