package com.sellano.healthplatform.dfhmoduleservice.service.dpctorteam;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.doctorteam.DoctorTeamListDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.doctorteam.DoctorTeamListVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.doctorteam.DoctorTeamVO;

import java.util.List;

/**
 * Paged queries take page index and size from the DTO. listTeamByShopIds returns an empty list for
 * null or empty input, otherwise one active, undeleted team per doctor.
 */
public interface DoctorTeamService {

    /**
     * 创建医生团队
     * @param doctorTeam
     * @return
     */
    boolean create(DoctorTeamEntity doctorTeam);

    /**
     * 修改状态
     * @param id
     * @param status
     * @return
     */
    boolean updateStatus(int id,Integer status);

    /**
     * 修改医生团队
     * @param id
     * @param doctorTeam
     * @return
     */
    boolean update(int id,DoctorTeamEntity doctorTeam);

    /**
     * 查询医生团队列表
     * @param dto
     * @return
     */
    Page<DoctorTeamListVo> list(DoctorTeamListDto dto);

    /**
     * 按门店和状态分页查询团队
     * @param dto
     * @return
     */
    Page<DoctorTeamVO> listTeamByStaffId(DoctorTeamListDto dto);


    /**
     * 根据门店id获取团队，按医生去重
     * @return
     */
    List<DoctorTeamEntity> listTeamByShopIds(List<Integer>shopIds);

}
