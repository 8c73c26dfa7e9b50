/*
 * Declares the staff data-access contract on MyBatis-Plus IService, adding single-staff lookups by
 * account, phone, view id, id, invitation code and two wxCp identifier pairs, plus paged and
 * unpaged list queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.FindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.NoPageFindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;

import java.util.List;

/**
 * findStaffList alone returns StaffVO pages; every other lookup here returns StaffEntity rows.
 */
public interface StaffRepository extends IService<StaffEntity> {
    StaffEntity getByAccount(String account);

    /**
     * 查询多个员工信息集合
     */
    List<StaffEntity> getListByIdList(List<Long> idList);

    /**
     * The mobile number is taken as a Long, so callers must convert text before calling, and any
     * leading zeros are lost.
     */
    StaffEntity getByPhone(Long mobile);

    /**
     * 查询员工集合列表
     */
    Page<StaffVO> findStaffList(FindStaffListDTO param);

    /**
     * 无分页 查询员工
     */
    List<StaffEntity> noPageFindStaffList(NoPageFindStaffListDTO param);

    /**
     * 通过viewId获取员工信息
     */
    StaffEntity getStaffByViewId(String viewId);

    /**
     * 通过员工id获取员工信息
     */
    StaffEntity getStaffById(Long staffId);

    /**
     * 通过邀请码获取员工信息
     */
    StaffEntity getByInvitationCode(String invitationCode);

    /**
     * 通过isv-corp标识 员工标识获取员工信息
     */
    StaffEntity getByWxCpIsvCorpIdAndWxCpUserId(String wxCpIsvCorpId, String wxCpUserId);

    /**
     * 通过isv-corp标识 员工new标识获取员工信息
     */
    StaffEntity getByWxCpIsvCorpIdAndNewWxCpUserId(String wxCpIsvCorpId, String newWxCpUserId);
}
