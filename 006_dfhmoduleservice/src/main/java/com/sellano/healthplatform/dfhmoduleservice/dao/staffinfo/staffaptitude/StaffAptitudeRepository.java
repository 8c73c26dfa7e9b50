/*
 * Declares access to staff aptitude rows: a delete-flag update covering all of one staff member's
 * rows, and reads by one or many staff ids.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffaptitude;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffaptitude.StaffAptitudeEntity;

import java.util.List;

/**
 * (StaffAptitude)表服务接口
 *
 */
public interface StaffAptitudeRepository extends IService<StaffAptitudeEntity> {

    /**
     * 更新员工资质信息
     */
    boolean updateStaffAptitude(Long staffId, Integer status);

    List<StaffAptitudeEntity> getByStaffId(Long staffId);

    List<StaffAptitudeEntity> getByStaffIdList(List<Long> staffIdList);
}
