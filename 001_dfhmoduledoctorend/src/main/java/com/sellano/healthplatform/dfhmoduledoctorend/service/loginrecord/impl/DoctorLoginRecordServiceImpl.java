/*
 * Records and reads doctor status through LoginRecordService. updateDoctorStatus first confirms
 * that the staff member exists. It then builds a LoginRecordDTO from the request and the stored
 * staff record, and inserts it as a new login record. getDoctorStatus returns the staff member's
 * last login-device record, copied into a LoginRecordVO.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.loginrecord.impl;

import cn.hutool.core.bean.BeanUtil;

import com.sellano.healthplatform.dfhmoduledoctorend.dto.loginrecord.UpdateDoctorStatusDTO;
import com.sellano.healthplatform.dfhmoduledoctorend.service.loginrecord.DoctorLoginRecordService;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.loginrecord.LoginRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.loginrecord.LoginRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.loginrecord.LoginRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.loginrecord.LoginRecordVO;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DoctorLoginRecordServiceImpl implements DoctorLoginRecordService {

    @Resource
    private LoginRecordService loginRecordService;

    @Resource
    private StaffRepository staffRepository;

    @Override
    public Boolean updateDoctorStatus(UpdateDoctorStatusDTO dto) {
        // This lookup must succeed first, because builderLoginRecord reads the id and the position
        // from the stored entity rather than from the request.
        StaffEntity staffEntity = staffRepository.getById(dto.getStaffId());
        if (Objects.isNull(staffEntity)){
            throw new CustomException("对应员工信息不存在");
        }

        LoginRecordDTO loginRecordDTO = builderLoginRecord(dto, staffEntity);

        return loginRecordService.insertLoginRecord(loginRecordDTO);
    }

    @Override
    public LoginRecordVO getDoctorStatus(String platform, Long staffId) {
        // A null staffId is rejected before any lookup is made.
        if (Objects.isNull(staffId)){
            throw new CustomException("参数信息有误");
        }

        // The record is looked up by staff id alone, and copyProperties maps fields with matching
        // names into the VO.
        LoginRecordEntity entity = loginRecordService.getLastLoginDevice(staffId);
        return BeanUtil.copyProperties(entity, LoginRecordVO.class);
    }

    private LoginRecordDTO builderLoginRecord(UpdateDoctorStatusDTO dto, StaffEntity staffEntity) {
        LoginRecordDTO loginRecordDTO = new LoginRecordDTO();

        LoginEnums loginEnums = LoginEnums.getValue(dto.getPlatform());
        loginRecordDTO.setUserId(staffEntity.getId());
        // userType holds the staff member's positionId narrowed to an int.
        loginRecordDTO.setUserType(staffEntity.getPositionId().intValue());
        loginRecordDTO.setRecordStatus(dto.getRecordStatus());
        // end holds the numeric code of the platform enum resolved from the request's platform
        // string.
        loginRecordDTO.setEnd(loginEnums.getCode());
        return loginRecordDTO;
    }
}
