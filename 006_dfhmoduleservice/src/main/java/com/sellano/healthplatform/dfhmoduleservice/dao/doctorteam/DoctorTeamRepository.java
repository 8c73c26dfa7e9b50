/*
 * Repository bean for doctor team rows with no methods of its own; all access uses the inherited
 * MyBatis-Plus CRUD and paging.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.doctorteam;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.doctorteam.DoctorTeamMapper;

import org.springframework.stereotype.Repository;

@Repository
public class DoctorTeamRepository extends ServiceImpl<DoctorTeamMapper, DoctorTeamEntity> {
}
